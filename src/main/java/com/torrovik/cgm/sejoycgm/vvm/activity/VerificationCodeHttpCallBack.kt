/*
 * Uses Any as the HttpResultCallBack type argument, so the handlers get the payload untyped and
 * need a cast to use it; every argument is forwarded unchanged to the base constructor.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class VerificationCodeHttpCallBack(
    onSuccess: (HttpResult<Any>) -> Unit,
    onBusinessError: ((HttpResult<Any>) -> Unit)?,
    onFail: ((HttpResult<Any>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean,
) : HttpResultCallBack<Any>(
    onSuccess = onSuccess,
    onBusinessError = onBusinessError,
    onFail = onFail,
    onHttpCompleted = onHttpCompleted,
    isShowErrorTip = isShowErrorTip
)
