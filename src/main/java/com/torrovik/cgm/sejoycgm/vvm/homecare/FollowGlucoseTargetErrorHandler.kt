/*
 * Resumes the waiting coroutine with null whatever the failed result holds, so the caller gets no
 * range instead of an exception.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FollowGlucoseTargetErrorHandler(
    private val continuation: Continuation<UserGlucoseRangeRequest?>
) : (HttpResult<UserGlucoseRangeRequest?>) -> Unit {
    override fun invoke(result: HttpResult<UserGlucoseRangeRequest?>) {
        continuation.resume(null)
    }
}
