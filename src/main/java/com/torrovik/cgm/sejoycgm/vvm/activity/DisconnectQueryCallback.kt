package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.QueryMessageListResponse

/**
 * 查询消息请求的回调
 */
class DisconnectQueryCallback(
    onSuccess: (result: HttpResult<QueryMessageListResponse>) -> Unit,
    onBusinessError: ((result: HttpResult<QueryMessageListResponse>) -> Unit)? = null,
    onFail: ((result: HttpResult<QueryMessageListResponse>) -> Unit)? = null,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
    isShowErrorTip: Boolean = true
) : HttpResultCallBack<QueryMessageListResponse>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
