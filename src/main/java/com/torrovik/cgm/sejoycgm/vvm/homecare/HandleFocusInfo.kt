/*
 * Pairs the first entry of a share-and-follow result with getFollowGlucoseTarget for its userID
 * and posts the pair to ldMyFocus.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun HomeCareViewModel.handleFocusInfo(result: HttpResult<MyShareAndFollowResponse>) {
    // Null data or an empty list posts null.
    val myFocus = result.data?.list?.getOrNull(0) ?: return ldMyFocus.postValue(null)
    val followTargetRange = coroutineScope {
        async { getFollowGlucoseTarget(myFocus.userID!!) }
    }.await()
    ldMyFocus.postValue(myFocus to followTargetRange)
}
