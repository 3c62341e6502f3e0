package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest

/**
 * Passes all four callbacks and the error-tip flag through unchanged, fixing the response type to
 * BindSensorRequest.
 */
internal class BindSensorResultCallBack(
    onSuccess: ((data: BindSensorRequest?) -> Unit)?,
    onBusinessError: ((data: BindSensorRequest?) -> Unit)?,
    onFail: ((data: BindSensorRequest?) -> Unit)?,
    onHttpCompleted: ((data: BindSensorRequest?) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<BindSensorRequest>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
