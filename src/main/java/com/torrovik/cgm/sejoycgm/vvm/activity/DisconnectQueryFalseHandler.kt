/*
 * Adapts a suspended coroutine to a callback for the message query: the result it receives is
 * ignored and the waiting caller resumes with false.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.QueryMessageListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 查询消息未成功时，以 false 恢复挂起的协程
 */
internal class DisconnectQueryFalseHandler(
    private val continuation: Continuation<Boolean>
) : (HttpResult<QueryMessageListResponse>) -> Unit {
    override fun invoke(result: HttpResult<QueryMessageListResponse>) {
        continuation.resume(false)
    }
}
