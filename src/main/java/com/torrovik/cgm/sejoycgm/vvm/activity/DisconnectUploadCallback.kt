package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

/**
 * 断连消息上传请求的回调
 */
class DisconnectUploadCallback(
    onSuccess: (result: HttpResult<Boolean>) -> Unit,
    onBusinessError: ((result: HttpResult<Boolean>) -> Unit)? = null,
    onFail: ((result: HttpResult<Boolean>) -> Unit)? = null,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
    isShowErrorTip: Boolean = true
) : HttpResultCallBack<Boolean>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
