package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest

/**
 * Fixes the result type to a nullable reading list. Every callback but onSuccess may be null and goes unchanged
 * to HttpResultCallBack.
 */
class FollowYesterdayGlucoseDetailListHttpCallBack(
    onSuccess: ((result: HttpResult<List<UploadGlucoseRequest>?>) -> Unit),
    onBusinessError: ((result: HttpResult<List<UploadGlucoseRequest>?>) -> Unit)?,
    onFail: ((result: HttpResult<List<UploadGlucoseRequest>?>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<List<UploadGlucoseRequest>?>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
