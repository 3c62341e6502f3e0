/*
 * Resumes a suspended glucose sync with false on any request failure, so the coroutine does not
 * stay suspended.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 同步血糖数据的协程失败回调，主要是防止协程无法在失败时得到回应
 */
class SyncGlucoseFailureHandler(val continuation: Continuation<Boolean>) :
    (HttpResult<List<UploadGlucoseRequest>>) -> Unit {
    override fun invoke(it: HttpResult<List<UploadGlucoseRequest>>) {
        // Whatever the failure was, the caller only sees false.
        continuation.resume(false)
    }
}
