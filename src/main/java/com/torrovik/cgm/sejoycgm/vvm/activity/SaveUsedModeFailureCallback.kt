/*
 * Resumes the held continuation with false whatever HttpResult it gets; like any continuation, it
 * may be resumed only once.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class SaveUsedModeFailureCallback(
    private val continuation: Continuation<Boolean>
) : (HttpResult<Boolean>) -> Unit {
    override fun invoke(result: HttpResult<Boolean>) {
        continuation.resume(false)
    }
}
