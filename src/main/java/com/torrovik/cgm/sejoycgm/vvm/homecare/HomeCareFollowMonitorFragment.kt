/*
 * Shows glucose monitoring for one followed person: a latest-reading card, sensor day count, a
 * line chart of recent readings with an optional overlay of yesterday's readings and event icons,
 * and summary stats with time in range. Nothing loads until refreshFollowId supplies the id and
 * target range. Loading then starts at once or waits for onResume. Loads fire requests on
 * HomeCareViewModel, and the LiveData observers registered in initObserver draw the results into
 * the shared, lazily built chart manager. The selected time-range chip, whose view tag is read as
 * hours, drives the chart's X axis, the data requests and the event filter.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.databinding.FragmentHomeCareFollowMonitorBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.TodayTirModel
import com.torrovik.cgm.sejoycgm.model.TrendEnum
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeCareChartPreviewActivity
import kotlin.math.ceil
import kotlin.math.max

class HomeCareFollowMonitorFragment :
    BaseFragment<FragmentHomeCareFollowMonitorBinding, HomeCareViewModel>() {

    /**
     * Null until refreshFollowId runs; every load and the full-screen button do nothing while it
     * is null.
     */
    private var mFollowId: Long? = null
    /**
     * Set when a new id arrives while the fragment is not resumed, so onResume can run the
     * deferred load once.
     */
    private var isNeedLoad: Boolean = false
    /**
     * Used for the chart's background band, the highlight bounds of today's line, the TIR request
     * and the colour of the latest value; may be null.
     */
    private var glucoseTargetRange: UserGlucoseRangeRequest? = null
    /**
     * The range is stored before any load because getTodayTirData and getFollowGlucoseDetailList
     * read it. A null range leaves the chart background as it was.
     */
    fun refreshFollowId(newFollowId: Long, range: UserGlucoseRangeRequest?) {
        mFollowId = newFollowId
        glucoseTargetRange = range
        glucoseTargetRange?.let {
            // One band from low to high with two fill colours, plus the severe bounds passed
            // alongside.
            lineChartConfigManager.configYRangeBackgroundColor(
                arrayOf(
                    RangeConfig(it.low.toFloat() to it.high.toFloat(),
                        Color.parseColor("#089F9F9F"),
                        Color.parseColor("#1A9F9F9F")))
                , it.severeLow, it.severeHigh
            )
        }
        // Loads right away only when resumed; otherwise the flag defers it to onResume.
        if (isResumed) {
            loadData()
        } else {
            isNeedLoad = true
        }
    }

    /**
     * Built on first use from the chart view inside binding, so the first access must come after
     * the binding exists.
     */
    private val lineChartConfigManager by lazy {
        LineChartConfigManager(
            binding.layoutIncludeChart.chart,
            UiUtilLib.dp2px(25f),
            10f,
            rightDP = 30f,
            bottomDP = 35f
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The loads are repeated. The spinner is cleared by the today-data observer, or at once in
        // refreshData when no id is set.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        // Opens the full-screen preview only once an id exists, passing the current chip hours and
        // the comparison switch state.
        binding.layoutIncludeChart.ivFullScreen.onAvoidFastClick {
            mFollowId?.let { followId ->
                // 当前选中的时间范围
                val selectedView =
                    binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView
                // The chip's tag holds the hour count as text. A missing selection or a
                // non-numeric tag gives null, and the preview then starts without an hour
                // argument.
                val selectedHours = selectedView?.tag?.toString()?.toIntOrNull()

                // 昨日对比开关是否打开
                val isYesterdayCompareOpen = binding.layoutIncludeChart.switchPrevious.isChecked

                if (selectedHours != null) {
                    HomeCareChartPreviewActivity.start(
                        requireActivity(),
                        followId,
                        selectedHours,
                        isYesterdayCompareOpen
                    )
                } else {
                    HomeCareChartPreviewActivity.start(
                        requireActivity(),
                        followId,
                        showYesterdayData = isYesterdayCompareOpen
                    )
                }
            }
        }
        // Seeds the TODAY dataset with an empty list so the chart has a line before any data
        // arrives.
        lineChartConfigManager.setLineData(
            LineChartConfigManager.ChartTag.TODAY,
            emptyList(),
            0f,
            0f
        )
        // Any chip change re-reads the hours and refetches through refreshTimeRange.
        binding.layoutIncludeChart.layoutSingleChoose.setChildSelectListener { view, position ->
            refreshTimeRange()
        }
        // Selects the first chip; until an id exists, refreshTimeRange returns without doing
        // anything.
        binding.layoutIncludeChart.layoutSingleChoose.selectChildPosition(0)
        binding.layoutIncludeChart.switchPrevious.run {
            // The saved switch state is applied before the listener is attached, so restoring it
            // neither writes the preference back nor starts a fetch.
            isChecked = SPManager.compareYesterdaySwitch
            setOnCheckedChangeListener { _, isChecked ->
                SPManager.compareYesterdaySwitch = isChecked
                // Turning the switch on only requests yesterday's data; the yesterday observer
                // does the drawing. Turning it off just hides the YESTERDAY dataset.
                if (isChecked && mFollowId != null) {
                    // 获取昨日数据
                    val selectedView =
                        binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView
                    val selectedHours = selectedView?.tag?.toString()?.toIntOrNull()
                    if (selectedHours != null) {
                        viewModel?.getFollowYesterdayGlucoseDetailList(
                            mFollowId!!,
                            selectedHours
                        )
                    }
                } else {
                    // 隐藏昨日数据
                    lineChartConfigManager.setLineDataVisibleByTag(
                        LineChartConfigManager.ChartTag.YESTERDAY,
                        false
                    )
                }
            }
        }
    }

    override fun initObserver() {
        // Both the today and yesterday observers size the Y axis from the combined maximum, so
        // whichever list arrives last sets an axis that fits both.
        viewModel?.ldFollowGlucoseDetailListGrouped?.observe(this) { groupedDataList ->
            // 获取昨日数据
            val yesterdayGroupedDataList =
                viewModel?.ldFollowYesterdayGlucoseDetailListGrouped?.value ?: emptyList()

            // 获取所有数据项用于计算最大Y坐标
            val allDataList = groupedDataList.flatten()
            val allYesterdayDataList = yesterdayGroupedDataList.flatten()

            // 计算今日和昨日数据的最大值
            val maxTodayValue = allDataList.maxOfOrNull { it.y } ?: 0f
            val maxYesterdayValue = allYesterdayDataList.maxOfOrNull { it.y } ?: 0f
            val maxOverallValue = max(maxTodayValue, maxYesterdayValue)

            // The axis value is the ceiling of the overall maximum divided by 90. A maximum of 200
            // gives 200/90 ≈ 2.22, so 3; with no data the maximum is 0f and the value is 0.
            lineChartConfigManager.configYValue((ceil(maxOverallValue / 90).toFloat()).toInt())

            // 检查是否需要显示昨日数据
            if (binding.layoutIncludeChart.switchPrevious.isChecked && yesterdayGroupedDataList.isNotEmpty()) {
                // 显示昨日数据作为背景 - 使用较浅的颜色
                lineChartConfigManager.setLineDataList(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    yesterdayGroupedDataList,
                    isHighlight = false,
                    color = UiUtilLib.getColor(R.color.color_d7d7d7) // 使用较浅的颜色作为背景
                )
                // 确保昨日数据可见
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    true
                )
            } else {
                // 开关没打开或没有昨日数据时，隐藏昨日数据集
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    false
                )
            }

            // 显示今日数据
            lineChartConfigManager.setLineDataList(
                LineChartConfigManager.ChartTag.RECORD,
                groupedDataList,
                glucoseTargetRange?.low?.toFloat(),
                glucoseTargetRange?.high?.toFloat()
            )

            lineChartConfigManager.refreshUI()

            // On a successful load, this observer is what ends the pull-to-refresh spinner.
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // 监听昨日数据变化
        viewModel?.ldFollowYesterdayGlucoseDetailListGrouped?.observe(this) { yesterdayGroupedDataList ->
            if (binding.layoutIncludeChart.switchPrevious.isChecked && yesterdayGroupedDataList.isNotEmpty()) {
                // 获取今日数据用于计算最大值
                val todayGroupedDataList =
                    viewModel?.ldFollowGlucoseDetailListGrouped?.value ?: emptyList()
                // Yesterday's data may arrive after today's. The axis is therefore recomputed here
                // from both lists, and today's line is redrawn when present, so both remain shown
                // after the refresh.
                val allTodayDataList = todayGroupedDataList.flatten()
                val allYesterdayDataList = yesterdayGroupedDataList.flatten()

                // 重新计算Y轴最大值，考虑今日和昨日数据
                val maxTodayValue = allTodayDataList.maxOfOrNull { it.y } ?: 0f
                val maxYesterdayValue = allYesterdayDataList.maxOfOrNull { it.y } ?: 0f
                val maxOverallValue = max(maxTodayValue, maxYesterdayValue)

                lineChartConfigManager.configYValue((ceil(maxOverallValue / 90).toFloat()).toInt())

                // 显示昨日数据
                lineChartConfigManager.setLineDataList(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    yesterdayGroupedDataList,
                    isHighlight = false,
                    color = UiUtilLib.getColor(R.color.color_d7d7d7)
                )
                // 确保昨日数据可见
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    true
                )

                // 确保今日数据也显示
                if (todayGroupedDataList.isNotEmpty()) {
                    // Skipped when today's cached list is empty, leaving the RECORD dataset as it
                    // was.
                    lineChartConfigManager.setLineDataList(
                        LineChartConfigManager.ChartTag.RECORD,
                        todayGroupedDataList,
                        glucoseTargetRange?.low?.toFloat(),
                        glucoseTargetRange?.high?.toFloat()
                    )
                }

                lineChartConfigManager.refreshUI()
            } else {
                // 开关没打开或没有昨日数据时，隐藏昨日数据集
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    false
                )
            }
        }

        viewModel?.ldFollowLastGlucoseInfo?.observe(this) {
            // 判断数据有效性
            val currentTimeMillis = System.currentTimeMillis()
            // With no reading the time is 0, so the age check below always treats it as stale.
            val dataTimeMillis = it?.first?.measuredAt ?: 0L

            // 如果数据时间差超过半小时（1800000毫秒），则显示默认值
            if (currentTimeMillis - dataTimeMillis > 30 * 60 * 1000) {
                // A reading measured 31 minutes ago gives a difference of 1,860,000 ms, over the
                // 30 × 60 × 1000 = 1,800,000 ms limit. Placeholders then replace the value and
                // time, and the trend and unit are hidden.
                binding.layoutMonitor.tvValue.text = "--"
                binding.layoutMonitor.tvValueTime.text = "--:--"
                binding.layoutMonitor.ivTrend.visibility = View.GONE
                binding.layoutMonitor.tvUnit.visibility = View.GONE
            } else {
                binding.layoutMonitor.ivTrend.visibility = View.VISIBLE
                // Returns display text, a colour judged against the target range, and a flag; when
                // the flag is true the unit label is hidden.
                val value = GeneralShowValueHandle.convertGlucoseShowStringByTargetRange(
                    it?.first?.glucoseValue,
                    glucoseTargetRange?.low,
                    glucoseTargetRange?.high
                )
                binding.layoutMonitor.tvValue.text = value.first
                binding.layoutMonitor.tvValue.setTextColor(value.second)
                if (value.third) {
                    binding.layoutMonitor.tvUnit.visibility = View.GONE
                } else {
                    binding.layoutMonitor.tvUnit.visibility = View.VISIBLE
                }
                binding.layoutMonitor.tvUnit.text = SPManager.UserConfig.glucoseUnit
                it?.first?.let { first ->
                    binding.layoutMonitor.tvValueTime.text =
                        DateUtilLib.formatMillis(first.measuredAt, DateUtilLib.MD_HM)
                }
            }
            // The trend image is set in both branches, falling back to TrendEnum.NONE when no
            // trend is given; in the stale branch the view stays hidden.
            binding.layoutMonitor.ivTrend.setImageResource((it?.second ?: TrendEnum.NONE).imageResId)
        }

        viewModel?.ldCurrentUsedSensorInfo?.observe(this) {
            binding.layoutMonitor.tvDays.text = it.first
            binding.layoutMonitor.tvDaysUnit.text = it.second
        }

        viewModel?.ldTirData?.observe(this) {
            configTirUi(it)
        }

        // Only the event list, the pair's first element, is used; icons are filtered by the
        // current chip range.
        viewModel?.ldTodayEvent?.observe(this) { eventPair ->
            refreshEventIcons(eventPair.first)
        }
    }

    /**
     * Requests sensor info and TIR with the id as a string, then the chart data through
     * refreshTimeRange; without an id nothing happens.
     */
    override fun loadData() {
        mFollowId?.let { mmFollowId ->
            viewModel?.getCurrentUsedSensorInfo(mmFollowId.toString())
            viewModel?.getTodayTirData(mmFollowId.toString(), glucoseTargetRange)
            refreshTimeRange()
        }
    }

    /**
     * Reads the selected hours and sets the X axis span. It then requests today's readings with
     * the target range and, when the comparison switch is on, yesterday's as well. Cached events
     * are re-filtered at once for the new range without refetching them. With no id or an
     * unreadable tag, nothing happens.
     */
    private fun refreshTimeRange() {
        mFollowId?.let { mmFollowId ->
            val selectedView =
                binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView
            val selectedHours = selectedView?.tag?.toString()?.toIntOrNull()
            if (selectedHours != null) {
                lineChartConfigManager.configXValue(selectedHours)
                viewModel?.getFollowGlucoseDetailList(
                    mmFollowId,
                    selectedHours,
                    glucoseTargetRange
                )
                // 如果昨日对比开关已打开，也获取昨日数据
                if (binding.layoutIncludeChart.switchPrevious.isChecked) {
                    viewModel?.getFollowYesterdayGlucoseDetailList(
                        mmFollowId,
                        selectedHours
                    )
                }
                
                // 刷新事件图标 - 根据选中的时间范围过滤事件
                viewModel?.ldTodayEvent?.value?.let { eventPair ->
                    refreshEventIcons(eventPair.first)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after loading so later resumes do not reload.
        if (isNeedLoad) {
            loadData()
            isNeedLoad = false
        }
    }

    /**
     * Scales a fraction by 100 and keeps one decimal: 0.296 gives "29.6", and null gives "-".
     */
    private fun formatTirShow(value: Float?): String {
        return if (value == null) "-" else String.format("%.1f", value * 100)
    }

    /**
     * Sends the same requests as loadData. With no id it ends the spinner at once, because
     * otherwise only the today-data observer would stop it.
     */
    private fun refreshData() {
        val currentFollowId = mFollowId
        if (currentFollowId == null) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }

        viewModel?.getCurrentUsedSensorInfo(currentFollowId.toString())
        viewModel?.getTodayTirData(currentFollowId.toString(), glucoseTargetRange)
        refreshTimeRange()
    }

    /**
     * Each stat shows "-" when convertGlucoseValue returns null; a null model passes null strings
     * through the safe calls.
     */
    private fun configTirUi(todayTirModel: TodayTirModel?) {
        val layoutBinding = binding.layoutIncludeChart
        layoutBinding.tvAvg.text =
            GeneralShowValueHandle.convertGlucoseValue(todayTirModel?.avg?.toString()) ?: "-"
        layoutBinding.tvMax.text =
            GeneralShowValueHandle.convertGlucoseValue(todayTirModel?.max?.toString()) ?: "-"
        layoutBinding.tvMin.text =
            GeneralShowValueHandle.convertGlucoseValue(todayTirModel?.min?.toString()) ?: "-"
        
        // 显示TIR值
        layoutBinding.tvTir.text = formatTirPercentage(todayTirModel?.inRange)
    }

    /**
     * 格式化TIR百分比显示
     * @param tirValue TIR数值
     * @return 格式化后的百分比字符串，如"29.6"
     */
    private fun formatTirPercentage(tirValue: Float?): String {
        // Unlike formatTirShow, the value is not scaled: 29.63 gives "29.6". String.format uses
        // the default locale, so the decimal separator may not be a dot.
        if (tirValue == null) return "-"
        return String.format("%.1f", tirValue)
    }

    companion object {

        /**
         * Takes no arguments; the follow id and range arrive later through refreshFollowId.
         */
        @JvmStatic
        fun newInstance() =
            HomeCareFollowMonitorFragment()
    }

    /**
     * 刷新事件图标显示
     */
    private fun refreshEventIcons(allEventList: List<CheckEventModel>) {
        // 根据选中的时间范围过滤事件
        val filteredEvents = filterEventsByTimeRange(allEventList)
        
        // Maps each kept event to its icon and an X position; events whose drawable is null are
        // dropped.
        val iconList = filteredEvents.mapNotNull { event ->
            val iconRes = when (event.eventType) {
                CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
            }
            
            val drawable = UiUtilLib.getDrawable(iconRes)
            if (drawable != null) {
                // 计算相对于起始时间的差值
                val startTime = LineChartConfigManager.timeDifference
                // The event time in ms becomes seconds and is offset by the chart's start value.
                // For example, checkAt 5,000,000 ms gives 5,000 s, and with timeDifference 4,000
                // the icon sits at 1000f.
                val chartPosition = ((event.checkAt.toLong() / 1000) - startTime).toFloat()
                chartPosition to drawable
            } else {
                null
            }
        }
        
        // 设置图表图标
        lineChartConfigManager.setXIcon(iconList).refreshUI()
    }
    
    /**
     * 根据选中的时间范围过滤事件
     * @param allEventList 所有事件列表
     * @return 过滤后的事件列表
     */
    private fun filterEventsByTimeRange(allEventList: List<CheckEventModel>): List<CheckEventModel> {
        // 获取当前选中的时间范围（小时数）
        val selectedView = binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView
        // With no selected chip or a non-numeric tag, the window defaults to 24 hours.
        val selectedHours = selectedView?.tag?.toString()?.toIntOrNull() ?: 24 // 默认24小时
        
        // 计算时间范围
        val now = System.currentTimeMillis()
        // Window start in ms: 6 hours gives 6 × 3,600,000 = 21,600,000 ms before now.
        val startTime = now - (selectedHours * 60 * 60 * 1000) // 选中小时数前的时间
        
        // 过滤在时间范围内的事件
        return allEventList.filter { event ->
            try {
                val eventTime = event.checkAt.toLong()
                // Both ends are inclusive, so events later than now fall outside. Events whose
                // time cannot be converted are dropped by the catch.
                eventTime >= startTime && eventTime <= now
            } catch (e: Exception) {
                false // 时间解析失败的事件不显示
            }
        }
    }
}
