/*
 * Lists the events of one day. loadBackEvents stores the day's report model, and
 * setLocalEventByDateStr asks DailyEventModel for events from that day's start to start plus
 * DAY_TIME_MILLISECOND. The ldEvents observer hands the result to setEventList, which ranks,
 * filters and caps the list before filling eventAdapter. Event-bus messages for restored
 * importance, added events and deleted events reload the current day. A delete started from a list
 * item goes through the view model, and ldDeleteEventResult reloads the range when it succeeds.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dallelor.tools.base.manager.EventBusManager
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.databinding.FragmentDailyEventBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

/**
 * 最大event 显示数量
 */
private const val DEFAULT_MAX_SHOW_EVENT = 5

class DailyEventFragment : BaseFragment<FragmentDailyEventBinding, DailyEventModel>() {


    companion object {
        fun newInstance(): DailyEventFragment {
            return DailyEventFragment()
        }
    }

    /**
     * Report model of the day on screen. It is null until loadBackEvents runs, and every event-bus
     * reload returns early while it is null.
     */
    private var currentCurveData: CgmDailyLogReportModel? = null
    private var eventDataList: List<DailyReadEvent> = arrayListOf()
    /**
     * Starts at 5 and is only lowered, never raised, outside the empty branch of setEventList. A
     * list of 3 events sets it to 3, and only an empty or null list resets it to 5.
     */
    private var showMaxEventCount = DEFAULT_MAX_SHOW_EVENT
    private val eventAdapter: EventItemAdapter by lazy {
        EventItemAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.rlvEvent.adapter = eventAdapter
        // Clicking an item opens the mark-event popup for it. The popup's trailing callback shows
        // loading and asks the view model to delete by id; the outcome arrives in
        // ldDeleteEventResult.
        eventAdapter.setItemClickListener { view, position ->
            val itemData = eventAdapter.getItem(position)
            itemData ?: return@setItemClickListener
            OpenDailyMarkEventPop().showMarkEventPop(
                requireActivity(),
                view,
                null, UserEventsDTO(
                    id = itemData.id,
                    note = itemData.note,
                    eventCategory = itemData.eventCategory,
                    createdDate = itemData.createdDate,
                    time = itemData.date,
                )
            ) {
                //删除事件
                showLoading(LoadingDialog.STATE.LOADING)
                viewModel.deleteEventById(itemData.id)
            }
        }
    }

    override fun initObserver() {
        observe(EventBusModel.RecoveryEventImportance::class.java) {
            val data = currentCurveData ?: return@observe
            setLocalEventByDateStr(data.day)
        }


        observe(EventBusModel.AddEventForDailySuccess::class.java) {
            val data = currentCurveData ?: return@observe
            setLocalEventByDateStr(data.day)
        }

        observe(EventBusModel.DeleteDailyEventTip::class.java) {
            val data = currentCurveData ?: return@observe
            // Needs both a current day and the deleted event's data. It reloads the day and then
            // reports the deletion.
            val eventData = it.dailyEventData ?: return@observe
            setLocalEventByDateStr(data.day)
            reportDeleteEvent(eventData)
        }

        // On success, posts DeleteEventRefreshAmbResultList and reloads the current day's range.
        // On failure, it only shows a toast.
        viewModel.ldDeleteEventResult.observe(this) {
            dismissLoading()
            if (!it) {
                ToastUtils.showShort("删除事件失败.")
                return@observe
            }
            ToastUtils.showShort("删除事件成功.")
            EventBusManager.getInstance().with<Unit>(EventBusModel.DeleteEventRefreshAmbResultList::class.java).postAsync(Unit)
            viewModel.getEvents(
                "cgm-daily-event-report",
                currentCurveData?.day.getDayStartTime(),
                (currentCurveData?.day.getDayStartTime() ?: 0L) + DAY_TIME_MILLISECOND,
                null,
            )
        }
        viewModel.ldEvents.observe(this) {
            dismissLoading()
            loggerE { "获取到本地事件列表：${it?.size}" }
            // A null or empty result goes to setEventList's empty branch, which clears the list and
            // shows the empty view.
            if (!it.isNullOrEmpty()) {
                updateShowEmptyViewStatus(false)
                binding.daysEventConstraintLayout.unfoldViewDirectly()
                it.forEach { d ->
                    d.guardianModel = (d.guardianModel == 1)
                }
                setEventList(it)
            } else {
                setEventList(it)
            }
        }
    }

    override fun loadData() {
        // Taps toggle between folded and unfolded, except in idle status, where nothing happens.
        binding.daysEventConstraintLayout.setOnClickListener {
            if (binding.daysEventConstraintLayout.isIdleStatus()) {
                return@setOnClickListener
            }

            if (binding.daysEventConstraintLayout.isFolding()) {
                binding.daysEventConstraintLayout.unFoldView()
            } else {
                binding.daysEventConstraintLayout.foldView()
            }
        }
        binding.tvAddEvent.setOnClickListener {
            OpenMarkEventPop.newInstance().buildPop(
                requireActivity(), binding.tvAddEvent,
                null, null,
                hostRelation = CurrentEnv.getHostRelation(),
                isHostPatient = CurrentEnv.isUserModel(UserModel.PATIENT),
            )
        }
    }

    fun subscribeData(showParentView: View, hostRelation: Int) {
        updateShowEmptyViewStatus(true)
        // The add-event button is shown only for HostRelation.Host.
        binding.tvAddEvent.isVisible = (hostRelation == HostRelation.Host)
        eventAdapter.setShowSensorSeriesNumber(false) //不需要显示SN
    }

