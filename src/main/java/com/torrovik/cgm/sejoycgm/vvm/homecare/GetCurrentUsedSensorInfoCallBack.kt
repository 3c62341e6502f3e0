/*
 * Specializes HttpResultCallBack for responses carrying a BindSensorRequest. It adds no behavior:
 * onSuccess is required, the other three handlers may be null, and every argument passes straight
 * to the base class.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest

class GetCurrentUsedSensorInfoCallBack(
    onSuccess: ((HttpResult<BindSensorRequest>) -> Unit),
    onBusinessError: ((HttpResult<BindSensorRequest>) -> Unit)?,
    onFail: ((HttpResult<BindSensorRequest>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<BindSensorRequest>(
    onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip
)
