/*
 * Feeds a monitor screen through three LiveData streams: chart entry series grouped by device, a
 * time-in-range summary computed from today's locally stored sensor readings, and today's events
 * fetched from the server paired with the insulin type dictionary. Each loader launches a
 * coroutine in viewModelScope and posts its result, so observers receive values on the main thread
 * whichever dispatcher did the work. The insulin dictionary is cached in a list after its first
 * load and reused by later event loads. Starting an event load cancels the previous one held in
 * todayEventJob.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.util.DateUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.EnumDictType
import com.torrovik.cgm.sejoycgm.model.TodayTirModel
import com.torrovik.cgm.sejoycgm.vvm.GeneralChartHandle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class Monitor2ViewModel : CommonViewModel() {

    /**
     * Holds the pair of series lists returned by GeneralChartHandle for the chosen time range;
     * both halves are grouped by device id.
     */
    val ldShowChartData2 by lazy { MutableLiveData<Pair<List<List<Entry>>, List<List<Entry>>>>() }

    /**
     * Receives null when today has no readings inside the valid range, so observers must handle an
     * empty state.
     */
    val ldTirData by lazy { MutableLiveData<TodayTirModel?>() }

    val ldTodayEvent by lazy { MutableLiveData<Pair<List<CheckEventModel>, List<DictTypeInfo.DictItem>>>() }

    /**
     * Empty means not yet loaded. If a load yields no items it stays empty, and the next event
     * load requests the dictionary again.
     */
    private val insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    private var todayEventJob: Job? = null

    /** 获取显示区域数据 */
    fun getCurrentShowChartData2(timeRange: Int, isShowPrevious: Boolean) {
        viewModelScope.launch {
            val rst = GeneralChartHandle.getShowChartDataGroupByDeviceId(timeRange, isShowPrevious)
            ldShowChartData2.postValue(rst)
        }
    }

    /** 获取今日数据的 TIR */
    fun getTodayTirData() {
        viewModelScope.launch(Dispatchers.IO) {
            // 获取限定范围内数据
            val todayStartTime = DateUtilLib.getTodayStartSecond()
            // The window spans 86400 seconds from the start of today, in seconds to match the DAO
            // query.
            val todayEndTime = todayStartTime + 24 * 60 * 60
            val temp = DBManager.db.sensorCmdInfoDao().getSensorCmdInfoByTime(todayStartTime, todayEndTime)
            // 只保留 36..500 范围内的数据
            val dataList = temp.filter { it.nativeShowValue in Constants.VALID_LOW_TARGET..Constants.VALID_HIGH_TARGET }
            // Returning here keeps totalSize above zero for the divisions below.
            if (dataList.isEmpty()) {
                ldTirData.postValue(null)
                return@launch
            }
            val totalSize = dataList.size
            var veryLowCount = 0
            var lowCount = 0
            var normalCount = 0
            var highCount = 0
            var veryHighCount = 0
            var sum = 0L
            // These sentinels are always overwritten by the first reading because the list is
            // non-empty here.
            var max = Int.MIN_VALUE
            var min = Int.MAX_VALUE
            val veryLowValue = SPManager.UserConfig.seriouslyLowTarget
            val lowValue = SPManager.UserConfig.lowTarget
            val highValue = SPManager.UserConfig.highTarget
            val veryHighValue = SPManager.UserConfig.seriouslyHighTarget
            dataList.forEach { baseModel ->
                sum += baseModel.nativeShowValue
                if (max < baseModel.nativeShowValue) max = baseModel.nativeShowValue
                if (min > baseModel.nativeShowValue) min = baseModel.nativeShowValue
                // Branch order makes each reading count exactly once. With example thresholds of
                // 54 and 70, a value of 50 counts only as very low. Values equal to a low or high
                // threshold fall through to in range.
                when {
                    baseModel.nativeShowValue < veryLowValue -> veryLowCount++
                    baseModel.nativeShowValue < lowValue -> lowCount++
                    baseModel.nativeShowValue > veryHighValue -> veryHighCount++
                    baseModel.nativeShowValue > highValue -> highCount++
                    else -> normalCount++
                }
            }
            // Each share is computed in tenths of a percent, rounded, then divided by 10 below.
            // One of three readings gives 333.33, rounded to 333, stored as 33.3.
            val veryLow = (veryLowCount * 1000f / totalSize).takeIf {
                it > 0
            }?.roundToInt() ?: 0
            val low = (lowCount * 1000f / totalSize).takeIf {
                it > 0
            }?.roundToInt() ?: 0
            val normal = (normalCount * 1000f / totalSize).takeIf {
                it > 0
            }?.roundToInt() ?: 0
            val high = (highCount * 1000f / totalSize).takeIf {
                it > 0
            }?.roundToInt() ?: 0
            val veryHigh = (veryHighCount * 1000f / totalSize).takeIf {
                it > 0
            }?.roundToInt() ?: 0

            val rst = TodayTirModel()
            rst.veryLow = veryLow / 10f
            rst.low = low / 10f
            rst.inRange = normal / 10f
            rst.high = high / 10f
            rst.veryHigh = veryHigh / 10f
            // sum * 10 / totalSize uses Long integer division before the float step. A sum of 301
            // over 3 readings gives 1003, then 100.3, rounded to 100.
            rst.avg = (sum * 10 / totalSize / 10f).roundToInt()
            rst.max = max
            rst.min = min

            ldTirData.postValue(rst)
        }
    }

    /** 获取今日事件数据 */
    fun getTodayEvent() {
        // When offline nothing is posted, so ldTodayEvent keeps its previous value.
        if (!NetWorkConnectStateManager.instance.networkAvailable) return
        // A new load cancels one still running, so an answer read before a change (an event just
        // saved) can't come back last and replace the list read after it.
        todayEventJob?.cancel()
        todayEventJob = viewModelScope.launch(Dispatchers.IO) {
            // 获取胰岛素类别
            if (insulinTypeDictItems.isEmpty()) {
                // async followed at once by await runs the dictionary request before the event
                // query, inside the same job.
                val temp = async {
                    getDictValue(listOf(EnumDictType.INSULIN_TYPE.typeName))
                }.await()
                insulinTypeDictItems.addAll(DictTypeInfo.getInsulinTypeList(temp))
            }
            // 查询服务器
            val data = async {
                getTodayEventData()
            }.await()

            ldTodayEvent.postValue(data to insulinTypeDictItems)
        }
    }


    private suspend fun getTodayEventData(): List<CheckEventModel> {
        return suspendCoroutine {
            // Both callbacks resume the continuation. Success sorts events newest checkAt first,
            // while null data or failure yields an empty list, so callers never see an error.
            HttpManager.getHttp<List<CheckEventModel>>(
                "/cgm/check-event/query-by-date",
                mapOf("targetDate" to DateUtilLib.formatMillis(System.currentTimeMillis(),
                    DateUtilLib.YMD)),
                onSuccess = { result ->
                    val data = result.data?.sortedByDescending { model ->
                        model.checkAt
                    } ?: emptyList()
                    it.resume(data)
                },
                onFail = { _ ->
                    it.resume(emptyList())
                })
        }
    }



}
