/*
 * Shows a followed user's glucose readings on a line chart, with a 3, 6, 12 or 24 hour window
 * chosen by buttons. The flow starts in loadData, which requests only the target glucose range.
 * That range's observer stores it, paints the range band, requests today's TIR and calls
 * refreshChart. refreshChart sets the x-axis from the selected button's tag and requests grouped
 * readings once both the user id and the range exist. Two more observers then redraw the chart
 * with the grouped readings and the event icons.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareChartPreviewBinding
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.homecare.HomeCareViewModel

/**
 * 看护图表预览页面
 */
class HomeCareChartPreviewActivity :
    BaseActivity<ActivityHomeCareChartPreviewBinding, HomeCareViewModel>() {

    /**
     * Intent extra keys shared by start and the lazy readers below.
     */
    companion object {
        private const val PARAMS_FOLLOWED_ID = "params_followed_id"
        private const val PARAMS_TIME_RANGE = "params_time_range"
        private const val PARAMS_SHOW_YESTERDAY_DATA = "params_show_yesterday_data"

        /**
         * 启动图表预览页面
         * @param context
         * @param followedId 被关注用户ID
         * @param timeRange 时间范围，默认3小时
         * @param showYesterdayData 是否显示昨天数据，默认true
         */
        fun start(
            context: Context,
            followedId: Long,
            timeRange: Int = 3,
            showYesterdayData: Boolean = true
        ) {
            // The extras written here are read back lazily by followedId, timeRange and
            // showYesterdayData, so these keys must stay in step with those readers.
            context.safeStartIntent(HomeCareChartPreviewActivity::class.java) {
                putExtra(PARAMS_FOLLOWED_ID, followedId)
                putExtra(PARAMS_TIME_RANGE, timeRange)
                putExtra(PARAMS_SHOW_YESTERDAY_DATA, showYesterdayData)
            }
        }
    }

    /**
     * 配置图表
     */
    private val lineChartConfigManager: LineChartConfigManager by lazy {
        // Created on first use, which happens during initView, so the binding must exist by then.
        LineChartConfigManager(
            binding.chart,
            xLabelPadding = UiUtilLib.dp2px(25f),
            bottomDP = 35f
        )
    }

    /**
     * 被关注人员id
     */
    private val followedId by lazy {
        // -1 marks a missing extra and becomes null; a null id makes loadData, the TIR request and
        // refreshChart skip their requests.
        intent.getLongExtra(PARAMS_FOLLOWED_ID, -1).takeIf { it != -1L }
    }

    /**
     * 时间范围（小时）
     */
    private val timeRange by lazy {
        // Defaults to 3 hours when the extra is absent.
        intent.getIntExtra(PARAMS_TIME_RANGE, 3)
    }

    /**
     * 是否显示昨天数据
     */
    private val showYesterdayData by lazy {
        intent.getBooleanExtra(PARAMS_SHOW_YESTERDAY_DATA, true)
    }

    /**
     * 保存目标血糖范围（用于刷新图表）
     */
    private var glucoseTargetRange: UserGlucoseRangeRequest? = null

    /**
     * Wires the back and window buttons, preselects the window from the launch extra and draws an
     * empty record line before any data arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.onAvoidFastClick {
            onBackPressed()
        }

        // 设置时间选择器
        binding.layoutSingleChoose.setChildSelectListener { view, position ->
            refreshChart()
        }

        // 根据传入的时间范围选择对应的按钮
        val selectedTimeRangeView = when (timeRange) {
            // Unlisted values fall back to 3 hours, so for example timeRange 8 selects tv3Hours.
            3 -> binding.tv3Hours
            6 -> binding.tv6Hours
            12 -> binding.tv12Hours
            24 -> binding.tv24Hours
            else -> binding.tv3Hours
        }
        // refreshChart parses the selected view's tag as the hour count, so every window button's
        // tag must be an integer string.
        binding.layoutSingleChoose.selectChild(selectedTimeRangeView)

        // 初始化空数据
        lineChartConfigManager.setLineData(
            LineChartConfigManager.ChartTag.RECORD,
            emptyList(),
            glucoseTargetRange?.low,
            glucoseTargetRange?.high
        )
    }

    /**
     * Only the target range is requested here; all chart data follows from its observer.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        // 获取目标血糖范围
        followedId?.let {
            viewModel?.getFollowGlucoseTargetRange(it)
        }
    }

    override fun initObserver() {
        // 观察目标血糖范围
        viewModel?.ldGlucoseTargetRange?.observe(this) {
            // This is stored first, because refreshChart reads the field and returns early while
            // it is null.
            glucoseTargetRange = it
            // 如果获取成功则需要绘制图表盘（血糖范围）
            it?.let { range ->
                lineChartConfigManager.configYRangeBackgroundColor(
                    range = arrayOf(
                        RangeConfig(
                            range = range.low to range.high,
                            startColor = Color.parseColor("#089F9F9F"),
                            endColor = Color.parseColor("#1A9F9F9F")
                        )
                    ),
                    serviceLow = range.severeLow,
                    serviceHigh = range.severeHigh
                )
            }

            // TIR is requested with this emission's range, which may be null.
            followedId?.let { followUserId ->
                // 加载今日TIR数据
                viewModel?.getTodayTirData(
                    followedId = followUserId.toString(),
                    glucoseTargetRange = it,
                )
            }
            // This also runs when the range is null, and then refreshChart only rescales the
            // x-axis.
            refreshChart()
        }

        // 观察按时间分组的图表数据
        viewModel?.ldFollowGlucoseDetailListGrouped?.observe(this) {
            // Each inner list is a separate series; the log reports the group count and the total
            // number of points.
            LoggerLib.d("显示图表数据（分组）: ${it.size} 组，总数据点: ${it.sumOf { group -> group.size }}")

            // Highest y across all groups, or 0 when there are no points.
            val maxValue = it.flatten().maxOfOrNull { it.y } ?: 0f

            // The y-axis argument is ceil(max / 90): a max of 200 gives ceil(2.22) = 3, and an
            // empty list gives 0.
            lineChartConfigManager
                // 设置Y轴最大值
                .configYValue(kotlin.math.ceil(maxValue / 90).toInt())
                .setLineDataList(
                    LineChartConfigManager.ChartTag.RECORD,
                    it,
                    glucoseTargetRange?.low,
                    glucoseTargetRange?.high
                )
                // 刷新UI
                .refreshUI()
        }

        // 观察事件数据
        viewModel?.ldTodayEvent?.observe(this) {
            // Only the first element of the emitted pair is used.
            val eventList = it.first
            // 将事件转换为格式：Pair(时间戳秒, 图标Drawable)
            val icons = eventList.mapNotNull { event ->
                val icon = when (event.eventType) {
                    CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                    CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                    CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
                    CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                    CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                }
                // Events whose drawable resolves to null are dropped by mapNotNull.
                UiUtilLib.getDrawable(icon)?.let { drawable ->
                    // 将checkAt（毫秒）转换为秒，并转换为X轴对应的时间戳格式（减去时间差）
                    // 转换为Float以匹配Entry的x类型
                    val timestampSeconds =
                        (event.checkAt.toLong().div(1000) - LineChartConfigManager.timeDifference).toFloat()
                    // Integer division drops sub-second parts: a checkAt of 90,500 ms becomes 90 s
                    // before timeDifference is subtracted.
                    Pair(timestampSeconds, drawable)
                }
            }
            // 设置事件图标到图表
            lineChartConfigManager
                .setXIcon(icons)
                .refreshUI()
        }
    }

    /**
     * 根据当前参数刷新图表
     */
    private fun refreshChart() {
        // 更新X轴范围（根据选择的时间范围）
        binding.layoutSingleChoose.currentSelectChildView?.tag
            ?.toString()
            ?.toInt()
            ?.let {
                // The x-axis follows the selected tag even when the data request below is skipped.
                lineChartConfigManager.configXValue(it) // 时间范围（小时）
            }

        // Copying to locals lets the null checks smart-cast both the mutable field and the lazy
        // value.
        val userId = followedId
        val glucoseTargetRange = glucoseTargetRange
        // A data request needs both the user and the target range; before the range arrives,
        // changing the window only rescales the x-axis.
        if (userId == null || glucoseTargetRange == null) {
            return
        }

        // 刷新图表数据
        binding.layoutSingleChoose.currentSelectChildView
            ?.tag
            ?.toString()
            ?.toInt()
            ?.let { timeRange ->
                viewModel?.getFollowGlucoseDetailList(
                    followId = userId,
                    intervalHours = timeRange,
                    glucoseTargetRange = glucoseTargetRange,
                )
            }
    }
}
