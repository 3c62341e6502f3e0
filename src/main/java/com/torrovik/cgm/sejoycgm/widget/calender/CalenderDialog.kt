/*
 * Shows a month-grid date picker in a top-anchored dialog that works in one of two modes, picking
 * a single day or moving a fixed-length day range. setSelectDay or setSelectRange chooses the mode
 * and renders the month through showMonthList, which builds the cells, fires monthChange, updates
 * the forward buttons and, if enabled, requests per-day data flags. Taps go from the inner Adapter
 * to itemClick, which either reports a day and dismisses, or shifts the range and redraws. Call
 * setCallBack and setShowDataShowTag before a mode setter, because that setter renders the first
 * month at once.
 */
package com.torrovik.cgm.sejoycgm.widget.calender

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.DialogCalenderLayoutBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemCalenderDialogLayoutBinding
import java.util.Calendar

/**
 * 日历选择弹框
 */
@SuppressLint("InflateParams")
class CalenderDialog(private val context: Context) {

    /**
     * Month currently shown, 1-based; only showMonthList writes these, and navigation and the
     * day-flag request read them.
     */
    private var currentYear = 0
    private var currentMonth = 0

    /**
     * At most one of mSelectDay and mSelectRange is non-null, since each mode setter clears the
     * other; which one is set decides how itemClick and onBindViewHolder behave.
     */
    private var mSelectDay: ChooseDay? = null
    private var mSelectRange: Pair<ChooseDay, ChooseDay>? = null
    /**
     * Span length kept fixed while the range is moved; the tip shows mRange + 1 as the day count.
     */
    private var mRange: Int = 0  //查询范围，只有选中范围类，才可以设置该数据

    private var showDataShowTag = false  //是否显示当月每天的数据

    /**
     * Sent as an extra request parameter only when non-empty.
     */
    private var followedId: String? = null


    private var monthChange: ((year: Int, month: Int) -> Unit)? = null
    private var selectDay: ((day: ChooseDay) -> Unit)? = null
    private var selectRangeDay: ((startDay: ChooseDay, endDay: ChooseDay) -> Unit)? = null

    /**
     * Built on first access, which the mode setters trigger, so the navigation listeners and the
     * 7-column grid exist before any month is shown.
     */
    private val binding: DialogCalenderLayoutBinding by lazy {
        val binding = DialogCalenderLayoutBinding.inflate(UiUtilLib.inflater)


        binding.ivPrevYear.onAvoidFastClick { prevYear() }
        binding.ivNextYear.onAvoidFastClick { nextYear() }
        binding.ivPrevMonth.onAvoidFastClick { prevMonth() }
        binding.ivNextMonth.onAvoidFastClick { nextMonth() }

        // Seven columns, one per weekday starting on Sunday, matching the leading padding built in
        // assembleMonthDayList.
        binding.rv.layoutManager = GridLayoutManager(binding.rv.context, 7)
        val adapter = Adapter()
        binding.rv.adapter = adapter

        binding
    }

