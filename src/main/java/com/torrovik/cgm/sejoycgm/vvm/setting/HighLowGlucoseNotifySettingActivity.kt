/*
 * Lets the user edit either the high-glucose or the low-glucose alert config, chosen by an intent
 * flag: an on/off switch, a repeat interval and a notification style. Each edit changes the config
 * object held by RuntimeManager in place and then calls upload(), which sends the whole config as
 * a string through the view model. One wheel dialog serves both picker rows, and the anchor view
 * passed to show() tells them apart. When the view model reports an update tagged with this
 * class's simple name, the runtime config is replaced by a freshly parsed one.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHighLowNotifySettingGlucoseBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.ReminderSettingViewModel
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

class HighLowGlucoseNotifySettingActivity : BaseActivity<ActivityHighLowNotifySettingGlucoseBinding, ReminderSettingViewModel>() {
    companion object {
        private const val PARAMS_IS_HIGH = "isHigh"

        /**
         * Passes the high/low choice as an extra; isHigh reads it back with a default of true.
         */
        fun start(context: Context, isHigh: Boolean) {
            context.safeStartIntent(HighLowGlucoseNotifySettingActivity::class.java) {
                putExtra(PARAMS_IS_HIGH, isHigh)
            }
        }
    }

    private val timeIntervalList by lazy {
        GeneralLocalMapHandle.timeNotifyIntervalArray
    }

    private val notifyMethodList by lazy {
        GeneralLocalMapHandle.notifyTypeArray
    }

    // Shared wheel dialog; the anchor view passed to show() decides which setting is edited
    private val changeWheelDialog by lazy {
        DefaultBottomWheelDialog<String>(this@HighLowGlucoseNotifySettingActivity, { data, tagView ->
            if (tagView == binding.itemSnoze) {
                // Interval entries must start with an integer followed by a space; for example,
                // "15 min" gives "15", and toInt() throws if that prefix is not numeric.
                val timeInterval = data.substringBefore(" ")
                if (tagView.tag?.toString() == timeInterval) return@DefaultBottomWheelDialog
                else tagView.tag = timeInterval
                (tagView as? ItemLayoutWidget)?.setSubTitle(data)

                userConfigInfo.timeInterval = timeInterval.toInt()
                upload()
            } else if (tagView == binding.itemAlarmStyle) {
                val notifyMethod = notifyMethodList.find { it.endsWith(data) } ?: return@DefaultBottomWheelDialog
                val noticeType = notifyMethod.substringBefore("-")
                if (tagView.tag == noticeType) return@DefaultBottomWheelDialog
                else tagView.tag = noticeType
                (tagView as? ItemLayoutWidget)?.setSubTitle(notifyMethod.substringAfter("-"))

                userConfigInfo.noticeType = noticeType
                upload()
            }
        })
    }

    /**
     * Captured on first access and reused; every edit below mutates this object before upload()
     * serialises it.
     */
    private val userConfigInfo by lazy {
        if (isHigh) RuntimeManager.instance.highGlucoseConfig
        else RuntimeManager.instance.lowGlucoseConfig
    }

    private val isHigh: Boolean by lazy {
        // A launch without the extra shows the high-glucose settings.
        intent.getBooleanExtra(PARAMS_IS_HIGH, true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (isHigh) {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_high_glucose))
            binding.itemSwitch.setTitle(UiUtilLib.getString(R.string.string_when_glucose_above))
        } else {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_low_glucose))
            binding.itemSwitch.setTitle(UiUtilLib.getString(R.string.string_when_glucose_below))
        }

        // Shows the stored threshold converted for display, followed by the user's glucose unit.
        binding.itemWhenGlucoseAbove.setSubTitle(
            "${GeneralShowValueHandle.convertGlucoseValue(userConfigInfo.value)}${SPManager.UserConfig.glucoseUnit}"
        )

        binding.itemSwitch.apply {
            setSwitchChecked(userConfigInfo.switch)
            // The detail rows in layout_2 are shown only while the switch is on.
            binding.layout_2.setVisibilityByBoolean(userConfigInfo.switch)

            setSwitchCheckedChangeListener {
                binding.layout_2.setVisibilityByBoolean(it)
                userConfigInfo.switch = it
                upload()
            }
        }

        binding.itemSnoze.apply {
            // An interval of 0 counts as unset. The number from the first list entry becomes the
            // default and is written into the config, but it is not uploaded until some other
            // change triggers upload().
            val timeInterval = if (userConfigInfo.timeInterval == 0) {
                val timeIntervalTemp = timeIntervalList.first().substringBefore(" ").toInt()
                userConfigInfo.timeInterval = timeIntervalTemp
                timeIntervalTemp
            } else userConfigInfo.timeInterval
            tag = timeInterval
            setSubTitle("$timeInterval ${UiUtilLib.getString(R.string.string_time_unit_min)}")

            onAvoidFastClick {
                // Finds the wheel position by prefix-matching the stored tag; indexOfFirst gives
                // -1 when nothing matches.
                val selectIndex = timeIntervalList.indexOfFirst { it.startsWith("${binding.itemSnoze.tag ?: ""}") }
                changeWheelDialog.setData(timeIntervalList).setSelectedItem(selectIndex).show(binding.itemSnoze)
            }
        }

        binding.itemAlarmStyle.apply {
            // An empty notice type counts as unset and takes the type prefix of the first entry.
            val noticeType = userConfigInfo.noticeType.ifEmpty {
                val noticeTypeTemp = notifyMethodList.first().substringBefore("-")
                userConfigInfo.noticeType = noticeTypeTemp
                noticeTypeTemp
            }
            tag = noticeType

            // The subtitle stays blank when no entry starts with the stored type.
            setSubTitle(notifyMethodList.find { it.startsWith(noticeType) }?.substringAfter("-") ?: "")
            onAvoidFastClick {
                val selectIndex = notifyMethodList.indexOfFirst { it.startsWith("${binding.itemAlarmStyle.tag ?: ""}") }
                changeWheelDialog.setData(notifyMethodList.map { it.substringAfter("-") }).setSelectedItem(selectIndex).show(binding.itemAlarmStyle)
            }
        }
    }

    override fun initObserver() {
        viewModel?.let { vm ->
            vm.ldUpdateNotice?.observe(this) { result ->
                if (result.first != this::class.java.simpleName) return@observe

                // Rebuilds the runtime config from the returned string, using the matching target
                // stored in SPManager.
                result.second?.let {
                    if (isHigh) {
                        RuntimeManager.instance.highGlucoseConfig =
                            GlucoseNoticeConfigInfo.parseString(it.value, SPManager.UserConfig.highTarget)
                    } else {
                        RuntimeManager.instance.lowGlucoseConfig =
                            GlucoseNoticeConfigInfo.parseString(it.value, SPManager.UserConfig.lowTarget)
                    }
                }
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {}

    /**
     * Sends the full config string under the high or low warning key, tagged with the class name
     * that initObserver checks for.
     */
    private fun upload() {
        viewModel?.let { vm ->
            vm.uploadNoticeConfig(
                this::class.java.simpleName,
                UserConfigResponse(
                    if (isHigh) UserConfigResponse.KEY.HIGH_WARNING.key else UserConfigResponse.KEY.LOW_WARNING.key,
                    userConfigInfo.toString()
                )
            )
        }
    }
}