    fun initWidget() {
        refreshUI()
    }

    /**
     * 获取后台存储的事件
     */
    fun loadBackEvents(model: CgmDailyLogReportModel) {
        // A host with no sensor code has currentCurveData replaced and the shown list cleared
        // before returning.
        if (model.sensorCode.isNullOrEmpty() && hostRelation == HostRelation.Host) {
            //如果传感器SN为空，默认为今天还未使用过传感器
            currentCurveData = model
            setEventList(null)
            binding.constraintLayout.unfoldViewDirectly()
            return
        }
        currentCurveData = model
        setLocalEventByDateStr(currentCurveData?.day)
    }

    /**
     * 事件埋点展示
     * @param userEventList List<UserEventsDTO>?
     */
    private fun setEventList(
        userEventList: List<UserEventsDTO?>?
    ) {
        if (userEventList.isNullOrEmpty()) {
            //默认5条
            showMaxEventCount = DEFAULT_MAX_SHOW_EVENT
            updateShowEmptyViewStatus(true)
            eventAdapter.setList(arrayListOf())
            return
        }
        //设备events设置成默认状态
        allDevice?.events?.forEach { it.isNew = false }
        updateShowEmptyViewStatus(false)
        //按时间早晚顺序
        eventDataList =
            userEventList.sortedBy { it?.time }.mapNotNull {
                // An event whose device name can't be resolved is dropped from both lists.
                allDevice?.getDeviceNameBySN(it?.deviceSnCode)?.let { it1 ->
                    it?.toDailyReadEvent(it1)
                }
            }
        if (currentCurveData?.isToday() == true) {
            binding.tvNoSnTip.isVisible = allDevice?.hasNewEvents ?: false
        } else {
            binding.tvNoSnTip.isVisible = false
        }
        val tempEventList = userEventList.sortedByDescending { it?.time } ?: arrayListOf()
        //重要事件排在前面
        val importanceEventList =
            tempEventList.filter { return@filter it?.isImportantEvent() ?: false }
        //正常事件排在后面
        val normalEventList =
            tempEventList.filter { return@filter !(it?.isImportantEvent() ?: false) }
        val newEventData = mutableListOf<DailyReadEvent>().let { resultList ->
            val sortEventList = importanceEventList + normalEventList
            //过滤掉旧SN的数据
            val finalEventList =
                sortEventList.filter { it?.deviceSnCode?.equals(currentCurveData?.sensorCode ?: "") ?: false }
            //完整事件列表
            resultList.addAll(
                finalEventList.mapNotNull {
                    allDevice?.getDeviceNameBySN(it?.deviceSnCode)?.let { it1 ->
                        it?.toDailyReadEvent(it1)
                    }
                }
            )
            val num = showMaxEventCount.coerceAtMost(resultList.size)
            showMaxEventCount = num
            resultList.subList(0, num).toMutableList()
        }
        //重要事件排在前面
        eventDataList.dailyReadEventSort()
        //新SN排在前面
        eventDataList.dailyReadEventNewSNFilter(currentCurveData)
        // tvMore appears only when the shown list reaches DEFAULT_MAX_SHOW_EVENT items.
        binding.tvMore.isVisible = newEventData.size >= DEFAULT_MAX_SHOW_EVENT
        eventAdapter.setList(newEventData)
    }

    /**
     * 更新显示空视图
     *
     * @param showEmpty 显示空
     */
    private fun updateShowEmptyViewStatus(showEmpty: Boolean) {
        // The empty view and the list area are opposites; the list uses INVISIBLE, so it keeps its
        // space.
        binding.llEventEmpty.isVisible = showEmpty
        binding.daysEvents.isInvisible = showEmpty
    }

    private fun setLocalEventByDateStr(date: String?) {
        loggerE { "当前日期：$date" }
        // Without a date, nothing is requested and the section is only unfolded.
        if (date.isNullOrEmpty()) {
            binding.constraintLayout.unfoldViewDirectly()
            return
        }
        showLoading(LoadingDialog.STATE.LOADING)
        val start = date.getDayStartTime()
        // A null start becomes 0, so the requested range is 0 to DAY_TIME_MILLISECOND.
        val end = (start ?: 0L) + DAY_TIME_MILLISECOND
        viewModel.getEvents("cgm-daily-event-report", start, end, null)
    }

    /**
     * 上报删除事件
     */
    private fun reportDeleteEvent(eventData: DailyEventData) {
        // Takes the later of date and createdDate, with missing values as 0. For example, date
        // 1000 and createdDate 5000 give 5000.
        val tempDate = if ((eventData.date ?: 0L) > (eventData.createdDate ?: 0L)) (eventData.date ?: 0L) else (eventData.createdDate ?: 0L)
        if (System.currentTimeMillis() - tempDate > 5 * 60 * 1000L) {
            //超过5分钟的才上传删除
            val map = mapOf(
                "category" to eventData.eventCategory.toString(),
                "sensorSeriesNumber" to (eventData.sensorSn ?: ""),
                "isGuardian" to if (eventData.guardianModel == true) "1" else "0",
            )
            UMUtils.onEventObject(
                context,
                UMEventId.CLICK_DELETE_DETAILS_EVENT,
                map
            )
            AppEventHandler.recordDeleteEvent(eventData.eventCategory)
        }
    }
}
