/*
 * HttpResultCallBack for a nullable list of ThirdAuth entries, so onFail must handle an HttpResult
 * whose data may be null; all arguments go straight to the superclass.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.ThirdAuth

class ThirdBindStateCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<List<ThirdAuth>?>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<List<ThirdAuth>?>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
