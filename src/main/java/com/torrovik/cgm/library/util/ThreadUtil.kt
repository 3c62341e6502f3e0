/*
 * Lazily created singleton, built through a holder object, that posts runnables, immediately or
 * after a delay, to a Handler on the main looper. Null runnables are ignored.
 */
package com.torrovik.cgm.library.util

import android.os.Handler
import android.os.Looper

/**
 * thread util
 */
internal class ThreadUtil private constructor() {
    /**
     * Built on the main thread it uses that thread's looper; built elsewhere it binds the main
     * looper explicitly.
     */
    private var mainHandler = if (isMainThread()) (
        Looper.myLooper()?.let { Handler(it) } ?: Handler()
    ) else Handler(Looper.getMainLooper())

    companion object {
        val instance: ThreadUtil = Holder.instance
    }

    private object Holder {
        val instance = ThreadUtil()
    }

    fun postMainThread(runnable: Runnable?) {
        runnable?.let { mainHandler.post(it) }
    }

    fun postDelayedMainThread(runnable: Runnable?, delayMillis: Long) {
        runnable?.let { mainHandler.postDelayed(it, delayMillis) }
    }

    fun isMainThread(): Boolean = Looper.getMainLooper().thread.id == Thread.currentThread().id
}
