/*
 * Suspends on AccountViewModel's saveUserConfigToCloud with the given UserConfigResponse and
 * returns its Boolean as is.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.model.UserConfigResponse

private suspend fun AccountViewModel.saveUserConfigJob(userConfig: UserConfigResponse): Boolean {
    return saveUserConfigToCloud(userConfig)
}
