/*
 * Keeps one process-wide instance, created lazily through the Holder object, that posts Runnables
 * to a Handler. The Handler uses the current Looper when built on the main thread and the main
 * Looper otherwise. Null runnables are ignored.
 */
package com.dallelor.tools.base.util

import android.os.Handler
import android.os.Looper

class ThreadUtilLib private constructor() {
    private var mainHandler: Handler

    companion object {
        val instance = Holder.instance
    }

    init {
        mainHandler = if (isMainThread()) {// 主线程使用当前线程的Looper
            val looper: Looper? = Looper.myLooper()
            looper?.run {
                Handler(this)
            } ?: Handler()
        } else {// 工作线程绑定主线程的Looper
            Handler(Looper.getMainLooper())
        }
    }

    private object Holder {
        val instance = ThreadUtilLib()
    }

    fun postMainThread(runnable: Runnable?) {
        runnable?.run {
            mainHandler.post(this)
        }
    }

    fun postDelayedMainThread(runnable: Runnable?, delayMillis: Long) {
        runnable?.run {
            mainHandler.postDelayed(this, delayMillis)
        }
    }

    /**
     * Compares the ids of the main looper's thread and the calling thread.
     */
    fun isMainThread(): Boolean = Looper.getMainLooper().thread.id == Thread.currentThread().id
}
