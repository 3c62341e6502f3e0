/*
 * Binds HttpResultCallBack to WebAuthVerifyResponse and passes the four handlers and the error-tip
 * flag straight to it; only onFail sees the typed HttpResult, while the others receive Any?.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.WebAuthVerifyResponse

class AuthVerifyCheckCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<WebAuthVerifyResponse>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<WebAuthVerifyResponse>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
