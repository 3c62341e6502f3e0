/*
 * Resumes the continuation with true only when result.data is exactly true; a false or null
 * payload resumes it with false.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class SaveUsedModeSuccessCallback(
    private val continuation: Continuation<Boolean>
) : (HttpResult<Boolean>) -> Unit {
    override fun invoke(result: HttpResult<Boolean>) {
        continuation.resume(result.data == true)
    }
}
