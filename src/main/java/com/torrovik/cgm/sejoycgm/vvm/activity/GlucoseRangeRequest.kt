/*
 * Suspending call object that delegates to the view model's getUserGlucoseRange and returns its
 * Boolean outcome.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import kotlinx.coroutines.CoroutineScope

internal class GlucoseRangeRequest(private val model: AccountViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return model.getUserGlucoseRange()
    }

}
