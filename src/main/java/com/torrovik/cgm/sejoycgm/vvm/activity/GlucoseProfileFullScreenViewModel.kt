/*
 * Requests glucose profile statistics for a time range from the server and publishes the returned
 * list through a LiveData that a screen can observe.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.AGPInfoResponse

class GlucoseProfileFullScreenViewModel : BaseViewModel() {
    val ldGlucoseProfile = MutableLiveData<List<AGPInfoResponse>>()

    /**
     * When followedId is null or empty the request sends only the two time bounds, otherwise it
     * also sends followedId. A response with null data posts nothing, so observers keep their
     * previous list.
     */
    fun getGlucoseProfile(startTimeMillis: Long, endTimeMillis: Long, followedId: String? = null) {
        HttpManager.getHttp<List<AGPInfoResponse>>(
            "cgm/glucose/app/stat/agp",
            if (followedId.isNullOrEmpty()) {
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
            },
            onSuccess = {
                it.data?.let { data -> ldGlucoseProfile.postValue(data) }
            }
        )
    }

}
