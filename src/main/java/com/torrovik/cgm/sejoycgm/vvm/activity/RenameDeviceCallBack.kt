/*
 * Binds HttpResultCallBack to a Boolean result for the rename-device request, adding nothing
 * beyond the forwarded handlers.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

/**
 * Each argument goes unchanged to the parent constructor, in the same order.
 */
class RenameDeviceCallBack(
    onSuccess: (HttpResult<Boolean>) -> Unit,
    onBusinessError: ((HttpResult<Boolean>) -> Unit)?,
    onFail: ((HttpResult<Boolean>) -> Unit)?,
    onHttpCompleted: ((Boolean) -> Unit)?,
    isShowErrorTip: Boolean
) : HttpResultCallBack<Boolean>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
