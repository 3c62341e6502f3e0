/*
 * Shows the users the current account follows, each with a latest glucose value, a trend icon and
 * profile details, and lets the user remove a follow. HomeCareViewModel supplies the data: the
 * list is requested on every resume and on pull-to-refresh, and the ldMyFollowList observer fills
 * the adapter and stops the refresh spinner. The adapter's notifyData override shows or hides the
 * empty view from the adapter's data. Removing a follow goes long press, then a confirm dialog,
 * then deleteFollowUser, which stores the target id in currentDeleteFollowUserId. The
 * ldDeleteFollow observer reads that id to reload the list and notify other screens, then clears
 * it.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultAdapter
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.databinding.FragmentFollowFocusListBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemHomeCareMyFollowBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.message.HomeCareMessageActivity

class FollowFocusListFragment : BaseFragment<FragmentFollowFocusListBinding, HomeCareViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): FollowFocusListFragment {
            val fragment = FollowFocusListFragment()
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.titleBar?.setRightClick{
            HomeCareMessageActivity.starter(requireContext())
        }
        // A refresh only re-requests the list; the spinner is turned off solely in the
        // ldMyFollowList observer.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel?.getMyFollowList()
        }
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // The divider colour is transparent, so the decoration only adds 15 dp of spacing, plus
        // the first and last margins of 15 dp set by the following setters.
        binding.recyclerView.addItemDecoration(ItemDivider().setDividerWithDP(15)
            .setDividerColor(UiUtilLib.getColor(R.color.color_00000000))
            .setFirstMarginDP(15)
            .setLastMarginDP(15))

        binding.tvNext.onAvoidFastClick {
            HomeCareInviteOrApplyFollowActivity.starter(requireContext(),false)
        }
    }

    override fun initObserver() {
        // A null response or null list becomes an empty list, so the adapter is cleared and the
        // empty view can appear instead of stale rows being kept.
        viewModel?.ldMyFollowList?.observe(this) {
            mAdapter.setData(it?.list ?: emptyList())
            binding.swipeRefreshLayout.isRefreshing = false
        }
        viewModel?.ldDeleteFollow?.observe(this){
            // The id is copied before use because it is cleared at the end of this block. The
            // block acts only when the delete reported true and an id was recorded; otherwise the
            // id stays until the next deleteFollowUser overwrites it.
            val deleteUserId = currentDeleteFollowUserId
            if(it == true && deleteUserId != null){
                viewModel?.getMyFollowList()
                // Two events go out so other screens can react: one carries the removed user's id
                // with the flag true, and the other signals a general change of followed users.
                EventBusManager.getInstance().post(EventBusModel.FollowInfoRefresh(deleteUserId, true, null, null))
                EventBusManager.getInstance().post(EventBusModel.EventFocusChange())
                currentDeleteFollowUserId = null
            }
        }
    }

    /**
     * Nothing loads here because onResume already requests the list, including on first display.
     */
    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after returning from the detail,
        // message or invite screens.
        viewModel?.getMyFollowList()
    }

    /**
     * Holds the id, as a String, of the follow being deleted, between deleteFollowUser and the
     * ldDeleteFollow callback; null means no delete is pending.
     */
    private var currentDeleteFollowUserId:String? = null

    /**
     * Built lazily on first access, which happens when initView assigns it to the RecyclerView.
     */
    private val mAdapter: DefaultAdapter<MyShareAndFollowResponse.FollowUserInfoDTO> by lazy {
        object :
            DefaultAdapter<MyShareAndFollowResponse.FollowUserInfoDTO>(R.layout.item_home_care_my_follow) {
            override fun onBind(
                holder: RecyclerView.ViewHolder,
                itemData: MyShareAndFollowResponse.FollowUserInfoDTO,
                position: Int
            ) {
                // The row binding is recreated from the recycled itemView on each bind, so every
                // view below must be set in every call.
                val binding = ItemHomeCareMyFollowBinding.bind(holder.itemView)
                binding.ivAvatar.loadSourceCircle(
                    url = itemData.avatar,
                    placeholder = R.mipmap.ic_default_photo
                )
                binding.tvName.text = itemData.nickName
                binding.tvRemark.text = itemData.remark
                binding.tvRemark.setVisibilityByString(itemData.remark)
                binding.tvAccount.text = itemData.account

                // The unit label comes from the current user's saved config, not from the followed
                // user's data.
                binding.tvGlucoseUnit.text = SPManager.UserConfig.glucoseUnit
                // The value and target bounds are truncated to Int before conversion. The returned
                // pair supplies the display text first and the text colour second, so the colour
                // reflects where the value falls against that user's target range.
                val showValue = GeneralShowValueHandle.convertGlucoseShowStringByTargetRange(itemData.lastGlucoseValue?.toInt(),itemData.glucoseTarget?.low?.toInt(),itemData.glucoseTarget?.high?.toInt())
                binding.tvGlucoseValue.text = showValue.first
                binding.tvGlucoseValue.setTextColor(showValue.second)
                // Every branch sets visibility explicitly, because a recycled row may still show
                // the previous item's icon. A None trend or any value not listed here hides the
                // icon.
                when(itemData.glucoseTrend){
                    MyShareAndFollowResponse.GlucoseTrend.None -> {
                        binding.ivGlucoseTrend.visibility = View.GONE
                    }
                    MyShareAndFollowResponse.GlucoseTrend.Smooth -> {
                        binding.ivGlucoseTrend.visibility = View.VISIBLE
                        binding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_normal)
                    }
                    MyShareAndFollowResponse.GlucoseTrend.Rise -> {
                        binding.ivGlucoseTrend.visibility = View.VISIBLE
                        binding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_up)
                    }
                    MyShareAndFollowResponse.GlucoseTrend.RiseRapidly -> {
                        binding.ivGlucoseTrend.visibility = View.VISIBLE
                        binding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_up_quickly)
                    }
                    MyShareAndFollowResponse.GlucoseTrend.Decline -> {
                        binding.ivGlucoseTrend.visibility = View.VISIBLE
                        binding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_down)
                    }
                    MyShareAndFollowResponse.GlucoseTrend.RapidDescent -> {
                        binding.ivGlucoseTrend.visibility = View.VISIBLE
                        binding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_down_quickly)
                    }
                    else -> {
                        binding.ivGlucoseTrend.visibility = View.GONE
                    }
                }
            }

            override fun onItemClick(
                holder: RecyclerView.ViewHolder,
                itemData: MyShareAndFollowResponse.FollowUserInfoDTO,
                position: Int
            ) {
                // Rows without a userID ignore taps, since the detail screen needs the id as a
                // String.
                val userID = itemData.userID
                if(userID == null){
                    return
                }
                HomeCareFollowDetailActivity.start(requireContext(), itemData.userID!!.toString())
            }

            override fun onLongClick(
                holder: RecyclerView.ViewHolder,
                itemData: MyShareAndFollowResponse.FollowUserInfoDTO,
                position: Int
            ) {
                showRemoveFollowUserDialog(itemData)
            }

            /**
             * Only this fragment's own adapter is checked. An empty data list shows the empty view
             * with the no-follow text; any other state hides it.
             */
            override fun notifyData(adapter: RecyclerView.Adapter<*>) {
                if (binding.recyclerView.adapter == adapter) {
                    // Show the empty view when the list has no followed users
                    if((binding.recyclerView.adapter as? DefaultAdapter<*>)?.data?.isEmpty() == true){
                        binding.ev?.run {
                            visibility = View.VISIBLE
                            setEmptyViewText(UiUtilLib.getString(R.string.string_no_follow_user))
                        }
                    }else{
                        binding.ev.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * A follow without a userID is silently skipped, so no request is sent and no pending id is
     * recorded.
     */
    private fun deleteFollowUser(itemData: MyShareAndFollowResponse.FollowUserInfoDTO){
        val userId = itemData.userID
        if(userId != null){
            currentDeleteFollowUserId = userId.toString()
            viewModel?.deleteFollow(currentDeleteFollowUserId!!)
        }
    }

    /**
     * Returns without showing anything when the fragment has no activity. Otherwise it shows the
     * long-click dialog, and its callback opens a second confirmation dialog. Only the confirm
     * button calls deleteFollowUser; cancel just registers the button.
     */
    fun showRemoveFollowUserDialog(itemData: MyShareAndFollowResponse.FollowUserInfoDTO){
        val context = activity ?: return
        DialogBuilder.getLongClickRemoveDialog(context){
            val dialog = DialogBuilder.default(activity = context, title = this.getString(R.string.string_remove_the_user), message = this.getString(R.string.string_remove_the_follow_user_hint))
                        .addClickListener(ClickListenerBean.obtain(R.id.tvCancel,true))
                        .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm,true){_,_->
                            deleteFollowUser(itemData)
                        })
                        .build()
            dialog.show()
        }.show()


    }
}
