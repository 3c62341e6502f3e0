/*
 * Shows one selected day of glucose readings and events on a line chart, together with range
 * ratios and four summary metrics. The selected day is held in tvTimeRange.tag as a Pair of start
 * and end epoch seconds. initView seeds it with today, and the previous/next buttons and the
 * calendar dialog replace it and then call loadData. loadData turns the start into a date string,
 * shows it and asks the view model for that day, and the ldRecord observer then passes the result
 * to configChartUI and configOtherUI. A RangeChangeEvent redraws the chart's empty frame from the
 * stored target range before reloading.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.graphics.Color
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentDailyRecordBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.DailyRecordChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay
import kotlin.math.ceil

class DailyRecordFragment : BaseFragment<FragmentDailyRecordBinding,DailyRecordViewModel>() {

    companion object{

        fun newInstance(): DailyRecordFragment{
            return DailyRecordFragment()
        }
    }

    /**
     * Built on first access from binding.chart, so it must not be touched before the binding
     * exists; the initChart call in initView is its first use.
     */
    private val lineChartConfigManager by lazy {
        LineChartConfigManager(binding.chart,UiUtilLib.dp2px(25f),bottomDP = 35F)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.run {
            //去全屏
            ivFullScreen onAvoidFastClick  fun(view) {
                (binding.tvTimeRange.tag as? Pair<Long, Long>)?.let {
                    // The preview receives the selected day's start as a YMD date string; if the
                    // tag is not a Pair, the click does nothing.
                    DailyRecordChartPreviewActivity.start(requireActivity(),DateUtilLib.formatSecond(it.first, DateUtilLib.YMD))
                }
            }

            //上一天
            tvLast onAvoidFastClick  fun(view) {
                lastOrNextDay(-1)
            }

            //下一天
            tvNext onAvoidFastClick  fun(view) {
                lastOrNextDay(1)
            }

            val todayStartSecond = DateUtilLib.getTodayStartSecond()
            // The end is always 24 hours after the start, the same rule calenderDay uses for a
            // picked day.
            val todayEndSecond = todayStartSecond + 24 * 3600
            initChart(todayStartSecond,todayEndSecond)

            // The click handlers, loadData and the RangeChangeEvent observer all read this pair,
            // so it has to be set before any of them can run.
            tvTimeRange.tag = Pair(todayStartSecond,todayEndSecond)

            tvTimeRange onAvoidFastClick  fun(view) {
                val startSecond = (binding.tvTimeRange.tag as? Pair<Long, Long>)?.first
                if (startSecond == null) {
                    return
                }
                // The calendar opens on the current start day. If the host is not a HomeActivity
                // or its calenderDialog is null, the ?. chain stops and nothing is shown.
                val currentDate = DateUtilLib.formatMillis(startSecond * 1000)
                (activity as? HomeActivity)?.calenderDialog
                    ?.setCallBack(selectDay = { newDay ->
                        calenderDay(newDay)
                    })
                    ?.setShowDataShowTag(true)
                    ?.setSelectDay(ChooseDay.toIns(currentDate))
                    ?.show()
            }

            bgAvg onAvoidFastClick  fun(view) {
                // Each of the four metric buttons opens the same description dialog with its own
                // title and text.
                DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_avg),UiUtilLib.getString(R.string.string_avg_indicator_description))
            }

            bgModd onAvoidFastClick  fun(view) {
                DialogBuilder.indicatorDescriptionDialog(requireActivity(),UiUtilLib.getString(R.string.string_modd),UiUtilLib.getString(R.string.string_modd_indicator_description))
            }

            bgMage onAvoidFastClick  fun(view) {
                DialogBuilder.indicatorDescriptionDialog(requireActivity(),UiUtilLib.getString(R.string.string_mage),UiUtilLib.getString(R.string.string_mage_indicator_description))
            }

            bgLage onAvoidFastClick  fun(view) {
                DialogBuilder.indicatorDescriptionDialog(requireActivity(),UiUtilLib.getString(R.string.string_lage),UiUtilLib.getString(R.string.string_lage_indicator_description))
            }
        }
    }
    private fun initChart(startSecond: Long,endSecond: Long){
        val lowTarget = SPManager.UserConfig.lowTarget
        val highTarget = SPManager.UserConfig.highTarget

        // Sets the x range to the given day and gives the RECORD line an empty list, so the axes
        // and target band show before any data arrives.
        lineChartConfigManager.configXValue(startSecond,endSecond).setLineData(LineChartConfigManager.ChartTag.RECORD,emptyList(),lowTarget,highTarget)

        // Shades the band between the stored low and high targets, using two translucent greys.
        lineChartConfigManager.configYRangeBackgroundColor(RangeConfig(Pair(lowTarget,highTarget),
            Color.parseColor("#089F9F9F"),
            Color.parseColor("#1A9F9F9F")))
    }

    override fun initObserver() {
        //接收时间变更的
        EventBusManager.instance.observe<EventBusModel.RangeChangeEvent>(this) {
            (binding.tvTimeRange.tag as? Pair<Long, Long>)?.let {
                // Rebuilds the chart frame for the day already selected, so the shaded band
                // follows the current targets, then fetches that day again.
                initChart(it.first,it.second)
            }
            loadData()
        }

        // A null glucoseData or eventData list is treated as empty, and a null tirStat shows
        // placeholders in configOtherUI.
        viewModel?.ldRecord?.observe(this) {
            configChartUI(it.glucoseData.orEmpty(),it.eventData.orEmpty())
            configOtherUI(it.tirStat)
        }
    }
    override fun loadData() {
        //选定起始天
        val time = (binding.tvTimeRange.tag as? Pair<Long, Long>)?.first ?: return
        //转成YMD的格式
        val date = DateUtilLib.formatSecond(time, DateUtilLib.YMD)
        // Only the label uses slashes; the request below keeps the dashed YMD form.
        binding.tvTimeRange.text = date.replace("-", "/")
        Log2FileUtil.instance.writeLog("获取每日血糖数据： $date")
        //发起请求
        viewModel?.getRecord(date)

    }


    /**
     * The current day is fetched again each time the base class calls this method, not only the
     * first time.
     */
    override fun isLazyOnResume(isLazyLoadData: Boolean){
        super.isLazyOnResume(isLazyLoadData)
        loadData()
    }

    /**
     * 向前或者是向后一天 ,offset：-1代表向前一天，1代表向后一天
     */
    private fun lastOrNextDay(offset: Int): Boolean {
        //获取当前的时间
        val range = binding.tvTimeRange.tag as? Pair<Long, Long> ?: return false
        //计算将要改变的值
        val newStartTime = DateUtilLib.plusDaysSecond(range.first, offset)
        // The end moves by the same number of days as the start, so the window keeps its length.
        val newEndTime = DateUtilLib.plusDaysSecond(range.second, offset)
        val start = DateUtilLib.getTodayStartSecond()
        // Only days from the earliest selectable day up to today can be shown. Stepping forward
        // from today gives tomorrow's start, which is past today's start, so the step is refused and
        // the tag stays as it was.
        if (newStartTime < Constants.earliestSelectableSeconds || newStartTime > start) {
            return false
        }
        //赋值
        binding.tvTimeRange.tag = Pair(newStartTime,newEndTime)
        loadData()
        return true
    }

    private fun calenderDay(newDay: ChooseDay) {
        val range = binding.tvTimeRange.tag as? Pair<Long, Long> ?: return
        //计算将要改变的值
        val newStartTime = newDay.toSeconds()
        // Picking the day that is already shown returns early, without a reload.
        if (range.first == newStartTime) {
            return
        }
        val newEndTime = newStartTime + 24 * 3600
        val start = DateUtilLib.getTodayStartSecond()
        // Uses the same limits as lastOrNextDay. A day before the earliest selectable one or after
        // today is ignored, and the tag stays unchanged.
        if (newStartTime < Constants.earliestSelectableSeconds || newStartTime > start) {
            return
        }
        //赋值
        binding.tvTimeRange.tag = Pair(newStartTime,newEndTime)
        loadData()
    }

    private fun configChartUI(glucoseList: List<DailyRecordResponse.GlucoseDTO>,eventList: List<CheckEventModel>){
        Log2FileUtil.instance.writeLog("需要展示的血糖数据大小： ${glucoseList.size}, 事件大小: ${eventList.size}")
        // The y scale gets the number of 90-unit steps needed to reach the highest reading. For
        // example, a peak of 200 gives 200/90 = 2.22, rounded up to 3; an empty list gives 0.
        val maxValue = glucoseList.maxOfOrNull { it.glucoseValue.toFloat() } ?: 0f
        lineChartConfigManager.configYValue(ceil(maxValue / 90).toFloat().toInt())
        val todayYMD = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)

        //转换为我们图表需要的格式
        val showChartData = glucoseList.groupBy { it.deviceID }
            .values
            .map {
                // groupBy keeps the order in which each deviceID first appears, so every device
                // becomes its own line in that order.
                it.map {
                    val second = it.measuredAt.toLong()

                    // Each reading keeps its time of day but is moved onto today's date and then
                    // shifted by timeDifference, so every x value lies on the same scale.
                    Entry(convertToTodaySecond(todayYMD,second)
                        .minus(LineChartConfigManager.timeDifference)
                        .toFloat(), it.glucoseValue.toFloat())
                }
            }

        lineChartConfigManager
            .setLineDataList(LineChartConfigManager.ChartTag.RECORD,showChartData,SPManager.UserConfig.lowTarget,SPManager.UserConfig.highTarget)


        // The when covers each EventType, so every event gets an icon id. If getDrawable returns
        // null the event becomes null and mapNotNull drops it, so the chart shows no icon for it.
        val iconList = eventList.map {
            val drawable = when (it.eventType) {
                CheckEventModel.EventType.BG -> R.mipmap.ic_bg_event_label
                CheckEventModel.EventType.Med -> R.mipmap.ic_med_event_label
                CheckEventModel.EventType.Insulin -> R.mipmap.ic_insulin_event_label
                CheckEventModel.EventType.Carbs -> R.mipmap.ic_carbs_event_label
                CheckEventModel.EventType.Activity -> R.mipmap.ic_activity_event_label
            }.let {
                UiUtilLib.getDrawable(it)
            } ?: return@map null
            val second = it.checkAt.toLong()
            // Event icons go through the same date and shift conversion as the glucose points, so
            // each icon sits above the reading taken at the same time.
            val column = convertToTodaySecond(todayYMD,second)
                .minus(LineChartConfigManager.timeDifference)
                .toFloat()
            Pair(column,drawable)
        }.mapNotNull { it }

        lineChartConfigManager.setXIcon(iconList)

        // Called once, after the lines and icons are set, so the chart redraws one time with both.
        lineChartConfigManager.refreshUI()

    }

    private fun configOtherUI(info: DailyRecordResponse.TIRStatDTO?){
        binding.run {
            // Each ratio arrives as a fraction and is scaled to percent. For example, 0.734 draws
            // a 73.4 bar and the text "73.4%". A missing ratio draws a 0 bar and the text "-%".
            proportionViewVeryHigh.setProportion(listOf(Pair(((info?.severeHighRatio ?: 0.0) * 100).toFloat(),UiUtilLib.getColor(R.color.color_ff9c00))))
            tvVeryHighProportion.text = info?.severeHighRatio?.let { "${String.format("%.1f", it * 100)}%" } ?: "-%"

            proportionViewHigh.setProportion(listOf(Pair(((info?.highRatio ?: 0.0) * 100).toFloat(),UiUtilLib.getColor(R.color.color_ffc903))))
            tvHighProportion.text = info?.highRatio?.let { "${String.format("%.1f", it * 100)}%" } ?: "-%"

            // When tar is missing, the high tip is filled with "--"; the low tip below uses a
            // single "-".
            tvTip.text = UiUtilLib.getString(R.string.string_over_view_high_tip, info?.tar?.let {
                String.format("%.1f", it * 100)
            } ?: "--")

            proportionViewInRange.setProportion(listOf(Pair(((info?.tir ?: 0.0) * 100).toFloat(),UiUtilLib.getColor(R.color.color_14cdc9))))
            tvInRangeProportion.text = info?.tir?.let { "${String.format("%.1f", it * 100)}%" } ?: "-%"

            proportionViewLow.setProportion(listOf(Pair(((info?.lowRatio ?: 0.0) * 100).toFloat(),UiUtilLib.getColor(R.color.color_fd5542))))
            tvLowProportion.text = info?.lowRatio?.let { "${String.format("%.1f", it * 100)}%" } ?: "-%"

            proportionViewVeryLow.setProportion(listOf(Pair(((info?.severeLowRatio ?: 0.0) * 100).toFloat(),UiUtilLib.getColor(R.color.color_bf342f))))
            tvVeryLowProportion.text = info?.severeLowRatio?.let { "${String.format("%.1f", it * 100)}%" } ?: "-%"

            tvLowTip.text = UiUtilLib.getString(R.string.string_over_view_low_tip, info?.tbr?.let {
                String.format("%.1f", 100 * it)
            } ?: "-")

            // The raw values are kept in the tags so that the configAVG, configModd, configMage
            // and configLAGE methods can rebuild the text from them in the current unit.
            tvAvgValue.tag = info?.avg
            configAVG()
            tvModdValue.tag = info?.modd
            configModd()
            tvMageValue.tag = info?.mage
            configMage()
            tvLageValue.tag = info?.lage
            configLAGE()
        }

    }

    /**
     * The value in the tag is converted with convertGlucoseValue and then formatted. The unit
     * string "mg/dL" gets no decimals and any other unit gets one; for example, 7.46 shows as
     * "7.5". If formatting throws, the converted value is shown as it is, and a null tag shows
     * "-". The unit label is set in every case.
     */
    private fun configAVG() {
        binding.tvAvgValue.text = binding.tvAvgValue.tag?.let {
            val convertedValue = GeneralShowValueHandle.convertGlucoseValue(it.toString().toFloat())
            try {
                String.format(if (SPManager.UserConfig.glucoseUnit == "mg/dL") "%.0f" else "%.1f", convertedValue.toFloat())
            } catch (e: Exception) {
                convertedValue
            }
        } ?: "-"

        binding.tvAvgValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * Follows the same convert, format and fallback steps as configAVG, for the MODD value and its
     * unit label.
     */
    private fun configModd() {
        binding.tvModdValue.text = binding.tvModdValue.tag?.let {
            val convertedValue = (GeneralShowValueHandle.convertGlucoseValue(it.toString().toFloat()))
            try {
                String.format(if (SPManager.UserConfig.glucoseUnit == "mg/dL") "%.0f" else "%.1f", convertedValue.toFloat())
            } catch (e: Exception) {
                convertedValue
            }
        } ?: "-"

        binding.tvModdValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * Follows the same convert, format and fallback steps as configAVG, for the MAGE value and its
     * unit label.
     */
    private fun configMage() {
        binding.tvMageValue.text = binding.tvMageValue.tag?.let {
            val convertedValue = GeneralShowValueHandle.convertGlucoseValue(it.toString().toFloat())
            try {
                String.format(if (SPManager.UserConfig.glucoseUnit == "mg/dL") "%.0f" else "%.1f", convertedValue.toFloat())
            } catch (e: Exception) {
                convertedValue
            }
        } ?: "-"

        binding.tvMageValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * Follows the same convert, format and fallback steps as configAVG, for the LAGE value and its
     * unit label.
     */
    private fun configLAGE() {
        binding.tvLageValue.text = binding.tvLageValue.tag?.let {
            val convertedValue = GeneralShowValueHandle.convertGlucoseValue(it.toString().toFloat())
            try {
                String.format(if (SPManager.UserConfig.glucoseUnit == "mg/dL") "%.0f" else "%.1f", convertedValue.toFloat())
            } catch (e: Exception) {
                convertedValue
            }
        } ?: "-"

        binding.tvLageValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * 转换成今天的时间戳
     */
    private fun convertToTodaySecond(todayYMD: String, targetMillisTime: Long): Long = "$todayYMD ${DateUtilLib.formatMillis(targetMillisTime, DateUtilLib.HMS)}".let {
        // Joins today's YMD date with the HMS part of the given time into one text, parses it back
        // with the YMD_HMS pattern and divides by 1000, which gives the same clock time today in
        // epoch seconds.
        DateUtilLib.getMillisecond(it, DateUtilLib.YMD_HMS) / 1000
    }

}
