/*
 * Schedules delayed Runnables on the main thread keyed by a string tag, keeping at most one
 * pending Runnable per tag. post replaces any earlier Runnable with the same tag, and remove
 * cancels one by tag. The observer registered at construction cancels all the rest when the
 * lifecycle owner is destroyed.
 */
package com.dallelor.tools.base.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.HashMap

class PostDealyRunnableUtilLib(lifecycleOwner: LifecycleOwner) {

    /**
     * This Handler uses the main Looper, so every posted Runnable runs on the UI thread whichever
     * thread called post.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Entries are not removed after their Runnable runs; a tag stays mapped until it is replaced,
     * removed or the owner is destroyed.
     */
    private val runnableList: HashMap<String, Runnable> = HashMap()

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                //取消所有Runnable
                runnableList.values.forEach {
                    handler.removeCallbacks(it)
                }
                runnableList.clear()
                // The observer unregisters itself so the owner's lifecycle no longer holds it
                // after destruction.
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    /**
     * Example: post("a", 500, r1) then post("a", 200, r2) cancels r1, so only r2 runs, 200 ms
     * after the second call.
     */
    fun post(tag: String, delayMillis: Long, runnable: Runnable) {
        //同TAG的移除
        val lastRunnable = runnableList[tag]
        if (null != lastRunnable) {
            handler.removeCallbacks(lastRunnable)
        }

        //记录
        runnableList[tag] = runnable

        //下发
        handler.postDelayed(runnable, delayMillis)
    }

    fun remove(tag: String) {
        runnableList[tag]?.let {
            handler.removeCallbacks(it)
        }
        runnableList.remove(tag)
    }
}
