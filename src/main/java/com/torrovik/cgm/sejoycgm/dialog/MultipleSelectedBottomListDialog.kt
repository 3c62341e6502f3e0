/*
 * Shows a bottom sheet listing items of any type, lets the user toggle several of them, and on
 * confirm returns the chosen list plus an optional view. Callers fill the items with setData, may
 * seed the selection with setSelectedItem, and then call show, which refuses to open on an empty
 * list. The adapter reads the shared adapterData and selectedItem directly and redraws the
 * affected rows after each toggle. Items that isExclusiveItem marks as exclusive cannot be
 * selected together with others: choosing one clears the rest, and choosing an ordinary item drops
 * any selected exclusive ones.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.graphics.Typeface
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
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogMultipleSelectedBottomListBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemMultipleSelectedBottomListDialogBinding

/**
 * 多选或单选底部列表对话框。
 * 用于在底部弹出一个列表，支持多选或单选逻辑。
 *
 * @param T 列表项的数据类型
 * @param activity 当前的 FragmentActivity，用于构建 UI 和显示对话框
 * @param title 对话框的标题
 * @param bindItem 绑定列表项内容的 lambda，user 可在此自定义展示逻辑
 * @param onCancel 当取消按钮点击时的回调
 * @param onConfirm 当确认按钮点击时的回调，返回已选中的数据列表和绑定的 View
 * @param isExclusiveItem 判断某个 item 是否为独占项（单选），默认都为多选
 */
