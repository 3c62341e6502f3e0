/*
 * Specializes HttpResultCallBack for a nullable String body, passing the four handlers and the
 * error-tip flag through to the base class unchanged.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack

class SyncStackForCHttpCallBack(onSuccess: (HttpResult<String?>) -> Unit, onBusinessError: (HttpResult<String?>) -> Unit, onFail: (HttpResult<String?>) -> Unit, onHttpCompleted: (Boolean) -> Unit, isShowErrorTip: Boolean) :
    HttpResultCallBack<String?>(
        onSuccess,
        onBusinessError,
        onFail,
        onHttpCompleted,
        isShowErrorTip
    )
