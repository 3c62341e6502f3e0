/*
 * Lets the user edit the sensor-disconnection reminder: an on/off switch, a minutes threshold and
 * a notification type. The settings object comes from RuntimeManager and is changed in place. Each
 * change from the switch or the shared wheel dialog calls updateNoticeConfig, which uploads the
 * object's string form through the view model. When a matching result comes back, its value is
 * parsed and stored in RuntimeManager.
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
import com.torrovik.cgm.sejoycgm.databinding.ActivitySensorDisconnectedReminderSettingBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.ReminderSettingViewModel
import com.torrovik.cgm.sejoycgm.model.SensorDisconnectNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle

class SensorDisconnectedReminderSettingActivity : BaseActivity<ActivitySensorDisconnectedReminderSettingBinding, ReminderSettingViewModel>() {

    companion object {

        fun start(context: Context) {
            context.safeStartIntent(SensorDisconnectedReminderSettingActivity::class.java)
        }
    }

    /**
     * Each entry is expected to begin with the minute count and a space, since the dialog callback
     * and initView rely on that prefix.
     */
    private val timeIntervalList: List<String> by lazy {
        GeneralLocalMapHandle.timeNotifyIntervalArray
    }
    /**
     * Each entry is read as "key-label": the key part goes into the config and the label part is
     * shown to the user.
     */
    private val notifyMethodList: List<String> by lazy {
        GeneralLocalMapHandle.notifyTypeArray
    }
    /**
     * Resolved once on first access, so every handler below edits this same instance.
     */
    private val sensorDisconnectNoticeConfigInfo: SensorDisconnectNoticeConfigInfo by lazy {
        RuntimeManager.getInstance().sensorDisconnectNoticeConfigInfo
    }
    // Each item's tag holds the key of its current value; the config is uploaded only when it changes
    private val changeWheelDialog: DefaultBottomWheelDialog<String> by lazy {
        // One dialog serves both rows, and the view passed to show comes back as tagView to pick
        // the branch.
        DefaultBottomWheelDialog(this, { item, tagView ->
            when (tagView) {
                binding.itemForMoreThan -> {
                    // An item such as "30 min" gives "30". toInt below throws if this part is not
                    // an integer.
                    val timeIntervalStr = item.substringBefore(" ")
                    // The tag is compared as a string because initView stores the threshold as an
                    // Int.
                    if (tagView.tag?.toString() == timeIntervalStr) {
                        return@DefaultBottomWheelDialog
                    } else {
                        tagView.tag = timeIntervalStr
                        (tagView as? ItemLayoutWidget)?.setSubTitle(item)
                    }
                    sensorDisconnectNoticeConfigInfo.timeInterval = timeIntervalStr.toInt()
                    updateNoticeConfig()
                }
                binding.itemReminderStyle -> {
                    // The dialog lists only labels, so the full entry is found again by its
                    // suffix. If nothing matches, no change is made.
                    val afterItem = notifyMethodList.find { it.endsWith(item) }
                    afterItem?.let {
                        // An entry "A-Label" gives key "A" and subtitle "Label".
                        val typeStr = it.substringBefore("-")
                        if (tagView.tag == typeStr) {
                            return@DefaultBottomWheelDialog
                        } else {
                            tagView.tag = typeStr
                            (tagView as? ItemLayoutWidget)?.setSubTitle(it.substringAfter("-"))
                        }
                        sensorDisconnectNoticeConfigInfo.noticeType = typeStr
                        updateNoticeConfig()
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // The detail rows are visible only while the reminder is switched on.
            itemSwitch.setSwitchChecked(sensorDisconnectNoticeConfigInfo.switch)
            layout.setVisibilityByBoolean(sensorDisconnectNoticeConfigInfo.switch)
            itemSwitch.setSwitchCheckedChangeListener {
                layout.setVisibilityByBoolean(it)
                sensorDisconnectNoticeConfigInfo.switch = it
                updateNoticeConfig()
            }
            itemForMoreThan.apply {
                val timeItem = sensorDisconnectNoticeConfigInfo.timeInterval
                tag = timeItem
                setSubTitle("$timeItem ${UiUtilLib.getString(R.string.string_time_unit_min)}")
                onAvoidFastClick {
                    changeWheelDialog.setData(timeIntervalList).setSelectedItem(
                        timeIntervalList.indexOfFirst { it.startsWith(binding.itemForMoreThan.tag?.toString() ?: "") }
                    ).show(binding.itemForMoreThan)
                }
            }
            itemReminderStyle.apply {
                val notifyItem = sensorDisconnectNoticeConfigInfo.noticeType
                tag = notifyItem
                // The subtitle is left empty if no entry starts with the stored key.
                setSubTitle(notifyMethodList.find { it.startsWith(notifyItem) }?.substringAfter("-") ?: "")
                onAvoidFastClick {
                    // Labels alone are shown, and the callback maps the picked label back to its
                    // key.
                    changeWheelDialog.setData(notifyMethodList.map { it.substringAfter("-") }).setSelectedItem(
                        notifyMethodList.indexOfFirst { it.startsWith(binding.itemReminderStyle.tag?.toString() ?: "") }
                    ).show(binding.itemReminderStyle)
                }
            }
        }
    }

    override fun initObserver() {
        viewModel?.ldUpdateNotice?.observe(this) {
            // Only results tagged with this class's simple name are applied, matching the tag that
            // updateNoticeConfig sends.
            if (it.first == SensorDisconnectedReminderSettingActivity::class.java.simpleName) {
                it.second?.let { second ->
                    RuntimeManager.getInstance().sensorDisconnectNoticeConfigInfo = SensorDisconnectNoticeConfigInfo.parseString(second.value)
                }
            }
        }
    }

    /**
     * Nothing is loaded here, because initView reads its values from RuntimeManager.
     */
    override fun loadData(savedInstanceState: Bundle?) {
    }

    /**
     * Sends the whole config under the disconnection-warning key, tagged with this class's simple
     * name so initObserver can recognise the reply.
     */
    private fun updateNoticeConfig() {
        viewModel?.uploadNoticeConfig(
            this@SensorDisconnectedReminderSettingActivity::class.java.simpleName,
            UserConfigResponse(
                UserConfigResponse.KEY.DISCONNECTION_WARNING.key,
                sensorDisconnectNoticeConfigInfo.toString()
            )
        )
    }
}
