/*
 * HttpResultCallBack fixed to PersonalInformationModel payloads; only onFail is typed to the
 * result, the success, business-error and completion handlers take Any?, and all pass unchanged to
 * the superclass.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.model.PersonalInformationModel

class PersonalInfoCallBack(onSuccess: (Any?)->Unit, onBusinessError: (Any?)->Unit, onFail: (HttpResult<PersonalInformationModel>)-> Unit, onHttpCompleted: (Any?)-> Unit, isShowErrorTip: Boolean)
    : HttpResultCallBack<PersonalInformationModel>(onSuccess, onBusinessError, onFail, onHttpCompleted, isShowErrorTip)
