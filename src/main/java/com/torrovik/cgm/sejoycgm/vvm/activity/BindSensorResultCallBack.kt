/*
 * Subclasses HttpResultCallBack for responses that carry a BindSensorRequest. It passes the
 * success, business-error, failure and completion handlers and the error-tip flag straight to the
 * base class.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest

internal class BindSensorResultCallBack(
    onSuccess: (HttpResult<BindSensorRequest>) -> Unit,
    onBusinessError: ((HttpResult<BindSensorRequest>) -> Unit)?,
    onFail: ((HttpResult<BindSensorRequest>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<BindSensorRequest>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
