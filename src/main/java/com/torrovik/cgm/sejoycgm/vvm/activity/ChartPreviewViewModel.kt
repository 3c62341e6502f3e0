/*
 * Feeds the chart screen through two LiveData fields. One holds grouped chart entries from
 * GeneralChartHandle for today and, optionally, yesterday. The other holds today's check events
 * from an HTTP query. Both post with postValue, which may be called from background threads.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.util.DateUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.vvm.GeneralChartHandle
import kotlinx.coroutines.launch

class ChartPreviewViewModel : BaseViewModel() {
    // 第一个为昨日数据，第二个为今日数据
    val ldShowChartData2 by lazy { MutableLiveData<Pair<List<List<Entry>>, List<List<Entry>>>>() }

    val ldTodayEvent by lazy { MutableLiveData<List<CheckEventModel>>() }

    /**
     * 获取当前显示图表数据
     * @param timeRange Int，需要筛选的时间
     */
    fun getCurrentShowChartData(timeRange: Int, isShowPrevious: Boolean) {
        viewModelScope.launch {
            // The pair from GeneralChartHandle is posted whole, in the (yesterday, today) order
            // the activity observer reads.
            GeneralChartHandle.getShowChartDataGroupByDeviceId(timeRange, isShowPrevious).let {
                ldShowChartData2.postValue(it)
            }
        }
    }

    /**
     * 获取当日 check-event数据
     */
    fun getTodayEvent(){
        // Queries by today's date in DateUtilLib.YMD form. On success the list is sorted newest
        // checkAt first, and a null body becomes an empty list. A failure posts nothing, so the
        // previous events stay.
        HttpManager.getHttp<List<CheckEventModel>>(
            "/cgm/check-event/query-by-date",
            mapOf(
                "targetDate" to DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
            ),
            onSuccess = {
                ldTodayEvent.postValue(it.data?.sortedByDescending { it.checkAt }?:emptyList())
            },
            onFail = {
            }
        )
    }
}
