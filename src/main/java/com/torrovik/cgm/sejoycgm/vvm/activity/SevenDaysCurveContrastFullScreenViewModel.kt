/*
 * Loads multi-day glucose statistics for a time range and publishes them through
 * ld7DaysCurveContrast. The data can be for the current user or, when followedId is given, for a
 * followed user. Each call takes a new sequence number, so only the newest request's response is
 * applied. Readings outside the valid range are clamped before the days are posted.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.model.MultiDayResponse
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

class SevenDaysCurveContrastFullScreenViewModel : BaseViewModel() {

    /**
     * Gets a copied snapshot of the processed days, and postValue lets the success callback
     * publish from any thread.
     */
    val ld7DaysCurveContrast: MutableLiveData<List<MultiDayResponse>> = MutableLiveData()

    private val tempMultiDayData: MutableList<MultiDayResponse> = mutableListOf()

    /**
     * Bumped on every call; a response whose captured number no longer matches is dropped.
     */
    @Volatile
    private var requestSeq = 0

    fun get7DaysCurveContrast(startDayTimeMillis: Long, endDayTimeMillis: Long, followedId: String? = null) {
        showLoading(LoadingDialog.STATE.LOADING)
        val seq = ++requestSeq
        tempMultiDayData.clear()
        // The followedId key is added to the query only when followedId is neither null nor empty.
        val params = if (followedId.isNullOrEmpty()) {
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
        HttpManager.getHttp<List<MultiDayResponse>>("cgm/glucose/app/stat/multi-day", params, {
            // Example: calls take seq 1 and then seq 2; if response 1 arrives late, requestSeq is
            // 2, so it returns without touching the list or the loading dialog.
            if (seq != requestSeq) return@getHttp
            it.data?.forEach { day ->
                // glucose_data 的 glucose_value<36 的 替换为35, 大于500的，替换为501
                day.glucoseData = day.glucoseData?.map { glucoseData ->
                    when {
                        // Clamped readings are rebuilt with copy and replace the entry in the
                        // day's list; values equal to either bound are kept as they are.
                        glucoseData.glucoseValue < Constants.VALID_LOW_TARGET -> {
                            glucoseData.copy(glucoseValue = 35.0)
                        }
                        glucoseData.glucoseValue > Constants.VALID_HIGH_TARGET -> {
                            glucoseData.copy(glucoseValue = 501.0)
                        }
                        else -> {
                            glucoseData
                        }
                    }
                }
            }
            // The list was cleared when this request began, so it holds only this response's days;
            // null data publishes an empty list.
            tempMultiDayData.addAll(it.data ?: listOf())
            ld7DaysCurveContrast.postValue(tempMultiDayData.toList())
            dismissLoading()
        }, null, {
            // The failure callback has no sequence check, so any failed request dismisses the
            // loading dialog.
            dismissLoading()
        })
    }
}
