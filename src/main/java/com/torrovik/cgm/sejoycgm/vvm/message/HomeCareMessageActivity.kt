/*
 * Lists care-relationship requests under two tabs of a single-choice layout: tab 0 shows invite
 * history with accept and reject buttons on pending rows, and any other tab shows apply history
 * read-only. Choosing a tab clears the adapter and asks the view model to fetch. The history
 * observers fill the adapter only while their tab is still selected, so a late response for the
 * other tab is dropped. An accept or reject click stores the item in pendingItems under its bound
 * position and calls acceptOrReject. The ldAcceptOrReject observer then takes that entry out, sets
 * the item's state and redraws its row.
 */
package com.torrovik.cgm.sejoycgm.vvm.message

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.loadSourceCircleWidthBorder
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultAdapter
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareMessageBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemHomeCareMessageBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.InviteOrApplyHistoryListResponse
import com.torrovik.cgm.sejoycgm.vvm.homecare.HomeCareInviteOrApplyFollowActivity

class HomeCareMessageActivity : BaseActivity<ActivityHomeCareMessageBinding, HomeCareMessageViewModel>() {

    /**
     * Keyed by the adapter position at bind time. A second click on the same position before its
     * result arrives replaces the stored item. An entry is removed only when a result with that
     * key comes back.
     */
    private val pendingItems = mutableMapOf<Int, InviteOrApplyHistoryListResponse.RequestInfoDTO>()

