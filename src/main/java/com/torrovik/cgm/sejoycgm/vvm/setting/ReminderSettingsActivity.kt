/*
 * Runs the reminder settings screen: glucose alert summaries, two notification switches, and a
 * do-not-disturb schedule made of weekday toggles and a time range. configData reads current
 * values from RuntimeManager and SPManager and runs on every resume, so changes made in the detail
 * screens opened from here appear on return. Handlers change local state, then pass a key/value
 * UserConfigResponse to the view model's uploadNoticeConfig together with a source name.
 * initObserver acts only on upload results whose source is this activity's simple class name, and
 * on a successful reset it resets RuntimeManager and redraws.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityReminderSettingsBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.dialog.TimeRangeWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.DoNotDisturbConfigInfo
import com.torrovik.cgm.sejoycgm.model.ReminderSettingViewModel
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import java.util.Locale

class ReminderSettingsActivity : BaseActivity<ActivityReminderSettingsBinding, ReminderSettingViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReminderSettingsActivity::class.java))
        }
    }

    /**
     * configData runs here rather than once in initView so that values edited in the child
     * activities launched below are shown again.
     */
    override fun onResume() {
        super.onResume()
        configData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The boolean picks which variant the shared detail screen edits: true for the high or
        // rising case, false for the low or falling case.
        binding.itemSevereHighGlucose.onAvoidFastClick {
            SevereHighOrLowGlucoseActivity.start(this, true)
        }

        binding.itemUrgentLowGlucose.onAvoidFastClick {
            SevereHighOrLowGlucoseActivity.start(this, false)
        }

        binding.itemHighGlucose.onAvoidFastClick {
            HighLowGlucoseNotifySettingActivity.start(this, true)
        }

        binding.itemLowGlucose.onAvoidFastClick {
            HighLowGlucoseNotifySettingActivity.start(this, false)
        }

        binding.itemGlucoseRisingQuickly.onAvoidFastClick {
            QuickHighOrLowGlucoseActivity.start(this, true)
        }

        binding.itemGlucoseFallingQuickly.onAvoidFastClick {
            QuickHighOrLowGlucoseActivity.start(this, false)
        }
        binding.itemRealTimeGlucoseVoiceBroadCast.onAvoidFastClick {
            RealTimeGlucoseBroadcastingActivity.start(this)
        }

        binding.itemSensorDisconnected.onAvoidFastClick {
            SensorDisconnectedReminderSettingActivity.start(this)
        }

        // The "ON"/"OFF" string is stored locally before upload; configData later checks the
        // switch by comparing this same string with "ON".
        binding.itemReceiveSystemNotification.setSwitchCheckedChangeListener {
            val value = if (it) "ON" else "OFF"
            SPManager.UserConfig.systemMessageNotification = value
            viewModel?.uploadNoticeConfig(
                binding.itemReceiveSystemNotification.javaClass.simpleName,
                UserConfigResponse(UserConfigResponse.KEY.SYSTEM_MESSAGE_NOTICE.key, value)
            )
        }

        binding.itemReceiveMarketingNotification.setSwitchCheckedChangeListener {
            val value = if (it) "ON" else "OFF"
            SPManager.UserConfig.activityNotification = value
            viewModel?.uploadNoticeConfig(
                binding.itemReceiveMarketingNotification.javaClass.simpleName,
                UserConfigResponse(UserConfigResponse.KEY.CAMPAIGN_NOTICE.key, value)
            )
        }

        // Each child of layoutData is a weekday toggle whose tag is its index into weekString.
        // Selection flips before the tag is parsed, so a child without a numeric tag changes its
        // look but sends nothing. Example: tag "2", weekString "1111100", child was selected, so
        // replaceRange(2, 3, "0") gives "1101100".
        binding.layoutData.children.forEach {
            it.onAvoidFastClick {
                it.isSelected = !it.isSelected
                val index = it.tag.toString().toIntOrNull() ?: return@onAvoidFastClick
                val data = RuntimeManager.instance.doNotDisturbConfig
                data.weekString =
                    data.weekString.replaceRange(index, index + 1, if (it.isSelected) "1" else "0")
                updateDoNotDisturbConfig(data)
            }
        }

        // The tag holds "HH:mm~HH:mm" from configData or the dialog. "22:30~07:00" preselects 22,
        // 30, 7, 0. A missing or unparsable part becomes 0, and a null tag gives 0, 0, 0, 0.
        binding.itemNotDisturbTime.onAvoidFastClick { itemView ->
            val currentTime = binding.itemNotDisturbTime.tag as? String
            val split = currentTime?.substringBefore("~")?.split(":") ?: listOf()
            val endSplit = currentTime?.substringAfter("~")?.split(":") ?: listOf()
            timeChangeDialog.setSelectedItem(
                split.getOrNull(0)?.toIntOrNull() ?: 0,
                split.getOrNull(1)?.toIntOrNull() ?: 0,
                endSplit.getOrNull(0)?.toIntOrNull() ?: 0,
                endSplit.getOrNull(1)?.toIntOrNull() ?: 0
            )
                .show(itemView)
        }

        // Shows or hides the schedule section. post waits for the next layout pass so the heights
        // include the section just shown. Example: content 2400 px high and view 1800 px high
        // scrolls to y = 600. Content shorter than the view does not scroll.
        binding.itemNotDisturb.setSwitchCheckedChangeListener {
            binding.layoutNotDisturb.setVisibilityByBoolean(it)
            if (it) {
                binding.scrollView.post {
                    val childHeight = binding.scrollView.getChildAt(0).height
                    val scrollHeight = binding.scrollView.height
                    val targetY = childHeight - scrollHeight
                    if (targetY > 0) {
                        binding.scrollView.smoothScrollTo(0, targetY)
                    }
                }
            }
            val data = RuntimeManager.instance.doNotDisturbConfig
            data.switch = it
            updateDoNotDisturbConfig(data)
        }

        // Confirming only asks the view model to reset. The local reset and redraw happen in
        // initObserver once ldResetReminderSettings reports true.
        binding.tvReset.onAvoidFastClick {
            DialogBuilder.default(
                this,
                "",
                getString(R.string.string_restore_default_configuration),
                getString(R.string.string_cancel),
                getString(R.string.string_confirm)
            )
                .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                    viewModel?.resetReminderSettings()
                })
                .build()
                .show()
        }


    }

    /**
     * Lazy, so one dialog is built on first use and reused. The callback ignores views that are
     * not ItemLayoutWidget. It formats each time as two digits per field, so 7, 5, 22, 0 becomes
     * "07:05~22:00". That text goes into both the subtitle and the tag, so the next opening
     * preselects it.
     */
    private val timeChangeDialog: TimeRangeWheelDialog by lazy {
        TimeRangeWheelDialog(this, { startHour, startMinute, endHour, endMinute, tagView ->
            if (tagView !is ItemLayoutWidget) return@TimeRangeWheelDialog
            val startTime =
                String.format(Locale.getDefault(), "%02d:%02d", startHour, startMinute)
            val endTime =
                String.format(Locale.getDefault(), "%02d:%02d", endHour, endMinute)
            val handleText = "$startTime~$endTime"
            tagView.setSubTitle(handleText)
            tagView.tag = handleText

            //更新勿扰配置
            val data = RuntimeManager.instance.doNotDisturbConfig
            // Uploads only when the start or end time differs from the stored config. Picking the
            // same range again sends nothing.
            if (startTime != data.startTime || endTime != data.endTime) {
                data.startTime = startTime
                data.endTime = endTime
                updateDoNotDisturbConfig(data)
            }
        })
    }

    /**
     * Fills every row from current state. The severe high and low rows always show a converted
     * value plus the glucose unit. The high, low and quick rows show "OFF" when their switch is
     * off. The quick rows also append "/" and the minute unit string.
     */
    private fun configData() {
        binding.itemSevereHighGlucose.setSubTitle(
            GeneralShowValueHandle.convertGlucoseValue(
                RuntimeManager.instance.seriouslyHighGlucoseConfig.value
            ) + " " + SPManager.UserConfig.glucoseUnit
        )

        binding.itemUrgentLowGlucose.setSubTitle(GeneralShowValueHandle.convertGlucoseValue(RuntimeManager.instance.seriouslyLowGlucoseConfig.value) + " " + SPManager.UserConfig.glucoseUnit)

        binding.itemHighGlucose.setSubTitle(
            if (RuntimeManager.instance.highGlucoseConfig.switch)
                (GeneralShowValueHandle.convertGlucoseValue(RuntimeManager.instance.highGlucoseConfig.value) + " " + SPManager.UserConfig.glucoseUnit)
            else "OFF"
        )

        binding.itemLowGlucose.setSubTitle(
            if (RuntimeManager.instance.lowGlucoseConfig.switch)
                GeneralShowValueHandle.convertGlucoseValue(RuntimeManager.instance.lowGlucoseConfig.value) + " " + SPManager.UserConfig.glucoseUnit
            else "OFF"
        )

        binding.itemGlucoseRisingQuickly.setSubTitle(
            if (RuntimeManager.instance.quickRiseGlucoseConfig.switch)
                GeneralShowValueHandle.convertGlucoseValue(RuntimeManager.instance.quickRiseGlucoseConfig.value) + " " + SPManager.UserConfig.glucoseUnit + " / " + UiUtilLib.getString(
                    R.string.string_time_unit_min
                )
            else "OFF"
        )

        binding.itemGlucoseFallingQuickly.setSubTitle(
            if (RuntimeManager.instance.quickFallGlucoseConfig.switch)
                GeneralShowValueHandle.convertGlucoseValue(RuntimeManager.instance.quickFallGlucoseConfig.value) + " " + SPManager.UserConfig.glucoseUnit + " / " + UiUtilLib.getString(
                    R.string.string_time_unit_min
                )
            else "OFF"
        )

        binding.itemRealTimeGlucoseVoiceBroadCast.setSubTitle(if (RuntimeManager.instance.realTimeGlucoseConfig.switch) "ON" else "OFF")
        binding.itemSensorDisconnected.setSubTitle(if (RuntimeManager.instance.sensorDisconnectNoticeConfigInfo.switch) "ON" else "OFF")
        binding.itemReceiveSystemNotification.setSwitchChecked(
            SPManager.UserConfig.systemMessageNotification == "ON", false
        )

        binding.itemReceiveMarketingNotification.setSwitchChecked(
            SPManager.UserConfig.activityNotification == "ON", false
        )


        //勿扰时段配置
        val data = RuntimeManager.instance.doNotDisturbConfig
        // A toggle is selected only when the character at its tag index is '1'. An index past the
        // end of weekString gives null, whose text is "null", so that toggle is unselected.
        binding.layoutData.children.forEach {
            val index = it.tag.toString().toIntOrNull() ?: return@forEach
            it.isSelected = data.weekString.getOrNull(index).toString() == "1"
        }

        val itemNotDisturbTime = binding.itemNotDisturbTime
        val realData = RuntimeManager.instance.doNotDisturbConfig
        // The time row is filled only when a start time exists. Otherwise the subtitle and tag
        // stay as they were, and a missing tag makes the dialog open at 00:00~00:00.
        if (realData.startTime.isNotEmpty()) {
            itemNotDisturbTime.setSubTitle(realData.startTime + "~" + realData.endTime)
            itemNotDisturbTime.tag = realData.startTime + "~" + realData.endTime
        }

        val itemNotDisturb = binding.itemNotDisturb
        val doNotDisturbConfig = RuntimeManager.instance.doNotDisturbConfig
        // The section's visibility and the switch both follow the same stored switch flag.
        binding.layoutNotDisturb.setVisibilityByBoolean(doNotDisturbConfig.switch)
        itemNotDisturb.setSwitchChecked(doNotDisturbConfig.switch, false)


    }

    override fun initObserver() {
        // The pair holds a source name and an optional UserConfigResponse. When a response is
        // present, its value is parsed back into a DoNotDisturbConfigInfo that replaces the one
        // held by RuntimeManager. A null response leaves it unchanged.
        viewModel?.ldUpdateNotice?.observe(this) {
            if (it.first != javaClass.simpleName) return@observe
            it.second?.apply {
                RuntimeManager.instance.doNotDisturbConfig =
                    DoNotDisturbConfigInfo.parseString(this.value)
            }
        }

        // A false result is ignored. A true result resets the in-memory reminder config and
        // redraws every row from it.
        viewModel?.ldResetReminderSettings?.observe(this) {
            if (it) {
                RuntimeManager.instance.resetReminderConfig()
                configData()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }



    /**
     * Sends the whole do-not-disturb config as its toString text under the DO_NOT_DISTURB key. It
     * is tagged with this activity's simple class name, which is the source the ldUpdateNotice
     * observer accepts.
     */
    private fun updateDoNotDisturbConfig(doNotDisturbConfig: DoNotDisturbConfigInfo) {
        viewModel?.uploadNoticeConfig(
            javaClass.simpleName, UserConfigResponse(
                UserConfigResponse.KEY.DO_NOT_DISTURB.key,
                doNotDisturbConfig.toString()
            )
        )
    }
}
