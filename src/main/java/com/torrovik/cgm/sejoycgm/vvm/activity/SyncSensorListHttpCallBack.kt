/*
 * Specializes HttpResultCallBack for a nullable list of BindSensorRequest, forwarding the success,
 * business-error, failure and completion handlers and the error-tip flag unchanged; it adds no
 * behavior of its own.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest

class SyncSensorListHttpCallBack(onSuccess: (HttpResult<List<BindSensorRequest>?>) -> Unit, onBusinessError: (HttpResult<List<BindSensorRequest>?>) -> Unit, onFail: (HttpResult<List<BindSensorRequest>?>) -> Unit, onHttpCompleted: (Boolean) -> Unit, isShowErrorTip: Boolean) :
    HttpResultCallBack<List<BindSensorRequest>?>(
        onSuccess,
        onBusinessError,
        onFail,
        onHttpCompleted,
        isShowErrorTip
    )
