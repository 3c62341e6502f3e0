/*
 * Binds HttpResultCallBack to a nullable DailyRecordResponse and passes all five arguments
 * straight to the base class. Only onSuccess is mandatory. Error tips stay hidden unless
 * isShowErrorTip is set to true.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse

class TodayDataCallBack(
    onSuccess: (HttpResult<DailyRecordResponse?>) -> Unit,
    onBusinessError: ((HttpResult<DailyRecordResponse?>) -> Unit)? = null,
    onFail: ((HttpResult<DailyRecordResponse?>) -> Unit)? = null,
    onHttpCompleted: ((Boolean) -> Unit)? = null,
    isShowErrorTip: Boolean = false
) : HttpResultCallBack<DailyRecordResponse?>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
