/*
 * Failure callback for the disconnect upload: the result is ignored and the suspended caller
 * resumes with false.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 断连消息上传未成功时，以 false 恢复挂起的协程
 */
internal class DisconnectUploadFalseHandler(
    private val continuation: Continuation<Boolean>
) : (HttpResult<Boolean>) -> Unit {
    override fun invoke(result: HttpResult<Boolean>) {
        continuation.resume(false)
    }
}
