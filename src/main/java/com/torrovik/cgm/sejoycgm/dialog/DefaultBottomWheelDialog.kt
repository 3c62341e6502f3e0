/*
 * Shows a bottom-anchored, non-cancelable dialog with a wheel picker for choosing one item of type
 * T, where format turns each item into the label the wheel displays. setData stores the items and
 * their labels at matching indexes, so a wheel position maps straight back to an item. Confirm
 * looks up the item at the wheel's current position and passes it, with the tag view from show, to
 * onConfirm, while cancel calls onCancel. Because picker is looked up inside the lazily built
 * dialog, the first setData or setSelectedItem call builds the dialog.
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
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.DialogDefaultBottomWheelBinding

class DefaultBottomWheelDialog<T>(
    private val activity: FragmentActivity,
    private val onConfirm: (T, View?) -> Unit,
    private val onCancel: (() -> Unit)? = null,
    private val format: (T) -> String = { it.toString() },
) {
    // Exposes the same list instance, so edits through it change the stored items but not the
    // wheel labels, which only setData sets.
    val data: ArrayList<T> get() = adapterData
    var tagView: View? = null
        private set
    private val adapterData = arrayListOf<T>()
    // Resolving this forces customDialog to be built, even when show has not been called yet.
    private val picker by lazy { customDialog.findViewById<WheelPicker>(R.id.picker) }
    private val customDialog: CustomDialog by lazy {
        CustomDialog.Builder(activity).run {
            val binding =
                DialogDefaultBottomWheelBinding.inflate(LayoutInflater.from(activity))
            binding.picker.apply {
                setSelectedItemBackground(
                    UiUtilLib.getColor(R.color.color_f7f7f7),
                    ConstDPValue.DP_8,
                    ConstDPValue.DP_50,
                    ConstDPValue.DP_30,
                    ConstDPValue.DP_30,
                )
                setSelectedItemTextColor(UiUtilLib.getColor(R.color.color_252525))
            }
            setView(binding.root)
                .setParams(UiUtilLib.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addClickListener(ClickListenerBean.obtain(R.id.textViewCancel, true) { _, _ ->
                    onCancel?.invoke()
                })
                .addClickListener(ClickListenerBean.obtain(R.id.textViewConfirm, true) { _, _ ->
                    adapterData.getOrNull(picker.currentItemPosition)?.let {
                        onConfirm(it, tagView)
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setBorder(
                    BorderInterface.obtain(
                        android.R.color.transparent,
                        0,
                        floatArrayOf(
                            UiUtilLib.dp2px(15f),
                            UiUtilLib.dp2px(15f),
                            0f,
                            0f,
                        ),
                    ),
                )
                .setCancelable(false)
                .build()
        }
    }

    fun setData(adapterData: List<T>): DefaultBottomWheelDialog<T> {
        // Takes a snapshot first so that clearing adapterData cannot empty the source when the
        // caller passes data itself; the labels come from the same snapshot, which keeps indexes
        // aligned.
        val items = adapterData.toList()
        this.adapterData.clear()
        this.adapterData.addAll(items)
        picker.setData(items.map { format(it) }.toMutableList())
        return this
    }

    // The position is passed to the picker without any range check.
    fun setSelectedItem(position: Int): DefaultBottomWheelDialog<T> {
        picker.setSelectedItemPosition(position, false)
        return this
    }

    // Uses equals through indexOf and takes the first match; an item that is not found falls back
    // to position 0. For example, with items [10, 20, 30], 20 selects position 1 and 40 selects 0,
    // so setData must be called first.
    fun setSelectedItem(t: T): DefaultBottomWheelDialog<T> {
        val index = adapterData.indexOf(t)
        picker.setSelectedItemPosition(if (index != -1) index else 0, false)
        return this
    }

    // Unlike the list dialog, this opens even with no data, and it stores tagView on every call.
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
}
