/*
 * Wraps one MPAndroidChart LineChart and sets it up in the constructor: touch handling, a left Y
 * axis with dashed rows every 90 units, a bottom X axis that prints times, a marker popup and a
 * custom renderer. X values are seconds counted from the shared base timeDifference; the Long
 * overload of configXValue converts epoch seconds, and the formatters add the base back. Builder
 * methods return the manager so calls chain, and data sets are remembered per ChartTag so they can
 * be replaced or hidden. refreshUI redraws the chart.
 */
package com.torrovik.cgm.sejoycgm.chart

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.ColorInt
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.abs

private const val Y_INTERVAL = 90f
private const val Y_MIN_COUNT = 5

/**
 * The four DP values go to setExtraOffsets as left, top, right, bottom. isAGBChart selects
 * AGBLineChartRenderer and starts with no marker.
 */
class LineChartConfigManager(
    private val lineChart: LineChart,
    xLabelPadding: Float = 0f,
    leftDP: Float = 0f,
    topDP: Float = 0f,
    rightDP: Float = 26f,
    bottomDP: Float = 0f,
    isAGBChart: Boolean = false
) {

    /**
     * Built once and bound to this chart in init. configShowMarkView switches this same instance
     * on or off.
     */
    private val markView by lazy {
        CustomMarkView()
    }

    private val myXIconRenderer = MyXIconRenderer(lineChart, xLabelPadding)

    /**
     * timeDifference is computed once, when the companion loads: local time now minus 25 hours,
     * cut down to the hour, in epoch seconds. It is shared by every chart and stays fixed for the
     * life of the process. Offsets from it stay small, and a Float holds whole numbers exactly
     * only up to 2^24, about 194 days of seconds.
     */
    companion object {
        const val AGP_INNER_BAND_COLOR = 0x6614CDC9
        const val AGP_OUTER_BAND_COLOR = 0x1E14CDC9

        /** 时间差（25小时前，按整点截断） */
        val timeDifference = Instant.now().atZone(ZoneId.systemDefault()).minusHours(25).truncatedTo(
            ChronoUnit.HOURS).toInstant().epochSecond
    }
    private val dataSetMap = HashMap<String, DataSet<Entry>>()
    /**
     * Keys are ChartTag.name (the enum name, not tagName). Values are the data sets last built for
     * that tag by setLineDataList.
     */
    private val dataSetMaps = HashMap<String, List<LineDataSet>>()
    init {
        setupTouchConflictHandler()
        lineChart.apply {
            setDrawGridBackground(false)
            setGridBackgroundColor(Color.GRAY)
            setNoDataText("暂时没有数据")
            setNoDataTextColor(Color.RED)

            setScaleEnabled(false)
            description = null
            setExtraOffsets(leftDP, topDP, rightDP, bottomDP)
            legend.isEnabled = false

            // The marker needs chartView to keep itself inside the chart bounds. It is bound even
            // for AGB charts, where the marker stays off until configShowMarkView(true).
            markView.chartView = this
            marker = if (isAGBChart) null else markView

            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawGridLines(false)
                isEnabled = true
                // This resolves to the manager's own configYValue: six labels, a range of 0 to
                // 450, and dashed lines at 90 through 450.
                configYValue(5)

                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Everything from the first dot on is dropped, so 5.5 shows as 5; the
                        // value is truncated, not rounded.
                        return GeneralShowValueHandle.convertGlucoseValue(value)
                            .substringBefore(".")
                    }
                }
            }
            xAxis.apply {
                setDrawGridLines(false)
                setDrawAxisLine(true)
                setDrawLabels(true)
                textSize = 11f
                textColor = UiUtilLib.getColor(R.color.color_666666)
                position = XAxis.XAxisPosition.BOTTOM
                // Seven forced labels span the axis bounds, so a 24-hour range gets one label
                // every 4 hours.
                setLabelCount(7, true)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return DateUtilLib.formatSecond(value.toLong() + timeDifference, DateUtilLib.HM)
                    }
                }
            }

            setXAxisRenderer(myXIconRenderer)

            renderer =
                if (isAGBChart) {
                    AGBLineChartRenderer(this, animator, viewPortHandler)
                } else {
                    CustomLineChartRenderer(this, animator, viewPortHandler)
                }
        }
    }

    fun configXValue(min: Float, max: Float): LineChartConfigManager {
        lineChart.xAxis.apply {
            axisMinimum = min
            axisMaximum = max
            setDrawLabels(true)
        }
        return this
    }

    /**
     * Takes epoch seconds. For example, with a base of 1,000,000 and a max of 1,090,000, the axis
     * maximum becomes 90000f.
     */
    fun configXValue(min: Long, max: Long): LineChartConfigManager {
        configXValue(
            (min - timeDifference).toFloat(),
            (max - timeDifference).toFloat()
        )
        return this
    }

    /**
     * timeRange is in hours and ends at DateUtilLib.getCurrentMaxHourSecond(). A timeRange of 24
     * starts 86,400 seconds earlier.
     */
    fun configXValue(timeRange: Int): LineChartConfigManager {
        val endTimePoint = DateUtilLib.getCurrentMaxHourSecond()
        val startSecond =
            endTimePoint - timeRange * 60 * 60
        configXValue(startSecond, endTimePoint)
        return this
    }

    fun configShowMarkView(isShow: Boolean): LineChartConfigManager {
        if (isShow) {
            lineChart.marker = markView
        } else {
            lineChart.marker = null
        }
        return this
    }

    fun configYValue(min: Float, max: Float): LineChartConfigManager {
        lineChart.axisLeft.apply {
            axisMinimum = min
            axisMaximum = max
        }
        return this
    }

    fun configYValue(min: Float, max: Float, showNumberCount: Int): LineChartConfigManager {
        lineChart.axisLeft.apply {
            setLabelCount(showNumberCount, true)
            axisMinimum = min
            axisMaximum = max
        }
        return this
    }

    /**
     * 按 90 的间隔设置Y轴范围，并在每个间隔处添加虚线横线
     * @param showNumberCount 横线条数，最少为5
     */
    fun configYValue(showNumberCount: Int): LineChartConfigManager {
        // Counts below 5 are raised to 5. For example, 3 gives six labels, an axis from 0 to 450,
        // and dashed lines at 90, 180, 270, 360 and 450.
        val number = maxOf(showNumberCount, 5) // 最低5条
        lineChart.axisLeft.apply {
            setLabelCount(number + 1, true)
            axisMinimum = 0f
            axisMaximum = number * 90f
            // Clearing removes every limit line on the axis, including ones from configLimitLine
            // and addRightValueAuxLines, so add those after this call.
            limitLines.clear()

            for (index in 1..number) {
                configLimitLine(value = index * 90f, color = 0xFFE6E6E6.toInt(), dashed = true)
            }
        }
        return this
    }

    /**
     * Adds one line with an empty label. Any existing line at the same value blocks it, whatever
     * its label or color, so an AUX line there does too. Zero dash lengths give a solid line.
     */
    fun configLimitLine(
        value: Float, @ColorInt color: Int, dashed: Boolean = false
    ): LineChartConfigManager {
        // 避免重复添加相同的值
        if (lineChart.axisLeft.limitLines.any { it.limit == value }) return this

        lineChart.axisLeft.apply {
            addLimitLine(LimitLine(value, "").apply {
                lineWidth = 0.5f
                if (dashed) {
                    enableDashedLine(10f, 10f, 0f)
                } else {
                    enableDashedLine(0f, 0f, 0f)
                }
                labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                setLineColor(color)
                textColor = color
            })
        }
        return this
    }

    /**
     * 添加右侧辅助线（AUX）：在给定的 service low/high 数值上绘制辅助线，并在右侧显示文本。
     * - 文本字号 10，位置右上（RIGHT_TOP）。
     * - 线宽 0.5，dashed 时为虚线（片段 10/空隙 10）。
     */
    fun addRightValueAuxLines(
        serviceLowValue: Float,
        serviceHighValue: Float,
        @ColorInt lineColor: Int = 0xFFE6E6E6.toInt(),
        @ColorInt rightTextColor: Int = 0xFF666666.toInt(),
        dashed: Boolean = false
    ): LineChartConfigManager {
        // Each value becomes a line labeled "[AUX]" plus its converted text cut at the dot. A
        // duplicate must match both value and label, so a plain line at that value does not block
        // it.
        val axis = lineChart.axisLeft

        fun addOne(value: Float) {
            val labelText = GeneralShowValueHandle.convertGlucoseValue(value).substringBefore(".")

            val auxLabel = "[AUX]$labelText"
            // 避免重复添加
            if (axis.limitLines.any { it.limit == value && it.label == auxLabel }) return

            axis.addLimitLine(LimitLine(value, auxLabel).apply {
                lineWidth = 0.5f
                if (dashed) enableDashedLine(10f, 10f, 0f) else enableDashedLine(0f, 0f, 0f)
                setLineColor(lineColor)
                textColor = rightTextColor
                textSize = 10f
                labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            })
        }

        addOne(serviceLowValue)
        addOne(serviceHighValue)
        return this
    }

    /**
     * Y轴范围背景色
     * 可配置多个范围的背景色
     */
    fun configYRangeBackgroundColor(vararg range: RangeConfig): LineChartConfigManager {
        // Each call replaces the left axis renderer and drops earlier ranges. The service labels
        // come from the seriously low and high targets in SPManager.
        lineChart.rendererLeftYAxis =
            MyYAxisRangeBackgroundRenderer(
                lineChart,
                range.toList(),
                SPManager.UserConfig.seriouslyLowTarget,
                SPManager.UserConfig.seriouslyHighTarget
            )
        return this
    }

    /**
     * Y轴范围背景色
     * 可配置多个范围的背景色
     */
    fun configYRangeBackgroundColor(
        range: Array<out RangeConfig>,
        serviceLow: Int?,
        serviceHigh: Int?
    ): LineChartConfigManager {
        // If either service bound is null, the range labels are not drawn.
        lineChart.rendererLeftYAxis =
            MyYAxisRangeBackgroundRenderer(lineChart, range.toList(), serviceLow, serviceHigh)
        return this
    }

    fun setAGPLineData(vararg lineData: Pair<List<Entry>, Int>): LineChartConfigManager {
        // With fewer than five pairs the chart gets empty data; pairs after the fifth are ignored.
        if (lineData.size < 5) {
            lineChart.data = LineData()
            return this
        }
        val (p95List, p95Color) = lineData[0]
        val (p75List, p75Color) = lineData[1]
        val (p50List, p50Color) = lineData[2]
        val (p25List, p25Color) = lineData[3]
        val (p5List, p5Color) = lineData[4]

        fun newLineDataSet(data: List<Entry>, @ColorInt color: Int, lineWidth: Float) =
            LineDataSet(data, "").apply {
                setLineWidth(lineWidth)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawValues(false)
                setDrawCircles(false)
                setDrawHighlightIndicators(false)
                setDrawFilled(false)
            }
        // 替换颜色的透明度
        fun setColorAlpha(@ColorInt color: Int, alpha: Int): Int {
            // Keeps the RGB bits and replaces the top byte: alpha 0x80 on 0xFF112233 gives
            // 0x80112233.
            return (alpha shl 24) or (color and 0x00FFFFFF)
        }

        // Sets run from p5 up to p95, then a gray one-point set, so their indexes are fixed at 0
        // through 5. Only p50 has a visible stroke, of width 3; the others use line color 0 and
        // carry their color as fillColor.
        lineChart.data = LineData(listOf(
            newLineDataSet(p5List, p5Color, 1f).apply {
                setColor(0)
                fillColor = p5Color
            },
            newLineDataSet(p25List, p25Color, 1f).apply {
                setColor(0)
                fillColor = p25Color
            },
            newLineDataSet(p50List, p50Color, 3f).apply {
                setColor(p50Color)
            },
            newLineDataSet(p75List, p75Color, 1f).apply {
                setColor(0)
                fillColor = p75Color
            },
            newLineDataSet(p95List, p95Color, 1f).apply {
                setColor(0)
                fillColor = p95Color
            },
            // 占位数据集
            newLineDataSet(listOf(Entry(0f, 0f)), Color.GRAY, 1f).apply {
                setColor(Color.GRAY)
            }
        ))

        return this
    }

    /**
     * 设置折线数据
     * @param tag      数据类型
     * @param source   折线点；lowThreshold 与 highThreshold 都不为空时按阈值分段着色
     */
    fun setLineData(
        tag: ChartTag?, source: List<Entry>, lowThreshold: Number? = null,
        highThreshold: Number? = null, isHighlight: Boolean = true, @ColorInt color: Int? = null
    ): LineChartConfigManager {
        return setLineDataList(tag, listOf(source), lowThreshold, highThreshold, isHighlight, color)
    }

    fun setLineDataVisibleByTag(tag: ChartTag?, visible: Boolean) {
        if (tag == null) return
        // With no chart data yet, an empty LineData is installed even if the tag proves unknown.
        val lineData = lineChart.data ?: LineData().apply { lineChart.data = this }
        // Only sets recorded by setLineDataList that are still in the chart data are toggled;
        // refreshUI then redraws.
        val dataSetList: List<LineDataSet> = dataSetMaps[tag.name] ?: return
        if (visible) {
            dataSetList.forEach {
                if (lineData.contains(it)) {
                    it.isVisible = true
                }
            }
        } else {
            dataSetList.forEach {
                if (lineData.contains(it)) {
                    it.isVisible = false
                }
            }
        }

        refreshUI()
    }

    fun setLineDataList(
        tag: ChartTag?, sourceList: List<List<Entry>>, lowThreshold: Number? = null,
        highThreshold: Number? = null, isHighlight: Boolean = true, @ColorInt color: Int? = null
    ): LineChartConfigManager {
        // The current LineData is reused, so sets owned by other tags remain. A new LineData is
        // made only when the chart is empty.
        val lineData = lineChart.data ?: LineData()
        lineChart.highlightValues(null)

        // This replaces rather than appends: the tag's previous sets are removed first. A null tag
        // skips both removal and recording, so those sets cannot be removed or hidden by tag
        // later.
        tag?.let {
            dataSetMaps[it.name]?.forEach {
                if (lineData.contains(it)) {
                    lineData.removeDataSet(it)
                }
            }
        }
        val list = sourceList.map {
            // Threshold coloring needs both thresholds; with only one, the set is plain.
            newCreateLineDataSet(it, lowThreshold?.toFloat(), highThreshold?.toFloat()).apply {
                setDrawHighlightIndicators(isHighlight)
                isHighlightEnabled = isHighlight
                color?.let { setColor(it) }
            }
        }
        tag?.let {
            dataSetMaps[it.name] = list.toList()
        }
        list.forEach {
            lineData.addDataSet(it)
        }
        // The chart is not invalidated here; call refreshUI to redraw.
        lineChart.data = lineData
        return this
    }

    fun setXIcon(data: List<Pair<Float, Drawable>>): LineChartConfigManager {
        myXIconRenderer.setData(data)
        return this
    }

    fun refreshUI() {
        lineChart.apply {
            // Offsets are recomputed before drawing. invalidate is for the UI thread, while
            // postInvalidate may be called from any thread.
            calculateOffsets()
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                postInvalidate()
            } else {
                invalidate()
            }
        }
    }

    /**
     * 设置触摸冲突处理
     * 解决ChartView内部滑动 和 其他scrollView竖滑动 的父子控件滑动冲突
     */
    private fun setupTouchConflictHandler() {
        // These locals live in the listener closure and carry state across one gesture;
        // ACTION_DOWN resets them.
        var startX = 0f
        var startY = 0f
        var isHorizontalScroll = false
        val touchSlop = ViewConfiguration.get(lineChart.context).scaledTouchSlop

        lineChart.setOnTouchListener { chartView, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    isHorizontalScroll = false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isHorizontalScroll = false
                    chartView.parent?.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = abs(event.x - startX)
                    val deltaY = abs(event.y - startY)

                    // The direction is decided once per gesture, after moving past the touch slop.
                    // With a slop of 8 px, dx 12 and dy 5 count as horizontal, so the parent may
                    // not intercept. A mostly vertical move leaves the parent free to scroll.
                    if (!isHorizontalScroll && (deltaX > touchSlop || deltaY > touchSlop)) {
                        if (deltaX > deltaY) {
                            isHorizontalScroll = true
                            chartView.parent?.requestDisallowInterceptTouchEvent(true)
                        } else {
                            chartView.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }

                    // Repeated on each later move, so the request holds until UP or CANCEL
                    // releases it.
                    if (isHorizontalScroll) {
                        chartView.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            // Returning false leaves the event to the chart's own handling.
            false
        }
    }

    private fun createLineDataSet(
        tag: String, source: List<Entry>,
        lowThreshold: Float? = null,
        highThreshold: Float? = null,
        customSet: LineDataSet.() -> Unit
    ): LineDataSet {
        val lineDataSet: LineDataSet = newCreateLineDataSet(source, lowThreshold, highThreshold)
        lineDataSet.customSet()
        return lineDataSet
    }

    private fun newCreateLineDataSet(
        source: List<Entry>,
        lowThreshold: Float? = null,
        highThreshold: Float? = null
    ): LineDataSet {
        // With both thresholds, parseEntry first splits the points at the bounds, and a
        // ColoredLineDataSet draws them with a top-to-bottom gradient fill. Otherwise the set is a
        // plain unfilled LineDataSet.
        val lineDataSet =
            if (lowThreshold != null && highThreshold != null) {
                val initEntry = parseEntry(lowThreshold, highThreshold, source)
                ColoredLineDataSet(initEntry, "", lowThreshold, highThreshold)
            } else {
                LineDataSet(source, "")
            }
        lineDataSet.apply {
            setLineWidth(2f)
            setDrawCircles(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawValues(false)
            if (this is ColoredLineDataSet) {
                setDrawFilled(true)
                fillDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#4D14CDC9"), Color.TRANSPARENT)
                )
            } else {
                setDrawFilled(false)
            }
        }
        return lineDataSet
    }

    /**
     * Copies the points in order. Where a segment crosses lowValue or highValue, it inserts a
     * point on that bound before the later point, or two points if the segment jumps past both
     * bounds. With low 70 and high 180, a step from (0, 60) to (10, 100) inserts (2.5, 70). A step
     * from (0, 50) to (10, 200) inserts about (1.33, 70) and then (8.67, 180).
     */
    private fun parseEntry(lowValue: Float, highValue: Float, lineData: List<Entry>): MutableList<Entry> {
        val tempData = mutableListOf<Entry>()

        var lastEntry: Entry? = null
        lineData.forEachIndexed { _, entry ->
            if (lastEntry != null &&
                !(lastEntry!!.y <= lowValue && entry.y <= lowValue) &&
                !(lastEntry!!.y >= highValue && entry.y >= highValue)
            ) {
                // At least one end is outside the range here. Together with the check above, this
                // means the two y values differ, so tempEntry never divides by zero.
                if (lastEntry!!.y !in lowValue..highValue ||
                    entry.y !in lowValue..highValue
                ) {
                    when {
                        // Entering the range: a rising segment enters through low, a falling one
                        // through high.
                        entry.y in lowValue..highValue -> {
                            if (entry.y > lastEntry!!.y) {
                                tempData += tempEntry(lastEntry!!, entry, lowValue)
                            } else {
                                tempData += tempEntry(lastEntry!!, entry, highValue)
                            }
                        }

                        // Leaving the range: a rising segment leaves through high, a falling one
                        // through low.
                        lastEntry!!.y in lowValue..highValue -> {
                            if (entry.y > lastEntry!!.y) {
                                tempData += tempEntry(lastEntry!!, entry, highValue)
                            } else {
                                tempData += tempEntry(lastEntry!!, entry, lowValue)
                            }
                        }

                        lastEntry!!.y < lowValue && entry.y > highValue -> {
                            tempData += tempEntry(lastEntry!!, entry, lowValue)
                            tempData += tempEntry(lastEntry!!, entry, highValue)
                        }

                        lastEntry!!.y > highValue && entry.y < lowValue -> {
                            tempData += tempEntry(lastEntry!!, entry, highValue)
                            tempData += tempEntry(lastEntry!!, entry, lowValue)
                        }
                    }
                }
            }
            lastEntry = entry

            tempData.add(entry)
        }

        return tempData
    }

    /**
     * 段点的插值计算
     */
    private fun tempEntry(lastEntry: Entry, curEntry: Entry, targetValue: Float): Entry {
        // Linear interpolation of the x where the segment reaches targetValue. For (0, 60) to (10,
        // 100) with target 70, x = 10 × 10 / 40 = 2.5. The point is a CustomEntry built with true,
        // and CustomMarkView hides its popup for a CustomEntry whose tag is true.
        val tempX = lastEntry.x + ((curEntry.x - lastEntry.x) * (targetValue - lastEntry.y)) / (curEntry.y - lastEntry.y)
        val tempY: Float = targetValue
        return CustomEntry(tempX, tempY, true)
    }

    /**
     * getChartTag matches on tagName, but dataSetMaps uses the enum name, so TODAY is stored under
     * "TODAY" yet found from "today".
     */
    enum class ChartTag(val tagName: String) {
        EMPTY("EMPTY"),
        TODAY("today"),
        YESTERDAY("yesterday"),
        RECORD("record"),
        ZERO("0"),
        ONE("1"),
        TWO("2"),
        THREE("3"),
        FOUR("4"),
        FIVE("5"),
        SIX("6"),
        SEVEN("7");

        companion object {
            fun getChartTag(tagName: String): ChartTag? {
                return entries.firstOrNull { it.tagName == tagName } // 查找与 tagName 匹配的枚举项
            }
        }
    }
}
