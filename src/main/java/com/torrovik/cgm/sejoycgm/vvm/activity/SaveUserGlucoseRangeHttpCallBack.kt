/*
 * Forwards Boolean-typed success, business-error, fail and completion handlers plus the error-tip
 * flag to HttpResultCallBack by name; the class itself declares no members and overrides nothing.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class SaveUserGlucoseRangeHttpCallBack(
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
