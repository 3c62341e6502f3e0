/*
 * Success handler for the sensor-list request: it logs the returned list as JSON, then resumes the
 * suspended caller with true.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncSensorListSuccessCallback(private val continuation: Continuation<Boolean>) :
    Function1<HttpResult<List<BindSensorRequest>?>, Unit> {
    override fun invoke(it: HttpResult<List<BindSensorRequest>?>) {
        // The data may be null, since the type allows it; Gson then writes null into the log.
        LoggerLib.e("最近使用传感器数据： ${GsonUtilLib.gson.toJson(it.data)}")
        continuation.resume(true)

    }
}
