/*
 * Specializes HttpResultCallBack for a Boolean payload; onFail receives HttpResult<Boolean>, the
 * other three handlers take Any?, and all are forwarded as given.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class CancellationAccountCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<Boolean>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<Boolean>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
