/*
 * Provides one shared IO scope on a supervisor job, so a failing child coroutine leaves its
 * siblings running.
 */
package com.torrovik.cgm.sejoycgm.manager

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

internal object CoroutineScopes {
    private val supervisorJob: CompletableJob = SupervisorJob()

    val ioScope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * Cancels only the children; the job itself stays active, so ioScope still accepts new
     * launches afterwards.
     */
    fun cancelAll() {
        supervisorJob.cancelChildren()
    }
}
