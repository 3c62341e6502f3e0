/*
 * Resumes the waiting coroutine with the response's range, or with null when the result carries no
 * data.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FollowGlucoseTargetResultHandler(
    private val continuation: Continuation<UserGlucoseRangeRequest?>
) : (HttpResult<UserGlucoseRangeRequest?>) -> Unit {
    override fun invoke(result: HttpResult<UserGlucoseRangeRequest?>) {
        result.data.let {
            // Both branches resume with result.data unchanged, so a missing body reaches the
            // caller as null.
            if (it == null) {
                continuation.resume(null)
            } else {
                continuation.resume(it)
            }
        }
    }
}
