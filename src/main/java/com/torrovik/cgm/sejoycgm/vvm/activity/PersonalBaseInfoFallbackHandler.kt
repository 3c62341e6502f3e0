/*
 * Ends a suspended wait by handing back RuntimeManager's stored login profile, ignoring the
 * HttpResult it receives.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PersonalBaseInfoFallbackHandler(
    private val continuation: Continuation<PersonalBaseModel>
) : (HttpResult<PersonalBaseModel>) -> Unit {

    override fun invoke(it: HttpResult<PersonalBaseModel>) {
        // The waiting caller gets the previously cached profile rather than an exception.
        continuation.resume(RuntimeManager.instance.loginUserInfo)
    }

}
