/*
 * Shows one day of glucose readings and logged events for a followed person as a line chart, with
 * average, max, min and time-in-range figures. The selected day is stored as a Pair of start and
 * end epoch seconds in the time-range TextView's tag. The day-step buttons, the calendar picker,
 * the full-screen button and loadData all read or replace that tag. Nothing loads until
 * refreshFollowId supplies an id, and a load requested while the fragment is not resumed waits
 * until onResume. Responses arrive through the view model's ldRecord, which redraws the chart and
 * the figures.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentHomeCareDailyRecordBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.DailyRecordChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.fragment.DailyRecordViewModel
import com.torrovik.cgm.sejoycgm.widget.calender.CalenderDialog
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay
import kotlin.math.ceil

class HomeCareFollowDailyRecordFragment : BaseFragment<FragmentHomeCareDailyRecordBinding, DailyRecordViewModel>() {

    companion object {
        fun newInstance(): HomeCareFollowDailyRecordFragment {
            return HomeCareFollowDailyRecordFragment()
        }
    }

    /**
     * Lazy, so requireActivity is only called on first use, after the fragment is attached.
     */
    private val mCalenderDialog: CalenderDialog by lazy {
        CalenderDialog(requireActivity())
    }
    /**
     * Lazy because it reads binding.chart, so the first access must come after the view is
     * inflated.
     */
    private val lineChartConfigManager by lazy {
        LineChartConfigManager(
            binding.chart, xLabelPadding = UiUtilLib.dp2px(25f).toFloat(),
            bottomDP = 35f
        )
    }
    /**
     * Null until refreshFollowId runs, and loadData and refreshData return early while it is null.
     */
    private var mFollowId: Long? = null
    /**
     * Set when refreshFollowId arrives while the fragment is not resumed, and cleared by onResume
     * after it loads.
     */
    private var isNeedLoad = false
    private var glucoseTargetRange: UserGlucoseRangeRequest? = null

    fun refreshFollowId(newFollowId: Long, range: UserGlucoseRangeRequest?) {
        mFollowId = newFollowId
        this.glucoseTargetRange = range
        glucoseTargetRange?.let {
            // This goes through the lazy chart manager, which reads binding.chart, so a non-null
            // range may only be passed once the view exists.
            lineChartConfigManager.configYRangeBackgroundColor(
                arrayOf(
                    RangeConfig(
                        it.low to it.high,
                        startColor = Color.parseColor("#089F9F9F"),
                        endColor = Color.parseColor("#1A9F9F9F")
                    )
                ),
                serviceLow = it.severeLow,
                serviceHigh = it.severeHigh
            )
        }
        // Loads now if the fragment is visible, otherwise defers the load to onResume.
        if (isResumed) {
            loadData()
        } else {
            isNeedLoad = true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.ivFullScreen.onAvoidFastClick {
            (binding.tvTimeRange.tag as? Pair<*, *>)?.let { (startTime, _) ->
                val day = DateUtilLib.formatSecond(startTime as Long, DateUtilLib.YMD)
                // Opens the preview for the start of the selected range, formatted as
                // year-month-day, with the current follow id.
                DailyRecordChartPreviewActivity.start(requireActivity(), day, mFollowId)
            }
        }
        binding.tvLast.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, -1)
        }
        binding.tvNext.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, 1)
        }

        val todayStartSecond = DateUtilLib.getTodayStartSecond()
        // The end is the start plus 86400 seconds, so a start of 1000 gives an end of 87400.
        val todayEndSecond = todayStartSecond + 24 * 60 * 60L
        initChart(todayStartSecond, todayEndSecond)

        val range = Pair(todayStartSecond, todayEndSecond)
        binding.tvTimeRange.apply {
            tag = range
            // The calendar opens on the day currently shown, with the stored seconds turned into
            // milliseconds by multiplying by 1000.
            onAvoidFastClick { view ->
                ((view.tag as? Pair<*, *>)?.first as? Long)?.let { timeInfo ->
                    val defaultSelectedDate = DateUtilLib.formatMillis(timeInfo * 1000)
                    mCalenderDialog
                        .setCallBack(
                            selectDay = {
                                calenderDay(it)
                            }
                        )
                        .setShowDataShowTag(true)
                        .setSelectDay(ChooseDay.toIns(defaultSelectedDate), mFollowId?.toString())
                        .show()
                }
            }
        }
    }

    private fun initChart(startSecond: Long, endSecond: Long) {
        lineChartConfigManager
            .configXValue(startSecond, endSecond)
            .setLineData(LineChartConfigManager.ChartTag.RECORD, emptyList(), 0f, 0f)
    }

    override fun initObserver() {
        // On a range change, the chart is reset to empty data for the selected range and the
        // record is then requested again.
        EventBusManager.getInstance().observe<EventBusModel.RangeChangeEvent>(this) {
            (binding.tvTimeRange.tag as? Pair<*, *>)?.let { (startTime, endTime) ->
                initChart(startTime as Long, endTime as Long)
            }
            loadData()
        }
        // Each response redraws the chart and stops the refresh spinner. A missing statistic shows
        // as "-".
        viewModel?.ldRecord?.observe(this) {
            configChartUI(it.glucoseData ?: emptyList(), it.eventData ?: emptyList())
            binding.swipeRefreshLayout.isRefreshing = false

            binding.tvAvg.text =
                GeneralShowValueHandle.convertGlucoseValue(it.tirStat?.avg?.toInt())
                    .ifEmpty { "-" }
            binding.tvMax.text =
                GeneralShowValueHandle.convertGlucoseValue(it.tirStat?.max?.toInt())
                    .ifEmpty { "-" }
            binding.tvMin.text =
                GeneralShowValueHandle.convertGlucoseValue(it.tirStat?.min?.toInt())
                    .ifEmpty { "-" }
            // The fraction is scaled to a percentage with one decimal, so 0.8567 becomes "85.7%".
            // With no value the text is "-%".
            binding.tvTir.text = (it.tirStat?.tir?.let { "${String.format("%.1f", it * 100)}%" }
                ?: "-%")
        }
    }

    override fun loadData() {
        if (mFollowId == null) {
            return
        }
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
            val startTime = it.first as Long
            it.second as Long
            val day = DateUtilLib.formatSecond(startTime, DateUtilLib.YMD)
            binding.tvTimeRange.text = day.replace("-", "/")
            viewModel?.getRecord(day, mFollowId)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedLoad) {
            loadData()
            isNeedLoad = false
        }
    }

    /**
     * Shifts both ends of the range by the given number of days. It returns false, leaving the tag
     * unchanged, if the new start is before the earliest selectable time or after the start of
     * today.
     */
    private fun lastOrNextDay(tagView: TextView, day: Int): Boolean {
        (tagView.tag as? Pair<*, *>)?.let { range ->
            val startTime = range.first as Long
            val endTime = range.second as Long
            val newStartTime = DateUtilLib.plusDaysSecond(startTime, day)
            val newEndTime = DateUtilLib.plusDaysSecond(endTime, day)

            if (newStartTime < Constants.earliestSelectableSeconds ||
                newStartTime > DateUtilLib.getTodayStartSecond()
            ) return false
            tagView.tag = Pair(newStartTime, newEndTime)
            loadData()
            return true
        }
        return false
    }

    private fun calenderDay(newDay: ChooseDay) {
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
            val startTime = it.first as Long
            val newStartTime = newDay.toSeconds()
            // Picking the day already shown triggers no reload.
            if (startTime == newStartTime) {
                return
            }
            // The end is rebuilt as start plus one day instead of being taken from the old range.
            val endTime = newStartTime + (24 * 60 * 60L)
            if (newStartTime < Constants.earliestSelectableSeconds ||
                newStartTime > DateUtilLib.getTodayStartSecond()
            ) return
            val range = Pair(newStartTime, endTime)
            binding.tvTimeRange.tag = range
            loadData()
        }
    }

    private fun configChartUI(
        glucoseList: List<DailyRecordResponse.GlucoseDTO>,
        eventList: List<CheckEventModel>
    ) {
        // One y-axis step is counted per 90 units, rounded up. A maximum of 200 gives ceil(2.22) =
        // 3, and an empty list gives 0.
        val maxValue = glucoseList.maxOfOrNull { it.glucoseValue.toFloat() } ?: 0f
        lineChartConfigManager.configYValue(
            ceil(maxValue / 90).toInt()
        )

        val todayYMD = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
        // One line per device, with measurement times shifted onto today's date
        val showChartData = glucoseList.groupBy { it.deviceID }.values.toList()
            .map { it.map { glucoseModel ->
                val timestamp = glucoseModel.measuredAt.toLong()
                // The x value is the reading's time moved onto today's date, in seconds, minus the
                // chart's fixed time offset.
                Entry(
                    (convertToTodaySecond(todayYMD, timestamp) -
                            LineChartConfigManager.timeDifference).toFloat(),
                    glucoseModel.glucoseValue.toFloat()
                )
            } }
        lineChartConfigManager.setLineDataList(
            LineChartConfigManager.ChartTag.RECORD, showChartData,
            glucoseTargetRange?.low, glucoseTargetRange?.high
        )

        // Each event type maps to one icon, and an event whose drawable cannot be loaded is
        // dropped.
        val fixIconList = eventList.mapNotNull { eventModel ->
            val iconResId = when (eventModel.eventType) {
                CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
            }
            // Each kept event becomes a pair of its shifted x position and its drawable.
            val drawable = UiUtilLib.getDrawable(iconResId) ?: return@mapNotNull null
            (convertToTodaySecond(todayYMD, eventModel.checkAt.toLong()) -
                LineChartConfigManager.timeDifference).toFloat() to drawable
        }
        lineChartConfigManager.setXIcon(fixIconList)
        // Called after the lines and icons are set, so one redraw shows both.
        lineChartConfigManager.refreshUI()
    }

    /**
     * Joins today's date with the clock time of the given millisecond timestamp, then parses the
     * result back and returns it in seconds.
     */
    private fun convertToTodaySecond(todayYMD: String, targetMillisTime: Long): Long {
        val fullTodayTimeStamp = todayYMD + " " + DateUtilLib.formatMillis(targetMillisTime, DateUtilLib.HMS)
        return DateUtilLib.getMillisecond(fullTodayTimeStamp, DateUtilLib.YMD_HMS) / 1000
    }

    private fun refreshData() {
        if (mFollowId == null) {
            // With no id, loadData would return without any request, so the spinner is stopped
            // here.
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        loadData()
    }
}
