/*
 * Fills the chart's marker popup for the highlighted Entry. The y value becomes a LO or HI label,
 * or a formatted number with the user's unit, and it also sets the color of a state badge. The x
 * value is turned back into a clock time. A CustomEntry whose tag is true hides the whole popup.
 * Content is set before MarkerView.refreshContent runs, because that call measures and lays out
 * the view with the new text.
 */
package com.torrovik.cgm.sejoycgm.chart

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

@SuppressLint("ViewConstructor")
class CustomMarkView :
    MarkerView(AppUtilLib.app, R.layout.layout_chart_mark_view) {

    /**
     * Views are looked up on first use. By then the MarkerView constructor has already inflated
     * the layout, so these children exist.
     */
    private val tvTime: TextView by lazy { findViewById(R.id.tvTime) }
    private val markViewLayout: ViewGroup by lazy { findViewById(R.id.markViewLayout) }
    private val tvValue: TextView by lazy { findViewById(R.id.tvValue) }
    private val viewState: View by lazy { findViewById(R.id.viewState) }
    private val tvUnit: TextView by lazy { findViewById(R.id.tvUnit) }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.let { entry ->
            val value = entry.y
            // Starts as the state color for the whole-number part of the value. The LO and HI
            // branches replace it, and whatever color remains also paints the badge below.
            var color = GeneralShowValueHandle.convertGlucoseValueStateColor(value.toInt())

            when { // 当value <= 35表示为lo, 当value >= 501表示为hi
                // 小于等于 35 显示为 "LO"
                value <= 35f -> {
                    tvValue.text = context.getString(R.string.string_lo)
                    tvUnit.text = ""
                    color = GeneralShowValueHandle.convertGlucoseValueStateColorByLoOrHi(R.string.string_lo)
                    tvValue.setTextColor(color)
                }
                // 大于等于 501 显示为 "HI"
                value >= 501f -> {
                    tvValue.text = context.getString(R.string.string_hi)
                    tvUnit.text = ""
                    color = GeneralShowValueHandle.convertGlucoseValueStateColorByLoOrHi(R.string.string_hi)
                    tvValue.setTextColor(color)
                }
                // 正常显示数值
                else -> {
                    tvValue.text = GeneralShowValueHandle.convertGlucoseValue(value)
                    tvUnit.text = SPManager.UserConfig.glucoseUnit
                    tvValue.setTextColor(UiUtilLib.getColor(R.color.color_252525))
                }
            }
            // Chart x values are seconds offset from timeDifference, so adding the offset back
            // gives epoch seconds for formatting.
            val entryTime = entry.x.toLong() + LineChartConfigManager.timeDifference
            tvTime.text = DateUtilLib.formatSecond(entryTime, DateUtilLib.HM)
            val backgroundDrawable =
                GradientDrawable().apply {
                    cornerRadius = UiUtilLib.dp2px(10f)
                    setColor(color)
                }
            viewState.background = backgroundDrawable
        }
        // This also runs when e is null; the cast then gives null and the layout is shown.
        val needHideMarkerView = (e as? CustomEntry)?.tag
        if (needHideMarkerView == true) {
            markViewLayout.visibility = View.GONE
        } else {
            markViewLayout.visibility = View.VISIBLE
        }
        super.refreshContent(e, highlight)
    }
}
