/*
 * Shows one day's glucose readings as a bare line chart laid over today's 24-hour x-axis, with
 * event icons and a shaded target range. The target range comes from the saved user config, or,
 * when a followed id is passed, from the view model's followed-target data. On that followed path
 * the record request waits until the range arrives. The view model's record data then drives
 * configChartUI, which rebuilds the y-scale, the lines and the icons and then refreshes the chart.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.databinding.ActivityDailyRecordChartPreviewBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.fragment.DailyRecordViewModel
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

/**
 *  日志折线图表预览页   (单独的图表预览，不含其他多余元素)
 *  可传入  关联血糖目标范围，也可以然后默认全局配置范围
 *          targetDate       日志日期
 *          followedId       (关联血糖目标范围)
 */
class DailyRecordChartPreviewActivity: BaseActivity<ActivityDailyRecordChartPreviewBinding, DailyRecordViewModel>() {

    private val targetDate by lazy { intent.getStringExtra(PARAMS_TARGET_DATE) }
    /**
     * A missing extra and a stored -1 both yield null, which selects the global-range path
     * everywhere below; start only puts this extra when an id is given.
     */
    private val followedId by lazy { if (intent.hasExtra(PARAMS_FOLLOWED_ID)) {
        intent.getLongExtra(PARAMS_FOLLOWED_ID, -1L).let { if (it == -1L) null else it }
    } else null }
    private val lineChartConfigManager by lazy { LineChartConfigManager(binding.chart, UiUtilLib.dp2px(25f), bottomDP = 35f) }
    /**
     * Set only by the followed-range observer; when non-null it overrides the saved low and high
     * targets in configChartUI.
     */
    private var glucoseTargetRange: UserGlucoseRangeRequest? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.onAvoidFastClick { onBackPressed() }
        val todayStartSecond = DateUtilLib.getTodayStartSecond()
        // The x-axis always spans today's start plus 86400 seconds, whatever targetDate is;
        // readings are later shifted onto today by convertToTodaySecond.
        val todayEndSecond = todayStartSecond + 24 * 60 * 60
        lineChartConfigManager.configXValue(todayStartSecond, todayEndSecond)

