/*
 * Edits one severe glucose alert, either high or low as chosen by an intent extra. It shows the
 * threshold as read-only and lets the user pick a repeat interval and an alert style from one
 * shared bottom wheel dialog. Each new pick is written into the config object held by
 * RuntimeManager, and its toString form is uploaded under the matching high or low key. The
 * observer then replaces the RuntimeManager config with one parsed from the reply. initView must
 * run first, because it fills defaults into the config when the interval is 0 or the notice type
 * is empty.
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
import com.torrovik.cgm.sejoycgm.databinding.ActivitySevereHighOrLowGlucoseBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.ReminderSettingViewModel
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

class SevereHighOrLowGlucoseActivity :
    BaseActivity<ActivitySevereHighOrLowGlucoseBinding, ReminderSettingViewModel>() {

    companion object {

        /**
         * Intent extra key; when the extra is missing, isHigh reads it as true, so the screen
         * falls back to the high alert.
         */
        private const val PARAMS_IS_HIGH = "isHigh"

        /**
         * @param isHigh 严重高血糖 || 严重低血糖
         */
        fun start(context: Context, isHigh: Boolean) {
            context.safeStartIntent(SevereHighOrLowGlucoseActivity::class.java) {
                putExtra(PARAMS_IS_HIGH, isHigh)
            }
        }
    }

    /**
     * The text before the first space of each entry is parsed as minutes, e.g. an entry "5 min"
     * gives 5.
     */
    private val timeIntervalList: List<String> by lazy {
        GeneralLocalMapHandle.timeNotifyIntervalArray
    }
    /**
     * Entries are split at the first "-": the part before is the stored notice type code and the
     * part after is the shown label, e.g. "2-Vibrate" gives code "2" and label "Vibrate".
     */
    private val notifyMethodList: List<String> by lazy {
        GeneralLocalMapHandle.notifyTypeArray
    }

    /**
     * Both rows share this one dialog; the callback branches on the view passed to show(), and the
     * data shown is whatever setData was last given.
     */
    private val changeWheelDialog: DefaultBottomWheelDialog<String> by lazy {
        DefaultBottomWheelDialog<String>(
            this,
            { item, tagView ->
                when (tagView) {
                    binding.itemSnoze -> {
                        item.substringBefore(" ").let {
                            // The tag holds the current minutes, so picking the same value returns
                            // before any upload.
                            if (tagView.tag?.toString() == it) return@DefaultBottomWheelDialog
                            tagView.tag = it
                            (tagView as? ItemLayoutWidget)?.setSubTitle(item)
                            userConfigInfo.timeInterval = it.toInt()
                            // The request is tagged with this class's simple name so initObserver
                            // can skip replies that belong to other screens.
                            viewModel?.uploadNoticeConfig(
                                javaClass.simpleName, UserConfigResponse(
                                    if (isHigh) UserConfigResponse.KEY.SERIOUSLY_HIGH_WARNING.key else UserConfigResponse.KEY.SERIOUSLY_LOW_WARNING.key,
                                    userConfigInfo.toString()
                                )
                            )
                        }
                    }

                    binding.itemAlarmStyle -> {
                        // The wheel only shows labels, so the full entry is found again by its
                        // suffix; if nothing matches, the pick is ignored.
                        notifyMethodList.firstOrNull { it.endsWith(item) }?.let { method ->
                            method.substringBefore("-").let {
                                if (tagView.tag == it) return@DefaultBottomWheelDialog
                                tagView.tag = it
                                (tagView as? ItemLayoutWidget)?.setSubTitle(method.substringAfter("-"))
                                userConfigInfo.noticeType = it
                                viewModel?.uploadNoticeConfig(
                                    javaClass.simpleName, UserConfigResponse(
                                        if (isHigh) UserConfigResponse.KEY.SERIOUSLY_HIGH_WARNING.key else UserConfigResponse.KEY.SERIOUSLY_LOW_WARNING.key,
                                        userConfigInfo.toString()
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    /** 用户信息配置信息 */
    private val userConfigInfo: GlucoseNoticeConfigInfo by lazy {
        // Read once: lazy keeps this instance, so a config that initObserver later stores in
        // RuntimeManager is not seen through this property.
        if (isHigh) RuntimeManager.instance.seriouslyHighGlucoseConfig else RuntimeManager.instance.seriouslyLowGlucoseConfig
    }

    /** 严重高血糖 || 严重低血糖 */
    private val isHigh by lazy { intent.getBooleanExtra(PARAMS_IS_HIGH, true) }

    override fun initView(savedInstanceState: Bundle?) {
        if (isHigh) {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_severe_high_glucose))
            binding.itemWhenGlucoseAbove.setTitle(UiUtilLib.getString(R.string.string_when_glucose_above))
        } else {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_urgent_low_glucose))
            binding.itemWhenGlucoseAbove.setTitle(UiUtilLib.getString(R.string.string_when_glucose_below))
        }

        // The threshold is only displayed, converted for display and followed by the saved unit;
        // this row has no click handler.
        binding.itemWhenGlucoseAbove.setSubTitle("${GeneralShowValueHandle.convertGlucoseValue(userConfigInfo.value)}${SPManager.UserConfig.glucoseUnit}")

        binding.itemSnoze.apply {
            // An interval of 0 counts as unset: the first entry's minutes become both the tag and
            // the config value, without an upload at this point.
            tag = if (userConfigInfo.timeInterval == 0) {
                timeIntervalList.first().substringBefore(" ").toInt().apply {
                    userConfigInfo.timeInterval = this
                }
            } else {
                userConfigInfo.timeInterval
            }
            setSubTitle("${tag} ${UiUtilLib.getString(R.string.string_time_unit_min)}")
            onAvoidFastClick {
                changeWheelDialog
                    .setData(timeIntervalList)
                    .setSelectedItem(timeIntervalList.indexOfFirst {
                        // Preselects the first entry whose text starts with the current minutes;
                        // indexOfFirst returns -1 when none does.
                        it.startsWith(binding.itemSnoze.tag?.toString() ?: "")
                    })
                    .show(binding.itemSnoze)
            }
        }

        binding.itemAlarmStyle.apply {
            // An empty notice type falls back to the first entry's code, and that code is also
            // written into the config.
            tag = userConfigInfo.noticeType.ifEmpty {
                notifyMethodList.first().substringBefore("-").apply {
                    userConfigInfo.noticeType = this
                }
            }
            setSubTitle(
                notifyMethodList.firstOrNull { it.startsWith(userConfigInfo.noticeType) }?.substringAfter("-") ?: ""
            )
            onAvoidFastClick {
                changeWheelDialog
                    .setData(notifyMethodList.map { it.substringAfter("-") })
                    .setSelectedItem(notifyMethodList.indexOfFirst {
                        it.startsWith(binding.itemAlarmStyle.tag?.toString() ?: "")
                    })
                    .show(binding.itemAlarmStyle)
            }
        }


    }

    /**
     * Nothing is loaded here; all state comes from RuntimeManager in initView.
     */
    override fun loadData(savedInstanceState: Bundle?) {
    }

    override fun initObserver() {
        viewModel?.ldUpdateNotice?.observe(this) {
            // The update carries a pair of sender tag and response, and only replies sent from
            // this screen are applied.
            if (it.first != javaClass.simpleName) return@observe
            // A null response leaves the stored config as it is; otherwise the returned value is
            // parsed together with SPManager's saved target for that side.
            it.second?.let {
                if (isHigh) {
                    RuntimeManager.instance.seriouslyHighGlucoseConfig =
                        GlucoseNoticeConfigInfo.parseString(
                            it.value,
                            SPManager.UserConfig.seriouslyHighTarget
                        )
                } else {
                    RuntimeManager.instance.seriouslyLowGlucoseConfig =
                        GlucoseNoticeConfigInfo.parseString(
                            it.value,
                            SPManager.UserConfig.seriouslyLowTarget
                        )
                }
            }
        }
    }
}
