/*
 * Shows a chart of readings where a single-choice row picks the hour span, draws today's data over
 * yesterday's, and marks today's check events as icons along the x axis. Extras passed to start
 * set the first span and whether yesterday's data is fetched. Each selection change calls
 * refreshChart, which asks the view model for data. The view model's LiveData observers then
 * configure LineChartConfigManager and refresh it.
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
import com.torrovik.cgm.sejoycgm.databinding.ActivityChartPreviewBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import kotlin.math.ceil
import kotlin.math.max

class ChartPreviewActivity :
    BaseActivity<ActivityChartPreviewBinding, ChartPreviewViewModel>() {
    companion object {
        private const val PARAMS_TIME_RANGE = "params_time_range" //筛选时间
        private const val PARAMS_SHOW_YESTERDAY_DATA = "params_show_yesterday_data" //是否显示昨日数据

        /**
         * 界面跳转
         * @param context Context
         */
        fun start(
            context: Context,
            timeRange: Int = 3,
            showYesterdayData: Boolean = true
        ) {
            context.safeStartIntent(ChartPreviewActivity::class.java) {
                putExtra(PARAMS_TIME_RANGE, timeRange)
                putExtra(PARAMS_SHOW_YESTERDAY_DATA, showYesterdayData)
            }
        }
    }

    /**
     * Built on first use, so binding.chart is only touched once the binding exists. Every later
     * configure and refresh call goes to this one instance.
     */
    private val lineChartConfigManager by lazy {
        LineChartConfigManager(
            binding.chart,
            xLabelPadding = UiUtilLib.dp2px(25f),
            bottomDP = 35f
        )
    }

    /**
     * Falls back to 3 when the extra is missing. It is read lazily because the intent is only
     * available once the activity exists.
     */
    private val timeRange by lazy {
        intent.getIntExtra(PARAMS_TIME_RANGE, 3)
    }

    private val showYesterdayData by lazy {
        intent.getBooleanExtra(PARAMS_SHOW_YESTERDAY_DATA, true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.onAvoidFastClick {
            onBackPressed()
        }
        //界面背景
        val lowTarget = SPManager.UserConfig.lowTarget // 低血糖目标
        val highTarget = SPManager.UserConfig.highTarget // 高血糖目标
        // The band between the user's low and high targets gets a gradient background. The targets
        // are read only here, so the band is set once per screen creation.
        lineChartConfigManager.configYRangeBackgroundColor(
            RangeConfig(
                range = lowTarget.toFloat() to highTarget.toFloat(),
                startColor = Color.parseColor("#089F9F9F"),
                endColor = Color.parseColor("#1A9F9F9F")
            )
        )

        // View and index are ignored because refreshChart reads the hour count from the selected
        // child's own tag.
        binding.layoutSingleChoose.setChildSelectListener { view, index ->
            refreshChart()
        }
        // Any value other than 6, 12 or 24 falls back to the 3-hour option, so a requested span of
        // 8 selects 3 hours.
        when (timeRange) {
            3 -> binding.tv3Hours
            6 -> binding.tv6Hours
            12 -> binding.tv12Hours
            24 -> binding.tv24Hours
            else -> binding.tv3Hours
        }.also {
            binding.layoutSingleChoose.selectChild(it)
        }
    }

    override fun initObserver() {
        //判断y轴是否需要加数值
        viewModel?.ldShowChartData2?.observe(this) {
            LoggerLib.d("显示图表数据 :昨日数据： ${it.first.size}， 今日数据： ${it.second.size}")
            // flatten merges all segment lists of each side. An empty side yields 0f, so with both
            // sides empty the y count passed below is 0.
            val yesterdayMax = it.first.flatten().maxOfOrNull { it.y } ?: 0f
            val todayMax = it.second.flatten().maxOfOrNull { it.y } ?: 0f

            // The y value count is ceil(peak / 90). For example, a peak of 200 gives ceil(2.22) =
            // 3, and a peak of exactly 180 gives 2.
            lineChartConfigManager
                .configYValue(ceil(max(yesterdayMax, todayMax) / 90).toInt()) // 每90拆分一个y轴值
                .setLineDataList(
                    tag = LineChartConfigManager.ChartTag.YESTERDAY,
                    sourceList = it.first,
                    isHighlight = false,
                    color = UiUtilLib.getColor(R.color.color_d7d7d7),
                )
                .setLineDataList(
                    tag = LineChartConfigManager.ChartTag.TODAY,
                    sourceList = it.second,
                    lowThreshold = SPManager.UserConfig.lowTarget.toFloat(),
                    highThreshold = SPManager.UserConfig.highTarget.toFloat(),
                    isHighlight = true
                )
                .refreshUI()
        }
        // 图表 标注点
        viewModel?.ldTodayEvent?.observe(this) {
            // Each event becomes an (x, icon) pair: checkAt divided by 1000, minus
            // LineChartConfigManager.timeDifference. Events whose drawable lookup returns null are
            // dropped by mapNotNull.
            val jumpList = it.mapNotNull { item ->
                UiUtilLib.getDrawable(
                    when (item.eventType) {
                        CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                        CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                        CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
                        CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                        CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                    }
                )?.let { (item.checkAt.toLong() / 1000 - LineChartConfigManager.timeDifference).toFloat() to it }
            }
            lineChartConfigManager.setXIcon(jumpList).refreshUI()
        }
    }

    /**
     * Today's events are requested once. Chart data is requested here and again on every selection
     * change.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getTodayEvent()
        refreshChart()
    }

    private fun refreshChart() {
        // The selected child's tag must be an integer string holding the hour count. With no
        // selection or no tag, nothing is requested. The x range is set before the data request,
        // so the data posted later is drawn on the new span.
        binding.layoutSingleChoose.currentSelectChildView?.tag?.toString()?.toInt()?.let {
            // 设置x值范围
            lineChartConfigManager.configXValue(it)
            // 获取显示数据
            viewModel?.getCurrentShowChartData(it, showYesterdayData)
        }
    }
}
