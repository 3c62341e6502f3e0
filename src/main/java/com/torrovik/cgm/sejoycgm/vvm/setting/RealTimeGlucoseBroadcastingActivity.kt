/*
 * Lets the user edit the real-time glucose broadcast settings: an on/off switch, an interval in
 * minutes and a notice type. Each change first updates the config object held by RuntimeManager,
 * then updateNoticeConfig uploads its string form through the view model, tagged with this class's
 * simple name. The observer accepts only results carrying that name and replaces the runtime
 * config with one parsed from the returned value. One wheel dialog serves both pickers, and the
 * view passed to show decides which branch handles the picked item.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityRealTimeGlucoseBroadcastingBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.RealTimeNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.ReminderSettingViewModel
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle

/**
 * 实时血糖播报的配置页面
 */
class RealTimeGlucoseBroadcastingActivity :
    BaseActivity<ActivityRealTimeGlucoseBroadcastingBinding, ReminderSettingViewModel>() {

    private val timeIntervalList: List<String> by lazy { GeneralLocalMapHandle.timeNotifyIntervalArray }
    /**
     * Entries hold a type and a label joined by "-": "A-B" stores "A" and shows "B".
     */
    private val notifyMethodList: List<String> by lazy { GeneralLocalMapHandle.notifyTypeArray }
    /**
     * Read once, on first use; later edits change this object's fields in place.
     */
    private val realTimeGlucoseConfig by lazy { RuntimeManager.instance.realTimeGlucoseConfig }

    /**
     * Each item view's tag holds its current stored value, so picking the value already set
     * returns early with no upload.
     */
    private val changeWheelDialog by lazy {
        DefaultBottomWheelDialog<String>(this, { item, tagView ->
            if (tagView == binding.itemSnoze) {
                // The minute count is the text before the first space, e.g. "15 <unit>" gives
                // "15", which toInt then parses.
                val type = item.substringBefore(" ")
                if (tagView.tag == type) return@DefaultBottomWheelDialog

                tagView.tag = type
                (tagView as? ItemLayoutWidget)?.setSubTitle(item)

                realTimeGlucoseConfig.timeInterval = type.toInt()
                updateNoticeConfig()
            } else if (tagView == binding.itemReminderStyle) {
                // The dialog shows labels only, so the full entry is found by its suffix; if
                // nothing matches, nothing changes.
                val find = notifyMethodList.firstOrNull { it.endsWith(item) }
                    ?: return@DefaultBottomWheelDialog
                val type = find.substringBefore("-")
                if (tagView.tag == type) return@DefaultBottomWheelDialog

                tagView.tag = type
                (tagView as? ItemLayoutWidget)?.setSubTitle(find.substringAfter("-"))

                realTimeGlucoseConfig.noticeType = type
                updateNoticeConfig()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemSwitch.let {
            // The detail layout is visible only while broadcasting is on.
            it.setSwitchChecked(realTimeGlucoseConfig.switch)
            binding.layout.setVisibilityByBoolean(realTimeGlucoseConfig.switch)
            it.setSwitchCheckedChangeListener {
                binding.layout.setVisibilityByBoolean(it)

                realTimeGlucoseConfig.switch = it
                updateNoticeConfig()
            }
        }

        binding.itemSnoze.let {
            val value = realTimeGlucoseConfig.timeInterval
            // The tag is stored as text so the picker can preselect by prefix and the handler can
            // compare it with the picked value.
            it.tag = value.toString()
            it.setSubTitle("$value ${UiUtilLib.getString(R.string.string_time_unit_min)}")
            it.onAvoidFastClick {
                changeWheelDialog.setData(timeIntervalList)
                    .setSelectedItem(timeIntervalList.indexOfFirst { it.startsWith(binding.itemSnoze.tag?.toString() ?: "") })
                    .show(binding.itemSnoze)
            }
        }

        binding.itemReminderStyle.let {
            val value = realTimeGlucoseConfig.noticeType
            it.tag = value
            val find =
                notifyMethodList.firstOrNull { it.startsWith(value) }?.substringAfter("-") ?: ""
            it.setSubTitle(find)
            it.onAvoidFastClick {
                changeWheelDialog.setData(notifyMethodList.map { it.substringAfter("-") })
                    .setSelectedItem(notifyMethodList.indexOfFirst { it.startsWith(binding.itemReminderStyle.tag?.toString() ?: "") })
                    .show(binding.itemReminderStyle)
            }
        }
    }

    override fun initObserver() {
        viewModel?.ldUpdateNotice?.observe(this) {
            // Only results sent by this screen are applied, and a missing payload is ignored.
            if (it.first == javaClass.simpleName) it.second?.let { second ->
                RuntimeManager.instance.realTimeGlucoseConfig =
                    RealTimeNoticeConfigInfo.parseString(second.value)
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    private fun updateNoticeConfig() {
        // The whole config is sent at once as its toString form, under the voice-broadcast key.
        viewModel?.uploadNoticeConfig(
            javaClass.simpleName,
            UserConfigResponse(
                UserConfigResponse.KEY.VOICE_BROADCAST.key,
                realTimeGlucoseConfig.toString()
            )
        )
    }

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(RealTimeGlucoseBroadcastingActivity::class.java)
        }
    }
}
