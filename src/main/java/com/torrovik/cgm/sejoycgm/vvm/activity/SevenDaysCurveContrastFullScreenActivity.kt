/*
 * Shows a full-screen line chart that overlays the glucose curves of a run of days, each day with
 * its own colour, on one shared 24-hour axis. The chosen range lives in the tag of tvTimeRange as
 * a Pair of start millis and exclusive end millis, and every navigation path rewrites that tag
 * before calling parse7DaysTimeRange. That call rebuilds one selectable text chip per day in the
 * grid, tagging each chip with its year-month-day string, then asks the view model for data. When
 * the view model's live data emits, each chip's tag is matched to a day response, and that day's
 * readings become chart lines whose visibility follows the chip's selected state.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.ActivitySevenDaysCurveContrastFullScreenBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.MultiDayResponse
import com.torrovik.cgm.sejoycgm.widget.calender.CalenderDialog
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay
import kotlin.math.ceil

class SevenDaysCurveContrastFullScreenActivity :
    BaseActivity<ActivitySevenDaysCurveContrastFullScreenBinding, SevenDaysCurveContrastFullScreenViewModel>() {

    companion object {

        const val EXTRA_START_TIME = "extra_start_time"
        const val EXTRA_END_TIME = "extra_end_time"
        const val EXTRA_SELECTED_DAYS = "extra_selected_days"


        /**
         * Colours by day index, looked up by each chip's index, so every chip index must stay
         * below this list's size of seven.
         */
        private val eveyDayColor = listOf(-24466, -407258, -5840603, -11673164, -15411722, -8083732, -4812801)

        /**
         * An empty selectedDays means every day starts selected; otherwise only the listed day
         * indexes are.
         */
        fun start(context: Context, startTime: Long, endTime: Long, selectedDays: IntArray = intArrayOf()) {
            context.safeStartIntent(SevenDaysCurveContrastFullScreenActivity::class.java) {
                putExtra(EXTRA_START_TIME, startTime)
                putExtra(EXTRA_END_TIME, endTime)
                putExtra(EXTRA_SELECTED_DAYS, selectedDays)
            }
        }

    }

    private val lineChart7DaysConfigManager by lazy {
        LineChartConfigManager(binding.chart7DaysCurveContrast)
    }
    private val mCalenderDialog by lazy { CalenderDialog(this) }

    override fun initView(savedInstanceState: Bundle?) {
        initCart()

        binding.ivBack.onAvoidFastClick { onBackPressed() }

        binding.tvLast7DaysCurveContrast.onAvoidFastClick {
            if (lastOrNextDay(binding.tvTimeRange, -1)) {
                parse7DaysTimeRange()
            }
        }
        binding.tvNext7DaysCurveContrast.onAvoidFastClick {
            if (lastOrNextDay(binding.tvTimeRange, 1)) {
                parse7DaysTimeRange()
            }

        }
        // The calendar receives endTime - 1 because the stored end is exclusive, so the last day
        // marked is the last day shown.
        binding.tvTimeRange.onAvoidFastClick {
            val timeRange = binding.tvTimeRange.tag
            if (timeRange is Pair<*, *>) {
                val startTime = timeRange.first as Long
                val endTime = timeRange.second as Long
                mCalenderDialog.setCallBack(selectRangeDay = { newStartDay, newEndDay ->
                    parse7DaysCurveCalenderDayRange(newStartDay, newEndDay)
                }).setShowDataShowTag(true)
                    .setSelectRange(ChooseDay.toIns(DateUtilLib.formatMillis(startTime)), ChooseDay.toIns(DateUtilLib.formatMillis(endTime - 1)))
                    .show()
            }
        }
        // A missing extra reads as 0 and sends setup to the fallback range below.
        val startTime = intent.getLongExtra(EXTRA_START_TIME, 0L)
        val endTime = intent.getLongExtra(EXTRA_END_TIME, 0L)
        val selectedDays = intent.getIntArrayExtra(EXTRA_SELECTED_DAYS) ?: intArrayOf()

        if (startTime > 0L && endTime > 0L) {
            binding.tvTimeRange.tag = Pair(startTime, endTime)
            parse7DaysTimeRange(selectedDays)
        } else {
            // This branch only loads data if getDayByOffset hands back a Pair, since
            // parse7DaysTimeRange ignores any other tag.
            DateUtilLib.getDayByOffset(System.currentTimeMillis(), -7)?.let {
                binding.tvTimeRange.tag = it
                parse7DaysTimeRange()
            }
        }

        // Selects only the chips that are not yet selected and have a chart tag, showing their
        // lines, then marks ivAll as selected.
        binding.llAll.onAvoidFastClick {
            binding.layoutEveryDay7DaysCurveContrast.children.forEachIndexed { index, view ->
                if (!view.isSelected) {
                    val chartTag = LineChartConfigManager.ChartTag.getChartTag(index.toString())
                    chartTag?.let {
                        view.isSelected = !view.isSelected
                        changeTextColor(view, index)
                        lineChart7DaysConfigManager.setLineDataVisibleByTag(chartTag, view.isSelected)
                    }
                }
            }
            binding.ivAll.isSelected = true
        }
    }

    override fun initObserver() {
        // Each emission replaces every day's lines using the chips built by
        // config7DaysCurveContrastUI, so the chips must exist before the data arrives.
        viewModel?.ld7DaysCurveContrast?.observe(this) {
            parse7DaysCurveContrastData(it)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    /**
     * 初始化图表
     */
    private fun initCart() {
        // The x axis runs in seconds from today's start to 86400 seconds later, because every
        // reading is moved onto today's date before it is plotted.
        val startTime = DateUtilLib.getTodayStartSecond()
        val endTime = startTime + 3600 * 24
        lineChart7DaysConfigManager.configShowMarkView(false)
            .configXValue(startTime, endTime)
            .configYRangeBackgroundColor(RangeConfig(Pair(SPManager.UserConfig.lowTarget, SPManager.UserConfig.highTarget), Color.parseColor("#089F9F9F"), Color.parseColor("#1A9F9F9F")))
            .setLineData(LineChartConfigManager.ChartTag.EMPTY, emptyList(), null, null, false)
    }


    /**
     * 解析时间区间
     */
    private fun parse7DaysTimeRange(selectedDays: IntArray = intArrayOf()) {
        val timeRange = binding.tvTimeRange.tag
        if (timeRange is Pair<*, *>) {
            val first = timeRange.first as Long
            val second = timeRange.second as Long

            val startTime = DateUtilLib.formatMillis(first, DateUtilLib.YMD)
            val endTime = DateUtilLib.formatMillis(second - 1, DateUtilLib.YMD)
            // Dashes in both dates become slashes and the two dates are joined by a tilde; the end
            // date comes from second - 1 so it names the last included day.
            binding.tvTimeRange.text = "${startTime.replace("-", "/")}~${endTime.replace("-", "/")}"
            config7DaysCurveContrastUI(selectedDays)
            // The request end is made inclusive by subtracting one millisecond from the exclusive
            // end.
            viewModel?.get7DaysCurveContrast(first, second - 1)
        }
    }

    /**
     * 按时间区间配置每天的选择项
     */
    private fun config7DaysCurveContrastUI(selectedDays: IntArray = intArrayOf()) {
        val timeRange = binding.tvTimeRange.tag
        if (timeRange is Pair<*, *>) {
            val firsTimestamp = timeRange.first as Long
            val secondTimestamp = timeRange.second as Long
            // Counts the chips used this pass so that leftover chips from a longer earlier range
            // can be removed afterwards.
            var dayCount = 0
            (firsTimestamp until secondTimestamp step 24 * 60 * 60 * 1000L).forEachIndexed { index, it ->
                DateUtilLib.formatMillis(it, DateUtilLib.MD)
                // 查找或创建子视图
                val childView = binding.layoutEveryDay7DaysCurveContrast.getChildAt(index)
                    ?: create7DaysCurveContrastEveyDay(index).also {
                        binding.layoutEveryDay7DaysCurveContrast.addView(it)
                    }
                // The chip tag is the key that parse7DaysCurveContrastData matches against each
                // response's targetDate.
                val dayKey = DateUtilLib.formatMillis(it, DateUtilLib.YMD)
                (childView as? TextView)?.apply {
                    tag = dayKey
                    // Selection is reset on every rebuild, so moving the range drops any manual
                    // toggles unless selectedDays is passed in.
                    isSelected = if (selectedDays.isEmpty()) {
                        true
                    } else {
                        selectedDays.contains(index)
                    }
                    changeTextColor(this, index)
                    // The index is read again at click time with indexOfChild, so the colour and
                    // chart tag follow the chip's current position.
                    setOnClickListener { clickView ->
                        binding.layoutEveryDay7DaysCurveContrast.indexOfChild(clickView).let { clickIndex ->
                            if (clickIndex >= 0) {
                                val chartTag = LineChartConfigManager.ChartTag.getChartTag(clickIndex.toString())
                                chartTag?.let {
                                    clickView.isSelected = !clickView.isSelected
                                    changeTextColor(clickView, clickIndex)
                                    lineChart7DaysConfigManager.setLineDataVisibleByTag(chartTag, clickView.isSelected)
                                }
                            }
                        }
                        // ivAll is selected only while every chip is selected.
                        binding.ivAll.isSelected = binding.layoutEveryDay7DaysCurveContrast.children.all { it.isSelected }
                    }
                }
                // For example, a range that spans exactly seven days steps the indexes 0 through 6
                // and leaves dayCount at 7.
                dayCount = index + 1
            }

            // 如果有多余的子视图,则进行删除
            for (index in binding.layoutEveryDay7DaysCurveContrast.childCount - 1 downTo dayCount) {
                binding.layoutEveryDay7DaysCurveContrast.removeViewAt(index)
            }
            //ivAll是否选中
            binding.ivAll.isSelected = binding.layoutEveryDay7DaysCurveContrast.children.all { it.isSelected }
        }
    }


    /**
     * 创建7天曲线每天的布局
     */
    private fun create7DaysCurveContrastEveyDay(index: Int): TextView {
        return TextView(this).apply {
            textSize = 11f
            gravity = Gravity.CENTER
            background = UiUtilLib.getDrawable(R.drawable.bg_selected_ffffff_r_6_unselected_00000000_1_ffffff)
            layoutParams = GridLayout.LayoutParams().apply {
                // A width of 0 with column weight 1f makes the chips share the row width equally.
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(ConstDPValue.DP_4_INT, 0, ConstDPValue.DP_4_INT, 0)
            }
        }
    }

    /**
     * 改变targetTextView的文字颜色
     */
    private fun changeTextColor(targetTextView: View, index: Int) {
        (targetTextView as? TextView)?.apply {
            // A selected chip shows its day colour and an unselected one shows grey, matching
            // whether its line is visible.
            if (isSelected) {
                setTextColor(eveyDayColor[index])
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            }
        }
    }

    /**
     * 时间区间前移/后移offset天
     */
    private fun lastOrNextDay(tagView: TextView, offset: Int): Boolean {
        val time = tagView.tag
        if (time is Pair<*, *>) {
            var startTime = time.first as Long
            var endTime = time.second as Long
            // For example, an offset of -1 moves both ends back by one calendar day.
            startTime = DateUtilLib.plusDaysMillis(startTime, offset)
            endTime = DateUtilLib.plusDaysMillis(endTime, offset)
            // The shifted range is kept only if it starts no earlier than earliestSelectableMillis
            // and ends no later than the start of tomorrow; otherwise the tag is left as it was
            // and false tells the caller to skip reloading.
            if (startTime >= Constants.earliestSelectableMillis && endTime <= DateUtilLib.getTodayStartMillis() + 24 * 60 * 60 * 1000) {
                tagView.tag = Pair(startTime, endTime)
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }


    /**
     * Calender回调区间
     */
    private fun parse7DaysCurveCalenderDayRange(newStartDay: ChooseDay, newEndDay: ChooseDay) {
        val time = binding.tvTimeRange.tag
        if (time is Pair<*, *>) {
            val firstTimestamp = time.first as Long
            val newFirstTimestamp = newStartDay.toMillis()
            // Returns when the start day has not changed, even if a different end day was picked.
            if (firstTimestamp == newFirstTimestamp) return
            // Adds one day so the stored end is exclusive, like the ranges built elsewhere.
            var newSecondTimestamp = newEndDay.toMillis() + 24 * 60 * 60 * 1000
            // Uses the same bounds as lastOrNextDay, and a range outside them is silently ignored.
            if (newFirstTimestamp < Constants.earliestSelectableMillis || newSecondTimestamp > DateUtilLib.getTodayStartMillis() + 24 * 60 * 60 * 1000) return
            binding.tvTimeRange.tag = Pair(newFirstTimestamp, newSecondTimestamp)
            parse7DaysTimeRange()
        }
    }

    private fun parse7DaysCurveContrastData(weekResponses: List<MultiDayResponse>) {
        val currentTimestamp = System.currentTimeMillis()
        val currentDay = DateUtilLib.formatMillis(currentTimestamp, DateUtilLib.YMD)

        // Tracks the highest reading across all days so the y axis fits every line.
        var maxGlucoseValue = 0.0
        val dayLayout = binding.layoutEveryDay7DaysCurveContrast
        for (index in 0 until dayLayout.childCount) {
            val textView = dayLayout.getChildAt(index) as? TextView ?: continue
            val day = textView.tag as? String ?: continue
            val mColor = eveyDayColor[index]
            // Matching is by prefix, so a targetDate that carries a time after the day key still
            // matches; a day with no response gets no lines.
            val dayResponse = weekResponses.find { it.targetDate?.startsWith(day) == true }
            // The label keeps the text after the first dash, which is the month and day of the
            // key.
            textView.text = day.substringAfter("-")
            // 按设备分组，每个设备一条曲线
            val entryLists = dayResponse?.glucoseData?.groupBy { it.deviceID }?.values?.map { all ->
                all.map {
                    // A reading at 08:30:15 on any day maps to 08:30:15 today, so all days line up
                    // on the same x axis.
                    maxGlucoseValue = maxOf(maxGlucoseValue, it.glucoseValue)
                    val time = convertToTodaySecond(currentDay, it.measuredAt.toLong())
                    Entry((time - LineChartConfigManager.timeDifference).toFloat(), it.glucoseValue.toFloat())
                }
            } ?: listOf()

            val chartTag = LineChartConfigManager.ChartTag.getChartTag(index.toString())
            // Called for every chip, including days without data, so their stale lines are
            // replaced with an empty list.
            lineChart7DaysConfigManager.setLineDataList(chartTag, entryLists, null, null, false, mColor)
            chartTag?.let {
                lineChart7DaysConfigManager.setLineDataVisibleByTag(it, textView.isSelected)
            }
        }
        // The y value passed is the maximum divided by 90 and rounded up: a maximum of 200 gives
        // ceil(2.22) = 3, and no data gives 0.
        lineChart7DaysConfigManager.configYValue(ceil(maxGlucoseValue / 90).toInt()).refreshUI()
    }

    /**
     * 秒
     */
    private fun convertToTodaySecond(todayYMD: String, targetMillisTime: Long): Long {
        // Joins today's date with the reading's time of day, which drops the reading's own date.
        val convertToTodayTime = "${todayYMD} ${DateUtilLib.formatMillis(targetMillisTime, DateUtilLib.HMS)}"
        // Dividing by 1000 turns the parsed millis into the seconds used by the x axis.
        val convertToTodaySecond = DateUtilLib.getMillisecond(convertToTodayTime, DateUtilLib.YMD_HMS) / 1000
        return convertToTodaySecond
    }
}
