/*
 * Turns a callback into a coroutine resume. Every HttpResult, including error results, resumes the
 * suspended caller as a success, so failures arrive as values.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import kotlin.coroutines.Continuation

internal class TodayDataResume(
    private val continuation: Continuation<HttpResult<DailyRecordResponse?>>
) : (HttpResult<DailyRecordResponse?>) -> Unit {
    override fun invoke(it: HttpResult<DailyRecordResponse?>) {
        continuation.resumeWith(Result.success(it))
    }
}