    /**
     * Built on first show(); confirm only reports in range mode, because single-day mode already
     * reports and dismisses from itemClick.
     */
    private val dialog: CustomDialog by lazy {
        CustomDialog.Builder(context)
            .setView(binding.root)
            .setGravity(Gravity.TOP)
            .setBorder(
                BorderInterface.obtain(
                    0,
                    0,
                    0f,
                    0f,
                    UiUtilLib.dp2px(16f),
                    UiUtilLib.dp2px(16f)
                )
            )
            .setParams(UiUtilLib.screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            .setCancelable(true)
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                mSelectRange?.let {
                    selectRangeDay?.invoke(it.first, it.second)
                }
            })
            .build()

    }

    /**
     * Replaces all three callbacks; any left out becomes null.
     */
    fun setCallBack(
        monthChange: ((year: Int, month: Int) -> Unit)? = null,
        selectDay: ((day: ChooseDay) -> Unit)? = null,
        selectRangeDay: ((startDay: ChooseDay, endDay: ChooseDay) -> Unit)? = null,
    ): CalenderDialog {
        this.monthChange = monthChange
        this.selectDay = selectDay
        this.selectRangeDay = selectRangeDay

        return this
    }

    /**
     * @param showDataShowTag 是否显示当天有数据的标志
     */
    fun setShowDataShowTag(showDataShowTag: Boolean): CalenderDialog {
        this.showDataShowTag = showDataShowTag

        return this
    }

    /**
     * Enters range mode, stores the span length and shows the month holding the end day.
     */
    fun setSelectRange(startDay: ChooseDay, endDay: ChooseDay, followedId: String?=null): CalenderDialog {
        mSelectDay = null
        mSelectRange = Pair(startDay, endDay)
        // Computed once here; itemClick reuses it so every later tap keeps the same span.
        mRange = endDay.daysBetween(startDay)
        binding.groupRangeModelView.visibility = View.VISIBLE

        this.followedId = followedId

        configRangeTip()
        showMonthList(endDay.year, endDay.month)
        return this
    }

    /**
     * Enters single-day mode, hides the range views and shows the month holding the chosen day.
     */
    fun setSelectDay(selectDay: ChooseDay, followedId: String?=null): CalenderDialog {
        mSelectDay = selectDay
        mSelectRange = null
        mRange = 0
        binding.groupRangeModelView.visibility = View.GONE

        this.followedId = followedId

        showMonthList(selectDay.year, selectDay.month)
        return this
    }

    fun setDayTag() {

    }


    fun show() {
        dialog.show()
    }


    /**
     * 获取每天是否有数据的标签
     */
    fun getEveryDayDataTag() {

        // Asks the server which days of the shown month have data; error tips are suppressed, and
        // on failure the existing flags stay as they were.
        HttpManager.getHttp<List<String>>(
            url = "cgm/glucose/days",
            params = if (followedId.isNullOrEmpty()) mapOf("year" to currentYear.toString(), "month" to currentMonth.toString())
            else mapOf("followedId" to followedId.toString(),"year" to currentYear.toString(), "month" to currentMonth.toString()),
            onSuccess = {
                val dataShowTag = if (it.data.isNullOrEmpty()) listOf()
                else it.data.map {
                    //例如2021-10-01
                    Pair(
                        it.split("-").let {list->
                            ChooseDay(
                                year = list.getOrNull(0)?.toIntOrNull() ?: -1,
                                month = list.getOrNull(1)?.toIntOrNull() ?: -1,
                                day = list.getOrNull(2)?.toIntOrNull() ?: -1
                            )
                        }, true
                    )
                }
                (binding.rv.adapter as? Adapter?)?.refreshShowTag(dataShowTag)
            },
            isShowErrorTip = false
        )


    }


    /**
     * 显示指定年月的所有日子
     */
    private fun showMonthList(targetYear: Int, targetMonth: Int) {
        // Stored first because the navigation state and the data request both read these fields.
        currentYear = targetYear
        currentMonth = targetMonth
        binding.tvYearMonth.text = "${currentYear} - ${currentMonth}"
        val showMonthList = assembleMonthDayList(targetYear, targetMonth)
        (binding.rv.adapter as? Adapter?)?.refreshShowData(showMonthList)

        // 更新导航按钮的状态（基于当前选择的年份和月份）
        updateNavigationButtonsState()

        // Runs after the grid is refreshed, so flags arrive as a second refresh of the same cells.
        if (showDataShowTag) getEveryDayDataTag()
    }

    /**
     * 更新导航按钮的启用状态
     * 如果当前选择的月份已经是今天的月份，则"下一个月"和"下一年"按钮禁用
     */
    private fun updateNavigationButtonsState() {
        val today = Calendar.getInstance()
        val todayYear = today.get(Calendar.YEAR)
        // Calendar months are 0-based, so one is added to compare with the 1-based currentMonth.
        val todayMonth = today.get(Calendar.MONTH) + 1

        // 检查下一年按钮的可用性
        val nextYearData = getNextShowYearData(currentYear, currentMonth, 1)
        // Forward moves are allowed only if they do not pass today's month; with today 2024-05 and
        // 2023-06 shown, next year gives 2024-06 and is disabled, while next month gives 2023-07
        // and stays enabled.
        binding.ivNextYear.isEnabled = nextYearData.first < todayYear ||
            (nextYearData.first == todayYear && nextYearData.second <= todayMonth)

        // 检查下个月按钮的可用性
        val nextMonthData = getNextShowMonthData(currentYear, currentMonth, 1)
        val nextMonthEnabled = nextMonthData.first < todayYear ||
            (nextMonthData.first == todayYear && nextMonthData.second <= todayMonth)
        binding.ivNextMonth.isEnabled = nextMonthEnabled

        // 上一年和上个月按钮总是可用的
        binding.ivPrevYear.isEnabled = true
        binding.ivPrevMonth.isEnabled = true
    }


    /**
     * 选择上一年
     */
    private fun prevYear() {
        // A year step keeps the month, so the same month of the other year is shown.
        val showYearData = getNextShowYearData(currentYear, currentMonth, -1)
        showMonthList(showYearData.first, showYearData.second)
    }

    /**
     * 选择下一年
     */
    private fun nextYear() {
        val showYearData = getNextShowYearData(currentYear, currentMonth, 1)
        showMonthList(showYearData.first, showYearData.second)
    }

    /**
     * 上一月
     */
    private fun prevMonth() {
        val showYearData = getNextShowMonthData(currentYear, currentMonth, -1)
        showMonthList(showYearData.first, showYearData.second)
    }

    /**
     * 下一月
     */
    private fun nextMonth() {
        val showYearData = getNextShowMonthData(currentYear, currentMonth, 1)
        showMonthList(showYearData.first, showYearData.second)
    }

    /**
     * 下个月数据
     */
    private fun getNextShowMonthData(year: Int, month: Int, step: Int): Pair<Int, Int> {

        // Converting to a zero-based month count lets a step cross a year boundary. For example,
        // 2024-01 with step -1 gives 2023*12 + 0 - 1 = 24275, which becomes year 2023, month 12.
        // This needs year >= 1 so the count stays non-negative.
        val totalMonths = (year - 1) * 12 + (month - 1) + step
        // Integer division and remainder split the count back into year and month, both re-based
        // to 1.
        val newYear = (totalMonths / 12) + 1
        val newMonth = (totalMonths % 12) + 1

        return Pair(newYear, newMonth)

    }

    /**
     * 下一年数据
     */
    private fun getNextShowYearData(year: Int, month: Int, step: Int): Pair<Int, Int> {

        // Only the year moves; no range check is done here, the callers rely on
        // updateNavigationButtonsState.
        return Pair(year + step, month)

    }


    /**组装指定年月的日子*/
    private fun assembleMonthDayList(targetYear: Int, targetMonth: Int): List<CalendarDay> {

        // 调用监听函数
        monthChange?.invoke(targetYear, targetMonth)

        // 使用 Calendar 类
        val calendar = Calendar.getInstance()

        // 获取指定月份的第一天
        calendar.set(Calendar.YEAR, targetYear)
        // Setting day 1 before reading DAY_OF_WEEK and getActualMaximum makes both describe the
        // first of the target month.
        calendar.set(Calendar.MONTH, targetMonth - 1) // 月份从0开始
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // 获取指定月份的最大天数，即这个月有多少天
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // 获取指定月份第一天是星期几
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)


        //以今天日期为基准的offset，正数代表未来，负数代表过去
        val today = Calendar.getInstance()
        val todayYear = today.get(Calendar.YEAR)
        val todayMonth = today.get(Calendar.MONTH) + 1 // 月份是从0开始的，所以加1
        val todayDay = today.get(Calendar.DAY_OF_MONTH)

        // 收集并返回所有显示的日期
        val allDate = mutableListOf<CalendarDay>()

        // 1. 处理第一个周前缺少的日子 (补到当月第一天所在周的周日)
        if (firstDayOfWeek > Calendar.SUNDAY) {
            // January borrows padding days from December of the year before.
            val prevMonth = if (targetMonth == 1) 12 else targetMonth - 1
            val prevYear = if (targetMonth == 1) targetYear - 1 else targetYear

            // The calendar is moved back one month only to read its length, then restored, because
            // later steps set dates on this same instance.
            calendar.add(Calendar.MONTH, -1)
            val maxDaysPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.add(Calendar.MONTH, 1) // 恢复到原来的月份

            // Yields firstDayOfWeek - 1 cells ending on the previous month's last day; a month
            // starting Wednesday (4) after a 30-day month gives days 28 to 30 for Sunday to
            // Tuesday.
            val startDay = maxDaysPrevMonth - firstDayOfWeek  + 2
            for (day in startDay..maxDaysPrevMonth) {
                calendar.set(prevYear, prevMonth - 1, day)
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                val todayDay = ChooseDay(todayYear, todayMonth, todayDay)
                val chooseDay = ChooseDay(prevYear, prevMonth, day)
                // The same offset from today is used in the adapter: 0 labels the cell as today,
                // and only values of 0 or less can be enabled.
                val dateStatus = chooseDay.daysBetween(todayDay)
                allDate.add(CalendarDay(prevYear, prevMonth, day, dayOfWeek, false, dateStatus))
            }

        }

        // 2. 当前月的所有日期
        for (day in 1..maxDays) {
            val todayDay = ChooseDay(todayYear, todayMonth, todayDay)
            val chooseDay = ChooseDay(targetYear, targetMonth, day)
            val dateStatus = chooseDay.daysBetween(todayDay)

            calendar.set(targetYear, targetMonth - 1, day)
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // Only these cells are marked as current month; padding cells are drawn invisible but
            // keep the grid aligned.
            allDate.add(CalendarDay(targetYear, targetMonth, day, dayOfWeek, true, dateStatus))
        }

        // 计算补全后总共的天数（当前月 + 前月补的天数）
        val totalDaysWithPadding = firstDayOfWeek - Calendar.SUNDAY + maxDays
        // Example: a 30-day month starting Wednesday needs 3 + 30 = 33 cells, so 35 are shown and
        // 2 next-month days are added; 31 days starting Saturday need 37, so 42 are shown.
        val totalDaysToShow = if (totalDaysWithPadding > 35) 6 * 7 else 5 * 7 // 如果超过35天，则固定42天(6周)，否则35天(5周)

        // 3. 补下个月的日子
        val remainingCells = totalDaysToShow - allDate.size
        if (remainingCells > 0) {

            // December pads with January of the next year.
            val nextMonth = if (targetMonth == 12) 1 else targetMonth + 1
            val nextYear = if (targetMonth == 12) targetYear + 1 else targetYear

            for (day in 1..remainingCells) {
                calendar.set(nextYear, nextMonth - 1, day)
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                val todayDay = ChooseDay(todayYear, todayMonth, todayDay)
                val chooseDay = ChooseDay(nextYear, nextMonth, day)
                val dateStatus = chooseDay.daysBetween(todayDay)
                allDate.add(CalendarDay(nextYear, nextMonth, day, dayOfWeek, false, dateStatus))
            }
        }


        return allDate

    }

    /**
     * Reached only for enabled cells, as the click handler checks the text view's enabled state
     * first.
     */
    private fun itemClick(itemData: CalendarDay) {
        val tempDay = ChooseDay(itemData.year, itemData.month, itemData.day)
        LoggerLib.e("itemClick： $tempDay")
        when {
            // Single-day mode reports the tapped day and closes without needing confirm.
            mSelectDay != null -> {
                mSelectDay = tempDay
                selectDay?.invoke(tempDay)
                dialog.dismiss()
            }
            // Range mode treats the tapped day as the new end and derives the start with
            // calculationNewDay(-mRange).
            mSelectRange != null -> {
                //开始和结束需要修正
                val endDay = tempDay
                val startDay =
                    endDay.calculationNewDay(-mRange)
                // A start before the earliest selectable time ignores the tap and leaves the range
                // unchanged.
                if (startDay.toMillis() < Constants.earliestSelectableMillis) return
                mSelectRange = Pair(startDay, endDay)
                configRangeTip()
                // Every cell may change its range background, so the whole grid is redrawn.
                binding.rv.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Does nothing in single-day mode, since mSelectRange is null there.
     */
    private fun configRangeTip() {
        mSelectRange?.let {
            binding.tvTip.text = context.getString(
                R.string.string_calender_select_range_tip,
                (mRange + 1).toString(),
                it.first.toDateString(),
                it.second.toDateString()
            )
        }
    }

    /**
     * Inner so binding can read the dialog's selection state, showDataShowTag and itemClick
     * directly.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Cells of the shown month grid, replaced on every month change.
         */
        private var mData = listOf<CalendarDay>()

        /**
         * Day flags from the last request; a flag counts only when its Boolean is true.
         */
        private var mDataTag = listOf<Pair<ChooseDay, Boolean>>()

        fun refreshShowTag(tagData: List<Pair<ChooseDay, Boolean>>) {
            mDataTag = tagData
            notifyDataSetChanged()
        }

        fun refreshShowData(showData: List<CalendarDay>) {
            mData = showData
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_calender_dialog_layout,
                    parent,
                    false
                )
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binds the item view again on each call instead of caching a binding in the holder.
            val binding = ItemCalenderDialogLayoutBinding.bind(holder.itemView)
            val itemData = mData[position]
            // Padding cells are hidden and get no click handler set in this pass.
            if (!itemData.isCurrentMonth) {
                binding.root.visibility = View.INVISIBLE
                return
            }
            binding.root.visibility = View.VISIBLE
            // In single-day mode only the matching cell shows the selected background and the
            // range strip is always hidden.
            mSelectDay?.let { selectDay ->
                binding.viewRangeBG.visibility = View.GONE
                if (itemData.year == selectDay.year && itemData.month == selectDay.month && itemData.day == selectDay.day) {
                    binding.viewSelectedBG.visibility = View.VISIBLE
                } else {
                    binding.viewSelectedBG.visibility = View.GONE
                }
            } ?: mSelectRange?.let { range ->
                val first = itemData.parseDate(range.first.year,range.first.month,range.first.day)
                val second = itemData.parseDate(range.second.year,range.second.month,range.second.day)
                //起点或终点
                if(first == 0 || second == 0){
                    binding.viewSelectedBG.visibility = View.VISIBLE
                    binding.viewRangeBG.visibility = View.VISIBLE
                    val lp = binding.viewRangeBG.layoutParams as? ConstraintLayout.LayoutParams
                    when {
                        first == 0 -> {
                            binding.viewRangeBG.setBackgroundResource(R.drawable.bg_calender_item_selected_range_start)
                            // The strip runs from the selected circle to the cell's end edge, so
                            // at the range start it joins the following cells.
                            lp?.startToStart = binding.viewSelectedBG.id
                            lp?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                        else -> {
                            binding.viewRangeBG.setBackgroundResource(R.drawable.bg_calender_item_selected_range_end)
                            // At the range end the strip runs from the cell's start edge to the
                            // circle.
                            lp?.endToEnd = binding.viewSelectedBG.id
                            lp?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
                    // Reassigning the layout params makes the changed constraints take effect.
                    lp?.let {binding.viewRangeBG.layoutParams = it }
                }
                //起点在前，终点在后
                else if (first > 0 && second < 0) {
                    binding.viewSelectedBG.visibility = View.GONE
                    binding.viewRangeBG.visibility = View.VISIBLE
                    binding.viewRangeBG.setBackgroundResource(R.drawable.bg_calender_item_selected_range)
                    // Middle cells span the full width, which resets constraints left by a
                    // recycled endpoint cell.
                    val lp = binding.viewRangeBG.layoutParams as? ConstraintLayout.LayoutParams
                    lp?.let {
                        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    lp?.let {binding.viewRangeBG.layoutParams = it }
                } else {
                    binding.viewRangeBG.visibility = View.GONE
                    binding.viewSelectedBG.visibility = View.GONE
                }
            } ?: kotlin.run {
                binding.viewRangeBG.visibility = View.GONE
                binding.viewSelectedBG.visibility = View.GONE
            }
            binding.tvItem.apply {
                text =
                    if (itemData.dateStatus != 0) itemData.day.toString() else context.getString(R.string.string_today)

                binding.tvItem.apply {
                    // A cell is tappable only when it is in the shown month, its offset from today
                    // is 0 or less, and its own date is not before the earliest selectable time.
                    isEnabled = itemData.run {
                        val today = ChooseDay(year,month,day).toMillis()
                        isCurrentMonth && dateStatus <= 0 && today >= Constants.earliestSelectableMillis
                    }
                    // Selected state follows the circle so the day text can restyle itself when it
                    // sits on it.
                    isSelected = binding.viewSelectedBG.visibility == View.VISIBLE
                }
            }

            // Flags are looked up only when enabled, and only by exact year, month and day.
            val findItemData = if(showDataShowTag) mDataTag.find {
                it.first.run {
                    day == itemData.day && month == itemData.month && year == itemData.year
                }
            } else null

            binding.ivTag.setVisibilityByBoolean(
                findItemData != null && findItemData.second
            )

            // Enabled state is checked at tap time, and itemClick uses this cell's own data.
            binding.root.onAvoidFastClick {
                if (binding.tvItem.isEnabled) itemClick(itemData)
            }
        }

        override fun getItemCount(): Int {
            return mData.size

        }
    }


}
