/*
 * Gives HttpResultCallBack a Boolean type argument and nothing else: onSuccess is mandatory, the
 * business-error, fail and completion handlers are nullable, and all are forwarded with
 * isShowErrorTip.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class SaveUserConfigHttpCallBack(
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
