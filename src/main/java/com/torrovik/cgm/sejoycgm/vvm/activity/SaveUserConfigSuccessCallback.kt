/*
 * Compares result.data with true so a null payload counts as failure: true resumes with true,
 * while false or null resumes with false.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class SaveUserConfigSuccessCallback(
    private val continuation: Continuation<Boolean>
) : (HttpResult<Boolean>) -> Unit {
    override fun invoke(result: HttpResult<Boolean>) {
        continuation.resume(result.data == true)
    }
}
