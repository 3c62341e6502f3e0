/*
 * A bottom-anchored hour and minute picker dialog built from a CustomDialog holding two
 * WheelPickers, with the lists HourData and MinuteData backing the wheels. setSelectedItem first
 * rebuilds the hour list and then the minute list for the chosen hour, and only then moves the
 * wheels. Scrolling the hour wheel rebuilds the minute list again. Confirm maps each wheel
 * position back through its list and passes hour, minute and the view given to show. The pickers
 * are lazy lookups inside the lazily built dialog, so the first call to setSelectedItem or show
 * builds the dialog.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.DialogTimeWheelBinding
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import java.util.Date

/**
 * onConfirm receives the chosen hour, the chosen minute and the view last passed to show; onCancel
 * is optional and runs only from the cancel button.
 */
class TimeWheelDialog(
    private val activity: FragmentActivity,
    private val onConfirm: (Int, Int, View?) -> Unit,
    private val onCancel: (() -> Unit)? = null
) {

    /**
     * Wheel positions index into this list, so it must always be the list last handed to
     * hourPicker.setData; it is replaced, never mutated.
     */
    private var HourData = (0..23).toMutableList()

    private var MinuteData = (0..59).toMutableList()

    /**
     * Reading this forces customDialog to build first, so bindChange has already filled both
     * wheels.
     */
    private val hourPicker by lazy {
        customDialog.findViewById<WheelPicker>(R.id.hourPicker)
    }

    private val minutePicker by lazy {
        customDialog.findViewById<WheelPicker>(R.id.minutePicker)
    }

    /**
     * Built once; inflating the binding runs bindChange before the view is handed to the builder.
     */
    private val customDialog: CustomDialog by lazy {
        CustomDialog.Builder(activity)
            .setView(DialogTimeWheelBinding.inflate(LayoutInflater.from(activity)).also {
                bindChange(it)
            }.root)
            .setParams(UiUtilLib.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .addClickListener(ClickListenerBean.obtain(R.id.textViewCancel, true) { _, _ ->
                onCancel?.invoke()
            })
            .addClickListener(ClickListenerBean.obtain(R.id.textViewConfirm, true) { _, _ ->
                val hour = HourData.getOrNull(hourPicker.currentItemPosition)
                // getOrNull covers empty lists, which the future-date case produces, so confirm
                // skips onConfirm when either wheel has nothing to select.
                val minute = MinuteData.getOrNull(minutePicker.currentItemPosition)
                if (hour != null && minute != null) {
                    onConfirm.invoke(hour, minute, tagView)
                }
            })
            .setGravity(Gravity.BOTTOM)
            .setBorder(
                BorderInterface.obtain(
                    android.R.color.transparent, 0, floatArrayOf(
                        UiUtilLib.dp2px(15f), UiUtilLib.dp2px(15f), 0f, 0f
                    )
                )
            )
            .setCancelable(false)
            .build()
    }

    // 记录触发弹窗的View
    private var tagView: View? = null
    
    // 是否限制未来时间
    private var limitFutureTime: Boolean = false
    /**
     * The day the picked time belongs to; it is compared with today only when limitFutureTime is
     * true.
     */
    private var selectedDate: Date? = null

    /**
     * Example with the limit on, today's date and the clock at 14:30: hour 16 is not in 0..14, so
     * the wheel goes to 14; minutes become 0..30, and minute 45 falls back to 30.
     */
    fun setSelectedItem(
        hour: Int, 
        minute: Int,
        selectedDate: Date? = null,
        limitFutureTime: Boolean = false
    ): TimeWheelDialog {
        this.selectedDate = selectedDate
        this.limitFutureTime = limitFutureTime
        
        // 更新时间数据范围
        updateTimeRangeData()
        
        // 设置初始选中值
        val hourIndex = HourData.indexOf(hour)
        if (hourIndex >= 0) {
            hourPicker.setSelectedItemPosition(hourIndex, false)
        } else if (HourData.isNotEmpty()) {
            // 如果设置的小时超出范围，选择最后一个可选值
            hourPicker.setSelectedItemPosition(HourData.size - 1, false)
        }
        
        // 更新分钟范围
        updateMinuteRangeData(HourData.getOrNull(hourPicker.currentItemPosition) ?: 0)
        
        val minuteIndex = MinuteData.indexOf(minute)
        if (minuteIndex >= 0) {
            minutePicker.setSelectedItemPosition(minuteIndex, false)
        } else if (MinuteData.isNotEmpty()) {
            // 如果设置的分钟超出范围，选择最后一个可选值
            minutePicker.setSelectedItemPosition(MinuteData.size - 1, false)
        }
        
        return this
    }

    /**
     * tagView is stored before showing so confirm reports it; calling show while visible only
     * replaces tagView.
     */
    fun show(tagView: View? = null) {
        this.tagView = tagView
        if (!customDialog.isShowing) {
            customDialog.show()
        }
    }

    fun dismiss() {
        if (customDialog.isShowing) {
            customDialog.dismiss()
        }
    }

    /**
     * Runs while the dialog is being built; with the full lists, the index of a value equals the
     * value, so the wheels start at the current hour and minute.
     */
    private fun bindChange(viewBinding: DialogTimeWheelBinding) {
        viewBinding.hourPicker.apply {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                floatArrayOf(
                    ConstDPValue.DP_8, ConstDPValue.DP_8, 0f, 0f, 0f, 0f, ConstDPValue.DP_8,
                    ConstDPValue.DP_8
                ), ConstDPValue.DP_50, 0f, 0f
            )
            setData(HourData)
            setSelectedItemPosition(HourData.indexOf(DateUtilLib.getHour()), false)
            // Every hour change rebuilds the minute list, so the minute wheel follows the limit
            // for the newly selected hour.
            setOnItemSelectedListener { picker, view, position ->
                val selectedHour = HourData.getOrNull(position) ?: 0
                
                // 当小时变化时，更新分钟范围
                updateMinuteRangeData(selectedHour)
            }
        }
        
        viewBinding.minutePicker.apply {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                0f, ConstDPValue.DP_50, 0f, 0f
            )
            setData(MinuteData)
            setSelectedItemPosition(MinuteData.indexOf(DateUtilLib.getMinute()), false)
        }
    }
    
    /**
     * In the past-date branch MinuteData is left as it was; setSelectedItem calls
     * updateMinuteRangeData right after, which resets it.
     */
    private fun updateTimeRangeData() {
        if (limitFutureTime && selectedDate != null) {
            val todayCal = Calendar.getInstance()
            val selectedCal = Calendar.getInstance().apply {
                time = selectedDate!!
            }
            
            // 检查是否是同一天
            val isSameDay = isSameDay(selectedCal, todayCal)
            
            // At 09:xx today this gives 0..9, ten hours.
            if (isSameDay) {
                // 同一天：小时只能选到当前小时
                val currentHour = todayCal.get(Calendar.HOUR_OF_DAY)
                HourData = (0..currentHour).toMutableList()
            } else if (selectedCal.after(todayCal)) {
                // 选择未来日期：所有时间都不可选
                HourData = mutableListOf()
                // minutePicker is not given this empty list here; updateMinuteRangeData does that
                // next.
                MinuteData = mutableListOf()
            } else {
                // 选择过去日期：正常的时间范围
                HourData = (0..23).toMutableList()
            }
            
            hourPicker.setData(HourData)
        } else {
            // 不限制时：正常的时间范围
            HourData = (0..23).toMutableList()
            MinuteData = (0..59).toMutableList()
            hourPicker.setData(HourData)
            minutePicker.setData(MinuteData)
        }
    }
    
    /**
     * Example with the limit on, today's date and the clock at 14:30: hour 14 gives 0..30, hour 13
     * gives 0..59, hour 15 gives an empty list.
     */
    private fun updateMinuteRangeData(selectedHour: Int) {
        if (limitFutureTime && selectedDate != null) {
            val todayCal = Calendar.getInstance()
            val selectedCal = Calendar.getInstance().apply {
                time = selectedDate!!
            }
            
            // 检查是否是同一天
            val isSameDay = isSameDay(selectedCal, todayCal)
            
            if (isSameDay) {
                val currentHour = todayCal.get(Calendar.HOUR_OF_DAY)
                val currentMinute = todayCal.get(Calendar.MINUTE)
                
                if (selectedHour == currentHour) {
                    // 选择当前小时：分钟只能选到当前分钟
                    MinuteData = (0..currentMinute).toMutableList()
                } else if (selectedHour < currentHour) {
                    // 选择过去的小时：可以选择所有分钟
                    MinuteData = (0..59).toMutableList()
                } else {
                    // 选择未来的小时：不可选
                    MinuteData = mutableListOf()
                }
            } else if (selectedCal.after(todayCal)) {
                // 选择未来日期：所有时间都不可选
                MinuteData = mutableListOf()
            } else {
                // 选择过去日期：正常的分钟范围
                MinuteData = (0..59).toMutableList()
            }
            
            minutePicker.setData(MinuteData)
            
            // 如果当前选中的分钟超出范围，调整到最大值
            val currentPosition = minutePicker.currentItemPosition
            // If the wheel sat at position 45 and the list shrank to 31 entries, it animates to
            // position 30; an empty list leaves the position alone.
            if (currentPosition >= MinuteData.size && MinuteData.isNotEmpty()) {
                minutePicker.setSelectedItemPosition(MinuteData.size - 1, true)
            }
        } else {
            // 不限制时：所有分钟都可選
            MinuteData = (0..59).toMutableList()
            minutePicker.setData(MinuteData)
        }
    }
    
    /**
     * Compares year, month and day in the default time zone and ignores the time of day, so a
     * later hour today still counts as the same day.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
               cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
               cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
    }
}