    private val itemMessageAdapter by lazy {
        object : DefaultAdapter<InviteOrApplyHistoryListResponse.RequestInfoDTO>(R.layout.item_home_care_message) {

            override fun onBind(
                holder: RecyclerView.ViewHolder,
                itemData: InviteOrApplyHistoryListResponse.RequestInfoDTO,
                position: Int,
            ) {
                val itemBinding = ItemHomeCareMessageBinding.bind(holder.itemView)
                itemBinding.ivPhoto.loadSourceCircleWidthBorder(
                    itemData.avatar,
                    R.mipmap.ic_default_photo,
                    UiUtilLib.dp2px(1F).toInt(),
                    Color.WHITE,
                )
                itemBinding.tvAccount.text = "${UiUtilLib.getString(R.string.string_account)}: ${itemData.account}"
                // updateTime is a string. A null or non-numeric value becomes 0L before it is
                // formatted.
                itemBinding.tvTime.text = "${UiUtilLib.getString(R.string.string_time)}: ${DateUtilLib.formatMillis(itemData.updateTime?.toLongOrNull() ?: 0L, DateUtilLib.YMD_HM)}"
                // Pending rows get selected text and no state icon. Accept and Refuse rows clear
                // the selection and show the agreed or refused icon. Any other state changes none
                // of these views.
                when (itemData.state) {
                    InviteOrApplyHistoryListResponse.State.Pending -> {
                        itemBinding.tvMessage.isSelected = true
                        itemBinding.tvAccount.isSelected = true
                        itemBinding.tvTime.isSelected = true
                        itemBinding.ivState.isVisible = false
                    }

                    InviteOrApplyHistoryListResponse.State.Accept -> {
                        itemBinding.tvMessage.isSelected = false
                        itemBinding.tvAccount.isSelected = false
                        itemBinding.tvTime.isSelected = false
                        itemBinding.ivState.isVisible = true
                        itemBinding.ivState.setImageResource(R.mipmap.ic_agreed)
                    }

                    InviteOrApplyHistoryListResponse.State.Refuse -> {
                        itemBinding.tvMessage.isSelected = false
                        itemBinding.tvAccount.isSelected = false
                        itemBinding.tvTime.isSelected = false
                        itemBinding.ivState.isVisible = true
                        itemBinding.ivState.setImageResource(R.mipmap.ic_refused)
                    }

                    else -> {}
                }
                // The tab is read at bind time, so each row is drawn for the tab that is currently
                // selected.
                if (binding.singleChooseLinearLayout.getCurrentSelectPosition() == 0) {
                    itemBinding.tvMessage.text =
                        UiUtilLib.getString(R.string.string_home_care_message_from_message, itemData.nickName ?: "--")
                    // The accept and reject group is shown only for pending items on the invite
                    // tab.
                    if (itemData.state == InviteOrApplyHistoryListResponse.State.Pending) {
                        itemBinding.groupWaitParse.isVisible = true
                    } else {
                        itemBinding.groupWaitParse.isVisible = false
                    }
                    // The position is captured at bind time and sent back with the result, and the
                    // clicked item is kept under it so the observer can locate the row to update.
                    itemBinding.tvAccept.onAvoidFastClick {
                        pendingItems[position] = itemData
                        viewModel?.acceptOrReject(position, itemData.id, true)
                    }
                    itemBinding.tvReject.onAvoidFastClick {
                        pendingItems[position] = itemData
                        viewModel?.acceptOrReject(position, itemData.id, false)
                    }
                } else {
                    itemBinding.groupWaitParse.isVisible = false
                    itemBinding.tvMessage.text = UiUtilLib.getString(
                        R.string.string_home_care_message_to_message,
                        if (itemData.remark.isNullOrEmpty()) {
                            if (itemData.nickName.isNullOrEmpty()) {
                                "--"
                            } else {
                                itemData.nickName
                            }
                        } else {
                            itemData.remark
                        },
                    )
                }
            }

            override fun onItemClick(
                holder: RecyclerView.ViewHolder,
                itemData: InviteOrApplyHistoryListResponse.RequestInfoDTO,
                position: Int,
            ) {

            }

            /**
             * Toggles the empty view ev from this adapter's data, but only while this adapter is
             * the one attached to rv.
             */
            override fun notifyData(adapter: RecyclerView.Adapter<*>) {
                if (binding.rv.adapter == adapter) {
                    if (binding.rv.adapter?.let { it as? DefaultAdapter<*> }?.data?.isEmpty() == true) {
                        binding.ev.isVisible = true
                    } else {
                        binding.ev.isVisible = false
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.singleChooseLinearLayout.setChildSelectListener { v, position ->
            itemMessageAdapter.setData(emptyList())
            if (position == 0) {
                loadFromData()
            } else {
                loadToData()
            }
        }

        // The button label and the flag passed to the follow screen both come from isMonitorMode.
        binding.tvNext.text = if (RuntimeManager.getInstance().loginUserInfo.isMonitorMode) {
            UiUtilLib.getString(R.string.string_invite_follow)
        } else {
            UiUtilLib.getString(R.string.string_apply_follow)
        }
        binding.tvNext.onAvoidFastClick {
            launchIntentForResult(
                HomeCareInviteOrApplyFollowActivity.getStarter(this, RuntimeManager.getInstance().loginUserInfo.isMonitorMode)
            ) {
                // When the follow screen returns, only the list of the currently selected tab is
                // reloaded.
                if (binding.singleChooseLinearLayout.getCurrentSelectPosition() == 0) {
                    loadFromData()
                } else {
                    loadToData()
                }
            }
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = itemMessageAdapter
        // A transparent 15dp divider serves only as spacing between cards.
        binding.rv.addItemDecoration(
            ItemDivider()
                .setDividerWithDP(15)
                .setDividerColor(Color.TRANSPARENT)
        )
    }

    override fun initObserver() {
        viewModel?.ldAcceptOrReject?.observe(this) {
            // first is the position sent with the request and second is the accept flag. A result
            // with no stored item is ignored.
            val item = pendingItems.remove(it.first) ?: return@observe
            item.state = if (it.second) {
                InviteOrApplyHistoryListResponse.State.Accept
            } else {
                InviteOrApplyHistoryListResponse.State.Refuse
            }
            // The row is found by identity rather than by the stored position, because the list
            // may have been replaced since the click. If the item is no longer in the list, only
            // the object's state changes and no row is redrawn.
            val index = itemMessageAdapter.data.indexOfFirst { d -> d === item }
            if (index >= 0) {
                itemMessageAdapter.notifyItemChanged(index)
            }
        }

        viewModel?.ldApplyHistory?.observe(this) {
            // Apply history is shown only when tab 0 is not selected.
            if (binding.singleChooseLinearLayout.getCurrentSelectPosition() != 0) {
                itemMessageAdapter.setData(it?.list ?: emptyList())
            }
        }

        viewModel?.ldInviteHistory?.observe(this) {
            // Invite history is shown only while tab 0 is selected.
            if (binding.singleChooseLinearLayout.getCurrentSelectPosition() == 0) {
                itemMessageAdapter.setData(it?.list ?: emptyList())
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // No fetch happens here directly. The first list is loaded through the child-select
        // listener registered in initView.
        binding.singleChooseLinearLayout.selectChildPosition(0)
    }

    private fun loadFromData() {
        viewModel?.getInviteHistory()
    }

    private fun loadToData() {
        viewModel?.getApplyHistory()
    }

    companion object {

        /**
         * Opens this screen through safeStartIntent using only the activity class, with no extras.
         */
        fun starter(context: Context) {
            context.safeStartIntent(HomeCareMessageActivity::class.java)
        }

    }

}
