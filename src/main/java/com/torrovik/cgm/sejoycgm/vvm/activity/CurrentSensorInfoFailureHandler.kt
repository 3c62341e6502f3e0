/*
 * Resumes the waiting coroutine with null whenever the current-sensor request fails, so the
 * suspended caller never stays blocked.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取当前使用传感器信息接口的失败回调，主要是防止协程无法在失败时得到回应
 */
class CurrentSensorInfoFailureHandler(val continuation: Continuation<SensorBaseInfoModel?>) :
    (HttpResult<BindSensorRequest>) -> Unit {
    override fun invoke(it: HttpResult<BindSensorRequest>) {
        // The HttpResult is ignored, and every failure maps to null, the same value the success
        // handler sends when the response has no data.
        continuation.resume(null)
    }
}
