/*
 * Specializes HttpResultCallBack for a response whose payload is untyped Any?, and forwards every
 * handler and the error-tip flag to the superclass constructor.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class BindPushClientIdCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<Any?>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<Any?>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
