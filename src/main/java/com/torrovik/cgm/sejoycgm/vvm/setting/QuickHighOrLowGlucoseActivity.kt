/*
 * Screen for editing the alert on rapidly rising or rapidly falling glucose, chosen by a launch
 * flag. On open it shows the stored rate threshold, snooze interval and alarm style from a config
 * object held in RuntimeManager, filling missing values with each list's first option. Both
 * editable rows open one shared wheel dialog; a changed pick updates the row's tag and subtitle,
 * mutates the config and uploads it through the view model. When the view model posts a result
 * tagged with this class's name, the returned value is parsed and replaces the runtime config.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityQuickHighOrLowGlucoseBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.ReminderSettingViewModel
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

class QuickHighOrLowGlucoseActivity :
    BaseActivity<ActivityQuickHighOrLowGlucoseBinding, ReminderSettingViewModel>() {

    companion object {
        private const val PARAMS_IS_HIGH = "isHigh"
        /**
         * The flag is read back by isHigh; if the extra is absent the screen treats itself as the
         * rising alert.
         */
        fun start(context: Context, isHigh: Boolean) {
            context.safeStartIntent(QuickHighOrLowGlucoseActivity::class.java) {
                putExtra(PARAMS_IS_HIGH, isHigh)
            }
        }
    }

    /**
     * Each entry's text before its first space must parse as an Int of minutes, as the dialog
     * callback and initView call toInt on it.
     */
    private val timeIntervalList by lazy { GeneralLocalMapHandle.timeNotifyIntervalArray }

    /**
     * 提醒方式列表
     */
    private val notifyMethodList by lazy {
        // Entries hold a code and a label joined by "-": the code is stored in noticeType and the
        // label is shown.
        GeneralLocalMapHandle.notifyTypeArray
    }

    /**
     * The callback tells the rows apart by the view passed to show(); that view's tag holds the
     * current value, so picking the value already set returns without uploading.
     */
    private val changeWheelDialog by lazy {
        DefaultBottomWheelDialog<String>(this, { item, tagView ->
            when (tagView) {
                binding.itemSnoze -> {
                    // For an item "15 min" this yields "15"; a prefix that is not numeric makes
                    // toInt throw.
                    val timeIntervalStr = item.substringBefore(" ")
                    if (tagView.tag?.toString() == timeIntervalStr) {
                        return@DefaultBottomWheelDialog
                    }
                    tagView.tag = timeIntervalStr
                    (tagView as? ItemLayoutWidget)?.setSubTitle(item)
                    // 保存
                    userConfigInfo.timeInterval = timeIntervalStr.toInt()
                    // The key depends on isHigh, and the class name travels with the request so
                    // initObserver can pick out its own reply.
                    viewModel?.uploadNoticeConfig(
                        javaClass.simpleName,
                        UserConfigResponse(
                            if (isHigh) UserConfigResponse.KEY.RISE_RAPIDLY_WARNING.key else UserConfigResponse.KEY.DROPS_RAPIDLY_WARNING.key,
                            userConfigInfo.toQuickUpOrDownString()
                        )
                    )
                }

                binding.itemAlarmStyle -> {
                    //提醒方式选中
                    val targetMethod =
                        notifyMethodList.firstOrNull { it.endsWith(item) } ?: return@DefaultBottomWheelDialog
                    val alarmStyle = targetMethod.substringBefore("-")
                    if (tagView.tag == alarmStyle) {
                        return@DefaultBottomWheelDialog
                    }
                    tagView.tag = alarmStyle
                    (tagView as? ItemLayoutWidget)?.setSubTitle(targetMethod.substringAfter("-"))
                    // 保存
                    userConfigInfo.noticeType = alarmStyle
                    viewModel?.uploadNoticeConfig(
                        javaClass.simpleName,
                        UserConfigResponse(
                            if (isHigh) UserConfigResponse.KEY.RISE_RAPIDLY_WARNING.key else UserConfigResponse.KEY.DROPS_RAPIDLY_WARNING.key,
                            userConfigInfo.toQuickUpOrDownString()
                        )
                    )
                }

                else -> {}
            }
        })
    }

    /**
     * Resolved once; edits go to whichever object RuntimeManager returned at first access.
     */
    private val userConfigInfo by lazy {
        if (isHigh) {
            RuntimeManager.instance.quickRiseGlucoseConfig
        } else {
            RuntimeManager.instance.quickFallGlucoseConfig
        }
    }

    private val isHigh by lazy {
        intent.getBooleanExtra(PARAMS_IS_HIGH, true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (isHigh) {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_glucose_rising_quickly))
        } else {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_glucose_falling_quickly))
        }
        binding.itemWhenGlucoseChange.setSubTitle(
            "${GeneralShowValueHandle.convertGlucoseValue(userConfigInfo.value)}${SPManager.UserConfig.glucoseUnit} / ${UiUtilLib.getString(
                R.string.string_time_unit_min
            )}"
        )
        // A zero interval means none was chosen yet; fall back to the first option
        val snoozeStr = if (userConfigInfo.timeInterval == 0) {
            // The default is written into the config but is not uploaded here; it is only sent
            // with the next change made in the dialog.
            timeIntervalList.first().substringBefore(" ").toInt().apply {
                userConfigInfo.timeInterval = this
            }
        } else {
            userConfigInfo.timeInterval
        }
        // The tag holds an Int here but a String after a dialog pick, which is why comparisons go
        // through toString.
        binding.itemSnoze.tag = snoozeStr
        binding.itemSnoze.setSubTitle("$snoozeStr ${UiUtilLib.getString(R.string.string_time_unit_min)}")
        binding.itemSnoze.onAvoidFastClick {
            // indexOfFirst returns -1 when no entry starts with the tag's text.
            changeWheelDialog.setData(timeIntervalList).setSelectedItem(
                timeIntervalList.indexOfFirst { it.startsWith(binding.itemSnoze.tag?.toString().orEmpty()) }
            ).show(binding.itemSnoze)
        }

        // An empty noticeType falls back to the first entry's code, stored locally like the snooze
        // default.
        val notifyMethodValue = userConfigInfo.noticeType.ifEmpty {
            notifyMethodList.first().substringBefore("-").apply {
                userConfigInfo.noticeType = this
            }
        }
        binding.itemAlarmStyle.tag = notifyMethodValue
        // If no entry starts with the stored code, the subtitle is left blank.
        binding.itemAlarmStyle.setSubTitle(
            notifyMethodList.firstOrNull { it.startsWith(notifyMethodValue) }?.substringAfter("-").orEmpty()
        )
        binding.itemAlarmStyle.onAvoidFastClick {
            changeWheelDialog.setData(
                notifyMethodList.map { it.substringAfter("-") }
            ).setSelectedItem(
                notifyMethodList.indexOfFirst { it.startsWith(binding.itemAlarmStyle.tag?.toString().orEmpty()) }
            ).show(binding.itemAlarmStyle)
        }
    }

    override fun initObserver() {
        viewModel?.ldUpdateNotice?.observe(this) {
            // Only replies tagged with this class's name are handled; a null value leaves the
            // runtime config unchanged.
            if (it.first == javaClass.simpleName) {
                val second = it.second
                if (second != null) {
                    // The server's value string replaces the runtime config for the direction this
                    // screen edits.
                    if (isHigh) {
                        // 快速高血糖
                        RuntimeManager.instance.quickRiseGlucoseConfig =
                            GlucoseNoticeConfigInfo.parseQuickUpOrDownString(second.value)
                    } else {
                        // 快速低血糖
                        RuntimeManager.instance.quickFallGlucoseConfig =
                            GlucoseNoticeConfigInfo.parseQuickUpOrDownString(second.value)
                    }
                }
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }
}
