/*
 * Narrows HttpResultCallBack to results whose data is a list of UploadGlucoseRequest entries. It
 * keeps no state; onSuccess must be given, the other handlers may be null, and all arguments reach
 * the base constructor unchanged.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest

class GetFollowGlucoseDetailListCallBack(
    onSuccess: ((HttpResult<List<UploadGlucoseRequest>>) -> Unit),
    onBusinessError: ((HttpResult<List<UploadGlucoseRequest>>) -> Unit)?,
    onFail: ((HttpResult<List<UploadGlucoseRequest>>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<List<UploadGlucoseRequest>>(
    onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip
)
