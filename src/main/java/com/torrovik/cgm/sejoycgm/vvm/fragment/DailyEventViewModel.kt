/*
 * Loads one day's check events from the server into a cached list, then publishes either all of
 * them or only those of one type, together with per-type totals. getAllEventDataByDay is the entry
 * point: under a mutex it fetches the insulin-type dictionary if not yet held, optionally
 * refetches the day's events into tempAllEventData, and posts the filtered list.
 * parseEveryEventInfo recomputes the totals whenever the cache changes, both after a refresh and
 * after deleteItem removes an entry. Writes to the cache are guarded by synchronizing on the list
 * itself.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.util.DateUtilLib
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.CheckEventModel.EventType
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.EnumDictType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DailyEventViewModel : CommonViewModel() {

    /**
     * Shared cache of the current day's events, newest first after a refresh; it is cleared and
     * changed only inside synchronized(tempAllEventData).
     */
    internal val tempAllEventData = mutableListOf<CheckEventModel>()

    val ldEventDataByType = MutableLiveData<List<CheckEventModel>>()

    val ldEventTotalAsync = MutableLiveData<EventTotalAsync>()

    val ldInsulinTypeDict by lazy { MutableLiveData<List<DictTypeInfo.DictItem>>() }
    /**
     * An empty list means the dictionary is not loaded yet, so an empty dictionary result is
     * fetched again on the next call.
     */
    private var insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    // Loads run one after another, in the order asked: two at once would empty and fill the same
    // cache together (each event listed twice) and read it while it changes.
    private val loadLock = Mutex()

    /**
     * With refresh false the cached events are reused, so switching the type filter sends no
     * request; the day is taken from startTimeSecond alone.
     */
    fun getAllEventDataByDay(
        startTimeSecond: Long,
        endTimeSecond: Long,
        eventType: EventType?,
        refresh: Boolean
    ) {
        viewModelScope.launch { loadLock.withLock {

            if (insulinTypeDictItems.isEmpty()) {
                val dictList1 = async {
                    getDictValue(listOf(EnumDictType.INSULIN_TYPE.typeName))
                }.await()
                insulinTypeDictItems.addAll(DictTypeInfo.getInsulinTypeList(dictList1))
                ldInsulinTypeDict.postValue(insulinTypeDictItems)
            }

            if (refresh) {
                refreshTempAllEventData(startTimeSecond, endTimeSecond)
            }

            if (eventType == null) {
                // toList hands observers a copy, so later clears or deletions do not change a list
                // already posted.
                ldEventDataByType.postValue(tempAllEventData.toList())
            } else {
                ldEventDataByType.postValue(tempAllEventData.filter { it.eventType == eventType })
            }
        } }
    }


    /**
     * indexOf matches by equals and only the first match is removed; when nothing matches, no
     * totals are posted.
     */
    fun deleteItem(itemData: CheckEventModel) {
        synchronized(tempAllEventData) {
            val tempIndex = tempAllEventData.indexOf(itemData)
            if (tempIndex > -1) {
                tempAllEventData.removeAt(tempIndex)
                parseEveryEventInfo()
            }
        }
    }


    private suspend fun refreshTempAllEventData(startTimeSecond: Long, endTimeSecond: Long) =
        withContext(Dispatchers.IO) {
            // The server is queried by a formatted date string, not by a time range.
            val targetDate = DateUtilLib.formatSecond(startTimeSecond, DateUtilLib.YMD)

            val currentQueryData = async {
                getRemoteEventData(targetDate).sortedByDescending { item -> item.checkAt }
            }.await()
            // Clearing, refilling and recounting happen in one block, so a deleteItem call cannot
            // run between them.
            synchronized(tempAllEventData) {
                tempAllEventData.clear()
                tempAllEventData.addAll(currentQueryData)
                parseEveryEventInfo()
            }
        }

    /**
     * Uses postValue, so it can be called from the IO thread. A type with no counted event stays
     * null rather than 0: events "4" and "2.5" give insulinU 6.5, while a lone "abc" leaves it
     * null.
     */
    internal fun parseEveryEventInfo() {
        var bgTimes: Int? = null
        var medTimes: Int? = null
        var insulinU: Float? = null
        var carbsG: Float? = null
        var activityMin: Int? = null

        tempAllEventData.forEach { item ->
            when (item.eventType) {
                EventType.BG -> {
                    bgTimes = (bgTimes ?: 0) + 1
                }

                EventType.Med -> {
                    medTimes = (medTimes ?: 0) + 1
                }

                EventType.Insulin -> {
                    val floatValue = item.content.toFloatOrNull()
                    if (floatValue != null) {
                        insulinU = (insulinU ?: 0f) + floatValue
                    }
                }

                EventType.Carbs -> {
                    val floatValue = item.content.toFloatOrNull()
                    if (floatValue != null) {
                        carbsG = (carbsG ?: 0f) + floatValue
                    }
                }

                EventType.Activity -> {
                    // Minutes must parse as a whole number, so "30.5" is skipped.
                    val intValue = item.content.toIntOrNull()
                    if (intValue != null) {
                        activityMin = (activityMin ?: 0) + intValue
                    }
                }
            }
        }

        ldEventTotalAsync.postValue(
            EventTotalAsync(
                bgTimes,
                medTimes,
                insulinU,
                carbsG,
                activityMin
            )
        )
    }

    // A failed request yields an empty list instead of an error.
    internal suspend fun getRemoteEventData(targetDate: String): List<CheckEventModel> =
        suspendCoroutine {
            // The empty list from onFail means a refresh after a failed request clears the cache
            // and shows no events.
            HttpManager.getHttp<List<CheckEventModel>>(
                "/cgm/check-event/query-by-date",
                mapOf("targetDate" to targetDate),
                onSuccess = { result ->
                    it.resume(result.data ?: emptyList())
                },
                onFail = { result ->
                    it.resume(emptyList())
                }
            )
        }

    /**
     * A null field means no event of that type was counted, as distinct from a counted total of
     * zero.
     */
    class EventTotalAsync(
        val bgTimes: Int?,
        val medTimes: Int?,
        val insulinU: Float?,
        val carbsG: Float?,
        val activityMin: Int?,
    )
}
