package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.SearchAccountResponse

/**
 * Fixes the result type to SearchAccountResponse. Every handler but onSuccess is optional and is passed
 * unchanged to HttpResultCallBack.
 */
class ConvertAccountToIdCallBack(
    onSuccess: ((HttpResult<SearchAccountResponse>) -> Unit),
    onBusinessError: ((HttpResult<SearchAccountResponse>) -> Unit)?,
    onFail: ((HttpResult<SearchAccountResponse>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<SearchAccountResponse>(
    onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip
)
