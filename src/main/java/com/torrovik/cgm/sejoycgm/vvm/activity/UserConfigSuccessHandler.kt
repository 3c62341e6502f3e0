/*
 * Saves the returned user configuration through the view model, then resumes the waiting Boolean
 * continuation with true.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserConfigSuccessHandler(
    private val continuation: Continuation<Boolean>,
    private val model: AccountViewModel
) : (HttpResult<List<UserConfigResponse?>?>) -> Unit {

    override fun invoke(it: HttpResult<List<UserConfigResponse?>?>) {
        // Null entries are dropped before saving; a null list skips the save but still resumes
        // with true.
        it.data?.let { data ->
            model.saveUserConfigToLocal(data.filterNotNull())
        }
        continuation.resume(true)
    }

}
