/*
 * Hosts the analysis screen as a ViewPager2 of four pages that users switch only through
 * singleChooseConstraintLayout, because swiping is turned off. The pager adapter is attached in
 * loadData. Each selection in the selector moves the pager to the same index without animation. An
 * OpenEventFragment message from the event bus selects the page that holds DailyEventFragment.
 * Indices found in fragmentDataList are used directly as pager positions, so that list and
 * createFragment must keep the same order.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.FragmentAnalysisBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel

class AnalysisFragment :
    BaseFragment<FragmentAnalysisBinding, AnalysisViewModel>() {

    companion object {
        fun newInstance(): AnalysisFragment {
            return AnalysisFragment()
        }
    }

    /**
     * getItemCount reads fragmentDataList, so createFragment must handle every index of that list;
     * any position from 3 upward yields a DailyEventFragment.
     */
    inner class ViewPagerAdapter : FragmentStateAdapter(this@AnalysisFragment) {
        override fun getItemCount(): Int {
            return fragmentDataList.size
        }

        /**
         * Builds a new instance for each position, in the order of fragmentDataList.
         */
        override fun createFragment(position: Int): BaseFragment<*, *> = when (position) {
            0 -> DailyRecordFragment.newInstance()
            1 -> ProfileFragment.newInstance()
            2 -> OverViewFragment.newInstance()
            else -> DailyEventFragment.newInstance()
        }
    }

    /**
     * The page types in selector order; the pager builds its own instance of each.
     */
    private val fragmentDataList: List<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
        listOf(
            DailyRecordFragment.newInstance(),
            ProfileFragment.newInstance(),
            OverViewFragment.newInstance(),
            DailyEventFragment.newInstance()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.viewPager.run {
            // With swiping off, the pager moves only through the selector listener below, so the
            // pager position and the selected child stay the same.
            isUserInputEnabled = false
            // ViewPager2 keeps one page alive on each side of the current one.
            offscreenPageLimit = 1
        }
        binding.singleChooseConstraintLayout.setChildSelectListener { _, position ->
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    override fun onResume() {
        super.onResume()
        LoggerLib.e("AnalysisFragment onResume")
    }

    override fun onPause() {
        super.onPause()
        LoggerLib.e("AnalysisFragment onPause")
    }

    override fun initObserver() {
        EventBusManager.getInstance().observe<EventBusModel.OpenEventFragment>(this) {
            // Scans from the end and stops at the first match; with the current list that is index
            // 3.
            for (i in fragmentDataList.indices.reversed()) {
                if (fragmentDataList[i] is DailyEventFragment) {
                    binding.singleChooseConstraintLayout.selectChildPosition(i)
                    break
                }
            }
        }
    }

    override fun loadData() {
        // The null check keeps an adapter from an earlier call, together with its pages, instead
        // of replacing it.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = ViewPagerAdapter()
        }
        LoggerLib.e("AnalysisFragment loadData")
        // Every load resets the selector to its first child.
        binding.singleChooseConstraintLayout.selectChildPosition(0)
    }

    override fun isLazyLoadData(): Boolean = true
}
