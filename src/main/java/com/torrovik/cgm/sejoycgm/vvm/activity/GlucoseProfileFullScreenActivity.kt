/*
 * Shows a percentile glucose profile chart full screen for a chosen date range. The range is kept
 * as a Pair of start and end millis, with the end exclusive, in the tag of the range TextView. The
 * arrows, the day chips, the calendar dialog and the launch extras all rewrite that tag and then
 * call parseGlucoseProfileTimeRange, which sets the label and asks the view model for data.
 * Observed results become five percentile line series on a single-day x axis and are pushed into
 * the chart manager.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.DateUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.ActivityGlucoseProfileFullScreenBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.AGPInfoResponse
import com.torrovik.cgm.sejoycgm.widget.calender.CalenderDialog
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay
import kotlin.math.ceil
import kotlin.math.max

// 血糖轮廓图全屏页面
class GlucoseProfileFullScreenActivity :
    BaseActivity<ActivityGlucoseProfileFullScreenBinding, GlucoseProfileFullScreenViewModel>() {

    // 折线图配置管理
    private val lineChartGlucoseProfileConfigManager by lazy {
        // Lazy so that binding is ready when initCart first touches it.
        LineChartConfigManager(binding.chartGlucoseProfile, isAGBChart = true)
    }
    private val mCalenderDialog by lazy { CalenderDialog(this) }

    override fun initView(savedInstanceState: Bundle?) {
        // The chart axes and target band are set up before any range is loaded, so data that
        // arrives later draws on a configured chart.
        initCart()

        binding.ivBack.onAvoidFastClick {
            onBackPressed()
        }

        binding.tvLastGlucoseProfile.onAvoidFastClick {
            // Shifts both ends back one day; data is reloaded only when the shifted range stayed
            // inside the allowed bounds.
            if (binding.tvTimeRangeGlucoseProfile.lastOrNextDay(-1)) {
                parseGlucoseProfileTimeRange()
            }
        }

        binding.tvNextGlucoseProfile.onAvoidFastClick {
            if (binding.tvTimeRangeGlucoseProfile.lastOrNextDay(1)) {
                parseGlucoseProfileTimeRange()
            }
        }

        binding.layoutGlucoseProfileDays.setChildSelectListener { view, _ ->
            val v = view.tag?.toString()?.toInt() ?: 0
            // The tag is replaced only when a range comes back non-null.
            DateUtilLib.getDayByOffset(offset = -v)?.let {
                binding.tvTimeRangeGlucoseProfile.tag = it
                parseGlucoseProfileTimeRange()
            }
        }

        binding.tvTimeRangeGlucoseProfile.onAvoidFastClick { clickView ->
            (clickView.tag as? Pair<*, *>)?.let {
                // The exclusive end is reduced by 1 ms so that the calendar marks the last
                // included day rather than the day after.
                val start = it.first as Long
                val end = it.second as Long
                mCalenderDialog.setCallBack(selectRangeDay = { newStartDay, newEndDay ->
                    parseGlucoseProfileAGPCalenderDayRange(newStartDay, newEndDay)
                }).setShowDataShowTag(true)
                    .setSelectRange(ChooseDay.toIns(DateUtilLib.formatMillis(start)), ChooseDay.toIns(DateUtilLib.formatMillis(end - 1)))
                    .show()
            }
        }

        // Both extras default to 0, so if either is missing the screen falls back to the 7-day
        // range below.
        val startTime = intent.getLongExtra(EXTRA_START_TIME, 0L)
        val endTime = intent.getLongExtra(EXTRA_END_TIME, 0L)
        if (startTime > 0 && endTime > 0) {
            binding.tvTimeRangeGlucoseProfile.tag = Pair(startTime, endTime)
            // Whole days by truncation, which picks the chip, for example a 10-day span gives
            // index 1 and a 7.5-day span gives 7 and index 0.
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            val index =
                if (days <= 7) 0
                else if (days <= 14) 1
                else if (days <= 30) 2
                else 3
            binding.layoutGlucoseProfileDays.selectChildPosition(index)
            parseGlucoseProfileTimeRange()
        } else {
            binding.layoutGlucoseProfileDays.selectChildPosition(0)
            val end = System.currentTimeMillis()
            // Set the initial range to 7 days
            DateUtilLib.getDayByOffset(end, -7)?.let {
                binding.tvTimeRangeGlucoseProfile.tag = it
                parseGlucoseProfileTimeRange()
            }
        }
    }

    override fun initObserver() {
        viewModel?.ldGlucoseProfile?.observe(this) {
            // The empty view covers null or empty results; an empty list then returns early in
            // parseGlucoseProfileAGP and leaves the chart as it was.
            binding.emptyViewGlucoseProfile.setVisibilityByBoolean(it.isNullOrEmpty())
            parseGlucoseProfileAGP(it!!)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    // 设置折线图
    private fun initCart() {
        // x轴0点至0点
        val startSecond = DateUtilLib.getTodayStartSecond()
        // 86400 seconds is one day, so the x axis runs from today's midnight to the next.
        val endSecond = startSecond + 86400
        lineChartGlucoseProfileConfigManager
            .configXValue(startSecond, endSecond)
            .configYRangeBackgroundColor(RangeConfig(SPManager.UserConfig.lowTarget to SPManager.UserConfig.highTarget, Color.parseColor("#089F9F9F"), Color.parseColor("#1A9F9F9F")))
    }

    // 血糖轮廓图日期显示
    @SuppressLint("SetTextI18n")
    private fun parseGlucoseProfileTimeRange() {
        (binding.tvTimeRangeGlucoseProfile.tag as? Pair<Long, Long>)?.let {
            val start = it.first
            val end = it.second
            // Dashes in the formatted dates are swapped for slashes, and end - 1 makes the label
            // end on the last included day.
            val time = DateUtilLib.formatMillis(start, DateUtilLib.YMD).replace("-", "/") + "~" + DateUtilLib.formatMillis(end - 1, DateUtilLib.YMD).replace("-", "/")
            binding.tvTimeRangeGlucoseProfile.text = time
            // The request uses end - 1 as an inclusive upper bound.
            viewModel?.getGlucoseProfile(start, end - 1)
        }
    }

    // 血糖轮廓图切换天数，左右日期的触发事件
    private fun TextView.lastOrNextDay(num: Int): Boolean {
        (this.tag as? Pair<Long, Long>)?.let {
            // Both ends move by the same number of days, so the span length is kept.
            val start = DateUtilLib.plusDaysMillis(it.first, num)
            val end = DateUtilLib.plusDaysMillis(it.second, num)
            // 判断所选的开始时间是否早于最早可选时间，以及结束时间是否晚于今日
            if (start < Constants.earliestSelectableMillis || end > DateUtilLib.getTodayStartMillis() + 86400000L) {
                return false
            }
            this.tag = Pair(start, end)
            return true
        }
        return false
    }

    // 血糖轮廓图改变时间范围
    private fun parseGlucoseProfileAGPCalenderDayRange(newStartDay: ChooseDay, newEndDay: ChooseDay) {
        (binding.tvTimeRangeGlucoseProfile.tag as? Pair<Long, Long>)?.let {
            val oldStart = it.first
            val newStart = newStartDay.toMillis()
            // A selection whose start day matches the current range is ignored, whatever its end
            // day.
            if (oldStart == newStart) {
                return
            }
            // The chosen end day is inclusive, so one day is added to make the stored end
            // exclusive.
            val newEnd = newEndDay.toMillis() + 86400000L
            if (newStart < Constants.earliestSelectableMillis || newEnd > DateUtilLib.getTodayStartMillis() + 86400000L) {
                return
            }
            binding.tvTimeRangeGlucoseProfile.tag = Pair(newStart, newEnd)
            parseGlucoseProfileTimeRange()
        }
    }

    // 处理血糖轮廓图
    private fun parseGlucoseProfileAGP(data: List<AGPInfoResponse>) {
        if (data.isEmpty()) return
        val a95 = mutableListOf<Entry>()
        val a75 = mutableListOf<Entry>()
        val a50 = mutableListOf<Entry>()
        val a25 = mutableListOf<Entry>()
        val a05 = mutableListOf<Entry>()
        // Fills the five lists and returns the largest p95 value.
        val max = parseAGBData(data, a05, a25, a50, a75, a95)

        // The outer p95/p5 and inner p75/p25 pairs share a hue at lower alpha, and the median line
        // is drawn opaque.
        lineChartGlucoseProfileConfigManager.setAGPLineData(
            a95 to Color.parseColor("#3E14CDC9"),
            a75 to Color.parseColor("#6614CDC9"),
            a50 to Color.parseColor("#14CDC9"),
            a25 to Color.parseColor("#6614CDC9"),
            a05 to Color.parseColor("#3E14CDC9")
        ).configYValue(ceil(max / 90f).toInt()).refreshUI()
    }

    private fun parseAGBData(
        data: List<AGPInfoResponse>,
        p5List: MutableList<Entry>,
        p25List: MutableList<Entry>,
        p50List: MutableList<Entry>,
        p75List: MutableList<Entry>,
        p95List: MutableList<Entry>
    ): Int {
        var tempMaxY = 0
        val startSecond = DateUtilLib.getTodayStartSecond()
        for (response in data) {
            // Entries without a time are skipped entirely.
            val time = response.time ?: continue
            val split = time.split(":")
            // Time is read as hour:minute, and a missing or non-numeric part counts as 0.
            val hour: Int = split.getOrNull(0)?.toIntOrNull() ?: 0
            // Places the point on today's axis, for example "13:30" gives startSecond + 48600 -
            // timeDifference.
            val end = startSecond + hour * 60 * 60 + (split.getOrNull(1)?.toIntOrNull() ?: 0) * 60 - LineChartConfigManager.timeDifference
            parseList(p5List, end.toFloat(), response.p5)
            parseList(p25List, end.toFloat(), response.p25)
            parseList(p50List, end.toFloat(), response.p50)
            parseList(p75List, end.toFloat(), response.p75)
            parseList(p95List, end.toFloat(), response.p95)

            // Only p95 is checked, since it is the top band; if every p95 is null the result is 0.
            response.p95?.let {
                tempMaxY = max(tempMaxY, it)
            }
        }
        return tempMaxY
    }

    fun parseList(pList: MutableList<Entry>, x: Float, y: Int?) {
        // Null percentiles add no point, so the five series can differ in length.
        y?.let {
            pList.add(Entry(x, it.toFloat()))
        }
    }

    companion object {
        const val EXTRA_START_TIME = "extra_start_time"
        const val EXTRA_END_TIME = "extra_end_time"

        /**
         * Passes the range in millis, which initView then treats as start and exclusive end.
         */
        fun start(context: Context, startTime: Long, endTime: Long) {
            context.safeStartIntent(GlucoseProfileFullScreenActivity::class.java) {
                putExtra(EXTRA_START_TIME, startTime)
                putExtra(EXTRA_END_TIME, endTime)
            }
        }
    }
}
