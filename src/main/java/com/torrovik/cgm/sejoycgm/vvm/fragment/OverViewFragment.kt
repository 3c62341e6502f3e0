/*
 * Shows a glucose overview for one chosen date range. The range lives in the tag of tvTimeRange as
 * a Pair of start and exclusive end millis, and it is the only state the handlers share. The
 * preset selector, the previous/next buttons and the calendar dialog each write that tag and then
 * call refreshData, which updates the label and asks the view model for data. The ldData observer
 * passes the response to configUi, which fills the bars and texts. AVG and SD keep their raw
 * values in view tags, so a unit change can redraw them without fetching again.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.os.Bundle
import android.widget.TextView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentOverViewBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.OverViewResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay

/**
 * 概览
 */
class OverViewFragment: BaseFragment<FragmentOverViewBinding, OverViewViewModel>() {
    companion object {
        fun newInstance(): OverViewFragment {
            return OverViewFragment()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding.tvLast.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, -1)
        }
        binding.tvNext.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, 1)
        }

        // The child's tag holds a day count as a string, and a missing tag counts as 0. The count
        // is negated into an offset, and the resulting range becomes the shared tag. A null result
        // leaves the current range and data unchanged.
        binding.singleChooseLinearLayout.setChildSelectListener { children, selectPosition ->
            DateUtilLib.getDayByOffset(offset = -(children.tag?.toString()?.toInt() ?: 0))?.also { dataRange->
                binding.tvTimeRange.tag = dataRange
                refreshData()
            }
        }
        // The dialog comes from the hosting HomeActivity, so nothing opens under another host or
        // while the dialog is null. The callback is set again on every click.
        binding.tvTimeRange.onAvoidFastClick {
            (it.tag as? Pair<Long, Long>)?.also { localTimeRange ->
                val (startDateMillis, endDateMillis) = localTimeRange
                val startDate = DateUtilLib.formatMillis(startDateMillis)
                // One millisecond is taken off because the stored end is exclusive. For a range
                // [Mon 00:00, Tue 00:00) this gives a Monday time, so the dialog marks Monday as
                // the last day.
                val endDate = DateUtilLib.formatMillis(endDateMillis.minus(1))
                (activity as? HomeActivity)?.calenderDialog?.setCallBack{ startChooseDay, endChooseDay ->
                    calenderDayRange(startChooseDay, endChooseDay)
                }?.setShowDataShowTag(true)
                    ?.setSelectRange(ChooseDay.toIns(startDate), ChooseDay.toIns(endDate))
                    ?.show()
            }
        }

        // Each indicator tile opens the same kind of dialog, showing its own title and description
        // strings.
        binding.bgAvg.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_avg), UiUtilLib.getString(R.string.string_avg_indicator_description))
        }
        binding.bgGmi.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_gmi), UiUtilLib.getString(R.string.string_gmi_indicator_description))
        }
        binding.bgSd.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_sd), UiUtilLib.getString(R.string.string_sd_indicator_description))
        }
        binding.bgGri.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_gri), UiUtilLib.getString(R.string.string_gri_indicator_description))
        }
        binding.bgCv.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_cv), UiUtilLib.getString(R.string.string_cv_indicator_description))
        }
        binding.bgEHbA1c.onAvoidFastClick {
            DialogBuilder.indicatorDescriptionDialog(requireActivity(), UiUtilLib.getString(R.string.string_ehba1c), UiUtilLib.getString(R.string.string_ehba1c_indicator_description))
        }
    }

    override fun initObserver() {
        // Only AVG and SD depend on the glucose unit. Both re-read their raw values from the view
        // tags, so no new request is made.
        EventBusManager.instance.observe<EventBusModel.UnitChangeEvent>(this) {
            configAVG()
            configSD()
        }


        // A null response is replaced by a default OverViewResponse, so configUi never gets null.
        viewModel?.ldData?.observe(this) { info ->
            configUi(info ?: OverViewResponse())

        }
    }

    /**
     * This returns the selector to its first option on every call.
     */
    override fun loadData() {
        binding.singleChooseLinearLayout.selectChildPosition(0)
    }

    override fun isLazyLoadData(): Boolean {
        return true
    }

    /**
     * Because loadData runs on each lazy resume, a range picked by navigation or calendar is reset
     * to the first preset whenever the fragment resumes.
     */
    override fun isLazyOnResume(isLazyLoadData: Boolean) {
        super.isLazyOnResume(isLazyLoadData)
        loadData()
    }

    /**
     * This does nothing when the tag is not a Pair. The label and the request both use end minus 1
     * ms, so the inclusive last day is shown and sent. For example, (d, d + 86,400,000) reads
     * "d~d" for a single day.
     */
    private fun refreshData() {
        (binding.tvTimeRange.tag as? Pair<Long, Long>)?.also { localTimeRange ->
            val (startDateMillis, endDateMillis) = localTimeRange
            val showText =
                "${
                    DateUtilLib.formatMillis(startDateMillis, DateUtilLib.YMD).replace("-", "/")
                }" +
                        "~${
                            DateUtilLib.formatMillis(endDateMillis.minus(1), DateUtilLib.YMD).replace("-", "/")
                        }"
            binding.tvTimeRange.text = showText
            viewModel?.getData(startDateMillis,endDateMillis.minus(1))
        }
    }

    /**
     * Both ends move by num days, so the length of the range stays the same. The method returns
     * false if there is no range or the move goes out of bounds. The click handlers ignore this
     * result.
     */
    private fun lastOrNextDay(tagView: TextView, num: Int): Boolean {
        val tag = tagView.tag
        val localTimeRange = tag as? Pair<Long, Long>
        if (localTimeRange == null) {
            return false
        }
        val (oldStartDateMillis, oldEndDateMillis) = localTimeRange

        val startDateMillis = DateUtilLib.plusDaysMillis(oldStartDateMillis, num)
        val endDateMillis = DateUtilLib.plusDaysMillis(oldEndDateMillis, num)
        val todayStartDateMillis = DateUtilLib.getTodayStartMillis()
        // The upper bound is the start of tomorrow, which is today's start plus 86,400,000 ms,
        // because the stored end is exclusive. If the range is [today, tomorrow), "next" would
        // give an end of today + 2 days and is refused.
        if (startDateMillis < Constants.earliestSelectableMillis) {
            //起始日期小于最小日期
            return false
        }
        else if (endDateMillis > todayStartDateMillis.plus(1000 * 60 * 60 * 24)) {
            //结束日期大于最大日期
            return false
        }
        tagView.tag = Pair(startDateMillis, endDateMillis)
        refreshData()
        return true
    }

    /**
     * The chosen days are turned into the same start and exclusive-end form used everywhere else.
     * The returns inside the inline also block exit the whole method.
     */
    private fun calenderDayRange(newStartDay: ChooseDay, newEndDay: ChooseDay) {
        (binding.tvTimeRange.tag as? Pair<Long, Long>)?.also { localTimeRange ->
            val (oldStartDateMillis, _) = localTimeRange
            val startDateMillis = newStartDay.toMillis()
            // Only the start is compared with the current range. A pick with the same start is
            // ignored, whatever its end.
            if (oldStartDateMillis == startDateMillis) {
                return
            }
            // One day is added so the picked end day is fully included. 1000 * 60 * 60 * 24 is
            // 86,400,000, which fits in an Int.
            val endDateMillis = newEndDay.toMillis().plus(1000 * 60 * 60 * 24)
            val todayStartDateMillis = DateUtilLib.getTodayStartMillis()
            if (startDateMillis < Constants.earliestSelectableMillis) {
                //起始日期小于最小日期
                return
            }
            else if (endDateMillis > todayStartDateMillis.plus(1000 * 60 * 60 * 24)) {
                //结束日期大于最大日期
                return
            }
            binding.tvTimeRange.tag = Pair(startDateMillis, endDateMillis)
            refreshData()
        }
    }

    /**
     * Each ratio is a fraction scaled by 100. A null ratio draws a 0 bar but shows "-%" as text.
     * For example, 0.1234 becomes a bar of 12.34 and the text "12.3%". The tar and tbr tips use
     * "--" when null.
     */
    private fun configUi(info: OverViewResponse) {
        //特高
        binding.proportionViewVeryHigh.setProportion(
            listOf(
                Pair(
                    (info.severeHighRatio ?: 0.0).times(100).toFloat(),
                    UiUtilLib.getColor(R.color.color_ff9c00)
                )
            )
        )
        binding.tvVeryHighProportion.text =
            (
                if (info.severeHighRatio != null)
                    String.format("%.1f", (info.severeHighRatio ?: 0.0).times(100))
                else
                    "-"
            ) + "%"
        //高
        binding.proportionViewHigh.setProportion(
            listOf(
                Pair(
                    (info.highRatio ?: 0.0).times(100).toFloat(),
                    UiUtilLib.getColor(R.color.color_ffc903)
                )
            )
        )
        binding.tvHighProportion.text =
            (
                if (info.highRatio != null)
                    String.format("%.1f", (info.highRatio ?: 0.0).times(100))
                else
                    "-"
            ) + "%"
        //高值提示
        binding.tvTip.text = UiUtilLib.getString(
            R.string.string_over_view_high_tip,
            (info.tar?.let { String.format("%.1f", it.times(100)) } ?: "--")
        )
        //在区间内
        binding.proportionViewInRange.setProportion(
            listOf(
                Pair(
                    (info.tir ?: 0.0).times(100).toFloat(),
                    UiUtilLib.getColor(R.color.color_14cdc9)
                )
            )
        )
        binding.tvInRangeProportion.text =
            (
                if (info.tir != null)
                    String.format("%.1f", (info.tir ?: 0.0).times(100))
                else
                    "-"
                ) + "%"

        //低
        binding.proportionViewLow.setProportion(
            listOf(
                Pair(
                    (info.lowRatio ?: 0.0).times(100).toFloat(),
                    UiUtilLib.getColor(R.color.color_fd5542)
                )
            )
        )
        binding.tvLowProportion.text =
            (
                if (info.lowRatio != null)
                    String.format("%.1f", (info.lowRatio ?: 0.0).times(100))
                else
                    "-"
                ) + "%"
        //特低
        binding.proportionViewVeryLow.setProportion(
            listOf(
                Pair(
                    (info.severeLowRatio ?: 0.0).times(100).toFloat(),
                    UiUtilLib.getColor(R.color.color_bf342f)
                )
            )
        )
        binding.tvVeryLowProportion.text =
            (
                if (info.severeLowRatio != null)
                    String.format("%.1f", (info.severeLowRatio ?: 0.0).times(100))
                else
                    "-"
                ) + "%"
        //低值提示
        binding.tvLowTip.text = UiUtilLib.getString(
            R.string.string_over_view_low_tip,
            info.tbr?.let { String.format("%.1f", it.times(100)) } ?: "--"
        )
        //AVG
        binding.tvAvgValue.tag = info.avg
        // The raw average must go into the tag before configAVG runs, because that method reads
        // only the tag.
        configAVG()
        //GMI
        binding.tvGmiValue.text = info.gmi?.let {
            // GMI, GRI, CV and eHbA1c are each multiplied by 100 and shown with one decimal, or
            // "-" when null.
            String.format("%.1f", it.times(100))
        } ?: "-"
        //SD
        binding.tvSdValue.tag = info.sdbg
        // The same ordering rule applies here: sdbg is stored in the tag before configSD reads it.
        configSD()

        //GRI
        binding.tvGriValue.text = info.gri?.let {
            String.format("%.1f", it.times(100))
        } ?: "-"
        //CV
        binding.tvCvValue.text = info.cv?.let {
            String.format("%.1f", it.times(100))
        } ?: "-"
        //eHbA1c
        binding.tvEHbA1cValue.text = info.ehba1C?.let {
            String.format("%.1f", it.times(100))
        } ?: "-"
    }

    /**
     * The tag is parsed to a Float, converted to the user's current unit, then formatted. mg/dL
     * gets no decimals and any other unit gets one. For example, a converted "100.4" shows as
     * "100" in mg/dL, and "5.56" as "5.6" otherwise.
     */
    private fun configAVG() {
        val glucose = binding.tvAvgValue.tag
        binding.tvAvgValue.text = glucose?.let {
            val convertToCurrentUnit = GeneralShowValueHandle.convertGlucoseValue(glucose.toString().toFloat())
            try {
                String.format(if (SPManager.UserConfig.glucoseUnit == "mg/dL") "%.0f" else "%.1f", convertToCurrentUnit.toFloat())
            } catch (e: Exception) {
                // If formatting throws, the converted value is shown as it is.
                convertToCurrentUnit
            }
        } ?: "-"
        // The unit label is updated even when the value shows "-".
        binding.tvAvgValueUnit.text = SPManager.UserConfig.glucoseUnit
    }

    /**
     * This follows the same steps as configAVG, but reads the SD tag and writes the SD text and
     * unit.
     */
    private fun configSD() {
        val glucose = binding.tvSdValue.tag
        binding.tvSdValue.text = glucose?.let {
            val convertToCurrentUnit = GeneralShowValueHandle.convertGlucoseValue(glucose.toString().toFloat())
            try {
                String.format(if (SPManager.UserConfig.glucoseUnit == "mg/dL") "%.0f" else "%.1f", convertToCurrentUnit.toFloat())
            } catch (e: Exception) {
                convertToCurrentUnit
            }
        } ?: "-"
        binding.tvSdValueUnit.text = SPManager.UserConfig.glucoseUnit
    }
}
