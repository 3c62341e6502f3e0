/*
 * Keeps one sticky MutableLiveData<Any> per event class, so each type holds its last posted value
 * and hands it to observers. post writes that value directly on the main thread and through
 * postValue from other threads. observe and observeAlways wrap callbacks in ObserverWrapper and
 * list them per LifecycleOwner. The first call for an owner also attaches one
 * DefaultLifecycleObserver that detaches all of that owner's wrappers on destroy. observeAlways
 * and observeForever also record observers in foreverObserverMap, so the remove methods can detach
 * observers that LiveData would otherwise keep.
 */
package com.dallelor.tools.base.manager

import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

class EventBusManager private constructor() {

    companion object {
        @PublishedApi
        internal const val TAG = "EventBusManager"

        /**
         * The getter is renamed to instance so that it does not clash on the JVM with
         * getInstance(). The lazy Holder object creates the single instance on first access.
         */
        @get:JvmName("instance")
        val instance: EventBusManager by lazy { Holder.instance }
        fun getInstance(): EventBusManager = instance
    }

    private object Holder {
        val instance = EventBusManager()
    }

    // ----------------------------------------------------------
    // Internal storage
    // ----------------------------------------------------------
    @PublishedApi
    @Volatile
    internal var lifecycleObserverMap: MutableMap<LifecycleOwner, MutableList<ObserverWrapper<*>>> =
        Collections.synchronizedMap(WeakHashMap<LifecycleOwner, MutableList<ObserverWrapper<*>>>())

    /**
     * Holds one cleanup observer per owner and marks that owner as already hooked. The maps are
     * wrapped as synchronized, but check-then-put sequences still lock on the map itself.
     */
    @PublishedApi
    @Volatile
    internal var lifecycleObservers: MutableMap<LifecycleOwner, DefaultLifecycleObserver> =
        Collections.synchronizedMap(WeakHashMap<LifecycleOwner, DefaultLifecycleObserver>())

    /**
     * Sets come from newKeySet, so adding the same observer twice stores it once.
     */
    @PublishedApi
    internal val foreverObserverMap = ConcurrentHashMap<Class<*>, MutableSet<Observer<Any>>>()

    /**
     * Keys are exact runtime classes: post uses event::class.java, so posting a subclass instance
     * reaches only observers of that subclass type.
     */
    private val eventMap = ConcurrentHashMap<Class<*>, MutableLiveData<Any>>()

    /**
     * The lock makes concurrent first calls for one type return the same LiveData rather than
     * separate ones.
     */
    @PublishedApi
    @Synchronized
    internal fun getOrCreateLiveData(eventType: Class<*>): MutableLiveData<Any> =
        eventMap.getOrPut(eventType) { MutableLiveData() }

    // ----------------------------------------------------------
    // PUBLISH
    // ----------------------------------------------------------
    /** Post a sticky event. */
    fun post(event: Any) {
        val liveData = getOrCreateLiveData(event::class.java)
        // setValue delivers synchronously. postValue delivers later on the main thread, and of
        // several posts made before that delivery only the last arrives.
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = event
        else liveData.postValue(event)
    }

    // ----------------------------------------------------------
    // OBSERVE
    // ----------------------------------------------------------
    /** Observe while the owner is active; removed when the owner is destroyed. */
    inline fun <reified T : Any> observe(
        owner: LifecycleOwner,
        sticky: Boolean = false,
        noinline observer: (T) -> Unit
    ) {
        val eventType = T::class.java
        val liveData = getOrCreateLiveData(eventType)
        // This wrapper is the exact object given to LiveData and stored per owner, so every
        // removal path can find it by identity.
        val wrapper = ObserverWrapper(observer, eventType)

        // register lifecycle cleanup once per owner
        synchronized(this@EventBusManager.lifecycleObservers) {
            if (!this@EventBusManager.lifecycleObservers.containsKey(owner)) {
                val lifecycleObserver = object : DefaultLifecycleObserver {
                    // On destroy, every wrapper the owner registered through observe or
                    // observeAlways is detached, including forever-registered ones. The owner's
                    // entry is then dropped, so a later observe for that owner hooks it again.
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        synchronized(this@EventBusManager.lifecycleObserverMap) {
                            this@EventBusManager.lifecycleObserverMap.remove(owner)?.forEach { observerWrapper ->
                                removeObserver(observerWrapper.eventType, observerWrapper)
                            }
                        }
                        synchronized(this@EventBusManager.lifecycleObservers) {
                            this@EventBusManager.lifecycleObservers.remove(owner)
                        }
                        owner.lifecycle.removeObserver(this)
                    }
                }
                this@EventBusManager.lifecycleObservers[owner] = lifecycleObserver
                owner.lifecycle.addObserver(lifecycleObserver)
            }
        }

