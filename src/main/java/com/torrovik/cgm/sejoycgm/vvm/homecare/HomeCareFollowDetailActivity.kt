/*
 * Shows one followed user's detail screen: the followed id comes in through the intent, loadData
 * asks the view model for that user's info, and the info fills the header. The userID in that info
 * then triggers a glucose target range request. When the range arrives, it is passed with the
 * intent id to both pages of a two-page pager. Event-bus refresh events for the same id update the
 * remark and focus mark in place or close the screen when the follow is deleted.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallelor.tools.base.extend.loadSourceCircleWidthBorder
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareFollowDetailBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

/**
 * Intent extra key written by start and read once by followUserId.
 */
private const val PARAMS_FOLLOW_USER_ID = "PARAMS_FOLLOW_USER_ID"

class HomeCareFollowDetailActivity : BaseActivity<ActivityHomeCareFollowDetailBinding, HomeCareViewModel>() {

    /**
     * Stays null until the view model delivers the info, so header clicks do nothing before then;
     * refresh events edit it in place so the edit screen opens with the current remark and focus
     * flag.
     */
    private var followUserInfo: MyShareAndFollowResponse.FollowUserInfoDTO? = null

    /**
     * If the extra is missing this is null and loadData requests nothing, so the screen stays
     * empty.
     */
    private val followUserId: String? by lazy { intent.getStringExtra(PARAMS_FOLLOW_USER_ID) }

    /**
     * FragmentStateAdapter tags its pages "f" plus the item id, which here is the position, so
     * after recreation the restored fragment is reused and is the one that gets refreshed instead
     * of a detached new instance.
     */
    private val monitorFragment: HomeCareFollowMonitorFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? HomeCareFollowMonitorFragment ?: HomeCareFollowMonitorFragment.newInstance() }
    /**
     * Same lookup for the page at position 1.
     */
    private val dailyRecordFragment: HomeCareFollowDailyRecordFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? HomeCareFollowDailyRecordFragment ?: HomeCareFollowDailyRecordFragment.newInstance() }

    companion object {
        @JvmStatic
        fun start(context: Context, followedId: String) {
            context.safeStartIntent(HomeCareFollowDetailActivity::class.java) {
                putExtra(PARAMS_FOLLOW_USER_ID, followedId)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Click bursts are filtered by onAvoidFastClick.
        binding.layoutTop.onAvoidFastClick {
            followUserInfo?.let {
                HomeCareFollowEditActivity.start(this, it)
            }
        }
        binding.viewPager.apply {
            adapter = ViewPagerAdapter()
            // Swiping is off, so pages change only through the chooser below; with two pages a
            // limit of 1 keeps both alive.
            isUserInputEnabled = false
            offscreenPageLimit = 1
        }
        // The chosen child's position is used directly as the page index, switching without
        // animation.
        binding.singleChooseConstraintLayout.setChildSelectListener { _, position ->
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    override fun initObserver() {
        EventBusManager.instance.observe<EventBusModel.FollowInfoRefresh>(this) {
            // Events for other followed users are ignored.
            if (it.followId == followUserId) {
                if (it.isDelete) {
                    finish()
                } else {
                    // A null remark or focus in the event means that field is unchanged.
                    it.refreshMark?.let { mark ->
                        followUserInfo?.remark = mark
                        binding.tvRemark.text = mark
                        binding.tvRemark.setVisibilityByString(mark)
                    }
                    it.refreshFocus?.let { focus ->
                        followUserInfo?.special = focus
                        binding.ivFocus.setVisibilityByBoolean(focus)
                    }
                }
            }
        }

        viewModel?.ldGlucoseTargetRange?.observe(this) {
            // If the intent id is not numeric, toLongOrNull gives null and neither page is ever
            // refreshed.
            followUserId?.toLongOrNull()?.let { followUid ->
                monitorFragment.refreshFollowId(followUid, it)
                dailyRecordFragment.refreshFollowId(followUid, it)
            }
        }

        viewModel?.ldMyFollowUserInfo?.observe(this) {
            it?.let {
                followUserInfo = it
                loadUserInfo(it)
            }
            // The range request depends on the userID from the loaded info, so pages refresh only
            // after the info has arrived.
            it?.userID?.let { userId ->
                viewModel?.getFollowGlucoseTargetRange(userId)
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Selecting the first child fires the listener, so page 0 shows before any data arrives.
        binding.singleChooseConstraintLayout.selectChildPosition(0)
        followUserId?.let {
            viewModel?.getFollowUserInfo(it)
        }
    }

    private fun loadUserInfo(userInfo: MyShareAndFollowResponse.FollowUserInfoDTO) {
        binding.ivPhoto.loadSourceCircleWidthBorder(userInfo.avatar, R.mipmap.ic_default_photo, UiUtilLib.dp2px(1f).toInt(), Color.WHITE)
        binding.tvName.text = userInfo.nickName
        binding.tvRemark.text = userInfo.remark
        binding.tvRemark.setVisibilityByString(userInfo.remark)
        binding.tvFollowTime.text = UiUtilLib.getString(R.string.string_has_followed_days, userInfo.parseFollowedDay())
        // A null special flag is treated as not focused.
        binding.ivFocus.setVisibilityByBoolean(userInfo.special == true)
    }


    inner class ViewPagerAdapter : FragmentStateAdapter(this@HomeCareFollowDetailActivity) {
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Returns the lazily held instances so the pager shows the same objects that receive
         * refreshFollowId.
         */
        override fun createFragment(position: Int): BaseFragment<*, *> {
            return when (position) {
                0 -> {
                    //实时数据
                    monitorFragment
                }

                else -> {
                    //日常报告
                    dailyRecordFragment
                }
            }
        }
    }

}
