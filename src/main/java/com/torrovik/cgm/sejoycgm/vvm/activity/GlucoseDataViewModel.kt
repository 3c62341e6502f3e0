/*
 * Loads glucose readings for one device from the local database or from the server, and publishes
 * both as the same triple list in one LiveData. The local path reads on the IO dispatcher. The
 * remote path shows a loading dialog, sorts by sn descending, and dismisses the dialog when the
 * call completes.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpClient
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 血糖数据
 */
class GlucoseDataViewModel : BaseViewModel() {

    val ldGlucoseListData: MutableLiveData<List<Triple<Int, Long, Int>>?> // sn measuredAt glucoseValue
            by lazy { MutableLiveData<List<Triple<Int, Long, Int>>?>() }

    fun getLocalGlucoseData(mac: String) {
        viewModelScope.launch {
            val sensorCmdInfos = withContext(Dispatchers.IO) {
                DBManager.getDB().sensorCmdInfoDao().getSensorCmdInfoByDesc(mac)
            }
            val list =
                sensorCmdInfos.map { Triple(it.number, it.measureTime * 1000L, it.nativeShowValue) }
            ldGlucoseListData.postValue(list)
        }
    }

    fun getGlucoseList(deviceId: String) {
        showLoading(LoadingDialog.STATE.LOADING)
        val url = "/cgm/glucose/sync/query"
        val params = mapOf(
            "deviceId" to deviceId,
        )
        HttpClient.getInstance().client?.getHttp(HttpClient.getInstance().configFullUrl(url, params))
            ?.enqueue(
                GetGlucoseListCallBack({
                    // Null data posts null, not an empty list. Readings with sn 3, 9, 5 are posted
                    // as 9, 5, 3.
                    val list = it.data?.map { it -> Triple(it.sn, it.measuredAt, it.glucoseValue) }
                        ?.sortedWith(GlucoseListComparator())
                    ldGlucoseListData.postValue(list)
                }, null, null, {
                    // Pairs with the showLoading call above; the Boolean passed to this handler is
                    // ignored.
                    dismissLoading()
                }, true)
            )
    }


}
