package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

/**
 * Passes each handler and isShowErrorTip unchanged to HttpResultCallBack; any handler but onSuccess
 * may be null.
 */
class AccountViewModelUpdatePersonalInfoCallBack(
    onSuccess: (HttpResult<Boolean>) -> Unit,
    onBusinessError: ((HttpResult<Boolean>) -> Unit)?,
    onFail: ((HttpResult<Boolean>) -> Unit)?,
    onHttpCompleted: ((Any?) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<Boolean>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
