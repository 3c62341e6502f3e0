/*
 * Ends a waiting coroutine with null when given any search-account result, ignoring its contents.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.SearchAccountResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ConvertAccountToIdFailure(val continuation: Continuation<String?>) :
    (HttpResult<SearchAccountResponse>) -> Unit {
    /**
     * Call once only; a second resume throws.
     */
    override fun invoke(it: HttpResult<SearchAccountResponse>) {
        continuation.resume(null)
    }
}
