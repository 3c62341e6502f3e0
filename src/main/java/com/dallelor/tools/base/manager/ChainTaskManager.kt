/*
 * Runs queued tasks one after another in the owner's lifecycle scope: each task gets a completion
 * callback that removes it and starts the new first task.
 */
package com.dallelor.tools.base.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChainTaskManager(val owner: LifecycleOwner) {

    private val taskerList = mutableListOf<ITaskerRunner>()

    fun addTask(task: ITaskerRunner){
        taskerList.add(task)
    }

    fun start(){
        owner.lifecycleScope.launch {
            run(taskerList.firstOrNull())
        }
    }

    /**
     * With no task left the list is cleared and the chain ends; a task that never calls its
     * callback holds back all later ones.
     */
    private fun run(currentTask: ITaskerRunner?){
        currentTask?.run {
            this.runTask(owner) {
                taskerList.remove(currentTask)
                run(taskerList.firstOrNull())
            }
        } ?: run{
            taskerList.clear()
            return
        }
    }

    interface ITaskerRunner{
        fun runTask(owner: LifecycleOwner, completeCallBack: () -> Unit)
    }
}
