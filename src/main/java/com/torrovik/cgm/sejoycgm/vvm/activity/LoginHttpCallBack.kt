/*
 * Binds HttpResultCallBack to a String result: the required success handler, the three optional
 * handlers and the error-tip flag are forwarded by name to the base constructor with nothing
 * added.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class LoginHttpCallBack(
    onSuccess: (HttpResult<String>) -> Unit,
    onBusinessError: ((HttpResult<String>) -> Unit)?,
    onFail: ((HttpResult<String>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean,
) : HttpResultCallBack<String>(
    onSuccess = onSuccess,
    onBusinessError = onBusinessError,
    onFail = onFail,
    onHttpCompleted = onHttpCompleted,
    isShowErrorTip = isShowErrorTip
)
