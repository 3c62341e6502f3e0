/*
 * Fixes HttpResultCallBack to a Boolean result and forwards every constructor argument unchanged;
 * only onSuccess must be given, while the business-error, fail and completion handlers may be
 * null.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class LogoutHttpCallBack(
    onSuccess: (HttpResult<Boolean>) -> Unit,
    onBusinessError: ((HttpResult<Boolean>) -> Unit)?,
    onFail: ((HttpResult<Boolean>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean,
) : HttpResultCallBack<Boolean>(
    onSuccess = onSuccess,
    onBusinessError = onBusinessError,
    onFail = onFail,
    onHttpCompleted = onHttpCompleted,
    isShowErrorTip = isShowErrorTip
)
