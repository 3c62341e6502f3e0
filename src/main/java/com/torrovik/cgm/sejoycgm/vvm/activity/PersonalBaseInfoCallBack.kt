/*
 * Typed HttpResultCallBack for PersonalBaseModel responses; its onFail parameter has the same
 * function type as PersonalBaseInfoFallbackHandler, and the remaining handlers and the tip flag
 * pass straight to the superclass.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel

class PersonalBaseInfoCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<PersonalBaseModel>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<PersonalBaseModel>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
