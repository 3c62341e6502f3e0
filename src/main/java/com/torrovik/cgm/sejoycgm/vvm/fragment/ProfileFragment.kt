/*
 * Shows two glucose charts: day-by-day overlay curves for a span of days, and a percentile band
 * chart for a chosen span. The current span of each chart is a Pair of start and end millis stored
 * in the tag of its title TextView (tvTimeRange and tvTimeRangeGlucoseProfile), with the end
 * exclusive. Arrow buttons, the calendar dialog and the span chips each rewrite that tag and then
 * call a parse*TimeRange method, which updates the title and asks the ViewModel for data. LiveData
 * observers then turn the responses into chart entries placed on today's 24-hour x-axis.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.forEachIndexed
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentProfileBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.AGPInfoResponse
import com.torrovik.cgm.sejoycgm.model.MultiDayResponse
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseProfileFullScreenActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.SevenDaysCurveContrastFullScreenActivity
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay
import kotlin.math.ceil
import kotlin.math.max

class ProfileFragment : BaseFragment<FragmentProfileBinding, ProfileViewModel>() {

    companion object {
        fun newInstance() = ProfileFragment()
        /**
         * One color per day chip, by chip position; it colors both the chip text and that day's
         * chart lines, so a chip index must stay below seven.
         */
        private val eveyDayColor = listOf(
            0xFFFFA06E.toInt(),
            0xFFF9C926.toInt(),
            0xFFA6E125.toInt(),
            0xFF4DE1B4.toInt(),
            0xFF14D5F6.toInt(),
            0xFF84A6EC.toInt(),
            0xFFB68FFF.toInt()
        )
    }

    /**
     * Lazy so the binding exists before the manager is built; initCart is the first use.
     */
    private val lineChart7DaysConfigManager by lazy {
        LineChartConfigManager(binding.chart7DaysCurveContrast)
    }

    private val lineChartGlucoseProfileConfigManager by lazy {
        LineChartConfigManager(
            binding.chartGlucoseProfile,
            isAGBChart = true
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        initCart()

        // Passes the span plus the positions of the chips currently selected, so days hidden here
        // stay hidden in full screen.
        binding.ivFullScreen7DayCurveContrast.onAvoidFastClick {
            (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
                val time = (it as Pair<Long, Long>)
                val startTime = time.first
                val endTime = time.second
                val selectedEveryDay = mutableListOf<Int>().apply {
                    binding.layoutEveryDay7DaysCurveContrast.forEachIndexed { index, view ->
                        if (view.isSelected) {
                            add(index)
                        }
                    }
                }
                SevenDaysCurveContrastFullScreenActivity.start(
                    requireContext(),
                    startTime,
                    endTime,
                    selectedEveryDay.toIntArray()
                )
            }
        }

        binding.tvLast7DaysCurveContrast.onAvoidFastClick {
            // lastOrNextDay returns true only when the shifted span stays in bounds and was
            // written to the tag, so a rejected move triggers no reload.
            if (lastOrNextDay(binding.tvTimeRange, -1)) {
                parse7DaysTimeRange()
            }
        }

        binding.tvNext7DaysCurveContrast.onAvoidFastClick {
            if (lastOrNextDay(binding.tvTimeRange, 1)) {
                parse7DaysTimeRange()
            }
        }

        binding.ivFullScreenGlucoseProfile.onAvoidFastClick {
            (binding.tvTimeRangeGlucoseProfile.tag as? Pair<*, *>)?.let {
                val time = (it as Pair<Long, Long>)
                val startTime = time.first
                val endTime = time.second
                GlucoseProfileFullScreenActivity.start(
                    requireContext(),
                    startTime,
                    endTime
                )
            }
        }

        // Same day-shift logic as the overlay chart, applied to the percentile chart's tag.
        binding.tvLastGlucoseProfile.onAvoidFastClick {
            if (lastOrNextDay(binding.tvTimeRangeGlucoseProfile, -1)) {
                parseGlucoseProfileTimeRange()
            }
        }

        binding.tvNextGlucoseProfile.onAvoidFastClick {
            if (lastOrNextDay(binding.tvTimeRangeGlucoseProfile, 1)) {
                parseGlucoseProfileTimeRange()
            }
        }

        // Each span chip's tag holds a number of days back, e.g. a tag of 14 gives offset -14; a
        // missing tag gives offset 0, and a null result from getDayByOffset leaves the span
        // unchanged.
        binding.layoutGlucoseProfileDays.setChildSelectListener { childView, selectPosition ->
            val timeOffset = DateUtilLib.getDayByOffset(offset = -(childView.tag?.toString()?.toInt() ?: 0))
            if (timeOffset != null) {
                binding.tvTimeRangeGlucoseProfile.tag = timeOffset
                parseGlucoseProfileTimeRange()
            }
        }

        binding.tvTimeRange.onAvoidFastClick {
            if (it.tag !is Pair<*, *>) return@onAvoidFastClick
            val time = (it.tag as Pair<Long, Long>)
            val currentStartYMDInfo = DateUtilLib.formatMillis(time.first)
            // The end is exclusive, so one millisecond is taken off to preselect the last day
            // actually in the span.
            val currentEndYMDInfo = DateUtilLib.formatMillis(time.second - 1)

            // The dialog is shared by both charts and only reached when the host is HomeActivity;
            // each click installs its own callback so the picked span goes to the chart that
            // opened it.
            val homeActivity = activity as? HomeActivity
            homeActivity?.calenderDialog?.setCallBack(
                selectRangeDay = { newStartDay, newEndDay ->
                    parse7DaysCurveCalenderDayRange(newStartDay, newEndDay)
                }
            )?.setShowDataShowTag(true)?.setSelectRange(
                ChooseDay.toIns(currentStartYMDInfo),
                ChooseDay.toIns(currentEndYMDInfo)
            )?.show()
        }

        binding.tvTimeRangeGlucoseProfile.onAvoidFastClick {
            if (it.tag !is Pair<*, *>) return@onAvoidFastClick
            val time = (it.tag as Pair<Long, Long>)
            val currentStartYMDInfo = DateUtilLib.formatMillis(time.first)
            val currentEndYMDInfo = DateUtilLib.formatMillis(time.second - 1)

            // Same flow as the overlay chart's title, but the selection is routed to the
            // percentile chart.
            val homeActivity = activity as? HomeActivity
            homeActivity?.calenderDialog?.setCallBack(
                selectRangeDay = { newStartDay, newEndDay ->
                    parseGlucoseProfileAGPCalenderDayRange(newStartDay, newEndDay)
                }
            )?.setShowDataShowTag(true)?.setSelectRange(
                ChooseDay.toIns(currentStartYMDInfo),
                ChooseDay.toIns(currentEndYMDInfo)
            )?.show()
        }
    }

    override fun initObserver() {
        // Each new overlay response rebuilds the lines for the chips currently shown.
        viewModel?.ld7DaysCurveContrast?.observe(this) {
            parse7DaysCurveContrastData(it)
        }

        viewModel?.ldGlucoseProfile?.observe(this) {
            LoggerLib.e("获取到血糖图谱数据")
            // The empty view is toggled before parsing; parseGlucoseProfileAGP returns early on an
            // empty list, so the chart itself is not updated then.
            binding.emptyViewGlucoseProfile.setVisibilityByBoolean(it.isNullOrEmpty())
            parseGlucoseProfileAGP(it)
        }

        viewModel?.ldOneDaysCurveContrast?.observe(this) {
            LoggerLib.i("获取一天的曲线  it: $it")
        }
    }

    override fun loadData() {
        // 7日曲线
        DateUtilLib.getDayByOffset(System.currentTimeMillis(), -7)?.let {
            binding.tvTimeRange.tag = it
            parse7DaysTimeRange()
        }

        // 血糖图谱
        if (binding.layoutGlucoseProfileDays.currentSelectChildView == null) {
            binding.layoutGlucoseProfileDays.selectChildPosition(0)
        } else {
            binding.layoutGlucoseProfileDays.selectChildPosition(
                binding.layoutGlucoseProfileDays.indexOfChild(
                    binding.layoutGlucoseProfileDays.currentSelectChildView
                )
            )
        }
    }

    override fun isLazyLoadData(): Boolean {
        return true
    }

    override fun isLazyOnResume(isLazyLoadData: Boolean) {
        super.isLazyOnResume(isLazyLoadData)
        // Reloads both charts on every resume.
        loadData()
    }

    private fun initCart() {
        // The x-axis is in seconds and covers exactly one day from today's start, which is why
        // data points are converted to seconds of today.
        val todayStartTime = DateUtilLib.getTodayStartSecond()
        val todayEndTime = (todayStartTime + 24 * 60 * 60)
        // The band between the user's low and high targets is shaded on both charts.
        val rangeConfig = RangeConfig(
            (SPManager.UserConfig.lowTarget to SPManager.UserConfig.highTarget),
            Color.parseColor("#089F9F9F"),
            Color.parseColor("#1A9F9F9F")
        )
        lineChart7DaysConfigManager
            .configShowMarkView(false)
            .configXValue(todayStartTime, todayEndTime)
            .configYRangeBackgroundColor(rangeConfig)

        // Starts the overlay chart with an empty dataset until the first response arrives.
        lineChart7DaysConfigManager.setLineData(tag = LineChartConfigManager.ChartTag.EMPTY, source = emptyList())

        lineChartGlucoseProfileConfigManager
            .configXValue(todayStartTime, todayEndTime)
            .configYRangeBackgroundColor(rangeConfig)
    }

    private fun parse7DaysTimeRange() {
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
            val range = (it as Pair<Long, Long>)
            val time1 = DateUtilLib.formatMillis(range.first, DateUtilLib.YMD)
            // The exclusive end minus one millisecond gives the last included day for the title.
            val time2 = DateUtilLib.formatMillis(range.second - 1, DateUtilLib.YMD)
            val title = "${time1.replace("-", "/")}~${time2.replace("-", "/")}"
            binding.tvTimeRange.text = title

            // 更新界面
            config7DaysCurveContrastUI()

            // 请求接口
            viewModel?.get7DaysCurveContrast(range.first, range.second - 1)
        }
    }

    private fun parseGlucoseProfileTimeRange() {
        (binding.tvTimeRangeGlucoseProfile.tag as? Pair<*, *>)?.let {
            val range = (it as Pair<Long, Long>)
            val time1 = DateUtilLib.formatMillis(range.first, DateUtilLib.YMD)
            val time2 = DateUtilLib.formatMillis(range.second - 1, DateUtilLib.YMD)
            val title = "${time1.replace("-", "/")}~${time2.replace("-", "/")}"
            binding.tvTimeRangeGlucoseProfile.text = title

            // 请求接口
            viewModel?.getGlucoseProfile(range.first, range.second - 1)
        }
    }

    private fun config7DaysCurveContrastUI() {
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
            val range = (it as Pair<Long, Long>)

            var index = 0
            // Steps one day at a time over the half-open span; a seven-day span runs indexes 0 to
            // 6.
            for (tempTime in (range.first until range.second step 24 * 60 * 60 * 1000L)) {
                val tag = DateUtilLib.formatMillis(tempTime, DateUtilLib.MD)
                val eveyDay =
                    binding.layoutEveryDay7DaysCurveContrast.getChildAt(index) ?: create7DaysCurveContrastEveyDay(index).apply {
                        binding.layoutEveryDay7DaysCurveContrast.addView(this)
                        isSelected = true
                    }
                // Every day starts visible whenever the span changes, even if it was hidden
                // before.
                eveyDay.isSelected = true
                changeTextColor(eveyDay, index)
                val eveyDayYMD = DateUtilLib.formatMillis(tempTime, DateUtilLib.YMD)
                if (eveyDay is TextView) {
                    // The day's date string is the key later matched against each response's
                    // targetDate.
                    eveyDay.tag = eveyDayYMD
                    eveyDay.setOnClickListener {
                        // The position is read again at click time; it picks the chart tag for
                        // that day's lines, and clicking toggles both chip state and line
                        // visibility.
                        val index = binding.layoutEveryDay7DaysCurveContrast.indexOfChild(it)
                        if (index >= 0) {
                            val chartTag = LineChartConfigManager.ChartTag.getChartTag(index.toString())
                            if (chartTag != null) {
                                it.isSelected = !it.isSelected
                                changeTextColor(it, index)
                                lineChart7DaysConfigManager.setLineDataVisibleByTag(chartTag, it.isSelected)
                            }
                        }
                    }
                }
                index++
            }

            // Drops chips beyond the new span, from the end; e.g. with 10 chips and a 7-day span,
            // positions 9, 8 and 7 are removed.
            var lastRemoveIndex = binding.layoutEveryDay7DaysCurveContrast.childCount - 1
            while (lastRemoveIndex >= index) {
                binding.layoutEveryDay7DaysCurveContrast.removeViewAt(lastRemoveIndex)
                lastRemoveIndex--
            }
        }
    }

    private fun changeTextColor(targetTextView: View, index: Int) {
        (targetTextView as? TextView)?.run {
            if (isSelected) {
                // Selected chips use their day color; unselected ones turn gray.
                setTextColor(eveyDayColor[index])
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            }
        }
    }

    private fun create7DaysCurveContrastEveyDay(index: Int): TextView {
        return TextView(context).apply {
            textSize = 11f
            gravity = Gravity.CENTER
            background = UiUtilLib.getDrawable(R.drawable.bg_selected_ffffff_r_6_unselected_00000000_1_ffffff)

            val params = GridLayout.LayoutParams()
            // Zero width plus a column weight of 1 makes all chips share the grid row equally.
            params.width = 0
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f)
            params.setMargins(ConstDPValue.DP_4_INT, 0, ConstDPValue.DP_4_INT, 0)
            layoutParams = params
        }
    }

    private fun lastOrNextDay(tagView: TextView, offset: Int): Boolean {
        (tagView.tag as? Pair<*, *>)?.let {
            val range = (it as Pair<Long, Long>)
            // Both ends move by the same number of days, so the span keeps its length.
            val newStartTime = DateUtilLib.plusDaysMillis(range.first, offset)
            val newEndTime = DateUtilLib.plusDaysMillis(range.second, offset)
            val todayStartTime = DateUtilLib.getTodayStartMillis()
            val firstDaySelectTime = Constants.getEarliestSelectableMillis()
            // Rejects spans starting before the earliest selectable day or ending after the end of
            // today; e.g. a span already ending at midnight tonight cannot move forward.
            if (newStartTime < firstDaySelectTime || newEndTime > todayStartTime + 24 * 60 * 60 * 1000L) {
                return false
            } else {
                tagView.tag = Pair(newStartTime, newEndTime)
            }
            return true
        }
        return false
    }

    private fun parse7DaysCurveCalenderDayRange(newStartDay: ChooseDay, newEndDay: ChooseDay) {
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
            val range = (it as Pair<Long, Long>)
            val newStartTime = newStartDay.toMillis()
            // A pick whose start matches the current start is ignored, whatever its end.
            if (range.first == newStartTime) return
            // One day is added so the chosen end day is included under the exclusive-end rule.
            val newEndTime = newEndDay.toMillis() + 24 * 60 * 60 * 1000L
            val todayStartTime = DateUtilLib.getTodayStartMillis()
            val firstDaySelectTime = Constants.getEarliestSelectableMillis()
            // Same bounds as the arrow navigation; out-of-range picks leave the span unchanged.
            if (newStartTime < firstDaySelectTime || newEndTime > todayStartTime + 24 * 60 * 60 * 1000L) {
                return
            }

            binding.tvTimeRange.tag = Pair(newStartTime, newEndTime)
            parse7DaysTimeRange()
        }
    }

    private fun parseGlucoseProfileAGPCalenderDayRange(newStartDay: ChooseDay, newEndDay: ChooseDay) {
        (binding.tvTimeRangeGlucoseProfile.tag as? Pair<*, *>)?.let {
            val range = (it as Pair<Long, Long>)
            val newStartTime = newStartDay.toMillis()
            // Same rules as the overlay calendar handler, writing the percentile chart's tag.
            if (range.first == newStartTime) return
            val newEndTime = newEndDay.toMillis() + 24 * 60 * 60 * 1000L
            val todayStartTime = DateUtilLib.getTodayStartMillis()
            val firstDaySelectTime = Constants.getEarliestSelectableMillis()
            if (newStartTime < firstDaySelectTime || newEndTime > todayStartTime + 24 * 60 * 60 * 1000L) {
                return
            }

            binding.tvTimeRangeGlucoseProfile.tag = Pair(newStartTime, newEndTime)
            parseGlucoseProfileTimeRange()
        }
    }

    private fun parse7DaysCurveContrastData(data: List<MultiDayResponse>) {
        val todayYMD = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
        // Tracks the highest glucose value across all days to size the y-axis.
        var tempMax = 0.0

        binding.layoutEveryDay7DaysCurveContrast.children.forEachIndexed { index, view ->
            if (view is TextView) {
                val targetTag = view.tag as? String
                if (targetTag != null) {
                    val lineColor = eveyDayColor[index]
                    // A response belongs to a chip when its targetDate starts with the chip's date
                    // string; days without one get an empty line list.
                    val targetData = data.firstOrNull {
                        it.targetDate?.startsWith(targetTag) == true
                    }
                    // The chip shows the text after the first dash of its date string.
                    view.text = targetTag.substringAfter("-")
                    // Readings are grouped by device, giving one line per device for the same day.
                    val list = targetData?.glucoseData?.groupBy {
                        it.deviceID // 根据DeviceID设置多条线
                    }?.map { groupEntry ->
                        groupEntry.value.map { groupValue ->
                            tempMax = max(tempMax, groupValue.glucoseValue.toDouble())
                            // Each reading's clock time is moved onto today's date, so all days
                            // overlay on the same 24-hour axis, then offset by timeDifference like
                            // the axis itself.
                            Entry(
                                (convertToTodaySecond(
                                    todayYMD,
                                    groupValue.measuredAt.toLong()
                                ) - LineChartConfigManager.timeDifference).toFloat(),
                                groupValue.glucoseValue.toFloat()
                            )
                        }
                    } ?: emptyList()
                    lineChart7DaysConfigManager.setLineDataList(
                        LineChartConfigManager.ChartTag.getChartTag(index.toString()),
                        list,
                        color = lineColor
                    )
                }
            }
        }

        // The y-axis value is the peak divided by 90, rounded up; a peak of 200 gives 3, and no
        // data gives 0.
        lineChart7DaysConfigManager.configYValue(ceil(tempMax / 90.0f).toInt()).refreshUI()
    }

    private fun convertToTodaySecond(todayYMD: String, targetMillisTime: Long): Long {
        // Joins today's date with the reading's time of day and parses the result back, returning
        // seconds.
        val time = "${todayYMD} ${DateUtilLib.formatMillis(targetMillisTime, DateUtilLib.HMS)}"
        return DateUtilLib.getMillisecond(time, DateUtilLib.YMD_HMS) / 1000
    }

    private fun parseGlucoseProfileAGP(data: List<AGPInfoResponse>) {
        // With no rows the chart is left as it was.
        if (data.isEmpty()) return

        val p95 = mutableListOf<Entry>()
        val p75 = mutableListOf<Entry>()
        val p50 = mutableListOf<Entry>()
        val p25 = mutableListOf<Entry>()
        val p5 = mutableListOf<Entry>()
        val tempMax = parseAGBData(data, p5, p25, p50, p75, p95)
        // Bands are passed from top to bottom; the outer 5/95 pair is the most transparent, the
        // 25/75 pair less so, and the median is opaque.
        lineChartGlucoseProfileConfigManager.setAGPLineData(
            p95 to Color.parseColor("#3E14CDC9"),
            p75 to Color.parseColor("#6614CDC9"),
            p50 to Color.parseColor("#14CDC9"),
            p25 to Color.parseColor("#6614CDC9"),
            p5 to Color.parseColor("#3E14CDC9"),
        ).configYValue(ceil(tempMax / 90.0f).toInt()).refreshUI()
    }

    private fun parseAGBData(data: List<AGPInfoResponse>, p5List: MutableList<Entry>, p25List: MutableList<Entry>, p50List: MutableList<Entry>, p75List: MutableList<Entry>, p95List: MutableList<Entry>): Int {
        var tempMaxY = 0

        val todayStartSecond = DateUtilLib.getTodayStartSecond()
        data.forEach {
            // Each row's time is parsed as hours and minutes; e.g. "13:30" gives today's start
            // plus 46800 plus 1800 seconds, and a missing or non-numeric part counts as 0.
            it.time?.split(":")?.let { time ->
                var newTime = todayStartSecond + (time.getOrNull(0)?.toIntOrNull() ?: 0) * 60 * 60
                newTime += (time.getOrNull(1)?.toIntOrNull() ?: 0) * 60

                // Shifted by timeDifference, the same offset the overlay chart applies to its
                // points.
                val finalTime = (newTime - LineChartConfigManager.timeDifference).toFloat()
                // All five lists share this x value, but a null percentile adds no point, so lists
                // may differ in length.
                parseList(p5List, finalTime, it.p5)
                parseList(p25List, finalTime, it.p25)
                parseList(p50List, finalTime, it.p50)
                parseList(p75List, finalTime, it.p75)
                parseList(p95List, finalTime, it.p95)

                // Only p95 is tracked for the maximum, since it is the highest percentile band.
                it.p95?.let { p95 -> tempMaxY = max(tempMaxY, p95) }
            }
        }

        return tempMaxY
    }

    fun parseList(pList: MutableList<Entry>, x: Float, y: Int?) {
        // Null values are skipped rather than plotted as zero.
        if (y != null) {
            pList.add(Entry(x, y.toFloat()))
        }
    }
}
