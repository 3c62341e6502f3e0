/*
 * Loads one day's glucose statistics and a followed user's glucose target range over HTTP, then
 * publishes them through LiveData. getRecord requests one target date, optionally for a followed
 * user. It shows loading until either callback fires and clamps out-of-range values before posting
 * to ldRecord. getFollowGlucoseTarget posts the range, or null when data is missing or the request
 * fails, so its observers must handle null.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

class DailyRecordViewModel : BaseViewModel() {
    val ldRecord = MutableLiveData<DailyRecordResponse>()
    val ldFollowedTargetRange by lazy {
        MutableLiveData<UserGlucoseRangeRequest>()
    }

    fun getRecord(targetDate: String, followedId: Long? = null) {
        showLoading(LoadingDialog.STATE.LOADING)
        // followedId is sent only when given; otherwise the request carries targetDate alone.
        val params = if (followedId == null) {
            mapOf<String, String>(
                "targetDate" to targetDate,
            )
        } else {
            mapOf<String, String>(
                "targetDate" to targetDate,
                "followedId" to followedId.toString()
            )
        }
        HttpManager.getHttp<DailyRecordResponse>(url = "cgm/glucose/app/stat/day-stat", params = params,
            onSuccess = {
                dismissLoading()
                it.data?.let { data ->
                    Log2FileUtil.getInstance().writeLog("从服务端获取 $targetDate 原始血糖数据大小： ${data.glucoseData?.size.toString()}")
                    // 超出范围的血糖值钳位到35/501
                    val clampedData = data.glucoseData?.map { oldItem ->
                        if (oldItem.glucoseValue < Constants.VALID_LOW_TARGET) {
                            oldItem.copy(glucoseValue = 35.0)
                        } else if (oldItem.glucoseValue > Constants.VALID_HIGH_TARGET) {
                            oldItem.copy(glucoseValue = 501.0)
                        } else {
                            oldItem
                        }
                    }
                    Log2FileUtil.getInstance()
                        .writeLog("转换无效数据后，需要显示的记录结果数量： ${clampedData?.size}")
                    data.glucoseData = clampedData
                    // A response without data posts nothing, so ldRecord keeps its previous value
                    // and only the loading state ends.
                    ldRecord.postValue(data)
                }
            },
            onFail = {
                dismissLoading()
            }
        )
    }

    fun getFollowGlucoseTarget(followId: Long) {
        val params = mapOf<String, String>(
            "followedId" to followId.toString()
        )
        HttpManager.getHttp<UserGlucoseRangeRequest>(
            url = "cgm/user-preference/glucose-target",
            params = params,
            onSuccess = {
                val result = it.data
                if (result == null) {
                    // Missing data and failure both post null, so an earlier range is cleared.
                    ldFollowedTargetRange.postValue(null)
                    return@getHttp
                }
                ldFollowedTargetRange.postValue(result)
            }, onFail = {
                ldFollowedTargetRange.postValue(null)
            }
        )
    }
}
