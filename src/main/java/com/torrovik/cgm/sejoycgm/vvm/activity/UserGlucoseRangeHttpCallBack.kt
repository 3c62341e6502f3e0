/*
 * Types HttpResultCallBack by UserGlucoseRangeRequest, so the handlers receive that model wrapped
 * in HttpResult; UserGlucoseRangeSuccessCallback and UserGlucoseRangeFailureCallback are internal
 * and match these function types, so they can be passed in directly.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest

class UserGlucoseRangeHttpCallBack(
    onSuccess: (HttpResult<UserGlucoseRangeRequest>) -> Unit,
    onBusinessError: ((HttpResult<UserGlucoseRangeRequest>) -> Unit)?,
    onFail: ((HttpResult<UserGlucoseRangeRequest>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean,
) : HttpResultCallBack<UserGlucoseRangeRequest>(
    onSuccess = onSuccess,
    onBusinessError = onBusinessError,
    onFail = onFail,
    onHttpCompleted = onHttpCompleted,
    isShowErrorTip = isShowErrorTip
)
