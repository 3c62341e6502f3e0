/*
 * Binds the shared HTTP callback to a nullable Boolean result and passes every handler and the
 * error-tip flag, in order, to the base class. Only onSuccess is required.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class InviteFollowPostBodyCallBack(
    onSuccess: (HttpResult<Boolean?>) -> Unit,
    onBusinessError: ((HttpResult<Boolean?>) -> Unit)? = null,
    onFail: ((HttpResult<Boolean?>) -> Unit)? = null,
    onHttpCompleted: ((Boolean) -> Unit)? = null,
    isShowErrorTip: Boolean = false
) : HttpResultCallBack<Boolean?>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
