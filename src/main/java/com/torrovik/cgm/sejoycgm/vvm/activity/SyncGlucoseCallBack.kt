/*
 * Typed HttpResultCallBack for lists of glucose uploads. It passes its success, business-error,
 * failure and completion handlers, along with the error-tip flag, straight to the base class in
 * the same order and adds no behavior of its own.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest

class SyncGlucoseCallBack(
    onSuccess: (HttpResult<List<UploadGlucoseRequest>>) -> Unit,
    onBusinessError: (HttpResult<List<UploadGlucoseRequest>>) -> Unit,
    onFail: (HttpResult<List<UploadGlucoseRequest>>) -> Unit,
    onHttpCompleted: (Boolean) -> Unit,
    isShowErrorTip: Boolean
) : HttpResultCallBack<List<UploadGlucoseRequest>>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
) {

}
