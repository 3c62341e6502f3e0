/*
 * Binds HttpResultCallBack to a nullable MyShareAndFollowResponse and forwards all arguments
 * unchanged. Only onSuccess is required: the other handlers default to null, and no error tip is
 * shown unless isShowErrorTip is true.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

class MyShareListCallBack(
    onSuccess: (HttpResult<MyShareAndFollowResponse?>) -> Unit,
    onBusinessError: ((HttpResult<MyShareAndFollowResponse?>) -> Unit)? = null,
    onFail: ((HttpResult<MyShareAndFollowResponse?>) -> Unit)? = null,
    onHttpCompleted: ((Boolean) -> Unit)? = null,
    isShowErrorTip: Boolean = false
) : HttpResultCallBack<MyShareAndFollowResponse?>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
