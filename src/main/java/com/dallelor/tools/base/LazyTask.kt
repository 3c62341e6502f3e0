/*
 * Queues named callbacks until configRunOk marks the manager ready, after which runTask runs and
 * clears them and addTask runs each new callback at once. While the manager waits, a callback
 * added under an existing tag replaces the earlier one, so only the last one runs.
 */
package com.dallelor.tools.base

import androidx.collection.ArrayMap

/**
 * 延迟执行的任务管理器
 */
class LazyTask {
    private var isReady = false
    val tasks = ArrayMap<String, (() -> Unit)>()

    /**
     * 判断进行是否恢复
     */
    fun configRunOk() : LazyTask {
        isReady = true
        return this
    }

    /**
     * 配置运行状态并自动执行任务
     */
    fun configRunOkWithAutoRun() {
        configRunOk().runTask()
    }

    /**
     * 执行存储的任务
     */
    fun runTask() {
        if (isReady) {
            tasks.entries.forEach { it.value?.invoke() }
            tasks.clear()
        }
    }

    /**
     * 管理任务,如进行未有运行状态则保存任务以待进行恢复运行后执行
     */
    fun addTask(taskTag: String, task: (() -> Unit)) {
        if (isReady) {
            task.invoke()
        } else {
            tasks[taskTag] = task
        }
    }
}
