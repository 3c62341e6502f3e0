/*
 * Lifecycle observer that removes the event-bus registrations belonging to a LifecycleOwner once
 * that owner is destroyed. The other lifecycle callbacks only defer to their default behavior.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dallelor.tools.base.manager.EventBusManager

class EventBusLifecycleObserver(private val eventBusManager: EventBusManager) : DefaultLifecycleObserver {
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
        super.onDestroy(owner)
        // Each wrapper removed for this owner is unregistered under its own event type while the
        // map is locked. A null result means the owner had no wrappers.
        synchronized(eventBusManager.lifecycleObserverMap) {
            val wrappers = eventBusManager.lifecycleObserverMap.remove(owner)
            wrappers?.forEach {
                eventBusManager.removeObserver(it.eventType, it)
            }
        }
        synchronized(eventBusManager.lifecycleObservers) {
            eventBusManager.lifecycleObservers.remove(owner)
        }
        // Detaching itself last means the finished lifecycle no longer holds this observer.
        owner.lifecycle.removeObserver(this)
    }
}
