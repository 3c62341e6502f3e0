/*
 * Suspends until AccountViewModel's saveUsedModeToCloud finishes and returns its Boolean
 * unchanged.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

private suspend fun AccountViewModel.saveUsedModeJob(newMode: String): Boolean {
    return saveUsedModeToCloud(newMode)
}
