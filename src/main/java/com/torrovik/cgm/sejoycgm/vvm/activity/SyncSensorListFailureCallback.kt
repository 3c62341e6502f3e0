/*
 * Turns a failed sensor-list HTTP call into a false result for the suspended caller, without
 * reading the HttpResult it receives.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncSensorListFailureCallback(private val continuation: Continuation<Boolean>) :
    Function1<HttpResult<List<BindSensorRequest>?>, Unit> {
    override fun invoke(it: HttpResult<List<BindSensorRequest>?>) {
        continuation.resume(false)
    }
}
