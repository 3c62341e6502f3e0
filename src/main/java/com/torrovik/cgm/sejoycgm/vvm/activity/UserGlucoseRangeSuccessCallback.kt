/*
 * When data is present, copies the returned glucose limits into SPManager.UserConfig; it then
 * resumes the continuation with true, even if data was null.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserGlucoseRangeSuccessCallback(
    private val continuation: Continuation<Boolean>
) : (HttpResult<UserGlucoseRangeRequest>) -> Unit {
    override fun invoke(result: HttpResult<UserGlucoseRangeRequest>) {
        result.data?.let {
            SPManager.UserConfig.highTarget = it.high
            SPManager.UserConfig.lowTarget = it.low
            // Missing severe limits are stored as 0; for example, a null severeHigh and a
            // severeLow of 3 give a seriouslyHighTarget of 0 and a seriouslyLowTarget of 3.
            SPManager.UserConfig.seriouslyHighTarget = it.severeHigh ?: 0
            SPManager.UserConfig.seriouslyLowTarget = it.severeLow ?: 0
        }
        continuation.resume(true)
    }
}
