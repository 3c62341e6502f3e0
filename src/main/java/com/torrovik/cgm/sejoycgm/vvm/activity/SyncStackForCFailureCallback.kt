/*
 * Failure handler for the stack fetch: it logs the device ID it was built with, then resumes the
 * suspended caller with false, ignoring the HttpResult.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncStackForCFailureCallback(
    private val deviceID: Long,
    private val continuation: Continuation<Boolean>
) : Function1<HttpResult<String?>, Unit> {
        override fun invoke(it: HttpResult<String?>) {
            LoggerLib.e("获取栈数据失败: deviceId=$deviceID")
            continuation.resume(false)

        }
}
