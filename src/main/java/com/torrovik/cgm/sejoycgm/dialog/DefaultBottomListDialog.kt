/*
 * Shows a bottom-anchored, non-cancelable list dialog for picking one item of type T, with each
 * row filled in by the caller's bindItem. Callers chain setData, setSelectedItem and optionally
 * setItemEquals, then call show; the dialog and adapter are built lazily and reused. Tapping a row
 * records that item, refreshes the highlighting, reports it to onConfirm along with the tag view
 * given to show, and closes the dialog. The confirm button reports the current selection, which
 * may be null, and the cancel button calls onCancel.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogDefaultBottomListBinding

class DefaultBottomListDialog<T>(
    private val activity: FragmentActivity,
    private val title: String = "",
    private val bindItem: (TextView, T) -> Unit,
    private val onConfirm: (T?, View?) -> Unit,
    private val onCancel: (() -> Unit)? = null,
) {
    /**
     * When set, this replaces == for deciding which row matches selectedItem, for example to
     * compare items by an id field.
     */
    private var itemEquals: ItemEquals<T>? = null
    /**
     * The adapter reads this list directly; changes made to it appear on the next show(), which
     * calls notifyDataSetChanged.
     */
    val adapterData = arrayListOf<T>()
    /**
     * Stays null until set or until a row is tapped; the confirm button passes it on as is, so
     * onConfirm can receive null.
     */
    var selectedItem: T? = null
    /**
     * Saved by show() and handed back to onConfirm, so the caller can tell which view opened the
     * dialog.
     */
    private var tagView: View? = null

    private val adapter by lazy { Adapter() }
    /**
     * Built once, on first access from show() or dismiss(), and the same dialog instance is reused
     * for every later show.
     */
    private val customDialog by lazy {
        CustomDialog.Builder(activity).run {
            val binding =
                DialogDefaultBottomListBinding.inflate(LayoutInflater.from(activity)).apply {
                    recyclerView.adapter = adapter
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    textViewTitle.text = title
                }
            setView(binding.root)
                .setParams(UiUtilLib.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addClickListener(ClickListenerBean.obtain(R.id.textViewCancel, true) { _, _ ->
                    onCancel?.invoke()
                })
                .addClickListener(ClickListenerBean.obtain(R.id.textViewConfirm, true) { _, _ ->
                    onConfirm(selectedItem, tagView)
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

    fun setItemEquals(itemEquals: ItemEquals<T>): DefaultBottomListDialog<T> {
        this.itemEquals = itemEquals
        return this
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the dialog; the rows
     * are refreshed only in show().
     */
    fun setData(adapterData: List<T>): DefaultBottomListDialog<T> {
        this.adapterData.clear()
        this.adapterData.addAll(adapterData)
        return this
    }

    // Chainable variant of the property setter; renamed on the JVM to avoid clashing with it
    @JvmName("selectItem")
    fun setSelectedItem(selectedItem: T): DefaultBottomListDialog<T> {
        this.selectedItem = selectedItem
        return this
    }

    /**
     * With empty data it shows a "no data" toast and returns without opening the dialog or storing
     * tagView; when the dialog is already visible, it only refreshes the rows.
     */
    fun show(tagView: View? = null) {
        if (adapterData.isEmpty()) {
            activity.toast(activity.getString(R.string.string_current_no_data))
            return
        }
        this.tagView = tagView
        adapter.notifyDataSetChanged()
        if (!customDialog.isShowing) {
            customDialog.show()
        }
    }

    fun dismiss() {
        if (customDialog.isShowing) {
            customDialog.dismiss()
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_dialog_default_choose,
                        parent,
                        false,
                    ),
            ) {}
        }

        override fun getItemCount(): Int {
            return adapterData.size
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            val itemData = adapterData[position]
            // ItemEquals receives the selection first and the row item second; for example, with
            // no ItemEquals and selectedItem "B", only rows whose item == "B" get isSelected true.
            if (itemEquals != null) {
                holder.itemView.isSelected = itemEquals!!.equals(selectedItem, itemData)
            } else {
                holder.itemView.isSelected = itemData == selectedItem
            }
            // The row layout is expected to contain a TextView with id textView, which is handed
            // to bindItem together with the item.
            val view = holder.itemView.findViewById<View>(R.id.textView)
            bindItem(view as TextView, itemData)
            // Each bind replaces the listener, so it captures this row's item; the tap both
            // selects and confirms, then closes the dialog without the confirm button.
            holder.itemView.onAvoidFastClick {
                selectedItem = itemData
                this.notifyDataSetChanged()
                onConfirm(selectedItem, tagView)
                customDialog.dismiss()
            }
        }
    }

    /**
     * Defines a custom highlight match; either argument can be null, since selectedItem may not be
     * set.
     */
    interface ItemEquals<A> {
        fun equals(selectedItem: A?, itemData: A?): Boolean
    }
}
