/*
 * Specializes HttpResultCallBack for a String payload, like the login callback; all five
 * constructor arguments reach the base class unchanged, and only onSuccess cannot be null.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class ThirdBindAndLoginHttpCallBack(
    onSuccess: (HttpResult<String>) -> Unit,
    onBusinessError: ((HttpResult<String>) -> Unit)?,
    onFail: ((HttpResult<String>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean,
) : HttpResultCallBack<String>(
    onSuccess = onSuccess,
    onBusinessError = onBusinessError,
    onFail = onFail,
    onHttpCompleted = onHttpCompleted,
    isShowErrorTip = isShowErrorTip
)
