/*
 * Types HttpResultCallBack for MyShareAndFollowResponse results, the type handleFocusInfo takes.
 * The constructor holds no state and passes its handlers, of which only onSuccess is non-nullable,
 * plus isShowErrorTip up to the base class.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

class GetFocusInfoCallBack(
    onSuccess: ((HttpResult<MyShareAndFollowResponse>) -> Unit),
    onBusinessError: ((HttpResult<MyShareAndFollowResponse>) -> Unit)?,
    onFail: ((HttpResult<MyShareAndFollowResponse>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<MyShareAndFollowResponse>(
    onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip
)