        if (followedId == null) {
            //使用全局配置血糖目标 范围
            //范围 高低目标范围颜色 1、血糖范围红线范围部分背景色   2、医生建议血糖范围背景，默认无色，不展示
            val low = SPManager.UserConfig.lowTarget
            val high = SPManager.UserConfig.highTarget
            lineChartConfigManager.setLineData(LineChartConfigManager.ChartTag.RECORD, listOf(), low, high)
            lineChartConfigManager.configYRangeBackgroundColor(RangeConfig(low to high, Color.parseColor("#089F9F9F"), Color.parseColor("#1A9F9F9F")))
        } else {
            //关联家长或者 血糖醫生，不需要配置血糖目标，等待数据拉取
            lineChartConfigManager.setLineData(LineChartConfigManager.ChartTag.RECORD, listOf())
        }
    }

    override fun initObserver() {
        viewModel?.ldRecord?.observe(this) { dailyRecordResponse ->
            configChartUI(dailyRecordResponse.glucoseData.orEmpty(), dailyRecordResponse.eventData.orEmpty())
        }
        // Runs once the followed range loads; a null range leaves the axis unshaded but still
        // leads to the record request below, so the chart is filled either way.
        viewModel?.ldFollowedTargetRange?.observe(this) {
            this@DailyRecordChartPreviewActivity.glucoseTargetRange = it
            it?.let {
                lineChartConfigManager.setLineData(LineChartConfigManager.ChartTag.RECORD, listOf(),
                    it.low.toFloat(), it.high.toFloat())
                lineChartConfigManager.configYRangeBackgroundColor(RangeConfig(it.low.toFloat() to it.high.toFloat(),
                    Color.parseColor("#089F9F9F"), Color.parseColor("#1A9F9F9F")))
            }
            // On the followed path this is the only record request, because loadData asks for the
            // range first.
            targetDate?.let { viewModel?.getRecord(it, followedId) }
        }
    }

    /**
     * Chooses one request: the followed range when an id exists, otherwise the record itself; with
     * neither extra nothing is loaded and the chart stays empty.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        if (null != followedId) {
            viewModel?.getFollowGlucoseTarget(followedId!!)
        } else if (null != targetDate) {
            viewModel?.getRecord(targetDate!!, followedId)
        }
    }

    /* 配置折线图表 */
    private fun configChartUI(glucoseList: List<DailyRecordResponse.GlucoseDTO>, eventList: List<CheckEventModel>) {
        // The y-scale value is the highest reading divided by 90, rounded up: a peak of 200 gives
        // ceil(2.22) = 3, and no readings gives 0.
        lineChartConfigManager.configYValue(ceil((glucoseList.maxOfOrNull { it.glucoseValue.toFloat() } ?: 0f) / 90).toInt())
        //获取当前 YMD 时间 分界
        val todayStartTime = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
        //以 deviceID 为分组 id, 遍历出所有传感器设备数据
        val chartEntryList = glucoseList.groupBy { it.deviceID }.values.map { list ->
            list.map { bloodGlucose ->
                //图表X值 第二数，血糖值 Y值
                val todayDifference = convertToTodaySecond(todayStartTime, bloodGlucose.measuredAt.toLong()) - LineChartConfigManager.timeDifference
                // Each device's readings form their own entry list, so readings from different
                // devices never share one list; x uses the same today-shifted time as the icons
                // below.
                Entry(todayDifference.toFloat(), bloodGlucose.glucoseValue.toFloat())
            }
        }
        //配置折线图数据  若有掉线 收到关联家人血糖目标，重新配置红线范围值
        if (null != glucoseTargetRange) lineChartConfigManager.setLineDataList(
            LineChartConfigManager.ChartTag.RECORD, chartEntryList, glucoseTargetRange!!.low.toFloat(), glucoseTargetRange!!.high.toFloat())
        else lineChartConfigManager.setLineDataList(LineChartConfigManager.ChartTag.RECORD, chartEntryList
            , SPManager.UserConfig.lowTarget, SPManager.UserConfig.highTarget)

        // Events whose drawable lookup returns null are dropped; each kept event is placed at the
        // same today-shifted x as the readings, minus timeDifference.
        lineChartConfigManager.setXIcon(eventList.mapNotNull { event ->
            val eventDrawable = UiUtilLib.getDrawable(when(event.eventType) {
                CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
                CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
            })
            eventDrawable ?: return@mapNotNull null
            (convertToTodaySecond(todayStartTime, event.checkAt.toLong()) - LineChartConfigManager.timeDifference).toFloat() to eventDrawable
        })
        //刷新图表
        lineChartConfigManager.refreshUI()
    }

    /* 转换为今天第 XX秒 */
    private fun convertToTodaySecond(todayStartTime: String, targetMillisTime: Long): Long {
        // Keeps only the date from todayStartTime and only the clock time from the target, so a
        // reading taken at 08:30:15 on any day becomes 08:30:15 today.
        val todayCheckAtMillisStr = "$todayStartTime ${DateUtilLib.formatMillis(targetMillisTime, DateUtilLib.HMS)}"
        // The combined string is parsed back to millis and divided by 1000, giving epoch seconds,
        // the same unit as the x-axis bounds set in initView.
        val todayDifference = DateUtilLib.getMillisecond(todayCheckAtMillisStr, DateUtilLib.YMD_HMS) / 1000
        return todayDifference
    }

    companion object {
        const val PARAMS_TARGET_DATE = "params_target_date"
        const val PARAMS_FOLLOWED_ID = "params_followed_id"
        @JvmStatic
        fun start(context: Context, targetDate: String, followedId: Long? = null) {
            context.safeStartIntent(DailyRecordChartPreviewActivity::class.java) {
                putExtra(PARAMS_TARGET_DATE, targetDate)
                if (followedId != null)
                    putExtra(PARAMS_FOLLOWED_ID, followedId)
            }
        }
    }
}
