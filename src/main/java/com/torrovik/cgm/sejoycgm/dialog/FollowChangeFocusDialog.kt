/*
 * Shows a bottom dialog listing followed users and marks the row whose userID equals the stored
 * selection. refreshData sets that selection and hands the adapter a new list; call it before
 * show() to fill the list. Tapping an unchecked row stores its id and redraws the list. It then
 * calls changeFocus with that user and dismisses. The selection field is shared by the outer class
 * and the inner adapter. The dialog is not cancelable, so it closes through ivClose or a row tap.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogChangeFocusFollowBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemFollowChangeFocusBinding
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

/**
 * @Des:关注 切换关注弹窗
 */
class FollowChangeFocusDialog(
    private val activity: FragmentActivity,
    private val changeFocus: (MyShareAndFollowResponse.FollowUserInfoDTO) -> Unit
) {
    /**
     * The adapter is installed at inflation, so the cast in refreshData finds it once the binding
     * exists.
     */
    private val binding: DialogChangeFocusFollowBinding by lazy {
        DialogChangeFocusFollowBinding.inflate(UiUtilLib.inflater).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // A transparent 15dp divider spaces the rows.
                addItemDecoration(ItemDivider().setDividerWithDP(15).setDividerColor(Color.TRANSPARENT))
                adapter = Adapter()
            }
        }
    }
    private val dialog: CustomDialog by lazy {
        CustomDialog.Builder(activity)
            .setView(binding.root)
            .setParams(UiUtilLib.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            .addClickListener(ClickListenerBean.obtain(R.id.ivClose, true))
            .setGravity(Gravity.BOTTOM)
            .setBorder(
                BorderInterface.obtain(
                    android.R.color.transparent,
                    0,
                    floatArrayOf(UiUtilLib.dp2px(24F), UiUtilLib.dp2px(24F), 0f, 0f)
                )
            )
            .setCancelable(false)
            .build()
    }

    /**
     * Read by every bind to decide which row shows the check mark.
     */
    private var mCurrentSelectUserId: Long? = null

    fun refreshData(
        currentSelectUserId: Long?,
        newData: List<MyShareAndFollowResponse.FollowUserInfoDTO>
    ): FollowChangeFocusDialog {
        // Stored before the list is replaced, so the rebind triggered by the new data uses the new
        // selection.
        this.mCurrentSelectUserId = currentSelectUserId
        (binding.recyclerView.adapter as? Adapter)?.refreshData(newData)
        return this
    }

    /**
     * Inner, so it can read and change mCurrentSelectUserId and dismiss the outer dialog.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var mData: List<MyShareAndFollowResponse.FollowUserInfoDTO> = emptyList()

        fun refreshData(newData: List<MyShareAndFollowResponse.FollowUserInfoDTO>) {
            // The whole list is replaced and every row is redrawn.
            mData = newData
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_follow_change_focus, parent, false)
            // Rows are rebound through ItemFollowChangeFocusBinding in each onBindViewHolder call.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemData = mData[position]
            ItemFollowChangeFocusBinding.bind(
                holder.itemView
            ).apply {
                ivAvatar.loadSourceCircle(itemData.avatar, R.mipmap.ic_default_photo)
                tvName.text = itemData.nickName
                tvRemark.text = itemData.remark
                tvRemark.setVisibilityByString(itemData.remark)
                tvAccount.text = itemData.account
                // Compares the row id with the shared selection.
                ivChecked.isSelected = itemData.userID == mCurrentSelectUserId
                root.onAvoidFastClick {
                    // Tapping the already checked row does nothing, so changeFocus fires only for
                    // a change.
                    if(ivChecked.isSelected) return@onAvoidFastClick
                    // Updated before the redraw so the check mark moves to this row, then the
                    // callback runs and the dialog closes.
                    mCurrentSelectUserId = itemData.userID
                    this@Adapter.notifyDataSetChanged()
                    changeFocus(itemData)
                    dialog.dismiss()
                }
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }
    }

    /**
     * Builds the dialog on the first call; the list shows whatever refreshData last supplied.
     */
    fun show() {
        dialog.show()
    }
}
