/*
 * Resumes a waiting Boolean continuation with false whatever the HttpResult holds, reporting
 * failure to the suspended caller.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserConfigFailureHandler(
    private val continuation: Continuation<Boolean>
) : (HttpResult<List<UserConfigResponse?>?>) -> Unit {

    override fun invoke(it: HttpResult<List<UserConfigResponse?>?>) {
        continuation.resume(false)
    }

}
