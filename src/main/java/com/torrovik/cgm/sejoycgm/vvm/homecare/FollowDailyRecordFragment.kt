/*
 * Shows one followed user's glucose record for a single day: a line chart with one curve per
 * device and event icons along the x axis, plus time-in-range bars and summary values. The
 * selected day is kept in tvTimeRange's tag as a Pair of start and end seconds. The previous and
 * next buttons, the calendar dialog and refreshFollowId all change that state and then call
 * loadData, which asks the view model for that day's record. The ldRecord observer then redraws
 * the chart and the stats. Nothing is fetched until refreshFollowId has set a follow id.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentFollowDailyRecordBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.DailyRecordChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.fragment.DailyRecordViewModel
import com.torrovik.cgm.sejoycgm.widget.calender.CalenderDialog
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay
import kotlin.math.ceil

class FollowDailyRecordFragment : BaseFragment<FragmentFollowDailyRecordBinding, DailyRecordViewModel>() {

    companion object {
        fun newInstance() = FollowDailyRecordFragment()
    }

    /**
     * Stays null until refreshFollowId runs, and loadData returns early while it is null, so no
     * record is requested before then.
     */
    private var mFollowId: Long? = null
    /**
     * Set when refreshFollowId arrives while the fragment is not resumed. onResume then runs the
     * delayed load once and clears the flag.
     */
    private var isNeedLoad: Boolean = false
    /**
     * Its low and high bounds are handed to setLineDataList on every redraw. When it is null, null
     * bounds are passed.
     */
    private var glucoseTargetRange: UserGlucoseRangeRequest? = null

    /**
     * Built on first use from binding.chart, so the binding must exist by the time this is first
     * touched.
     */
    private val lineChartConfigManager by lazy {
        LineChartConfigManager(
            binding.chart, UiUtilLib.dp2px(25F),
            bottomDP = 35f
        )
    }
    private val mCalenderDialog by lazy { CalenderDialog(requireActivity()) }

    /**
     * Stores the new follow id and target range, then loads at once if the fragment is resumed, or
     * defers the load to onResume. It does not change the selected day, so the new user's data is
     * fetched for whichever day is already shown.
     */
    fun refreshFollowId(newFollowId: Long, target: UserGlucoseRangeRequest?) {
        mFollowId = newFollowId
        glucoseTargetRange = target
        // Shades the y band between low and high, and passes severeLow and severeHigh as extra
        // limits. With a null target the chart background is left as it was.
        glucoseTargetRange?.let {
            //低血糖目标值和高血糖目标值之间的背景色
            lineChartConfigManager.configYRangeBackgroundColor(
                arrayOf(RangeConfig(
                    it.low to it.high, Color.parseColor("#089F9F9F"), Color.parseColor("#1A9F9F9F")
                )), it.severeLow, it.severeHigh
            )
        }
        if (isResumed) {
            loadData()
        } else isNeedLoad = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Opens the full-screen preview for the selected day, formatted as YMD, with the current
        // follow id. Nothing happens if the tag is not a Pair.
        binding.ivFullScreen.onAvoidFastClick {
            (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
                val dateStr = DateUtilLib.formatSecond(it.first as Long, DateUtilLib.YMD)
                DailyRecordChartPreviewActivity.start(requireActivity(), dateStr, mFollowId)
            }
        }
        binding.tvLast.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, -1)
        }
        binding.tvNext.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, 1)
        }
        // The first window runs from today's start to 86,400 seconds later. For example, a start
        // of 1,000,000 gives an end of 1,086,400.
        val starSecond = DateUtilLib.getTodayStartSecond()
        val endSecond = starSecond + 24 * 60 * 60
        initChart(starSecond, endSecond)
        binding.tvTimeRange.apply {
            // This tag Pair is the single source of the selected day that every other method
            // reads.
            tag = Pair(starSecond, endSecond)
            onAvoidFastClick {
                ((tag as? Pair<*, *>)?.first as? Long)?.let { startSecond ->
                    val date = DateUtilLib.formatMillis(startSecond * 1000)
                    mCalenderDialog
                        .setCallBack(selectDay = { newSelectDay ->
                            calenderDay(newSelectDay)
                        })
                        .setShowDataShowTag(true)
                        .setSelectDay(ChooseDay.toIns(date), mFollowId?.toString())
                        .show()
                }
            }
        }
        // Each summary tile opens a dialog with that indicator's title and description string.
        binding.bgAvg.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(
                requireActivity(),
                UiUtilLib.getString(R.string.string_avg),
                UiUtilLib.getString(R.string.string_avg_indicator_description)
            )
        }
        binding.bgModd.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(
                requireActivity(),
                UiUtilLib.getString(R.string.string_modd),
                UiUtilLib.getString(R.string.string_modd_indicator_description)
            )
        }
        binding.bgMage.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(
                requireActivity(),
                UiUtilLib.getString(R.string.string_mage),
                UiUtilLib.getString(R.string.string_mage_indicator_description)
            )
        }
        binding.bgLage.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(
                requireActivity(),
                UiUtilLib.getString(R.string.string_lage),
                UiUtilLib.getString(R.string.string_lage_indicator_description)
            )
        }
    }

    private fun initChart(starSecond: Long, endSecond: Long) {
        // Sets the x range to the given day and draws an empty RECORD line with zero bounds, so
        // the chart has an axis before any data arrives.
        lineChartConfigManager.configXValue(
            starSecond,
            endSecond
        ).setLineData(
            LineChartConfigManager.ChartTag.RECORD,
            listOf(),
            0f,
            0f
        )
    }

    override fun initObserver() {
        // Bound to the fragment's lifecycle. Null glucose or event lists are replaced with empty
        // lists, so the chart is still cleared when a day has no data.
        viewModel?.ldRecord?.observe(this) {
            configChartUI(it.glucoseData ?: listOf(), it.eventData ?: listOf())
            configOtherUI(it.tirStat)
        }
    }

    override fun loadData() {
        if (mFollowId == null) return
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let {
            // The view model is queried by the start date formatted as YMD, not by the second
            // range.
            val startDateStr = DateUtilLib.formatSecond(it.first as Long, DateUtilLib.YMD)
            it.second as Long
            // The label shows the same date with every dash replaced by a slash.
            binding.tvTimeRange.text = startDateStr.replace("-", "/")
            viewModel?.getRecord(startDateStr, mFollowId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs a load that refreshFollowId postponed. The flag is cleared afterwards, so later
        // resumes do not reload.
        if (isNeedLoad) {
            loadData()
            isNeedLoad = false
        }
    }

    /**
     * Moves the window by whole days (offset is -1 or 1). Returns false and leaves the day unchanged
     * when the tag is missing or the new start would fall before earliestSelectableSeconds or
     * after today's start.
     */
    private fun lastOrNextDay(tagView: TextView, offset: Int): Boolean {
        (tagView.tag as? Pair<*, *>)?.let { tagPair ->
            val startSecond = DateUtilLib.plusDaysSecond(tagPair.first as Long, offset)
            // The end is shifted by the same offset, so the window stays one day long.
            val endSecond = DateUtilLib.plusDaysSecond(tagPair.second as Long, offset)
            // Rejects days before earliestSelectableSeconds or after today's start, so the user
            // cannot step into the future. Neither the tag nor the chart changes when a day is
            // rejected.
            if (
                startSecond < Constants.earliestSelectableSeconds
                ||
                startSecond > DateUtilLib.getTodayStartSecond()
            ) {
                return false
            }
            // The tag is written only after the check passes, and loadData then reads it.
            tagView.tag = Pair(startSecond, endSecond)
            loadData()
        } ?: return false
        return true
    }

    /**
     * Applies a day picked in the calendar. Picking the day already shown returns without
     * reloading, and days outside the same bounds used by lastOrNextDay are ignored.
     */
    private fun calenderDay(newDay: ChooseDay) {
        (binding.tvTimeRange.tag as? Pair<*, *>)?.let { tagPair ->
            val starSeconds = newDay.toSeconds()
            //已选中当前时间，无需更新
            if (tagPair.first as Long == starSeconds) return
            // The end is always the start plus 86,400 seconds, matching the window that initView
            // builds.
            val endSeconds = starSeconds + 24 * 60 * 60
            if (
                starSeconds < Constants.earliestSelectableSeconds
                ||
                starSeconds > DateUtilLib.getTodayStartSecond()
            ) {
                return
            }
            binding.tvTimeRange.tag = Pair(starSeconds, endSeconds)
            loadData()
        }
    }

    private fun configChartUI(glucoseData: List<DailyRecordResponse.GlucoseDTO>, eventData: List<CheckEventModel>) {
        // An empty list gives a maximum of 0f.
        val maxData = glucoseData.maxOfOrNull { it.glucoseValue.toFloat() } ?: 0f
        // The value passed to configYValue is the maximum divided by 90 and rounded up. For
        // example, 250 gives 250/90 ≈ 2.78, which becomes 3, and empty data gives 0.
        lineChartConfigManager.configYValue(ceil(maxData / 90).toInt())
        // Every point and icon is moved onto today's date, so the x axis built in initView for
        // today fits data from any selected day.
        val todayFormat = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
        //按设备ID分组，每台设备一条曲线
        val lineDataList = glucoseData.groupBy { it.deviceID }
            .values.map { entryList ->
                entryList.map {
                    //统一所有数据到当天的xy坐标轴上
                    val todaySecond = convertToTodaySecond(todayFormat, it.measuredAt.toLong())
                    // The x value is offset by timeDifference so it matches the axis set up by
                    // configXValue.
                    Entry((todaySecond - LineChartConfigManager.timeDifference).toFloat(), it.glucoseValue.toFloat())
                }
            }
        // One line per device ID, drawn with the target low and high as bounds.
        lineChartConfigManager.setLineDataList(
            LineChartConfigManager.ChartTag.RECORD,
            lineDataList,
            glucoseTargetRange?.low,
            glucoseTargetRange?.high
        )
        // Each event type maps to its own icon. An event whose drawable comes back null is dropped
        // by mapNotNull rather than drawn.
        lineChartConfigManager.setXIcon(
            eventData.mapNotNull {
                val drawable = UiUtilLib.getDrawable(
                    when (it.eventType) {
                        CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                        CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
                        CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                        CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                        CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
                    }
                ) ?: return@mapNotNull null
                //统一所有数据到当天的xy坐标轴上
                val todaySecond = convertToTodaySecond(todayFormat, it.checkAt.toLong())
                (todaySecond - LineChartConfigManager.timeDifference).toFloat() to drawable
            }
        )
        // Called last so the y scale, lines and icons all appear in one redraw.
        lineChartConfigManager.refreshUI()
    }

    /**
     * Each ratio is multiplied by 100 for both its bar and its label. For example, 0.123 gives a
     * bar of 12.3 and the text "12.3%". A null ratio gives a zero bar and "-%".
     */
    private fun configOtherUI(tirStat: DailyRecordResponse.TIRStatDTO?) {
        //非常高
        binding.proportionViewVeryHigh.setProportion(listOf(Pair((tirStat?.severeHighRatio ?: 0.0).times(100).toFloat(), UiUtilLib.getColor(R.color.color_ff9c00))))
        binding.tvVeryHighProportion.text = (tirStat?.severeHighRatio?.times(100)?.let { "%.1f".format(it) }?.plus("%") ?: "-%")
        //高
        binding.proportionViewHigh.setProportion(listOf(Pair((tirStat?.highRatio ?: 0.0).times(100).toFloat(), UiUtilLib.getColor(R.color.color_ffc903))))
        binding.tvHighProportion.text = (tirStat?.highRatio?.times(100)?.let { "%.1f".format(it) }?.plus("%") ?: "-%")
        //tip
        val tar = (tirStat?.tar?.times(100)?.let { "%.1f".format(it) } ?: "--")
        binding.tvTip.text = UiUtilLib.getString(R.string.string_over_view_high_tip, tar)
        //范围内
        binding.proportionViewInRange.setProportion(listOf(Pair((tirStat?.tir ?: 0.0).times(100).toFloat(), UiUtilLib.getColor(R.color.color_14cdc9))))
        binding.tvInRangeProportion.text = (tirStat?.tir?.times(100)?.let { "%.1f".format(it) }?.plus("%") ?: "-%")
        //低
        binding.proportionViewLow.setProportion(listOf(Pair((tirStat?.lowRatio ?: 0.0).times(100).toFloat(), UiUtilLib.getColor(R.color.color_fd5542))))
        binding.tvLowProportion.text = (tirStat?.lowRatio?.times(100)?.let { "%.1f".format(it) }?.plus("%") ?: "-%")
        //非常低
        binding.proportionViewVeryLow.setProportion(listOf(Pair((tirStat?.severeLowRatio ?: 0.0).times(100).toFloat(), UiUtilLib.getColor(R.color.color_bf342f))))
        binding.tvVeryLowProportion.text = (tirStat?.severeLowRatio?.times(100)?.let { "%.1f".format(it) }?.plus("%") ?: "-%")
        //tip
        val tbr = tirStat?.tbr?.times(100)?.let { "%.1f".format(it) } ?: "-"
        binding.tvLowTip.text = UiUtilLib.getString(R.string.string_over_view_low_tip, tbr)
        //底部
        binding.tvAvgValue.tag = tirStat?.avg
        configAVG()
        binding.tvModdValue.tag = tirStat?.modd
        configModd()
        binding.tvMageValue.tag = tirStat?.mage
        configMage()
        binding.tvLageValue.tag = tirStat?.lage
        configLAGE()
    }

    /**
     * A null tag shows "-". Otherwise the tag's string form is parsed as a Float and converted for
     * display, and the unit comes from the saved user setting.
     */
    private fun configAVG() {
        val value = binding.tvAvgValue.tag
        binding.tvAvgValue.text =
            if (value == null) "-"
            else GeneralShowValueHandle.convertGlucoseValue(value.toString().toFloat())
        binding.tvAvgValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * Same tag-to-text handling as configAVG, applied to MODD.
     */
    private fun configModd() {
        val value = binding.tvModdValue.tag
        binding.tvModdValue.text =
            if (value == null) "-"
            else GeneralShowValueHandle.convertGlucoseValue(value.toString().toFloat())
        binding.tvModdValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * Same tag-to-text handling as configAVG, applied to MAGE.
     */
    private fun configMage() {
        val value = binding.tvMageValue.tag
        binding.tvMageValue.text =
            if (value == null) "-"
            else GeneralShowValueHandle.convertGlucoseValue(value.toString().toFloat())
        binding.tvMageValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * Same tag-to-text handling as configAVG, applied to LAGE.
     */
    private fun configLAGE() {
        val value = binding.tvLageValue.tag
        binding.tvLageValue.text =
            if (value == null) "-"
            else GeneralShowValueHandle.convertGlucoseValue(value.toString().toFloat())
        binding.tvLageValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * 把当前的年月日，和目标时间的时分秒拼接，然后统一转成对应的秒值返回
     */
    private fun convertToTodaySecond(todayFormat: String, targetMillisTime: Long): Long {
        // Keeps only the time of day of the target. For example, a reading taken at 08:15:30 on
        // any date becomes today at 08:15:30.
        val todayFormatTime = "${todayFormat} ${
            DateUtilLib.formatMillis(
                targetMillisTime,
                DateUtilLib.HMS
            )
        }"
        // getMillisecond returns milliseconds, so dividing by 1000 turns the result into seconds
        // to match the chart's axis.
        return (DateUtilLib.getMillisecond(todayFormatTime, DateUtilLib.YMD_HMS)) / 1000
    }

}