        // store wrapper for owner
        synchronized(this@EventBusManager.lifecycleObserverMap) {
            // The same owner observing the same type twice gets two wrappers and two deliveries.
            this@EventBusManager.lifecycleObserverMap.getOrPut(owner) { mutableListOf() }.add(wrapper)
        }

        // deliver the current value right away when sticky
        if (sticky) {
            // The sticky value is delivered synchronously on the calling thread, before LiveData
            // registration.
            val current = liveData.value
            if (current != null) {
                if (eventType.isInstance(current)) observer(current as T)
                else Log.w(TAG, "Type mismatch for event '${eventType.simpleName}': got ${current::class.java.simpleName}")
            }
        }

        // A sticky observer already got the current value above; LiveData's replay of it is skipped once.
        if (sticky) wrapper.skipValue = liveData.value
        // LiveData replays its current value once the owner is active; skipValue makes the wrapper
        // drop that replay when it is the object already delivered above.
        liveData.observe(owner, wrapper)
    }

    /** Observe regardless of lifecycle state; removed when the owner is destroyed. */
    inline fun <reified T : Any> observeAlways(
        owner: LifecycleOwner,
        sticky: Boolean = false,
        noinline observer: (T) -> Unit
    ) {
        val eventType = T::class.java
        val liveData = getOrCreateLiveData(eventType)
        val wrapper = ObserverWrapper(observer, eventType)

        // This uses the same per-owner hook as observe, so one destroy handler clears wrappers
        // from both methods.
        synchronized(this@EventBusManager.lifecycleObservers) {
            if (!this@EventBusManager.lifecycleObservers.containsKey(owner)) {
                val lifecycleObserver = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        synchronized(this@EventBusManager.lifecycleObserverMap) {
                            this@EventBusManager.lifecycleObserverMap.remove(owner)?.forEach { observerWrapper ->
                                removeObserver(observerWrapper.eventType, observerWrapper)
                            }
                        }
                        synchronized(this@EventBusManager.lifecycleObservers) {
                            this@EventBusManager.lifecycleObservers.remove(owner)
                        }
                        owner.lifecycle.removeObserver(this)
                    }
                }
                this@EventBusManager.lifecycleObservers[owner] = lifecycleObserver
                owner.lifecycle.addObserver(lifecycleObserver)
            }
        }

        synchronized(this@EventBusManager.lifecycleObserverMap) {
            this@EventBusManager.lifecycleObserverMap.getOrPut(owner) { mutableListOf() }.add(wrapper)
        }

        if (sticky) {
            val current = liveData.value
            if (current != null) {
                if (eventType.isInstance(current)) observer(current as T)
                else Log.w(TAG, "Type mismatch for event '${eventType.simpleName}': got ${current::class.java.simpleName}")
            }
        }

        if (sticky) wrapper.skipValue = liveData.value
        // This delivers regardless of owner state, and LiveData never removes it on its own; only
        // the destroy handler or the remove methods detach it.
        liveData.observeForever(wrapper)
        // The wrapper is recorded here as well as in the owner's list, so
        // removeObservers(eventType) and getObserverCount can reach it.
        @Suppress("UNCHECKED_CAST")
        foreverObserverMap.getOrPut(eventType) { ConcurrentHashMap.newKeySet() }.add(wrapper as Observer<Any>)
    }

    // ----------------------------------------------------------
    // OBSERVE FOREVER
    // ----------------------------------------------------------
    @Suppress("UNCHECKED_CAST")
    fun observeForever(eventType: Class<*>, observer: Observer<Any>) {
        // With no owner, this observer stays attached until removeObserver,
        // removeObservers(eventType) or removeAll drops it.
        val liveData = getOrCreateLiveData(eventType)
        liveData.observeForever(observer)
        foreverObserverMap.getOrPut(eventType) { ConcurrentHashMap.newKeySet() }.add(observer)
    }

    // ----------------------------------------------------------
    // REMOVE OBSERVERS
    // ----------------------------------------------------------
    fun removeObserver(eventType: Class<*>, observer: Observer<*>) {
        // The cast is unchecked and erased, so it never fails here; it only satisfies
        // LiveData<Any>.removeObserver.
        @Suppress("UNCHECKED_CAST")
        val observer = observer as Observer<Any>
        // This is a no-op for an unknown type or an observer that is not attached.
        eventMap[eventType]?.removeObserver(observer)
        foreverObserverMap[eventType]?.remove(observer)
        // Empty sets are dropped so foreverObserverMap keeps no empty entries.
        if (foreverObserverMap[eventType]?.isEmpty() == true) {
            foreverObserverMap.remove(eventType)
        }
    }

    fun removeObservers(eventType: Class<*>) {
        val liveData = eventMap[eventType] ?: return

        // Remove forever observers
        foreverObserverMap.remove(eventType)?.forEach { observer ->
            liveData.removeObserver(observer)
        }

        // Remove from lifecycle observer map
        synchronized(this@EventBusManager.lifecycleObserverMap) {
            this@EventBusManager.lifecycleObserverMap.values.forEach { list ->
                val toRemove = list.filter { it.eventType == eventType }
                toRemove.forEach {
                    liveData.removeObserver(it)
                    list.remove(it)
                }
            }
        }

        // Dropping the entry also discards its sticky value, so the next post or observe creates a
        // fresh LiveData.
        if (!liveData.hasObservers()) eventMap.remove(eventType)
    }

    /**
     * Only the wrappers are detached; the owner's DefaultLifecycleObserver stays attached and
     * finds nothing to remove on destroy.
     */
    fun removeObservers(owner: LifecycleOwner) {
        synchronized(this@EventBusManager.lifecycleObserverMap) {
            this@EventBusManager.lifecycleObserverMap.remove(owner)?.forEach { observerWrapper ->
                removeObserver(observerWrapper.eventType, observerWrapper)
            }
        }
    }

    // ----------------------------------------------------------
    // CLEAR / REMOVE EVENTS
    // ----------------------------------------------------------
    fun clear(event: Any) = clear(event::class.java)

    /**
     * This uses setValue, so it must run on the main thread. Active observers receive null, which
     * ObserverWrapper ignores.
     */
    fun clear(eventType: Class<*>) {
        eventMap[eventType]?.value = null
    }

    fun clearAll() {
        // Each stored value is reset through setValue, so this also needs the main thread.
        eventMap.values.forEach { it.value = null }
    }

    fun remove(eventType: Class<*>) {
        // Drops the stored value; a LiveData that still has observers is kept so they keep
        // receiving posts, otherwise the next post or observe for this type creates a new LiveData.
        val liveData = eventMap[eventType] ?: return
        // Unlike clear, this picks postValue when called off the main thread.
        if (!liveData.hasObservers()) eventMap.remove(eventType)
        else if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = null
        else liveData.postValue(null)
    }

    /**
     * This only empties the bookkeeping: observers stay attached to the old LiveData instances.
     * Those instances are no longer reachable, so later posts go to new LiveData objects.
     */
    fun removeAll() {
        eventMap.clear()
        synchronized(this@EventBusManager.lifecycleObserverMap) { this@EventBusManager.lifecycleObserverMap.clear() }
        synchronized(this@EventBusManager.lifecycleObservers) { this@EventBusManager.lifecycleObservers.clear() }
        foreverObserverMap.clear()
    }

    // ----------------------------------------------------------
    // INTROSPECTION
    // ----------------------------------------------------------
    fun hasObservers(eventType: Class<*>): Boolean = eventMap[eventType]?.hasObservers() == true

    /**
     * The set removes duplicates from wrappers that appear in both maps. Example: one observe and
     * one observeAlways for type X by the same owner gives two list entries and one set entry, so
     * the count is 2.
     */
    fun getObserverCount(eventType: Class<*>): Int {
        val observers = HashSet<Observer<*>>()
        foreverObserverMap[eventType]?.let { observers.addAll(it) }
        synchronized(this@EventBusManager.lifecycleObserverMap) {
            this@EventBusManager.lifecycleObserverMap.values.forEach { list ->
                list.filterTo(observers) { it.eventType == eventType }
            }
        }
        return observers.size
    }

    // ----------------------------------------------------------
    // OBSERVER WRAPPER
    // ----------------------------------------------------------
    class ObserverWrapper<T>(
        private val callback: (T) -> Unit,
        val eventType: Class<T>
    ) : Observer<Any?> {

        /** Value current at registration; its replay by LiveData is skipped once. */
        @PublishedApi
        @Volatile
        internal var skipValue: Any? = null

        /**
         * Worked case: a sticky registration gets event E, so skipValue becomes E. LiveData's
         * replay calls onChanged(E), which matches and returns. The next post E2 finds skipValue
         * already null and is delivered.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: Any?) {
            val skip = skipValue
            // The skip is cleared on the first call whatever arrives, so it applies at most once;
            // if a different value arrives first, the skip is gone.
            skipValue = null
            // The comparison is by identity, so an equal but distinct object is still delivered.
            if (skip != null && skip === value) return
            try {
                when {
                    // isInstance keeps a LiveData<Any> holding a value of another class from
                    // reaching a callback that expects T.
                    value != null && eventType.isInstance(value) -> callback(value as T)
                    value != null -> Log.w(TAG, "Type mismatch for event '${eventType.simpleName}': got ${value::class.java.simpleName}")
                    else -> Unit // ignore null to preserve LiveData semantics
                }
            } catch (e: ClassCastException) {
                Log.e(TAG, "Type cast error for event '${eventType.simpleName}'", e)
            }
        }
    }
}
