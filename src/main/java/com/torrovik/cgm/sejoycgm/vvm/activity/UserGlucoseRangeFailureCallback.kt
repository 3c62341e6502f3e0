/*
 * Resumes the continuation with false for any HttpResult<UserGlucoseRangeRequest>, so the waiting
 * code sees a Boolean instead of the payload; it must not be resumed again afterwards.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserGlucoseRangeFailureCallback(
    private val continuation: Continuation<Boolean>
) : (HttpResult<UserGlucoseRangeRequest>) -> Unit {
    override fun invoke(result: HttpResult<UserGlucoseRangeRequest>) {
        continuation.resume(false)
    }
}
