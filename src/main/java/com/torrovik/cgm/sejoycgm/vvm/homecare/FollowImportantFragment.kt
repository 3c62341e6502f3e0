package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallelor.tools.base.extend.loadSourceCircleWidthBorder
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.databinding.FragmentFollowImportantBinding
import com.torrovik.cgm.sejoycgm.dialog.FollowChangeFocusDialog
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse.FollowUserInfoDTO
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.message.MessageCenterActivity
import kotlin.math.ceil

class FollowImportantFragment : BaseFragment<FragmentFollowImportantBinding, HomeCareViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(): FollowImportantFragment {
            return FollowImportantFragment()
        }
    }

    private val changeFocusDialog: FollowChangeFocusDialog by lazy {
        FollowChangeFocusDialog(requireActivity()) {
            LoggerLib.e("切换了关注人， 需要上报给 服务， 并刷新 页面数据")
            // A chosen user without a userID is ignored. The tag carries the user as it now is, the focus.
            it.userID?.let { userId -> viewModel?.updateFollowUserInfo(userId, isImportant = true, tag = it.copy(special = true)) }
        }
    }

    internal val monitorFragment: FollowMonitorFragment by lazy {
        childFragmentManager.findFragmentByTag("f0") as? FollowMonitorFragment ?: FollowMonitorFragment.newInstance()
    }

    internal val dailyRecordFragment: FollowDailyRecordFragment by lazy {
        childFragmentManager.findFragmentByTag("f1") as? FollowDailyRecordFragment ?: FollowDailyRecordFragment.newInstance()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 禁止滚动
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 1
        // The pages are the lazy instances, so refreshFollowId reaches the fragments shown here.
        // getItemCount must match the when branches.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment =
                when (position) {
                    0 -> monitorFragment
                    1 -> dailyRecordFragment
                    else -> monitorFragment
                }

            override fun getItemCount() = 2

        }
        binding.tvChange.onAvoidFastClick {
            viewModel?.getMyFollowList()
        }
        binding.ivMessage.onAvoidFastClick {
            MessageCenterActivity.start(requireActivity())
        }
        binding.tabLayout.setChildSelectListener { view, position ->
            (binding.tabLayout.background as? LevelListDrawable)?.level = position
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    override fun initObserver() {
        // 单位切换了，刷新 当前关注人 的数据
        EventBusManager.instance.observe<EventBusModel.UnitChangeEvent>(this) {
            viewModel?.ldMyFocus?.value?.let { refreshUser(it) }
        }
        EventBusManager.instance.observe<EventBusModel.EventFocusChange>(this) {
            viewModel?.getFocusInfo()
        }
        viewModel?.ldMyFollowList?.observe(this) { followList ->
            val followUserId = binding.tvChange.tag as? Long
            changeFocusDialog.refreshData(followUserId, followList?.list ?: emptyList()).show()
        }
        viewModel?.ldMyFocus?.observe(this) { focusInfo ->
            refreshUser(focusInfo)
        }
        viewModel?.ldMessageCenterUnRead?.observe(this) { unReadMessage ->
            binding.ivMessage.isSelected = unReadMessage == true
        }
        // 更新关注人信息回来，需要更新 数据
        viewModel?.ldUpdateFollowUserInfo?.observe(this) { userInfo ->
            if (userInfo.first) {
                (userInfo.second as? FollowUserInfoDTO)?.apply {
                    if (userID != null) {
                        viewModel?.refreshFocusUser(this)
                    }
                }
            }
        }
    }

    private fun refreshUser(user: Pair<FollowUserInfoDTO?, UserGlucoseRangeRequest?>?) {
        val followUser = user?.first
        // With no follow user, only the empty layout changes; the child pages keep their previous
        // data.
        binding.layoutEmpty.setVisibilityByBoolean(followUser == null)
        if (user != null && followUser != null) {
            configUserInfo(followUser)
            // Both pages get the same id and glucose range; nothing is pushed when userID is null.
            followUser.userID?.let { userId ->
                monitorFragment.refreshFollowId(userId, user.second)
                dailyRecordFragment.refreshFollowId(userId, user.second)
            }
        }
    }

    override fun loadData() {
        // Selecting tab 0 first runs the listener, so page and background start in sync.
        binding.tabLayout.selectChildPosition(0)
        viewModel?.getFocusInfo()
    }

    private fun configUserInfo(followUserInfo: FollowUserInfoDTO) {
        binding.ivPhoto.loadSourceCircleWidthBorder(followUserInfo.avatar, R.mipmap.ic_default_photo, UiUtilLib.dp2px(1f).toInt(), -1)
        binding.tvName.text = followUserInfo.nickName
        binding.tvRemark.text = followUserInfo.remark
        binding.tvRemark.setVisibilityByString(followUserInfo.remark)
        // 关注天数，向上取整
        val resultDay = followUserInfo.createTime?.toLongOrNull()?.let { createTime ->
            ceil((System.currentTimeMillis() - createTime) / 8.64E7f).toInt().toString()
        } ?: "--"
        // Elapsed ms are divided by 8.64E7 (ms per day) and rounded up, so any part day counts: 36
        // hours shows 2. A missing or non-numeric createTime shows "--".
        binding.tvCareTime.text = UiUtilLib.getString(R.string.string_care_for_days, resultDay)
        // The tag carries the current userID so the follow-list dialog can mark it; it is read
        // back with a Long cast.
        binding.tvChange.tag = followUserInfo.userID
    }

    override fun onResume() {
        super.onResume()
        // Unread state is refetched on every resume, so returning from the message center updates
        // the icon.
        viewModel?.getMessageCenterUnRead()
    }

}
