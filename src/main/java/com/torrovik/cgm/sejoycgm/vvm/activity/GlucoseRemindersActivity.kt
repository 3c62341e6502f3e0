/*
 * Shows a paged list of low or high glucose warnings, chosen with a two-option selector, grouped
 * by day under date header rows. The selector listener set in initView calls the view model's low
 * or high list request, and loadData selects option 0 so the low list loads first. When the view
 * model's list LiveData changes, initObserver sorts the notices newest first and interleaves date
 * strings before building the adapter data. The adapter treats each String as a header and each
 * other item as a message card, choosing corner shape and separator lines from the neighbouring
 * items. Scrolling to the end asks the view model for the next page while it reports one.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityGlucoseRemindersBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemRemindersMessageBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeListResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

class GlucoseRemindersActivity : BaseActivity<ActivityGlucoseRemindersBinding, GlucoseRemindersViewModel>() {

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(GlucoseRemindersActivity::class.java)
        }
    }

    /**
     * Created on first access, which is when initView attaches it to the RecyclerView.
     */
    private val mAdapter by lazy {
        Adapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GlucoseRemindersActivity)
            // Adds ItemDivider decoration to the list, set up with 0 dp divider, 15 dp first
            // margin and 15 dp last margin values.
            addItemDecoration(
                ItemDivider().setDividerWithDP(0)
                    .setFirstMarginDP(15).setLastMarginDP(15)
            )
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load the next page once scrolling stops at the last item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@apply.layoutManager?.let { layoutManager ->
                            val findLastVisibleItemPosition =
                                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            val itemCount = (layoutManager as LinearLayoutManager).itemCount
                            // With 20 items and item 19 visible, 19 >= 19 requests the next page.
                            // An empty list reports no visible position (-1) against itemCount - 1
                            // = -1, which also passes.
                            if (findLastVisibleItemPosition >= itemCount - 1) {
                                if (viewModel?.hasNextPage() == true) {
                                    viewModel?.getNextPage()
                                }
                            }
                        }
                    }
                }
            })
        }

        // Position 0 requests low-glucose notices and any other position requests high-glucose
        // notices.
        binding.chooseLL.setChildSelectListener { view, position ->
            if (position == 0) {
                viewModel?.getLowGlucoseNoticeList()
            } else {
                viewModel?.getHighGlucoseNoticeList()
            }
        }
    }

    override fun initObserver() {
        viewModel?.ldDataList?.observe(this) { responseList ->
            // Insert a date header before the first notice of each day
            val newData = ArrayList<Any>()
            // warnTime is compared as a string, which matches numeric order only when the
            // timestamps have the same number of digits.
            responseList.sortedByDescending { it.warnTime }.forEachIndexed { index, notice ->
                val dateString = DateUtilLib.formatMillis(notice.warnTime.toLongOrNull() ?: 0L, DateUtilLib.YMD)
                if (index == 0) {
                    newData.add(dateString)
                } else {
                    // The list is sorted again here so index - 1 refers to the same neighbour as
                    // in the outer loop. For example, with two notices on the same day only index
                    // 0 gets a header, giving [date, notice, notice].
                    val lastMessage = responseList.sortedByDescending { it.warnTime }.getOrNull(index - 1)
                    val lastDateString = DateUtilLib.formatMillis(lastMessage?.warnTime?.toLongOrNull() ?: 0L, DateUtilLib.YMD)
                    if (lastDateString != dateString) {
                        newData.add(dateString)
                    }
                }
                newData.add(notice)
            }
            // Replaces the whole adapter list, so a new page or a switched selector redraws
            // everything.
            mAdapter.setData(newData)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        binding.chooseLL.selectChildPosition(0)
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Four white backgrounds cover each card position within a day group: alone, first, last
         * and middle.
         */
        private val drawable_10 by lazy { UiUtilLib.getDrawable(R.drawable.bg_ffffff_r_10) }
        private val drawable_10_10_0_0 by lazy { UiUtilLib.getDrawable(R.drawable.bg_ffffff_r_10_10_0_0) }
        private val drawable_0_0_10_10 by lazy { UiUtilLib.getDrawable(R.drawable.bg_ffffff_r_0_0_10_10) }
        private val drawable_0 by lazy { UiUtilLib.getDrawable(R.color.color_ffffff) }

        private var data: MutableList<Any> = mutableListOf()

        /**
         * The adapter keeps the caller's list itself, so a later appendData grows that same list.
         */
        fun setData(tempData: MutableList<Any>) {
            data = tempData
            notifyDataSetChanged()
        }

        fun appendData(tempData: MutableList<Any>) {
            data.addAll(tempData)
            // The start index is taken after addAll. With 10 items and 5 appended, positions 10 to
            // 14 are reported as inserted.
            notifyItemRangeInserted(data.size - tempData.size, tempData.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type is a layout resource id, so it is inflated directly and wrapped in a
            // holder with no extra fields.
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return object : RecyclerView.ViewHolder(view) {

            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header rows expect the inflated root to be a TextView. The stored date string gets
            // the record label appended.
            if (holder.itemViewType == R.layout.item_reminders_title) {
                (holder.itemView as? TextView)?.text =
                    (data[position] as? String) + " " + UiUtilLib.getString(R.string.string_record)
            } else if (holder.itemViewType == R.layout.item_reminders_message) {
                // A date string or the list edge next to a card marks the start or end of its day
                // group.
                val preItemData = data.getOrNull(position - 1)
                val itemData = data[position]
                val nextItemData = data.getOrNull(position + 1)
                val binding = ItemRemindersMessageBinding.bind(holder.itemView)
                binding.root.background = when {
                    // Both neighbours being headers means the day has a single notice, so the card
                    // is fully rounded with no lines. This branch must come before the
                    // single-sided checks.
                    preItemData is String && nextItemData is String -> {
                        binding.lineTop.isVisible = false
                        binding.lineBottom.isVisible = false
                        drawable_10
                    }

                    // First notice of a day with more to follow: top corners rounded and only the
                    // bottom line shown.
                    preItemData is String -> {
                        binding.lineTop.isVisible = false
                        binding.lineBottom.isVisible = true
                        drawable_10_10_0_0
                    }

                    // Last notice of a day, or of the whole list: bottom corners rounded and only
                    // the top line shown.
                    nextItemData is String || nextItemData == null -> {
                        binding.lineTop.isVisible = true
                        binding.lineBottom.isVisible = false
                        drawable_0_0_10_10
                    }

                    else -> {
                        // Middle notice: square corners and both lines shown.
                        binding.lineTop.isVisible = true
                        binding.lineBottom.isVisible = true
                        drawable_0
                    }
                }
                // Only warning items fill in text. Any other item keeps whatever a recycled view
                // last showed.
                if (itemData is GlucoseNoticeListResponse.GlucoseWarningDTO) {
                    // The value is truncated to Int before convertGlucoseValue, and the result is
                    // shown with the unit stored in the user config.
                    GeneralShowValueHandle.convertGlucoseValue(itemData.glucoseValue.toInt())
                        .let {
                            val tvTitle = when (itemData.warnType) {
                                GlucoseNoticeListResponse.GlucoseWarningDTO.WarnType.SevereHigh -> {
                                    UiUtilLib.getString(R.string.string_severe_high_glucose)
                                }

                                GlucoseNoticeListResponse.GlucoseWarningDTO.WarnType.High -> {
                                    UiUtilLib.getString(R.string.string_high_glucose)
                                }

                                GlucoseNoticeListResponse.GlucoseWarningDTO.WarnType.Low -> {
                                    UiUtilLib.getString(R.string.string_low_glucose)
                                }

                                GlucoseNoticeListResponse.GlucoseWarningDTO.WarnType.SevereLow -> {
                                    UiUtilLib.getString(R.string.string_urgent_low_glucose)
                                }

                                else -> {}
                            }
                            // Rendered as "title: value" followed by the unit string.
                            binding.tvContent.text =
                                "${tvTitle}: $it${SPManager.UserConfig.getGlucoseUnit()}"
                            // Only the time of day is shown here, because the date appears in the
                            // header above. An unparsable time falls back to 0 millis.
                            binding.tvTime.text = DateUtilLib.formatMillis(
                                itemData.warnTime.toLongOrNull() ?: 0L,
                                DateUtilLib.HM
                            )
                        }
                }
            }

        }

        override fun getItemCount() = data.size

        // The layout id doubles as the view type
        override fun getItemViewType(position: Int): Int {
            return if (data[position] is String) {
                R.layout.item_reminders_title
            } else {
                R.layout.item_reminders_message
            }
        }

    }


}
