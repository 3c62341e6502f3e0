/*
 * Lets the user pick low and high glucose targets on two wheel pickers, shown in the stored unit,
 * and saves them as mg/dL integers. Picking a low value rebuilds the high picker's list, so every
 * high choice sits above the low one. Each pick writes its value, in mg/dL, into the tag of the
 * matching row item, and the save button reads those two tags. When the view model's LiveData
 * emits, the pair goes into preferences, a range-change event is posted and the screen closes; the
 * urgent-low and severe-high rows only display stored values.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.picker.OnDefaultWheelChangeListener
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.ActivitySetGlucoseRangeBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountViewModel

/**
 * @Desc 设置目标范围
 */
class SetGlucoseRangeActivity :
    BaseActivity<ActivitySetGlucoseRangeBinding, AccountViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(SetGlucoseRangeActivity::class.java)
        }
    }

    /**
     * Stored mg/dL value turned into a display string in the current unit; it is matched as text
     * against lowRange, so a string equal to no entry gives index -1.
     */
    private val lowTarget by lazy { GeneralShowValueHandle.convertGlucoseValue(SPManager.UserConfig.lowTarget) }

    private val highTarget by lazy { GeneralShowValueHandle.convertGlucoseValue(SPManager.UserConfig.highTarget) }

    /**
     * 是否为 mg/dL
     */
    private val isMGDL by lazy { SPManager.UserConfig.glucoseUnit == "mg/dL" }

    /**
     * 低目标范围
     */
    private val lowRange by lazy {
        // The mmol/L list is built from tenths to avoid float steps, so 31 becomes "3.1" and 128
        // becomes "12.8"; the mg/dL list runs 56 to 229 in steps of 1.
        if (isMGDL) {
            (56..229).map { it.toString() }.toMutableList()
        } else {
            (31..128).map { "${it / 10f}" }.toMutableList()
        }
    }

    /**
     * Returns the high options for a given low value and the entry to select, keeping oldSelect
     * only when it lies above the new minimum.
     */
    private fun getHighRange(lowResult: String, oldSelect: String):
            Pair<MutableList<String>, String> {
        return if (isMGDL) {
            // Example: low "70" gives minValue 90, so the list is "90".."249".
            val minValue = (lowResult.toInt() + 20)
            val list = (minValue..249).toMutableList()
                .map { "$it" }.toMutableList()

            Pair(
                list,
                if ((oldSelect.toIntOrNull() ?: 0) <= minValue) {
                    list.first()
                } else {
                    oldSelect
                }
            )
        } else {
            // Works in tenths, one step above low: low "4.0" gives 50, so the list is
            // "5.0".."13.8".
            val minValue = (lowResult.toFloat() * 10 + 10).toInt()
            val list = (minValue..138).toMutableList()
                .map { "${it / 10f}" }.toMutableList()
            Pair(
                list,
                if ((oldSelect.toFloatOrNull() ?: 0f) * 10 <= minValue) {
                    "${list.first().toFloat()}"
                } else {
                    oldSelect
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.lowWheelPicker.let {
            it.configWheelPicker(SPManager.UserConfig.glucoseUnit)
            it.setData(lowRange)
            it.setSelectedItemPosition(lowRange.indexOf(lowTarget), false)
            it.setOnWheelChangeListener(object : OnDefaultWheelChangeListener() {
                // Each low change updates the low row, then rebuilds the high list from the high
                // picker's current entry; if that entry is missing, its text "null" fails to parse
                // and the first high option is used.
                override fun onWheelSelected(position: Int) {
                    //低目标范围
                    lowRange.getOrNull(position)?.let { data ->
                        binding.itemLowRange.apply {
                            setSubTitle("$data ${SPManager.UserConfig.glucoseUnit}")
                            // The tag always holds mg/dL, because updateNewRange saves the tag and
                            // not the displayed text.
                            tag = if (isMGDL) data.toInt() else
                                GeneralShowValueHandle.convertGlucoseValueToMGDL(data.toFloat())
                        }
                        //重新配置集合
                        getHighRange(
                            data,
                            binding.highWheelPicker.data
                                ?.getOrNull(binding.highWheelPicker.currentItemPosition)
                                .toString()
                        ).also { highData ->
                            binding.highWheelPicker.apply {
                                // The old list is replaced and the kept or fallback value is
                                // reselected without animation.
                                setData(highData.first)
                                setSelectedItemPosition(
                                    highData.first.indexOf(highData.second),
                                    false
                                )
                            }
                            // The high row is set here as well, so a high value pushed up by the
                            // new low is saved even if the high wheel is never touched.
                            binding.itemHighRange.apply {
                                setSubTitle("${highData.second} ${SPManager.UserConfig.glucoseUnit}")
                                LoggerLib.e("重新配置: ${highData.second}")
                                tag = if (isMGDL) {
                                    highData.second.toInt()
                                } else
                                    GeneralShowValueHandle.convertGlucoseValueToMGDL(
                                        highData.second.toFloat()
                                    )
                            }
                        }
                    }
                }
            })
        }

        binding.highWheelPicker.let {
            it.configWheelPicker(SPManager.UserConfig.glucoseUnit)
            // The initial high list comes from the stored low; a stored high not above the minimum
            // is replaced by the first option.
            val result = getHighRange(lowTarget, highTarget)
            it.setData(result.first)
            it.setSelectedItemPosition(
                result.first.indexOf(result.second),
                false
            )
            it.setOnWheelChangeListener(object : OnDefaultWheelChangeListener() {
                override fun onWheelSelected(position: Int) {
                    //高目标范围
                    (it.data?.getOrNull(position) as? String)?.let { data ->
                        binding.itemHighRange.apply {
                            setSubTitle("$data ${SPManager.UserConfig.glucoseUnit}")
                            tag = if (isMGDL) data.toInt() else
                                GeneralShowValueHandle.convertGlucoseValueToMGDL(data.toFloat())
                        }
                    }
                }
            })
        }

        //低目标范围
        binding.itemLowRange.apply {
            // The raw stored mg/dL value is kept, so saving without changes writes back the same
            // number.
            tag = SPManager.UserConfig.lowTarget
            setSubTitle("$lowTarget ${SPManager.UserConfig.glucoseUnit}")
        }

        //高目标范围
        binding.itemHighRange.apply {
            val highStart = getHighRange(lowTarget, highTarget).second
            // If the high value was not adjusted, the stored mg/dL value is reused; otherwise the
            // shown value is converted back to mg/dL.
            tag = if (highStart == highTarget) SPManager.UserConfig.highTarget
            else if (isMGDL) highStart.toInt()
            else GeneralShowValueHandle.convertGlucoseValueToMGDL(highStart.toFloat())
            setSubTitle("$highStart ${SPManager.UserConfig.glucoseUnit}")
        }

        //严重低目标范围
        binding.itemUrgentLowRange.apply {
            setSubTitle(
                "${
                    GeneralShowValueHandle.convertGlucoseValue(
                        SPManager.UserConfig.seriouslyLowTarget
                    )
                } ${SPManager.UserConfig.glucoseUnit}"
            )
        }

        //严重高目标范围
        binding.itemSevereHighRange.apply {
            setSubTitle(
                "${
                    GeneralShowValueHandle.convertGlucoseValue(
                        SPManager.UserConfig.seriouslyHighTarget
                    )
                } ${SPManager.UserConfig.glucoseUnit}"
            )
        }

        // Saving happens only through this button; picker changes alone persist nothing.
        binding.tvNext.onAvoidFastClick {
            updateNewRange()
        }
    }

    override fun initObserver() {

        // The pair is low then high in mg/dL; preferences are written before the event is posted,
        // so receivers read the new values.
        viewModel?.ldSaveGlucoseRange?.observe(this) {
            SPManager.UserConfig.lowTarget = it.first
            SPManager.UserConfig.highTarget = it.second
            //发送通知
            EventBusManager.instance.post(EventBusModel.RangeChangeEvent(System.currentTimeMillis()))
            finish()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    /**
     * WheelPicker 的配置
     */
    private fun WheelPicker.configWheelPicker(unit: String) {
        // Styles the selected row's band, its text colour and the unit label drawn beside it.
        setSelectedItemBackground(
            UiUtilLib.getColor(R.color.color_4D14CDC9),
            ConstDPValue.DP_10, ConstDPValue.DP_44, ConstDPValue.DP_1, ConstDPValue.DP_1
        )
        setSelectedItemTextColor(UiUtilLib.getColor(R.color.color_252525))
        setSelectedItemUnit(UiUtilLib.getColor(R.color.color_252525),
            UiUtilLib.sp2px(13f).toInt(), unit, ConstDPValue.DP_6)
    }

    /**
     * 更新范围
     */
    private fun updateNewRange() {
        // Tags are read through their text; a missing tag or text that is not an integer becomes
        // 0.
        val lowResult = (binding.itemLowRange.tag?.toString()?.toIntOrNull() ?: 0)
        val highResult = (binding.itemHighRange.tag?.toString()?.toIntOrNull() ?: 0)
        // Both values must be positive, or nothing is sent and the screen stays open.
        if (lowResult > 0 && highResult > 0) {
            //保存
            viewModel?.saveUserGlucoseRange(
                lowResult,
                highResult
            )
        }
    }
}
