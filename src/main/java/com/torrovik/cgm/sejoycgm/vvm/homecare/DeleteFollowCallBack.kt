/*
 * Binds HttpResultCallBack to Boolean results; its five constructor arguments go to the base class
 * in the same order, and only onSuccess may not be null.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class DeleteFollowCallBack(
    onSuccess: ((HttpResult<Boolean>) -> Unit),
    onBusinessError: ((HttpResult<Boolean>) -> Unit)?,
    onFail: ((HttpResult<Boolean>) -> Unit)?,
    onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<Boolean>(
    onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip
)
