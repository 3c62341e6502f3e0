/*
 * Success callback for the message query: it logs the response payload as JSON, then resumes the
 * suspended caller with true.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.QueryMessageListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 查询消息成功时记录返回数据，并以 true 恢复挂起的协程
 */
internal class DisconnectQueryTrueHandler(
    private val continuation: Continuation<Boolean>
) : (HttpResult<QueryMessageListResponse>) -> Unit {
    override fun invoke(result: HttpResult<QueryMessageListResponse>) {
        // The payload is serialized with Gson, so a null data field is logged as the text null.
        LoggerLib.e("查询消息服务： ${GsonUtilLib.gson.toJson(result.data)}")
        continuation.resume(true)
    }
}
