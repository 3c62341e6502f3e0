/*
 * Shows a bottom-anchored dialog with three wheel pickers for year, month and day, and passes the
 * chosen values plus an optional tag view to a confirm callback. The dialog and its layout are
 * built lazily on first use, and at that point bindChange fills each wheel, sets the default
 * selection and wires year and month changes to rebuild the dependent wheels. setSelectedItem can
 * preselect a date and turn on the future-date limit. When the limit is on, the update methods
 * trim each list so nothing after today can be picked. The year, month and day lists are shared
 * fields that the wheels display and the confirm handler indexes by wheel position, so each list
 * must match what its wheel shows.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.dallelor.torrovik.widget.picker.OnDefaultWheelChangeListener
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.DialogDateWheelBinding

/**
 * 选择日期
 */
class DateWheelDialog constructor(
    private val activity: FragmentActivity,
    /** 年，月，日，View */
    private val onConfirm: (Int, Int, Int, View?) -> Unit,
    private val onCancel: (() -> Unit)? = null,
    /** 是否默认选中当前时间 */
    private val defaultCurrentTime: Boolean = false
) {
    /**
     * Reading any picker forces customDialog to be built, which inflates the layout and runs
     * bindChange. So calling setSelectedItem before show is allowed.
     */
    private val yearPicker by lazy { customDialog.findViewById<WheelPicker>(R.id.yearPicker) }
    private val monthPicker by lazy { customDialog.findViewById<WheelPicker>(R.id.monthPicker) }
    private val dayPicker by lazy { customDialog.findViewById<WheelPicker>(R.id.dayPicker) }
    /**
     * Each value in these lists is also what confirm returns, because the confirm handler looks
     * values up by wheel position. Replacing a list without calling setData on its wheel would
     * make the two disagree.
     */
    private var YearData = (1900..DateUtilLib.getYear()).toMutableList()
    private var MonthData = (1..12).toMutableList()
    /**
     * A single mutable list that is filled in place. getDayData returns this same instance, so the
     * day wheel and the confirm handler both read whatever it currently holds.
     */
    private var _DayData = mutableListOf<Int>()

    // show 时传入，确认时回传给 onConfirm
    private var tagView: View? = null

    /** 是否限制不能选择当前日期之后的日期 */
    private var limitFutureDate = false

    /**
     * 根据年月得到天数
     *
     * @param month 月份
     * @param year  年
     * @return 天数 _DayData
     */
    private fun getDayData(year: Int, month: Int): MutableList<Int> {
        // Refills the shared list with the day count for the given month. A month outside 1 to 12
        // matches no branch and leaves the list as it was.
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> {
                _DayData.clear()
                _DayData.addAll(1..31)
            }

            2  -> {
                // Gregorian rule: 2000 is a leap year (divisible by 400), 1900 is not (divisible
                // by 100), and 2024 is (divisible by 4). So 2000 gives days 1..29 and 1900 gives
                // 1..28.
                val isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
                if (isLeapYear) {
                    _DayData.clear()
                    _DayData.addAll(1..29)
                } else {
                    _DayData.clear()
                    _DayData.addAll(1..28)
                }
            }

            4, 6, 9, 11 -> {
                _DayData.clear()
                _DayData.addAll(1..30)
            }
        }
        return _DayData
    }


    /** 设置默认选择项
     *
     * @param year 年份
     * @param month 月份 (1-12)
     * @param day 日期
     * @param limitFutureDate 是否限制不能选择当前日期之后的日期，默认为 false
     * @return DateWheelDialog 返回自身以便链式调用
     */
    fun setSelectedItem(
        year: Int,
        month: Int,
        day: Int,
        limitFutureDate: Boolean = false
    ): DateWheelDialog {
        // The limit is only ever switched on here. A dialog that is simply shown keeps the
        // unrestricted lists that bindChange set up.
        this.limitFutureDate = limitFutureDate

        // 初始化年份数据（限制不能超过当前年份）
        updateDateRangeData()

        // 设置年份选择
        val yearIndex = YearData.indexOf(year)
        // The order year, then months, then days matters, because each list depends on the one
        // before it. If a value is missing from its list, the last entry is selected instead. For
        // example, with the limit on and the current month being 5, asking for month 9 of the
        // current year selects month 5.
        if (yearIndex >= 0) {
            yearPicker.setSelectedItemPosition(yearIndex, false)
        } else if (YearData.isNotEmpty()) {
            // 如果年份不在范围内，选择最后一个可用年份（通常是当前年份）
            yearPicker.setSelectedItemPosition(YearData.size - 1, false)
        }

        // 根据选定年份更新月份数据
        val selectedYear = YearData.getOrNull(yearPicker.currentItemPosition)
            ?: DateUtilLib.getYear()
        updateMonthRangeData(selectedYear)

        // 设置月份选择
        val monthIndex = MonthData.indexOf(month)
        if (monthIndex >= 0) {
            monthPicker.setSelectedItemPosition(monthIndex, false)
        } else if (MonthData.isNotEmpty()) {
            monthPicker.setSelectedItemPosition(MonthData.size - 1, false)
        }

        // 根据选定的年份和月份更新天数数据
        val currentYear = YearData.getOrNull(yearPicker.currentItemPosition)
            ?: DateUtilLib.getYear()
        // The value is read back from the wheel position rather than the month argument, because
        // the fallback above may have chosen a different month.
        val currentMonth = MonthData.getOrNull(monthPicker.currentItemPosition) ?: 1
        updateDayRangeData(currentYear, currentMonth)

        // 设置日期选择
        val dayIndex = _DayData.indexOf(day)
        if (dayIndex >= 0) {
            dayPicker.setSelectedItemPosition(dayIndex, false)
        } else if (_DayData.isNotEmpty()) {
            dayPicker.setSelectedItemPosition(_DayData.size - 1, false)
        }
        return this
    }

    /**
     * Built on first access. The cancel and confirm buttons both dismiss the dialog.
     * setCancelable(false) means back or outside taps do not close it, so onCancel runs only from
     * the cancel button.
     */
    private val customDialog: CustomDialog by lazy {
        CustomDialog
            .Builder(activity)
            .setView(
                DialogDateWheelBinding.inflate(LayoutInflater.from(activity))
                    .also { bindChange(it) }
                    .root
            )
            .setParams(
                UiUtilLib.getScreenWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            .addClickListener(
                ClickListenerBean.obtain(R.id.textViewCancel, clickToDismiss = true) { _, _ ->
                    onCancel?.invoke()
                })
            .addClickListener(
                ClickListenerBean.obtain(R.id.textViewConfirm, clickToDismiss = true)
                { _, _ ->
                    onConfirm(
                        YearData[yearPicker.currentItemPosition],
                        MonthData[monthPicker.currentItemPosition],
                        _DayData[dayPicker.currentItemPosition],
                        tagView,
                    )
                })
            .setGravity(Gravity.BOTTOM)
            .setBorder(
                BorderInterface.obtain(
                    android.R.color.transparent,
                    borderWidthPX = 0,
                    bordCornerRadii = floatArrayOf(UiUtilLib.dp2px(15f), UiUtilLib.dp2px(15f), 0f, 0f)
                )
            )
            .setCancelable(false)
            .build()
    }

    /**
     * tagView is stored before showing so that confirm can pass it back. The isShowing check makes
     * repeated calls harmless.
     */
    fun show(tagView: View? = null) {
        this.tagView = tagView
        if (!customDialog.isShowing) customDialog.show()
    }

    fun dismiss() {
        if (customDialog.isShowing) customDialog.dismiss()
    }


    /**
     * 设置三个滚轮的样式、数据、默认选中项及年月日联动
     */
    private fun bindChange(binding: DialogDateWheelBinding) {
        // The year and day wheels get DP_8 radii in complementary array slots, while the month
        // wheel passes 0f.
        binding.yearPicker.run {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                floatArrayOf(
                    ConstDPValue.DP_8, ConstDPValue.DP_8, 0f, 0f, 0f, 0f,
                    ConstDPValue.DP_8, ConstDPValue.DP_8
                ),
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            // The default year is found by value. 1980 is index 80 in a list starting at 1900.
            setData(YearData)
            // 默认选中项
            setSelectedItemPosition(
                YearData.indexOf(if (defaultCurrentTime) DateUtilLib.getYear() else 1980),
                false
            )
            // When the year changes, the months are rebuilt first and then the days, because the
            // day list depends on the month the month wheel ends up on.
            setOnWheelChangeListener(object : OnDefaultWheelChangeListener() {
                override fun onWheelSelected(position: Int) {
                    // 当年份改变时，更新月份数据
                    val selectedYear = YearData[position]
                    updateMonthRangeData(selectedYear)

                    // 当年份改变时，更新天数数据
                    val selectedMonth = MonthData.getOrNull(monthPicker.currentItemPosition) ?: 1
                    updateDayRangeData(selectedYear, selectedMonth)
                }
            })
        }
        binding.monthPicker.run {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                0f,
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            setData(MonthData)
            setSelectedItemPosition(
                MonthData.indexOf(if (defaultCurrentTime) DateUtilLib.getMonth() else 1), false
            )
            setOnWheelChangeListener(object : OnDefaultWheelChangeListener() {
                // position is the wheel's new index. It is looked up in MonthData, which may have
                // been shortened by the future-date limit.
                override fun onWheelSelected(position: Int) {
                    // 当月份改变时，更新天数数据
                    val selectedYear = YearData.getOrNull(yearPicker.currentItemPosition)
                        ?: DateUtilLib.getYear()
                    val selectedMonth = MonthData.getOrNull(position) ?: 1
                    updateDayRangeData(selectedYear, selectedMonth)
                }
            })
        }
        binding.dayPicker.run {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                floatArrayOf(
                    0f, 0f, ConstDPValue.DP_8, ConstDPValue.DP_8,
                    ConstDPValue.DP_8, ConstDPValue.DP_8, 0f, 0f
                ),
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            // The days follow the default year and month, so the current day from getDay is found by indexOf below.
            setData(
                getDayData(
                    if (defaultCurrentTime) DateUtilLib.getYear() else 1980,
                    if (defaultCurrentTime) DateUtilLib.getMonth() else 1
                )
            )
            // The day list starts at 1, so the default day 1 is position 0. If data is null,
            // position 0 is used.
            setSelectedItemPosition(
                data?.indexOf(if (defaultCurrentTime) DateUtilLib.getDay() else 1) ?: 0,
                false
            )
        }
    }

    /**
     * 更新年份数据，范围为 1900 到当前年份
     */
    private fun updateDateRangeData() {
        // In both branches the year list runs from 1900 to the current year and is pushed to the
        // year wheel.
        if (!limitFutureDate) {
            YearData = (1900..DateUtilLib.getYear()).toMutableList()
            yearPicker.setData(YearData)
            return
        }
        val currentYear = DateUtilLib.getYear()
        YearData = (1900..currentYear).toMutableList()
        yearPicker.setData(YearData)
    }

    /**
     * 根据选择的年份更新月份数据
     * 限制未来日期时，如果选择年份为当前年份，则月份只到当前月份；否则显示全部12月
     */
    private fun updateMonthRangeData(selectedYear: Int) {
        // Without the limit, all twelve months are restored. This undoes any trimming done
        // earlier.
        if (!limitFutureDate) {
            MonthData = (1..12).toMutableList()
            monthPicker.setData(MonthData)
            return
        }

        val currentYear = DateUtilLib.getYear()
        val currentMonth = DateUtilLib.getMonth()

        when {
            // With the limit on and the current month being 5, the current year offers 1..5 and
            // any earlier year offers 1..12. A later year gets an empty list.
            selectedYear == currentYear -> MonthData = (1..currentMonth).toMutableList()
            selectedYear < currentYear -> MonthData = (1..12).toMutableList()
            else -> MonthData = mutableListOf()
        }
        monthPicker.setData(MonthData)
        // 确保当前选择的月份有效
        val currentPosition = monthPicker.currentItemPosition
        // If the old position is past the end of the shortened list, it is moved to the last month
        // with animation. For example, position 8 snaps to 4 when the list is 1..5.
        if (currentPosition >= MonthData.size) {
            if (MonthData.isNotEmpty()) {
                monthPicker.setSelectedItemPosition(MonthData.size - 1, true)
            }
        }
    }

    /**
     * 根据选择的年份和月份更新天数数据
     * 限制未来日期时，如果选择年月为当前年月，则天数只到当前日；否则显示该月全部天数
     */
    private fun updateDayRangeData(selectedYear: Int, selectedMonth: Int) {
        // The return value is unused because getDayData fills the shared _DayData in place. This
        // line starts from the full month before any trimming.
        getDayData(selectedYear, selectedMonth)

        if (!limitFutureDate) {
            dayPicker.setData(_DayData)
            return
        }

        val currentYear = DateUtilLib.getYear()
        val currentMonth = DateUtilLib.getMonth()
        val currentDay = DateUtilLib.getDay()

        when {
            // For the current year and month, the list is cut to today. If today is the 17th, it
            // becomes 1..17.
            selectedYear == currentYear && selectedMonth == currentMonth -> {
                // 当前年月，日最多只到当前日
                _DayData.clear()
                _DayData.addAll(1..currentDay)
            }

            // Earlier months keep the full count that getDayData already filled in. For example,
            // February of a non-leap past year stays 1..28.
            selectedYear < currentYear || (selectedYear == currentYear && selectedMonth < currentMonth) -> {
                // 过去的年月，显示全部天数
                // 已通过getDayData获取全部天数
            }

            else -> _DayData.clear()
        }
        dayPicker.setData(_DayData)

        // 确保当前选择的天数有效
        val currentPosition = dayPicker.currentItemPosition
        // Moving from a 31-day month to a 30-day month leaves position 30 out of range, so the
        // wheel moves to the last valid day.
        if (currentPosition >= _DayData.size) {
            if (_DayData.isNotEmpty()) {
                dayPicker.setSelectedItemPosition(_DayData.size - 1, true)
            }
        }
    }
}
