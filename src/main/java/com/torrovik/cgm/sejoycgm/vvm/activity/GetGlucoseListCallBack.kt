/*
 * Binds HttpResultCallBack to a list of UploadGlucoseRequest for the glucose sync query, so
 * GlucoseDataViewModel can pass typed handlers.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest

/**
 * Adds no logic: the five arguments reach the parent constructor in the same order.
 */
class GetGlucoseListCallBack(
    onSuccess: (HttpResult<List<UploadGlucoseRequest>>) -> Unit,
    onBusinessError: ((HttpResult<List<UploadGlucoseRequest>>) -> Unit)?,
    onFail: ((HttpResult<List<UploadGlucoseRequest>>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<List<UploadGlucoseRequest>>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