class MultipleSelectedBottomListDialog<T>(
    private val activity: FragmentActivity,
    private val title: String = "",
    private val bindItem: (TextView, T) -> Unit,
    private val onConfirm: (List<T>, View?) -> Unit,
    private val onCancel: (() -> Unit)? = null,
    // 判断是否为独占项（单选
    private val isExclusiveItem: (T) -> Boolean = { false },
) {
    // 与当前对话框关联的点击目标 View
    private var tagView: View? = null

    // 列表数据
    val adapterData = arrayListOf<T>()

    // 当前选中的项列表
    private var selectedItem = mutableListOf<T>()

    /**
     * 列表适配器，管理列表项的显示与交互逻辑
     */
    private val adapter by lazy { Adapter() }

    /**
     * 对话框对象，初始化为懒加载
     */
    private val customDialog by lazy {
        // Built once, on the first show that has data. The inflated layout connects the
        // RecyclerView to the shared adapter and sets the title. Confirm passes the selectedItem
        // list object itself to onConfirm.
        CustomDialog.Builder(activity)
            .setView(DialogMultipleSelectedBottomListBinding.inflate(LayoutInflater.from(activity)).apply {
                recyclerView.run {
                    adapter = this@MultipleSelectedBottomListDialog.adapter
                    layoutManager = LinearLayoutManager(context)
                }
                textViewTitle.text = title
            }.root)
            .setParams(UiUtilLib.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .addClickListener(ClickListenerBean.obtain(R.id.textViewCancel, true) { _, _ ->
                onCancel?.invoke()
            })
            .addClickListener(ClickListenerBean.obtain(R.id.textViewConfirm, true) { _, _ ->
                onConfirm.invoke(selectedItem, tagView)
            })
            .setGravity(Gravity.BOTTOM)
            .setBorder(BorderInterface.obtain(android.R.color.transparent, 0, floatArrayOf(UiUtilLib.dp2px(15f).toFloat(), UiUtilLib.dp2px(15f).toFloat(), 0f, 0f)))
            .setCancelable(false)
            .build()
    }

    /**
     * 设置列表数据
     * @param adapterData 数据集合
     */
    fun setData(adapterData: List<T>): MultipleSelectedBottomListDialog<T> {
        // Fills the existing list in place because the adapter reads adapterData; the new rows are
        // drawn on the next show, which calls notifyDataSetChanged.
        this.adapterData.clear()
        this.adapterData.addAll(adapterData)
        return this
    }

    /**
     * 设置默认选中的项
     * @param item 默认选中的数据
     */
    fun setSelectedItem(item: MutableList<T>): MultipleSelectedBottomListDialog<T> {
        // Keeps the caller's list object itself, so clicks add entries to and remove them from
        // that same list; the state is drawn on the next show.
        this.selectedItem = item
        return this
    }

    /**
     * 显示对话框
     * @param tagView 可选的 View，用于确认回调中返回
     */
    fun show(tagView: View? = null) {
        // 数据为空时给予提示并退出
        if (adapterData.isEmpty()) {
            // Returns before tagView is updated, so an earlier tagView stays in place.
            activity.toast(activity.getString(R.string.string_current_no_data))
            return
        }

        // 设置触发此对话框的目标视图
        this.tagView = tagView

        // 通知 adapter 更新数据显示
        adapter.notifyDataSetChanged()

        // 避免重复显示对话框
        if (!customDialog.isShowing) {
            // If the dialog is already showing, only tagView and the row contents are refreshed.
            customDialog.show()
        }
    }

    /**
     * 关闭对话框
     */
    fun dismiss() {
        if (customDialog.isShowing) {
            customDialog.dismiss()
        }
    }

    /**
     * 内部适配器类，负责处理列表项的展示与点击事件
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * 创建 ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Plain holder with no cached fields; each bind looks up the child views again through
            // the binding.
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_multiple_selected_bottom_list_dialog, parent, false)
            ) {}
        }

        /**
         * 返回数据总数
         */
        override fun getItemCount(): Int {
            return adapterData.size
        }

        /**
         * 绑定 ViewHolder 数据和交互
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Selection state is checked with contains, which compares by equals, so equal items
            // in adapterData share one selected state.
            val itemData = adapterData[position]
            val viewBinding = ItemMultipleSelectedBottomListDialogBinding.bind(holder.itemView)

            LoggerLib.e("selectedItem: ${position}, $selectedItem, ${selectedItem.contains(itemData)}")
            // 根据是否选中设置视觉样式
            if (selectedItem.contains(itemData)) {
                viewBinding.ivSelected.isSelected = true
                viewBinding.textView.isSelected = true
                // Weight 500 marks selected rows and 400 the others; this Typeface.create overload
                // needs API level 28 or higher.
                viewBinding.textView.typeface =
                    Typeface.create(viewBinding.textView.typeface, 500, false)
            } else {
                viewBinding.ivSelected.isSelected = false
                viewBinding.textView.isSelected = false
                viewBinding.textView.typeface =
                    Typeface.create(viewBinding.textView.typeface, 400, false)
            }

            // Runs after the styling, so bindItem can change the text and style that were just
            // set.
            bindItem(viewBinding.textView, itemData)

            // The listener captures this bind's item and position. Each toggle calls
            // notifyItemChanged, which rebinds the row and attaches a new listener.
            viewBinding.root.onAvoidFastClick {
                val isExclusive = isExclusiveItem(itemData)
                val isCurrentlySelected = selectedItem.contains(itemData)
                // -----------------------------------------------------------
                // 如果当前项已被选中，则取消选中
                // -----------------------------------------------------------
                if (isCurrentlySelected) {
                    // Removes only the first equal entry. Exclusive items can be deselected as
                    // well, which can leave nothing selected.
                    selectedItem.remove(itemData)
                    notifyItemChanged(position)
                    return@onAvoidFastClick
                }

                // -----------------------------------------------------------
                // 当前项是独占项（单选逻辑）
                // -----------------------------------------------------------
                if (isExclusive) {
                    // 找出所有已选中的项在 adapterData 中的位置
                    val selectedPositions = selectedItem.mapNotNull { adapterData.indexOf(it).takeIf { idx -> idx >= 0 } }

                    // 清空所有已选中项，仅选中当前项
                    selectedItem.clear()
                    // Example: with A and B selected, clicking exclusive item None leaves only
                    // None selected and refreshes rows A, B and None.
                    selectedItem.add(itemData)

                    // 通知所有之前选中和当前项刷新 UI
                    selectedPositions.forEach { notifyItemChanged(it) }
                    // Refreshes the clicked row even if it was not among the earlier selected
                    // positions.
                    notifyItemChanged(position)
                    return@onAvoidFastClick
                }
                // -----------------------------------------------------------
                // 当前项是普通项（多选逻辑），与独占项互斥
                // -----------------------------------------------------------
                // 移除已选中的所有独占项
                val exclusives = selectedItem.filter { isExclusiveItem(it) }
                // 获取所有被移除项的索引，用于刷新 UI
                val exclusiveIndices = exclusives.mapNotNull { adapterData.indexOf(it).takeIf { idx -> idx >= 0 } }
                // 从选中项中移除所有独占项
                exclusives.forEach { selectedItem.remove(it) }
                // 添加当前普通项
                selectedItem.add(itemData)

                // 通知所有之前的独占项和当前项刷新 UI
                exclusiveIndices.forEach { notifyItemChanged(it) }
                // Example: with exclusive None selected, clicking A leaves only A selected and
                // refreshes rows None and A.
                notifyItemChanged(position)
            }
        }
    }
}
