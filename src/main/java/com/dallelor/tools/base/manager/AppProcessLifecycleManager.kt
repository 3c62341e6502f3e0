/*
 * Turns the process-wide lifecycle into foreground and background events: init adds the singleton
 * as an observer of ProcessLifecycleOwner and stores the app callback, and onStart and onStop
 * notify that callback first, then each callback registered per lifecycle owner. init must come
 * before registerCallback or unregisterCallback, which throw otherwise.
 */
package com.dallelor.tools.base.manager

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class AppProcessLifecycleManager private constructor() : DefaultLifecycleObserver {

    private object Holder {
        val INSTANCE = AppProcessLifecycleManager()
    }

    companion object {
        val INSTANCE = Holder.INSTANCE
    }

    interface Callback {
        fun onForeground()
        fun onBackground()
    }

    open class DefaultCallback : Callback {
        override fun onForeground() {}
        override fun onBackground() {}
    }

    private var appCallBack: Callback? = null
    /**
     * Holds at most one callback per owner; the entry is removed when that owner is destroyed or
     * unregistered.
     */
    private val callbacks = HashMap<LifecycleOwner, Callback>()
    var isForeground: Boolean = false
        private set

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * A second call only logs and keeps the first callback.
     */
    fun init(callback: Callback) {
        if (this.appCallBack != null) {
            Log.e(this@AppProcessLifecycleManager::class.java.simpleName, "已经 重复初始化，请检查")
            return
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(INSTANCE)
        this.appCallBack = callback
    }

    fun registerCallback(owner: LifecycleOwner, callback: Callback) {
        if (this.appCallBack == null) {
            throw IllegalArgumentException("Please call init first")
        }
        // A repeat registration for the same owner keeps the first callback and adds no second
        // observer.
        if (callbacks.containsKey(owner)) {
            return
        }
        callbacks[owner] = callback
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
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
                callbacks.remove(owner)
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    /**
     * Only drops the map entry; the observer added in registerCallback stays until the owner is
     * destroyed, where its remove is then a no-op.
     */
    fun unregisterCallback(owner: LifecycleOwner) {
        if (this.appCallBack == null) {
            throw IllegalArgumentException("Please call init first")
        }
        if (!callbacks.containsKey(owner)) {
            return
        }
        callbacks.remove(owner)
    }

    /**
     * isForeground changes only after all callbacks ran, so reading it inside onForeground still
     * gives the previous value.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        appCallBack?.run {
            onForeground()
        }
        callbacks.forEach {
            it.value.onForeground()
        }
        isForeground = true
    }

    /**
     * Same order as onStart: app callback, then registered callbacks, then the flag.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        appCallBack?.run {
            onBackground()
        }
        callbacks.forEach {
            it.value.onBackground()
        }
        isForeground = false
    }

    fun isBackground(): Boolean {
        return !isForeground
    }

}
