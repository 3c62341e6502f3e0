package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest

/**
 * Fixes the result type to a nullable range. Every callback but onSuccess may be null and goes unchanged to
 * HttpResultCallBack.
 */
class FollowGlucoseTargetHttpCallBack(
    onSuccess: ((result: HttpResult<UserGlucoseRangeRequest?>) -> Unit),
    onBusinessError: ((result: HttpResult<UserGlucoseRangeRequest?>) -> Unit)?,
    onFail: ((result: HttpResult<UserGlucoseRangeRequest?>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<UserGlucoseRangeRequest?>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
