/*
 * Shows one day's events of the type picked in a single-choice layout, as a list that collapses to
 * five rows, with per-type totals for that day. The selected day lives in tvTimeRange's tag as a
 * Pair of start and end epoch seconds. The previous and next buttons and the calendar dialog
 * rewrite that tag and then call loadData, which reaches refreshData; it reads the tag and the
 * selected type and asks the view model for data. LiveData observers push the event list, the
 * totals and the insulin dictionary into the adapter and text views. Long-pressing a row opens a
 * dialog to edit the event in its add screen or delete it, and a delete refreshes the list locally
 * and over the event bus.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentDailyEventBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemDailyEventFragmentBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddActivityEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddBGEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddCarbsEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddInsulinEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddMedEventActivity
import com.torrovik.cgm.sejoycgm.widget.calender.ChooseDay

class DailyEventFragment :
    BaseFragment<FragmentDailyEventBinding, DailyEventViewModel>() {
    companion object {
        fun newInstance(): DailyEventFragment {
            return DailyEventFragment()
        }
    }

    /**
     * Keys are the tag strings of singleChooseLayout's children; a tag with no entry, or no
     * selected child, yields null, and that null goes to getAllEventDataByDay as the type filter.
     */
    private val eventTypeMap: Map<String, CheckEventModel.EventType> by lazy {
        mapOf(
            "Bg" to CheckEventModel.EventType.BG,
            "Med" to CheckEventModel.EventType.Med,
            "Insulin" to CheckEventModel.EventType.Insulin,
            "Activity" to CheckEventModel.EventType.Activity,
            "Carbs" to CheckEventModel.EventType.Carbs,
        )
    }

    /**
     * Built at field initialisation, but both callbacks touch binding and requireActivity only
     * when invoked, after the view exists. The first mirrors the adapter's open state into
     * tvMore's selected state; the second shows the long-click dialog for one event.
     */
    private val mAdapter = Adapter({
        binding.tvMore.isSelected = it
    }, {
        DialogBuilder.getLongClickEventDialog(
            requireActivity(),
            {
                // Edit action: opens the add screen for the event's own type and hands it the
                // event.
                when (it.eventType) {
                    CheckEventModel.EventType.BG -> {
                        AddBGEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Activity -> {

                        AddActivityEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Med -> {
                        AddMedEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Carbs -> {
                        AddCarbsEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Insulin -> {
                        AddInsulinEventActivity.start(requireActivity(), it)
                    }
                }
            },
            {
                // Deletion needs a non-null id. On success the bus event makes this fragment's own
                // observer reload with totals, and deleteItem removes the row at once without
                // waiting for that reload.
                it.id?.let { id ->
                    viewModel?.deleteEvent(id.toString()) { isSuccess ->
                        if (isSuccess) {
                            EventBusManager.instance.post(EventBusModel.EventRefreshEvent())
                            ((binding.recyclerView.adapter) as? Adapter)?.deleteItem(it)
                        }
                    }
                }
            }
        ).show()
    })

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        binding.singleChooseLayout.apply {
            // The first child starts selected. Switching type reloads the list with refreshTotal
            // false, so the totals request is not repeated.
            selectChildPosition(0)
            setChildSelectListener { _, index ->
                refreshData(false)
            }
        }

        // The openState setter rebinds the whole list and updates tvMore's selected state through
        // the adapter's first callback.
        binding.tvMore.onAvoidFastClick {
            mAdapter.openState = !mAdapter.openState
        }

        binding.tvLast.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, -1)
        }
        binding.tvNext.onAvoidFastClick {
            lastOrNextDay(binding.tvTimeRange, 1)
        }

        // The tag holds the selected day's start and end in epoch seconds
        val todayStart = DateUtilLib.getTodayStartSecond()
        // The span is a fixed 86400 seconds: a start S gives the pair S to S + 86400.
        binding.tvTimeRange.tag = (todayStart) to (todayStart + 86400L)

        binding.tvTimeRange.onAvoidFastClick {
            // The tag's start is turned into milliseconds for formatMillis, then into a ChooseDay
            // that preselects the dialog; if the tag is not a Pair the click does nothing. A day
            // picked in the dialog goes to calenderDay.
            val temp = binding.tvTimeRange.tag as? Pair<*, *>
            val todayStart = (temp?.first as? Long)?.run {
                DateUtilLib.formatMillis(this * 1000)
            } ?: return@onAvoidFastClick

            (activity as? HomeActivity)?.calenderDialog?.setCallBack(selectDay = {
                calenderDay(it)
            })?.setShowDataShowTag(false)?.setSelectDay(ChooseDay.toIns(todayStart))?.show()
        }
    }

    override fun initObserver() {
        viewModel?.ldEventDataByType?.observe(this) {
            mAdapter.setData(it)

            // Six or more events show tvMore. At five or fewer the list is forced closed, which
            // rebinds it and clears tvMore's selected state.
            val showMore = it.size > 5
            binding.tvMore.setVisibilityByBoolean(showMore)

            if (!showMore) {
                mAdapter.openState = false
            }
        }

        viewModel?.ldEventTotalAsync?.observe(this) {
            // Each total that is null shows "-".
            binding.tvBGValue.text = it.bgTimes?.toString() ?: "-"
            binding.tvMedValue.text = it.medTimes?.toString() ?: "-"
            binding.tvInsulinValue.text = it.insulinU?.toString() ?: "-"
            binding.tvCarbsValue.text = it.carbsG?.toString() ?: "-"
            binding.tvActivitiesValue.text = it.activityMin?.toString() ?: "-"
        }
        viewModel?.ldInsulinTypeDict?.observe(this) {
            mAdapter.setInsulinTypeDictItems(it)
        }

        // Fires for this fragment's own deletes and for any other poster of this event.
        EventBusManager.instance.observe<EventBusModel.EventRefreshEvent>(this) {
            refreshData(true)
        }
    }

    override fun loadData() {
        refreshData(true)
    }

    private fun refreshData(refreshTotal: Boolean) {
        // A tag that is not a Pair stops the refresh silently.
        val temp = binding.tvTimeRange.tag as? Pair<*, *> ?: return
        val startSecond = temp.first as Long
        val endSecond = temp.second as Long

        // Every "-" in the formatted day is replaced with "/".
        binding.tvTimeRange.text =
            DateUtilLib.formatSecond(startSecond, DateUtilLib.YMD).replace("-", "/")

        viewModel?.getAllEventDataByDay(
            startSecond, endSecond,
            eventTypeMap[binding.singleChooseLayout.currentSelectChildView?.tag?.toString()],
            refreshTotal
        )
    }

    override fun isLazyLoadData(): Boolean {
        return true
    }

    /**
     * With lazy loading on, each lazy resume reloads the day with totals.
     */
    override fun isLazyOnResume(isLazyLoadData: Boolean) {
        super.isLazyOnResume(isLazyLoadData)
        loadData()
    }

    /**
     * Inner class so it can reach the fragment's binding and mAdapter. The layout id doubles as
     * the view type.
     */
    inner class Adapter(
        val changOpenOrClose: (Boolean) -> Unit,
        val onLongClick: (CheckEventModel) -> Unit
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val data = mutableListOf<CheckEventModel>()
        private val insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()
        /**
         * Backing flag for openState; it is read directly where a notify or callback is not
         * wanted.
         */
        private var openOrClose: Boolean = false
        var openState: Boolean
            get() = openOrClose
            set(value) {
                openOrClose = value
                notifyDataSetChanged()
                changOpenOrClose(openOrClose)
            }

        /**
         * An empty list gets one placeholder row with the empty layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (data.isEmpty()) {
                R.layout.item_daily_event_fragment_empty
            } else {
                R.layout.item_daily_event_fragment
            }
        }

        /**
         * Finds the row by equality. Example collapsed with 7 events, deleting index 2: six
         * remain, so row 2 is removed and the sixth event is announced as inserted at 4.
         */
        fun deleteItem(eventModel: CheckEventModel) {
            val index = data.indexOf(eventModel)
            if (index != -1) {
                data.removeAt(index)
                notifyItemRemoved(index)
                // Collapsed, the count stays 5 while more remain: the next event moves into the last row.
                if (!openOrClose && data.size >= 5) notifyItemInserted(4)

                // Same rule as the list observer: six left keeps tvMore; five hides it and closes
                // the list, which rebinds everything.
                val showMore = data.size > 5
                binding.tvMore.setVisibilityByBoolean(showMore)

                if (!showMore) {
                    mAdapter.openState = false
                }
            }
        }

        /**
         * Replaces the whole list and rebinds every row.
         */
        fun setData(data: List<CheckEventModel>) {
            this.data.clear()
            this.data.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Insulin rows read their label from these items, so all rows are rebound.
         */
        fun setInsulinTypeDictItems(dictItems: List<DictTypeInfo.DictItem>) {
            this.insulinTypeDictItems.clear()
            this.insulinTypeDictItems.addAll(dictItems)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // A bare holder with no fields; each bind reattaches a view binding to itemView.
            val holder = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            ) {}
            return holder
        }

        override fun getItemCount(): Int {
            // Examples: 0 events give 1 placeholder row, 3 give 3, 8 give 5 collapsed and 8 open.
            return when {
                data.isEmpty() -> 1
                openOrClose -> data.size
                else -> data.take(5).size
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The placeholder row has nothing to bind.
            if (holder.itemViewType != R.layout.item_daily_event_fragment) return
            val data = data[position]
            ItemDailyEventFragmentBinding.bind(holder.itemView).run {
                // Neighbours are checked in the full list, not the visible rows, so when collapsed
                // the fifth row still shows its bottom line if more events exist.
                lineTop.setVisibilityByBoolean(this@Adapter.data.getOrNull(position - 1) != null)
                lineBottom.setVisibilityByBoolean(this@Adapter.data.getOrNull(position + 1) != null)

                // checkAt is treated as milliseconds and shown as hours and minutes.
                tvTime.text = DateUtilLib.formatMillis(data.checkAt.toLong(), DateUtilLib.HM)
                tvType.text = data.eventType.toString()
                when (data.eventType) {
                    CheckEventModel.EventType.BG -> {
                        // Label is the second value of the pair whose first matches category1;
                        // with no match the label is empty.
                        tvLabel.text =
                            GeneralLocalMapHandle.bgPointList
                                .firstOrNull { it.first == data.category1 }?.second

                        tvLabel.setBackgroundResource(R.drawable.bg_event_bg_label)
                        ivType.setImageResource(R.mipmap.ic_bg_event_show)
                        tvValue.text =
                            GeneralShowValueHandle.convertGlucoseValue(data.content)
                        tvUnit.text = SPManager.UserConfig.glucoseUnit
                        tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_ff6b6b))
                    }

                    CheckEventModel.EventType.Insulin -> {
                        // Uses the dictionary value whose keyCode matches category1, and falls
                        // back to category1 itself.
                        insulinTypeDictItems.firstOrNull { it.keyCode == data.category1 }?.run {
                            tvLabel.text = value
                        } ?: run {
                            tvLabel.text = data.category1
                        }
                        tvLabel.setBackgroundResource(R.drawable.bg_event_insulin_label)
                        ivType.setImageResource(R.mipmap.ic_insulin_event_show)

                        tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_909cf1))
                        tvValue.text =
                            data.content
                        tvUnit.text = UiUtilLib.getString(R.string.string_event_insulin_unit_u)
                    }

                    CheckEventModel.EventType.Carbs -> {
                        tvLabel.text =
                            GeneralLocalMapHandle.mealPointList.firstOrNull { it.first == data.category1 }?.second

                        tvLabel.setBackgroundResource(R.drawable.bg_event_carbs_label)
                        ivType.setImageResource(R.mipmap.ic_carbs_event_show)

                        tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_ff9c01))
                        tvValue.text =
                            data.content
                        tvUnit.text = UiUtilLib.getString(R.string.string_event_carbs_unit_g)
                    }

                    CheckEventModel.EventType.Med -> {
                        // For medication the content is the label and the value is always "1".
                        tvLabel.text = data.content

                        tvLabel.setBackgroundResource(R.drawable.bg_event_med_label)
                        ivType.setImageResource(R.mipmap.ic_med_event_show)

                        tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_4de1b4))
                        tvValue.text = "1"
                        tvUnit.text = UiUtilLib.getString(R.string.string_event_med_unit_times)
                    }

                    CheckEventModel.EventType.Activity -> {
                        tvLabel.text =
                            GeneralLocalMapHandle.activityIntensityList.firstOrNull { it.first == data.category1 }?.second

                        tvLabel.setBackgroundResource(R.drawable.bg_event_activity_label)
                        ivType.setImageResource(R.mipmap.ic_activity_event_show)

                        tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_5282e4))
                        tvValue.text =
                            data.content
                        tvUnit.text = UiUtilLib.getString(R.string.string_time_unit_min)
                    }
                }

                // Returning true consumes the long press; the bound event is passed to
                // onLongClick.
                root.setOnLongClickListener {
                    onLongClick(data)
                    true
                }
            }
        }
    }

    /**
     * Moves the range by whole days. From start S, offset -1 gives the day before S, up to S. The
     * move is kept only if the new start lies between the earliest selectable day and today's start.
     * Returns whether the day changed.
     */
    private fun lastOrNextDay(tagView: TextView, offset: Int): Boolean {
        (tagView.tag as? Pair<*, *>)?.run {
            val startSecond = first as Long
            val endSecond = second as Long

            // Calendar days in the device time zone, so a day stays midnight to midnight across a
            // daylight-saving change.
            val updateStartSecond = DateUtilLib.plusDaysSecond(startSecond, offset)
            // Start and end are shifted on their own, so each stays on a calendar-day boundary.
            val updateEndSecond = DateUtilLib.plusDaysSecond(endSecond, offset)

            val todayStart = DateUtilLib.getTodayStartSecond()

            // Example: on today's start T, offset +1 gives a start after T and is refused; offset
            // -1 from the earliest selectable day is refused too. Only an accepted move rewrites
            // the tag and reloads.
            return if (
                updateStartSecond >= Constants.getEarliestSelectableSeconds()
                && updateStartSecond <= todayStart
            ) {
                tagView.tag = updateStartSecond to updateEndSecond
                loadData()
                true
            } else {
                false
            }
        }
        // Reached only when the tag is not a Pair.
        return false
    }

    private fun calenderDay(newDay: ChooseDay) {
        (binding.tvTimeRange.tag as? Pair<*, *>)?.run {
            val lastSelectedStartSecond = first as Long

            val updateStartSecond = newDay.toSeconds()
            // Picking the day already shown does nothing and triggers no reload.
            if (lastSelectedStartSecond == updateStartSecond) {
                return
            }

            // The end is start plus a fixed 86400 seconds, as in initView, not a calendar-day
            // shift.
            val updateEndSecond = updateStartSecond + (24 * 60 * 60)

            val todayStart = DateUtilLib.getTodayStartSecond()

            // Same bounds as lastOrNextDay; a day outside them is ignored without feedback.
            if (
                updateStartSecond < Constants.getEarliestSelectableSeconds()
                || updateStartSecond > todayStart
            ) {
                return
            }

            // The new pair becomes the selected day, and loadData fetches its events and totals.
            binding.tvTimeRange.tag = updateStartSecond to updateEndSecond
            loadData()
        }
    }
}
