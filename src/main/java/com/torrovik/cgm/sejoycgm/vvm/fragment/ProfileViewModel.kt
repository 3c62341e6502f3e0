/*
 * Loads the multi-day glucose curves and the AGP glucose profile for a time range, optionally for
 * a followed user, and publishes them through LiveData. get7DaysCurveContrast clamps out-of-range
 * readings, caches the days in tempMultiDayData and posts a copy. getOneDayCurveContrast then
 * looks up a single day in that cache, so it finds one only after the multi-day request has
 * succeeded. getGlucoseProfile runs on its own and posts only non-null results.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.model.AGPInfoResponse
import com.torrovik.cgm.sejoycgm.model.MultiDayResponse
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

class ProfileViewModel : BaseViewModel() {
    // 7天曲线对比数据
    val ld7DaysCurveContrast = MutableLiveData<List<MultiDayResponse>>()

    // 1天曲线对比数据
    val ldOneDaysCurveContrast = MutableLiveData<MultiDayResponse?>()

    // 葡萄糖分布
    val ldGlucoseProfile = MutableLiveData<List<AGPInfoResponse>>()



    // 临时保存多天曲线接口的数据
    private val tempMultiDayData = mutableListOf<MultiDayResponse>()

    /**
     * 获取7天曲线对比数据
     */
    fun get7DaysCurveContrast(startDayTimeMillis: Long, endDayTimeMillis: Long, followedId: String? = null) {
        showLoading(LoadingDialog.STATE.LOADING)
        // Cleared before the request, so while it loads or after a failure getOneDayCurveContrast
        // finds nothing and posts null.
        tempMultiDayData.clear()
        val params: Map<String, String> = if (followedId.isNullOrEmpty()) {
            mapOf(
                "beginTime" to startDayTimeMillis.toString(),
                "endTime" to endDayTimeMillis.toString()
            )
        } else {
            mapOf(
                "beginTime" to startDayTimeMillis.toString(),
                "endTime" to endDayTimeMillis.toString(),
                "followedId" to followedId
            )
        }
        // The loading dialog is dismissed on both success and failure; a success with null data
        // still posts an empty list.
        HttpManager.getHttp<List<MultiDayResponse>>(
            "cgm/glucose/app/stat/multi-day", params,
            onSuccess = {
                it.data?.apply {
                    // 将低值<36的数据用35去替换，高于500的数据用501去替换
                    forEach {  obj ->
                        obj.glucoseData = obj.glucoseData?.map { dto ->
                            when {
                                // Readings below VALID_LOW_TARGET become 35.0 and readings above
                                // VALID_HIGH_TARGET become 501.0, while a value equal to either
                                // threshold is kept. copy makes each replaced point a new object,
                                // and only obj's glucoseData list is swapped.
                                dto.glucoseValue < Constants.VALID_LOW_TARGET -> dto.copy(glucoseValue = 35.0)
                                dto.glucoseValue > Constants.VALID_HIGH_TARGET -> dto.copy(glucoseValue = 501.0)
                                else -> dto
                            }
                        }
                    }
                    // it.data is the list just rewritten, so the elvis fallback never applies
                    // here. ld7DaysCurveContrast receives a copy of this list, so the next
                    // clear() leaves what observers hold intact.
                    tempMultiDayData.addAll(it.data ?: emptyList())
                }
                ld7DaysCurveContrast.postValue(tempMultiDayData.toList())
                dismissLoading()
            },
            onFail = {
                dismissLoading()
            }
        )
    }

    /**
     * 获取1天曲线对比数据
     */
    fun getOneDayCurveContrast(day: String) {
        // Compares targetDate exactly with day and takes the first match; when there is no match,
        // null is posted.
        val bean = tempMultiDayData.firstOrNull { it.targetDate == day }
        ldOneDaysCurveContrast.postValue(bean)
    }

    /**
     * 获取葡萄糖分布数据
     */
    fun getGlucoseProfile(startTimeMillis: Long, endTimeMillis: Long, followedId: String? = null) {
        // Same rule as the multi-day request: followedId is sent only when it is neither null nor
        // empty.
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
        // Null data posts nothing, so observers keep the previous profile; unlike the multi-day
        // request, no loading dialog is shown.
        HttpManager.getHttp<List<AGPInfoResponse>>(
            "cgm/glucose/app/stat/agp", params,
            onSuccess = {
                it.data?.let { bean ->
                    ldGlucoseProfile.postValue(bean)
                }
            },
        )
    }
}
