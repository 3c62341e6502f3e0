/*
 * Loads glucose overview statistics for a time range, optionally for a followed user, and
 * publishes the response data through ldData. getData builds the query parameters, calls the HTTP
 * helper and posts the result from the success callback.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.OverViewResponse

class OverViewViewModel : BaseViewModel() {
    val ldData = MutableLiveData<OverViewResponse?>()

    /**
     * 获取统计数据
     */
    fun getData(startTimeMillis: Long, endTimeMillis: Long, followedId: String? = null) {
        // followedId is added only when it is neither null nor empty, so both of those cases send
        // just the two time bounds as decimal strings.
        val params: Map<String, String> = if (followedId.isNullOrEmpty()) {
            mapOf(
                "beginTime" to startTimeMillis.toString(),
                "endTime" to endTimeMillis.toString()
            )
        } else {
            mapOf(
                "beginTime" to startTimeMillis.toString(),
                "endTime" to endTimeMillis.toString(),
                "followedId" to followedId
            )
        }
        // postValue can be called from any thread; a response whose data is null posts null to
        // ldData.
        HttpManager.getHttp<OverViewResponse>(
            "cgm/glucose/stat/overview", params, onSuccess = {
                ldData.postValue(it.data)
            }
        )
    }
}
