/*
 * Shows the monitoring screen for a followed person: the latest glucose value with its trend, the
 * sensor's days, a glucose line chart for a chosen hour range that can overlay yesterday's line,
 * today's events as a list and as chart icons, and today's time-in-range figures. refreshFollowId
 * supplies the person's id and target range, then loads at once or defers to onResume. loadData
 * and refreshData only ask the view model for data; the LiveData observers in initObserver do all
 * the drawing. All observers share one chart manager, the follow id, the target range, the
 * selected hour tag and the compare switch, and each set of chart changes ends with refreshUI.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.databinding.FragmentFollowMonitorBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.TodayTirModel
import com.torrovik.cgm.sejoycgm.model.TrendEnum
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeCareChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.adapter.TodayEventAdapter
import kotlin.math.ceil

/**
 * 关注 - 监测
 */
class FollowMonitorFragment :
    BaseFragment<FragmentFollowMonitorBinding, HomeCareViewModel>() {

    /**
     * Id of the followed person; every load and refresh path returns early or does nothing while
     * it is null.
     */
    private var mFollowId: Long? = null
    /**
     * Target range used to color the chart background, draw today's line, format the latest value
     * and request TIR data; null leaves those parts without range bounds.
     */
    private var glucoseTargetRange: UserGlucoseRangeRequest? = null

    /**
     * Built on first use from the binding's chart view, so it must not be touched before the view
     * binding exists; every observer draws through this one instance.
     */
    private val lineChartConfigManager by lazy {
        LineChartConfigManager(
            binding.layoutIncludeChart.chart,
            UiUtilLib.dp2px(25f), 10f, 0f, 30f, 35f
        )
    }

    /**
     * Takes no arguments; the follow id arrives later through refreshFollowId.
     */
    companion object {
        @JvmStatic
        fun newInstance() = FollowMonitorFragment()
    }

    /**
     * Set when refreshFollowId runs while the fragment is not resumed, so onResume performs the
     * load once and clears it.
     */
    private var isNeedLoad: Boolean = false

    /**
     * 刷新关注对象的ID和目标范围
     */
    fun refreshFollowId(
        newFollowId: Long,
        target: UserGlucoseRangeRequest?
    ) {
        // The range is stored before any load starts because loadData and the observers read it.
        mFollowId = newFollowId
        glucoseTargetRange = target
        // With a null target the chart's background bands are not reconfigured here.
        glucoseTargetRange?.let {
            lineChartConfigManager.configYRangeBackgroundColor(
                arrayOf(
                    RangeConfig(
                        it.low.toFloat() to it.high.toFloat(),
                        Color.parseColor("#089F9F9F"),
                        Color.parseColor("#1A9F9F9F")
                    )
                ),
                it.severeLow,
                it.severeHigh
            )
        }
        // Loading only while resumed avoids touching the view before it is ready; otherwise the
        // request waits for onResume.
        if (isResumed) {
            loadData()
        } else {
            isNeedLoad = true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pull to refresh reloads sensor, TIR and chart data; the spinner is stopped by the today
        // glucose observer, or at once when no follow id is set.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }

        binding.rvTodayEvent.run {
            tag = 0L
            layoutManager = LinearLayoutManager(context)
            adapter = TodayEventAdapter().apply {
                setData(emptyList(), emptyList())
            }
        }

        // 全屏
        binding.layoutIncludeChart.ivFullScreen.onAvoidFastClick {
            // Hours come from the selected child's tag parsed as an Int; a missing or non-numeric
            // tag opens the preview with 0 hours, and nothing opens without a follow id.
            mFollowId?.let { followId ->
                val selectedHours =
                    binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView?.tag?.toString()
                        ?.toIntOrNull()
                val isCompareYesterday = binding.layoutIncludeChart.switchPrevious.isChecked
                if (selectedHours != null) {
                    HomeCareChartPreviewActivity.start(
                        requireActivity(),
                        followId,
                        selectedHours,
                        isCompareYesterday
                    )
                } else {
                    HomeCareChartPreviewActivity.start(
                        requireActivity(),
                        followId,
                        0,
                        isCompareYesterday
                    )
                }
            }
        }

        lineChartConfigManager.run {
            // Starts the today line with no points so the chart has a defined state before any
            // data arrives.
            setLineData(LineChartConfigManager.ChartTag.TODAY, emptyList(), 0f, 0f)
        }

        binding.layoutIncludeChart.layoutSingleChoose.setChildSelectListener { _, _ ->
            refreshTimeRange()
        }
        // Picks the first range choice; refreshTimeRange loads nothing while mFollowId is still
        // null.
        binding.layoutIncludeChart.layoutSingleChoose.selectChildPosition(0)

        binding.layoutIncludeChart.switchPrevious.run {
            // The saved state is restored before the listener is attached, so restoring it neither
            // writes the preference again nor triggers a load.
            isChecked = SPManager.compareYesterdaySwitch
            setOnCheckedChangeListener { _, isChecked ->
                SPManager.compareYesterdaySwitch = isChecked
                // Turning the switch on only requests yesterday's data, and the yesterday observer
                // draws it; turning it off hides the yesterday line without fetching anything.
                if (isChecked && mFollowId != null) {
                    val selectedHours =
                        binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView?.tag?.toString()
                            ?.toIntOrNull()
                    if (selectedHours != null) {
                        viewModel?.getFollowYesterdayGlucoseDetailList(mFollowId!!, selectedHours)
                    }
                } else {
                    lineChartConfigManager.setLineDataVisibleByTag(
                        LineChartConfigManager.ChartTag.YESTERDAY,
                        false
                    )
                }
            }
        }
    }

    override fun initObserver() {
        // Draws both lines whenever today's data arrives, reading yesterday's cached value so an
        // earlier yesterday result is kept on the chart.
        viewModel?.ldFollowGlucoseDetailListGrouped?.observe(this) { groupedDataList ->
            val yesterdayGroupedDataList =
                viewModel?.ldFollowYesterdayGlucoseDetailListGrouped?.value ?: emptyList()

            // 计算合并后的最大 y 值以优化 y 轴
            val allDataList = groupedDataList.flatten()
            val allYesterdayDataList = yesterdayGroupedDataList.flatten()
            val maxValue =
                maxOf(
                    allDataList.maxOfOrNull { it.y } ?: 0f,
                    allYesterdayDataList.maxOfOrNull { it.y } ?: 0f
                )
            // The y axis value is the combined maximum divided by 90 and rounded up, e.g. today
            // max 250 and yesterday max 180 give ceil(250 / 90) = 3; with both lists empty it is
            // 0.
            val yAxisPair =
                ceil(maxValue / 90).toInt()
            lineChartConfigManager.configYValue(yAxisPair)

            // 如果有打开对比昨天的开关并且有昨天的数据则先添加昨天的数据线
            if (binding.layoutIncludeChart.switchPrevious.isChecked && yesterdayGroupedDataList.isNotEmpty()) {
                lineChartConfigManager.setLineDataList(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    yesterdayGroupedDataList,
                    color = UiUtilLib.getColor(R.color.color_d7d7d7)
                )
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    true
                )
            } else {
                // 如果开关未打开或没有昨天的数据则隐藏昨天的数据
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    false
                )
            }

            // 然后添加今天的数据线以确保今天的数据在上层
            lineChartConfigManager.setLineDataList(
                LineChartConfigManager.ChartTag.RECORD,
                groupedDataList,
                glucoseTargetRange?.low?.toFloat(),
                glucoseTargetRange?.high?.toFloat()
            )

            // 最后统一刷新 UI
            lineChartConfigManager.refreshUI()
            // Arrival of today's data ends a pull-to-refresh started in refreshData.
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // If the switch is on but yesterday is empty, yesterday's line is hidden.
        viewModel?.ldFollowYesterdayGlucoseDetailListGrouped?.observe(this) { yesterdayGroupedDataList ->
            // 只有在开关打开时才添加昨天的数据
            if (binding.layoutIncludeChart.switchPrevious.isChecked && yesterdayGroupedDataList.isNotEmpty()) {
                // Today's cached points are read so the y axis covers both days even though only
                // yesterday changed.
                val todayGroupedDataList =
                    viewModel?.ldFollowGlucoseDetailListGrouped?.value ?: emptyList()

                // 计算合并后的最大 y 值以优化 y 轴
                val allTodayDataList = todayGroupedDataList.flatten()
                val allYesterdayDataList = yesterdayGroupedDataList.flatten()
                val maxValue =
                    maxOf(
                        allTodayDataList.maxOfOrNull { it.y } ?: 0f,
                        allYesterdayDataList.maxOfOrNull { it.y } ?: 0f
                    )
                val yAxisPair = ceil(maxValue / 90).toInt()
                lineChartConfigManager.configYValue(yAxisPair)

                // 先添加昨天的数据线
                lineChartConfigManager.setLineDataList(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    yesterdayGroupedDataList,
                    color = UiUtilLib.getColor(R.color.color_d7d7d7)
                )
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    true
                )

                // 然后添加今天的数据线（如果需要更新）
                if (todayGroupedDataList.isNotEmpty()) {
                    lineChartConfigManager.setLineDataList(
                        LineChartConfigManager.ChartTag.RECORD,
                        todayGroupedDataList,
                        glucoseTargetRange?.low?.toFloat(),
                        glucoseTargetRange?.high?.toFloat()
                    )
                }

                // 最后统一刷新 UI
                lineChartConfigManager.refreshUI()
            } else {
                lineChartConfigManager.setLineDataVisibleByTag(
                    LineChartConfigManager.ChartTag.YESTERDAY,
                    false
                )
            }
        }

        viewModel?.ldFollowLastGlucoseInfo?.observe(this) {
            val currentTime = System.currentTimeMillis()
            // A missing reading falls back to time 0, so it counts as older than 30 minutes
            // (1,800,000 ms) and the value, time, trend and unit show placeholders.
            if (currentTime - (it?.first?.measuredAt ?: 0L) > 30 * 60 * 1000) {
                binding.layoutMonitor.tvValue.text = "--"
                binding.layoutMonitor.tvValueTime.text = "--:--"
                binding.layoutMonitor.ivTrend.visibility = View.GONE
                binding.layoutMonitor.tvUnit.visibility = View.GONE
            } else {
                binding.layoutMonitor.ivTrend.visibility = View.VISIBLE
                // The helper returns the display text, its color and whether the unit should be
                // hidden, all based on the value's position against the target low and high.
                val (showStr, color, hideUnit) = GeneralShowValueHandle.convertGlucoseShowStringByTargetRange(
                    it?.first?.glucoseValue,
                    glucoseTargetRange?.low,
                    glucoseTargetRange?.high
                )
                binding.layoutMonitor.tvValue.text = showStr
                binding.layoutMonitor.tvValue.setTextColor(color)
                if (hideUnit) {
                    binding.layoutMonitor.tvUnit.visibility = View.GONE
                } else {
                    binding.layoutMonitor.tvUnit.visibility = View.VISIBLE
                }
                binding.layoutMonitor.tvUnit.text = SPManager.UserConfig.glucoseUnit
                it?.first?.let { gi ->
                    binding.layoutMonitor.tvValueTime.text =
                        DateUtilLib.formatMillis(gi.measuredAt, DateUtilLib.MD_HM)
                }
            }
            // Runs in both branches, so a trend image is set even while the icon is hidden; a null
            // trend uses NONE.
            binding.layoutMonitor.ivTrend.setImageResource(
                (it?.second ?: TrendEnum.NONE).imageResId
            )
        }

        viewModel?.ldCurrentUsedSensorInfo?.observe(this) {
            // The pair's first item fills the days text and the second its unit label.
            binding.layoutMonitor.tvDays.text = it.first
            binding.layoutMonitor.tvDaysUnit.text = it.second
        }

        // 刷新图标数据
        viewModel?.ldTodayEvent?.observe(this) {
            (binding.rvTodayEvent.adapter as? TodayEventAdapter)?.setData(it.first, it.second)

            // 将CheckEventModel转换为(X坐标, Drawable)列表
            val eventMap: List<Pair<Float, Drawable>> = it.first.mapNotNull { event ->
                val iconRes = when (event.eventType) {
                    CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                    CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                    CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                    CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                    CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
                }
                // 通过 UiUtilLib 获取 Drawable
                val drawable = UiUtilLib.getDrawable(iconRes)
                // Events whose icon cannot be loaded are dropped by mapNotNull rather than drawn
                // without an image; the x value is the event time in seconds minus the chart
                // manager's time offset.
                if (drawable != null) {
                    (event.checkAt.toLong() / 1000 - LineChartConfigManager.timeDifference).toFloat() to drawable
                } else {
                    null
                }
            }

            // setXIcon returns an object whose refreshUI redraws the chart, so the icons appear in
            // the same call.
            lineChartConfigManager.setXIcon(eventMap).refreshUI()
        }
        viewModel?.ldTirData?.observe(this) { configTirUi(it) }


        // 为血糖单位切换事件添加观察者
        EventBusManager.instance.observe<EventBusModel.UnitChangeEvent>(
            this@FollowMonitorFragment
        ) {
            // Reposting the cached last reading reformats it in the new unit, the chart is
            // redrawn, TIR is requested again and the event list rebinds its rows.
            binding.apply {
                // 重新获取数据以按新单位显示
                refreshLastGlucoseInfo()
                lineChartConfigManager.refreshUI()
                if (mFollowId != null) {
                    // TIR is fetched again rather than converted locally, and only when a follow
                    // id is set.
                    viewModel?.getTodayTirData(mFollowId!!.toString(), glucoseTargetRange)
                }
                rvTodayEvent.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Requests sensor info, TIR and then chart data; the observers draw the results when they
     * arrive.
     */
    override fun loadData() {
        if (mFollowId == null) return
        viewModel?.getCurrentUsedSensorInfo(mFollowId!!.toString())
        viewModel?.getTodayTirData(mFollowId!!.toString(), glucoseTargetRange)
        refreshTimeRange()
    }

    private fun refreshTimeRange() {
        // Returns early until a follow id is known, so range changes made before refreshFollowId
        // load nothing.
        if (mFollowId == null) return
        // The selected child's tag holds the hour count; a missing or non-numeric tag skips both
        // the axis change and the fetch.
        val selectedHours =
            binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView?.tag?.toString()
                ?.toIntOrNull()
        if (selectedHours != null) {
            // The x axis is set for the new range before its data is requested, so the returned
            // points are placed on the right span.
            lineChartConfigManager.configXValue(selectedHours)
            viewModel?.getFollowGlucoseDetailList(mFollowId!!, selectedHours, glucoseTargetRange)

            // 如果开关打开时预加载昨天的数据
            if (binding.layoutIncludeChart.switchPrevious.isChecked) {
                // Yesterday is fetched only while comparison is on, so a range change keeps both
                // lines on the same span.
                viewModel?.getFollowYesterdayGlucoseDetailList(mFollowId!!, selectedHours)
            }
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
     * Fills the average, max, min and TIR labels and the proportion bar from one model; a null
     * model shows "-" in each label and passes null to the bar.
     */
    private fun configTirUi(todayTirModel: TodayTirModel?) {
        // 显示今日统计和TIR
        binding.layoutIncludeChart.tvAvg.text = GeneralShowValueHandle.convertGlucoseValue(
            todayTirModel?.avg?.toString()
        ) ?: "-"
        binding.layoutIncludeChart.tvMax.text = GeneralShowValueHandle.convertGlucoseValue(
            todayTirModel?.max?.toString()
        ) ?: "-"
        binding.layoutIncludeChart.tvMin.text = GeneralShowValueHandle.convertGlucoseValue(
            todayTirModel?.min?.toString()
        ) ?: "-"
        binding.layoutIncludeChart.tvTir.text =
            formatTirPercentage(todayTirModel?.inRange)

        binding.layoutIncludeTodayTir.tvTodayTirVeryLowProportion.text =
            formatTirPercentage(todayTirModel?.veryLow)
        binding.layoutIncludeTodayTir.tvTodayTirLowProportion.text =
            formatTirPercentage(todayTirModel?.low)
        // inRange is shown both in the chart header and in this block.
        binding.layoutIncludeTodayTir.tvTodayTirValue.text =
            formatTirPercentage(todayTirModel?.inRange)
        binding.layoutIncludeTodayTir.tvTodayTirHighProportion.text =
            formatTirPercentage(todayTirModel?.high)
        binding.layoutIncludeTodayTir.tvTodayTirVeryHighProportion.text =
            formatTirPercentage(todayTirModel?.veryHigh)
        binding.layoutIncludeTodayTir.tvTodayTirTip.text =
            UiUtilLib.getString(R.string.string_today_s_tir)
        // 展示比例图
        binding.layoutIncludeTodayTir.proportionViewTodayTir.setProportion(
            todayTirModel?.let {
                listOf(
                    it.veryLow to UiUtilLib.getColor(R.color.color_bf342f),
                    (it.veryLow + it.low) to UiUtilLib.getColor(R.color.color_fd5542),
                    (100f - it.high - it.veryHigh) to UiUtilLib.getColor(R.color.color_14cdc9),
                    (100f - it.veryHigh) to UiUtilLib.getColor(R.color.color_ffc903),
                    100f to UiUtilLib.getColor(R.color.color_ff9c00)
                )
            }
        )
    }

    private fun formatTirShow(value: Float?): String {
        return if (value == null) "-" else String.format("%.1f", value * 100)
    }

    private fun formatTirPercentage(value: Float?): String {
        // The value is printed as stored, with one decimal and no scaling, e.g. 72.46 gives "72.5"
        // and null gives "-".
        return if (value == null) "-" else String.format("%.1f", value)
    }

    private fun refreshLastGlucoseInfo() {
        // Setting the same cached value again makes the LiveData notify its observer, which
        // reformats the reading; nothing is set when no reading is cached.
        val lastGlucoseInfo = viewModel?.ldFollowLastGlucoseInfo?.value
        if (lastGlucoseInfo != null) {
            viewModel?.ldFollowLastGlucoseInfo?.value = lastGlucoseInfo
        }
    }

    private fun refreshData() {
        // Without a follow id there is nothing to load, so the spinner is stopped here instead of
        // by the today glucose observer.
        if (mFollowId == null) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        // Issues the same three requests as loadData, so a pull refreshes sensor days, TIR and the
        // chart together.
        viewModel?.getCurrentUsedSensorInfo(mFollowId!!.toString())
        viewModel?.getTodayTirData(mFollowId!!.toString(), glucoseTargetRange)
        refreshTimeRange()
    }

}
