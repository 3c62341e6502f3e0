package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PersonalBaseInfoSuccessHandler(
    private val continuation: Continuation<PersonalBaseModel>
) : (HttpResult<PersonalBaseModel>) -> Unit {

    /**
     * Stores the fetched profile in RuntimeManager before resuming, so the suspended caller sees
     * the stored value.
     */
    override fun invoke(it: HttpResult<PersonalBaseModel>) {
        it.data?.let { data ->
            RuntimeManager.instance.loginUserInfo = data
        }
        // A Continuation must be resumed exactly once; a second resume throws
        // IllegalStateException, and none would leave the launch waiting.
        continuation.resume(RuntimeManager.instance.loginUserInfo)
    }
}
