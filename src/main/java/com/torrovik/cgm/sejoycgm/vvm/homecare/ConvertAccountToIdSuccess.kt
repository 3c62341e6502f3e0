/*
 * Turns a search-account result into the first entry's uid and resumes a waiting coroutine with
 * it.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.SearchAccountResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ConvertAccountToIdSuccess(val continuation: Continuation<String?>) :
    (HttpResult<SearchAccountResponse>) -> Unit {
    override fun invoke(it: HttpResult<SearchAccountResponse>) {
        // Null data, an empty list or a null uid resume with null instead.
        val userid = it.data
            ?.list
            ?.getOrNull(0)
            ?.uid
            ?: return continuation.resume(null)
        continuation.resume(userid)
    }

}
