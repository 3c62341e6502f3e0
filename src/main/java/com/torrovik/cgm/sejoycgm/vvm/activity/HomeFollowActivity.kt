/*
 * Hosts a three-page home pager of FollowImportantFragment, FollowFocusListFragment and
 * MeFragment, switched through homeTabWidget rather than by swiping. The companion offers two
 * entry points: start makes this activity the root of a fresh task, and backToHome returns to an
 * instance already in the task.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallelor.tools.base.extend.safeStartIntent
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeFollowBinding
import com.torrovik.cgm.sejoycgm.vvm.fragment.MeFragment
import com.torrovik.cgm.sejoycgm.vvm.homecare.FollowFocusListFragment
import com.torrovik.cgm.sejoycgm.vvm.homecare.FollowImportantFragment

class HomeFollowActivity : BaseHomeActivity<ActivityHomeFollowBinding, BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.viewPager.apply {
            adapter = object : FragmentStateAdapter(this@HomeFollowActivity) {
                override fun getItemCount() = 3

                // Each position builds a new instance, and any position outside
                // 0..2 falls back to the first page.
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> FollowImportantFragment.newInstance()
                        1 -> FollowFocusListFragment.newInstance()
                        2 -> MeFragment.newInstance()
                        else -> FollowImportantFragment.newInstance()
                    }
                }
            }
            // Swiping is off, so pages change only through code such as the tab widget bound
            // below.
            isUserInputEnabled = false
            // Keeps one page on each side of the current one alive, so a neighbouring tab is
            // already built when selected.
            offscreenPageLimit = 1
        }
        binding.homeTabWidget.bindViewPager(binding.viewPager).selectTab(0)
    }

    override fun initObserver() {
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(HomeFollowActivity::class.java) {
                // CLEAR_TASK works only together with NEW_TASK: the existing task is cleared and
                // this activity becomes its root, so Back leaves the app.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        fun backToHome(context: Context) {
            context.safeStartIntent(HomeFollowActivity::class.java) {
                // CLEAR_TOP with SINGLE_TOP keeps an existing instance, finishes the activities
                // above it and hands it the intent through onNewIntent instead of recreating it
                // and its pages.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    override fun edgeToEdge(): Pair<Boolean, Boolean> = true to true
}
