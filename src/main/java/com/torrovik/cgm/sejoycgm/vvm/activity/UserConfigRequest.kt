/*
 * Suspending call object returning the Boolean result of the view model's getUserConfig.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import kotlinx.coroutines.CoroutineScope

internal class UserConfigRequest(private val model: AccountViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return model.getUserConfig()
    }

}
