/*
 * A bottom dialog with four wheel pickers for choosing a start and an end time of day as hour and
 * minute pairs. The CustomDialog is built lazily on first use; building it inflates the layout,
 * and bindChange fills the wheels with 0–23 and 0–59 and preselects the current time for start and
 * one minute later for end. The picker properties look their views up inside that dialog, so
 * touching any of them first forces the build. show records an optional view that onConfirm
 * receives back together with the four values read from HourData and MinuteData.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.DialogTimeRangeWheelBinding
import java.util.Locale

class TimeRangeWheelDialog(
    private val activity: FragmentActivity,
    private val onConfirm: (startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, view: View?) -> Unit,
    private val onCancel: (() -> Unit)? = null,
) {
    // Shows numeric items zero-padded to two digits
    private fun setFormat(picker: WheelPicker) {
        // Non-numeric items fall back to their plain toString.
        picker.setOnItemDataFormater { _, data, _ ->
            data.toString().toIntOrNull()?.let {
                String.format(Locale.getDefault(), "%02d", it)
            } ?: data.toString()
        }
    }

    /**
     * In both lists the index equals the value, for example HourData[5] == 5, so wheel positions
     * and time values map one to one.
     */
    private val HourData = (0..23).toMutableList()
    private val MinuteData = (0..59).toMutableList()


    /**
     * First access goes through customDialog, which builds the dialog and runs bindChange before
     * the lookup; setFormat is applied once, on that first access.
     */
    private val startHourPicker: WheelPicker by lazy {
        customDialog.findViewById<WheelPicker>(R.id.startHourPicker).apply {
            setFormat(this)
        }
    }
    private val startMinutePicker: WheelPicker by lazy {
        customDialog.findViewById<WheelPicker>(R.id.startMinutePicker).apply {
            setFormat(this)
        }
    }
    private val endHourPicker: WheelPicker by lazy {
        customDialog.findViewById<WheelPicker>(R.id.endHourPicker).apply {
            setFormat(this)
        }
    }

    private val endMinutePicker: WheelPicker by lazy {
        customDialog.findViewById<WheelPicker>(R.id.endMinutePicker).apply {
            setFormat(this)
        }
    }

    /**
     * Overrides the time-based defaults from bindChange and returns this for chaining. It can run
     * before show because the picker properties build the dialog on demand.
     */
    fun setSelectedItem(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
    ): TimeRangeWheelDialog {
        startHourPicker.setSelectedItemPosition(HourData.indexOf(startHour), false)
        // Passing startMinute as the position directly matches indexOf, since MinuteData index
        // equals value.
        startMinutePicker.setSelectedItemPosition(startMinute, false)
        endHourPicker.setSelectedItemPosition(HourData.indexOf(endHour), false)
        endMinutePicker.setSelectedItemPosition(MinuteData.indexOf(endMinute), false)
        return this
    }

    /**
     * Built on first access from show, dismiss, setSelectedItem or a picker property, at full
     * screen width.
     */
    private val customDialog: CustomDialog by lazy {
        CustomDialog.Builder(activity)
            .setView(
                DialogTimeRangeWheelBinding.inflate(LayoutInflater.from(activity)).apply {
                    bindChange(this)
                }.root
            )
            .setParams(UiUtilLib.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            .addClickListener(
                ClickListenerBean.obtain(R.id.textViewCancel, true) { _, _ ->
                    onCancel?.invoke()
                }
            )
            .addClickListener(
                ClickListenerBean.obtain(R.id.textViewConfirm, true) { _, _ ->
                    val startHour = HourData[startHourPicker.currentItemPosition]
                    // Values come from the current wheel positions, so positions 8 and 30 give a
                    // start of 8:30. The end is passed as picked even when it is earlier than the
                    // start.
                    val startMinute = MinuteData[startMinutePicker.currentItemPosition]
                    val endHour = HourData[endHourPicker.currentItemPosition]
                    val endMinute = MinuteData[endMinutePicker.currentItemPosition]
                    // tagView is the view given to the latest show call, or null.
                    onConfirm(
                        startHour,
                        startMinute,
                        endHour,
                        endMinute,
                        tagView,
                    )
                }
            )
            .setGravity(Gravity.BOTTOM)
            .setBorder(
                BorderInterface.obtain(
                    android.R.color.transparent,
                    0,
                    floatArrayOf(
                        UiUtilLib.dp2px(15f),
                        UiUtilLib.dp2px(15f),
                        0f,
                        0f
                    )
                )
            )
            .setCancelable(false)
            .build()
    }
    /**
     * Overwritten on every show call, so confirm reports the view from the most recent show.
     */
    private var tagView: View? = null
    fun show(view: View? = null) {
        tagView = view
        // The isShowing guard makes repeated show calls harmless, though tagView is still updated.
        if (!customDialog.isShowing) customDialog.show()
    }

    fun dismiss() {
        if (customDialog.isShowing) customDialog.dismiss()
    }

    /**
     * Runs once while the dialog is being built, before any setSelectedItem call can reach the
     * pickers, so those calls override these defaults.
     */
    private fun bindChange(binding: DialogTimeRangeWheelBinding) {
        binding.startHourPicker.apply {
            // Hour wheels pass a per-corner radius array, while minute wheels pass a single 0f, so
            // the selected-row highlight differs between the hour and minute columns.
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                floatArrayOf(
                    ConstDPValue.DP_8,
                    ConstDPValue.DP_8,
                    0f,
                    0f,
                    0f,
                    0f,
                    ConstDPValue.DP_8,
                    ConstDPValue.DP_8,
                ),
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            setData(HourData)
            // Start defaults to the current hour and, below, the current minute.
            setSelectedItemPosition(HourData.indexOf(DateUtilLib.getHour()), false)
        }
        binding.startMinutePicker.apply {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                0f,
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            setData(MinuteData)
            setSelectedItemPosition(MinuteData.indexOf(DateUtilLib.getMinute()), false)
        }
        binding.endHourPicker.apply {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                floatArrayOf(
                    ConstDPValue.DP_8,
                    ConstDPValue.DP_8,
                    0f,
                    0f,
                    0f,
                    0f,
                    ConstDPValue.DP_8,
                    ConstDPValue.DP_8,
                ),
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            setData(HourData)
            // End hour starts at the current hour; the minute block below may move it forward by
            // one.
            setSelectedItemPosition(HourData.indexOf(DateUtilLib.getHour()), false)
        }
        binding.endMinutePicker.apply {
            setSelectedItemBackground(
                UiUtilLib.getColor(R.color.color_f7f7f7),
                0f,
                ConstDPValue.DP_50,
                0f,
                0f,
            )
            setData(MinuteData)
            // End defaults to one minute past now. At minute 59 the minute wraps to 0 and the end
            // hour moves on by one.
            val nextMinute = DateUtilLib.getMinute() + 1
            setSelectedItemPosition(MinuteData.indexOf(nextMinute % 60), false)
            // At 14:59, nextMinute is 60, so the minute wheel shows 0 and the end hour moves to
            // 15. At 23:59 the % 24 wraps the hour to 0.
            if (nextMinute >= 60) {
                binding.endHourPicker.setSelectedItemPosition(
                    HourData.indexOf((DateUtilLib.getHour() + 1) % 24), false
                )
            }
        }
    }


}
