package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

/**
 * Fixes the result type to a nullable MyShareAndFollowResponse. Every callback but onSuccess may be null and
 * goes unchanged to HttpResultCallBack.
 */
class FollowUserInfoHttpCallBack(
    onSuccess: ((result: HttpResult<MyShareAndFollowResponse?>) -> Unit),
    onBusinessError: ((result: HttpResult<MyShareAndFollowResponse?>) -> Unit)?,
    onFail: ((result: HttpResult<MyShareAndFollowResponse?>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<MyShareAndFollowResponse?>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
