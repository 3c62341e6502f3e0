/*
 * Turns a failed glucose-list HTTP call into a coroutine result: when invoked, it ignores the
 * HttpResult and resumes the waiting continuation with false.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncSensorGlucoseFailureCallback(private val continuation: Continuation<Boolean>) :
    Function1<HttpResult<List<UploadGlucoseRequest>?>, Unit> {
    override fun invoke(it: HttpResult<List<UploadGlucoseRequest>?>) {
        continuation.resume(false)
    }
}
