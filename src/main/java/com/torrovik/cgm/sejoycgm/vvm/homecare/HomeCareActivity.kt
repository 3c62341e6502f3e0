/*
 * Shows two lists of users, those the current user shares with and those they follow, on one
 * RecyclerView switched by a two-tab selector. Selecting a tab attaches that tab's adapter,
 * relabels the bottom button and asks the view model for that list. The observed LiveData then
 * fills the matching adapter, whose notifyData shows or hides the empty view. A long press opens a
 * bottom delete sheet, which opens a confirm dialog, whose confirm calls the delete. When a delete
 * reports success, that list is requested again.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultAdapter
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogDeleteBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemHomeCareMyFollowBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemHomeCareMyShareBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.message.HomeCareMessageActivity

/**
 * Both adapters and all three dialogs are lazy, so each is built the first time it is used rather
 * than when the activity is created.
 */
class HomeCareActivity : BaseActivity<ActivityHomeCareBinding, HomeCareViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeCareActivity::class.java))
        }

        /**
         * These values are compared with the tag of the selected selector child in three places:
         * the selection listener, the tvNext click and the empty-view text.
         */
        private const val TAB_TAG_SHARE = "share"
        private const val TAB_TAG_FOLLOW = "follow"
    }


    /**
     * The confirm action reads the item from this dialog's own tag, which the delete sheet sets
     * just before showing it. If the tag is missing or is not a FollowUserInfoDTO, confirming does
     * nothing.
     */
    private val removeShareUserDialog by lazy {
        DialogBuilder.default(this, getString(R.string.string_remove_the_user), getString(R.string.string_remove_the_share_user_hint))
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { dialog, _ ->
                    (dialog as? CustomDialog)?.tag?.let {
                        (it as? MyShareAndFollowResponse.FollowUserInfoDTO)?.let {
                            deleteShareUser(it)
                        }
                    }
                })
            .build()
    }

    /**
     * Same as removeShareUserDialog except for the hint text and the delete call; the follow
     * adapter pairs this one with its items.
     */
    private val removeFollowUserDialog by lazy {
        DialogBuilder.default(this, getString(R.string.string_remove_the_user), getString(R.string.string_remove_the_follow_user_hint))
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { dialog, _ ->
                    (dialog as? CustomDialog)?.tag?.let {
                        (it as? MyShareAndFollowResponse.FollowUserInfoDTO)?.let {
                            deleteFollowUser(it)
                        }
                    }
                })
            .build()
    }

    /**
     * A full-width bottom sheet that a touch outside does not cancel. Its tag is a Pair of
     * (confirm dialog, item), so one sheet serves both lists.
     */
    private val deleteDialog by lazy {
        // The radius is passed only in the first two slots of the corner array; the other two
        // slots are 0.
        val radius = UiUtilLib.dp2px(8f)
        CustomDialog.Builder(this)
            .setParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setView(DialogDeleteBinding.inflate(layoutInflater).root)
            .setBorder(BorderInterface.obtain(0, 0, floatArrayOf(radius, radius, 0f, 0f)))
            .setCanceledOnTouchOutside(false)
            .setGravity(Gravity.BOTTOM)
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvDelete, true) { dialog, _ ->
                    // The tag pairs the confirm dialog to open with the item it acts on
                    val pair = (dialog as? CustomDialog)?.tag as? Pair<*, *>
                    // A pair whose item is null, or whose first element is not a CustomDialog,
                    // shows nothing. Otherwise the item moves into the confirm dialog's tag, where
                    // that dialog's confirm reads it.
                    pair?.takeIf { it.second != null }?.let {
                        (it.first as? CustomDialog)?.setTag(it.second!!)?.show()
                    }
                }
            )
            .build()
    }

    /**
     * Binds rows of the share list and routes clicks to the share detail screen and long presses
     * to the delete sheet.
     */
    private val myShareAdapter by lazy {
        object : DefaultAdapter<MyShareAndFollowResponse.FollowUserInfoDTO>(R.layout.item_home_care_my_share) {
            override fun onBind(holder: RecyclerView.ViewHolder, itemData: MyShareAndFollowResponse.FollowUserInfoDTO, position: Int) {
                val viewBinding = ItemHomeCareMyShareBinding.bind(holder.itemView)
                viewBinding.ivAvatar.loadSourceCircle(itemData.avatar, R.mipmap.ic_default_photo)
                viewBinding.tvRemark.text = itemData.remark
                viewBinding.tvRemark.setVisibilityByString(itemData.remark)
                viewBinding.tvName.text = itemData.nickName
                viewBinding.tvAccount.text = itemData.account
            }

            override fun onItemClick(holder: RecyclerView.ViewHolder, itemData: MyShareAndFollowResponse.FollowUserInfoDTO, position: Int) {
                // The lambda passed here requests the share list again, so changes made on the
                // detail screen show up on return.
                launchIntentForResult(HomeCareShareDetailActivity.getStarter(this@HomeCareActivity, itemData)) {
                    viewModel?.getMyShareList()
                }
            }

            override fun onLongClick(holder: RecyclerView.ViewHolder, itemData: MyShareAndFollowResponse.FollowUserInfoDTO, position: Int) {
                // The tag pairs the share confirm dialog with this row's item; the delete sheet
                // reads both halves.
                deleteDialog.setTag(removeShareUserDialog to itemData).show()
            }

            /**
             * Both adapters stay alive, so this only acts when this adapter is the one attached.
             * The empty text follows the selected tab's tag, not which adapter is running. For
             * example, with the share tab selected and no rows, the view shows the "no share user"
             * text.
             */
            override fun notifyData(adapter: RecyclerView.Adapter<*>) {
                if (binding.recyclerView.adapter == adapter) {
                    // The "== true" comparison means a null data list counts as not empty, so the
                    // empty view is hidden in that case.
                    val empty = (binding.recyclerView.adapter as? DefaultAdapter<*>)?.data?.isEmpty() == true
                    if (empty) {
                        binding.ev.run {
                            visibility = View.VISIBLE
                            setEmptyViewText(
                                if (binding.singleChooseLinearLayout.currentSelectChildView?.tag == TAB_TAG_SHARE) UiUtilLib.getString(R.string.string_no_share_user)
                                else UiUtilLib.getString(R.string.string_no_follow_user)
                            )
                        }
                    } else {
                        binding.ev.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Binds rows of the follow list, each showing the last glucose value, the unit and a trend
     * arrow.
     */
    private val myFollowAdapter by lazy {
        object : DefaultAdapter<MyShareAndFollowResponse.FollowUserInfoDTO>(R.layout.item_home_care_my_follow) {
            override fun onBind(holder: RecyclerView.ViewHolder, itemData: MyShareAndFollowResponse.FollowUserInfoDTO, position: Int) {
                val viewBinding = ItemHomeCareMyFollowBinding.bind(holder.itemView)
                viewBinding.ivAvatar.loadSourceCircle(itemData.avatar, R.mipmap.ic_default_photo)
                viewBinding.tvName.text = itemData.nickName
                viewBinding.tvRemark.text = itemData.remark
                viewBinding.tvRemark.setVisibilityByString(itemData.remark)
                viewBinding.tvAccount.text = itemData.account
                viewBinding.tvGlucoseValue.text = itemData.lastGlucoseValue?.toDouble()?.let {
                    GeneralShowValueHandle.convertGlucoseValue(it.toFloat())
                } ?: "-"
                // The unit text comes from the user's saved setting and is set even when the value
                // shows "-".
                viewBinding.tvGlucoseUnit.text = SPManager.UserConfig.getGlucoseUnit()
                // Five trend values each map to an arrow image. None, and any value not listed
                // here, including null, hide the arrow instead.
                when (itemData.glucoseTrend) {
                    MyShareAndFollowResponse.GlucoseTrend.None -> {
                        viewBinding.ivGlucoseTrend.visibility = View.GONE
                    }

                    MyShareAndFollowResponse.GlucoseTrend.Smooth -> {
                        viewBinding.ivGlucoseTrend.visibility = View.VISIBLE
                        viewBinding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_normal)
                    }

                    MyShareAndFollowResponse.GlucoseTrend.Rise -> {
                        viewBinding.ivGlucoseTrend.visibility = View.VISIBLE
                        viewBinding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_up)
                    }

                    MyShareAndFollowResponse.GlucoseTrend.RiseRapidly -> {
                        viewBinding.ivGlucoseTrend.visibility = View.VISIBLE
                        viewBinding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_up_quickly)

                    }

                    MyShareAndFollowResponse.GlucoseTrend.Decline -> {
                        viewBinding.ivGlucoseTrend.visibility = View.VISIBLE
                        viewBinding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_down)
                    }

                    MyShareAndFollowResponse.GlucoseTrend.RapidDescent -> {
                        viewBinding.ivGlucoseTrend.visibility = View.VISIBLE
                        viewBinding.ivGlucoseTrend.setImageResource(R.mipmap.ic_trend_down_quickly)
                    }

                    else -> {
                        viewBinding.ivGlucoseTrend.visibility = View.GONE
                    }
                }
            }

            override fun onItemClick(holder: RecyclerView.ViewHolder, itemData: MyShareAndFollowResponse.FollowUserInfoDTO, position: Int) {
                // A null userID opens nothing; otherwise the ID goes through toLong and back to a
                // string before it reaches the follow detail screen.
                itemData.userID?.toLong()?.let { HomeCareFollowDetailActivity.start(this@HomeCareActivity, it.toString()) }
            }

            override fun onLongClick(holder: RecyclerView.ViewHolder, itemData: MyShareAndFollowResponse.FollowUserInfoDTO, position: Int) {
                // Same as the share list, but the tag pairs the follow confirm dialog with the
                // item.
                deleteDialog.setTag(removeFollowUserDialog to itemData).show()
            }

            /**
             * Same check as the share adapter: it only acts while this adapter is attached, and
             * the empty text comes from the selected tab.
             */
            override fun notifyData(adapter: RecyclerView.Adapter<*>) {
                if (binding.recyclerView.adapter == adapter) {
                    val empty = (binding.recyclerView.adapter as? DefaultAdapter<*>)?.data?.isEmpty() == true
                    if (empty) {
                        binding.ev.run {
                            visibility = View.VISIBLE
                            setEmptyViewText(
                                if (binding.singleChooseLinearLayout.currentSelectChildView?.tag == TAB_TAG_SHARE) UiUtilLib.getString(R.string.string_no_share_user)
                                else UiUtilLib.getString(R.string.string_no_follow_user)
                            )
                        }
                    } else {
                        binding.ev.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setRightClick { HomeCareMessageActivity.starter(this@HomeCareActivity) }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@HomeCareActivity)
            // The divider is 15dp of transparent colour between rows, with the same 15dp margin
            // before the first row and after the last.
            addItemDecoration(
                ItemDivider()
                    .setDividerWithDP(15)
                    .setDividerColor(UiUtilLib.getColor(R.color.color_00000000))
                    .setFirstMarginDP(15)
                    .setLastMarginDP(15)
            )
        }

        // Swapping the adapter here is what lets only one adapter's notifyData pass its
        // attached-adapter check. A tag that matches neither constant changes nothing.
        binding.singleChooseLinearLayout.setChildSelectListener { view, _ ->
            when (view.tag) {
                TAB_TAG_SHARE -> {
                    binding.recyclerView.adapter = myShareAdapter
                    binding.tvNext.text = getString(R.string.string_invite)
                    viewModel?.getMyShareList()
                }

                TAB_TAG_FOLLOW -> {
                    binding.recyclerView.adapter = myFollowAdapter
                    binding.tvNext.text = getString(R.string.string_apply)
                    viewModel?.getMyFollowList()
                }
            }
        }

        // A null tag or an unknown tag falls to the empty else branch, so the button does nothing
        // until a tab is selected.
        binding.tvNext.onAvoidFastClick {
            binding.singleChooseLinearLayout.currentSelectChildView?.tag.let {
                when (it) {
                    TAB_TAG_SHARE -> invite()
                    TAB_TAG_FOLLOW -> apply()
                    else -> {}
                }
            }
        }
    }

    /**
     * Each list LiveData feeds only its own adapter. The delete results reload only the list they
     * belong to.
     */
    override fun initObserver() {
        viewModel?.ldMyShareList?.observe(this) {
            // A null response or a null list is replaced by an empty list before setData is
            // called.
            myShareAdapter.setData(it?.list ?: emptyList())
        }
        viewModel?.ldMyFollowList?.observe(this) {
            myFollowAdapter.setData(it?.list ?: emptyList())
        }
        viewModel?.ldDeleteShare?.observe(this) {
            // Only a true result triggers the reload; false and null are ignored.
            if (it == true) {
                viewModel?.getMyShareList()
            }
        }
        viewModel?.ldDeleteFollow?.observe(this) {
            if (it == true) {
                viewModel?.getMyFollowList()
            }
        }
        EventBusManager.instance.observe<EventBusModel.FollowInfoRefresh>(this) {
            // Calls selectChildPosition again with the position that is already selected and true
            // as the second argument, instead of choosing a different tab.
            binding.singleChooseLinearLayout.selectChildPosition(binding.singleChooseLinearLayout.getCurrentSelectPosition(), true)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Selects the first child of the selector, relying on the listener that initView
        // registered to attach that tab's adapter and request its list.
        binding.singleChooseLinearLayout.selectChildPosition(0)
    }

    private fun invite() {
        // true opens the invite flow; apply passes false to the same screen.
        HomeCareInviteOrApplyFollowActivity.starter(this, true)
    }

    private fun apply() {
        HomeCareInviteOrApplyFollowActivity.starter(this, false)
    }

    private fun deleteShareUser(itemData: MyShareAndFollowResponse.FollowUserInfoDTO) {
        // A null userID sends no request; otherwise the ID goes through toLong and back to a
        // string before deleteShare is called.
        itemData.userID?.toLong()?.let { viewModel?.deleteShare(it.toString()) }
    }

    private fun deleteFollowUser(itemData: MyShareAndFollowResponse.FollowUserInfoDTO) {
        itemData.userID?.toLong()?.let { viewModel?.deleteFollow(it.toString()) }
    }

}
