/*
 * HttpResultCallBack for a nullable list of possibly-null UserConfigResponse items;
 * UserConfigSuccessHandler and UserConfigFailureHandler both have the HttpResult function type its
 * onFail slot expects.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse

class UserConfigCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<List<UserConfigResponse?>?>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<List<UserConfigResponse?>?>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
