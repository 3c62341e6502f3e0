/*
 * Success handler for the disconnect-message upload: it logs the returned Boolean as JSON, then
 * resumes the suspended caller with true, whatever that Boolean holds, null included.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TestDisconnectMessageUploadCallback(private val continuation: Continuation<Boolean>) :
    Function1<HttpResult<Boolean?>, Unit> {
    override fun invoke(it: HttpResult<Boolean?>) {
        LoggerLib.e("上传断连提醒到 服务成功： ${GsonUtilLib.gson.toJson(it.data)}")
        continuation.resume(true)
    }
}
