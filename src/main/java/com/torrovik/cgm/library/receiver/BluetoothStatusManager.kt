/*
 * Process-wide receiver for Bluetooth adapter on/off broadcasts that passes each change to one
 * optional default callback and to one listener per registered lifecycle owner. init registers the
 * receiver with the application once, and register adds listeners tied to a lifecycle owner that
 * are removed when the owner is destroyed. onReceive reads the adapter state from the broadcast
 * and hands it to dispatchBluetoothStateChange, which ignores transitional states.
 * Broadcast-driven notifications need init to have run first, while register on its own only
 * performs its optional immediate check.
 */
package com.torrovik.cgm.library.receiver

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import java.util.WeakHashMap

class BluetoothStatusManager private constructor() : BroadcastReceiver() {

    companion object{
        /**
         * The lazy property delegates to the Holder object, so the single instance is created on
         * first access.
         */
        val instance by lazy{
            Holder.instance
        }

        /**
         * Java callers see this accessor as instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }

    private object Holder{
        val instance = BluetoothStatusManager()
    }

    private var defaultCallBack: ((Boolean)-> Unit)? = null

    private var isInit = false
    /**
     * Weak keys let a lifecycle owner be garbage-collected even if onDestroy never runs. Each
     * owner holds at most one listener, so a second register call replaces the first, though it
     * adds another lifecycle observer.
     */
    private val lifecycleMap = WeakHashMap<LifecycleOwner,((Boolean)-> Unit)>()

    fun register(owner: LifecycleOwner,
                 immediatelyCheck:Boolean = false,
                 listener: ((Boolean)-> Unit)
                 ) {
        lifecycleMap[owner] = listener
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver{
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

            // Drops the listener and detaches this observer so a destroyed owner stops receiving
            // state changes.
            override fun onDestroy(owner: LifecycleOwner) {
                unregister(owner)
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })

        // Only STATE_ON or STATE_OFF is reported. While the adapter is turning on or off,
        // queryCurrentBluetoothState returns null and the listener is not called.
        if (immediatelyCheck){
            queryCurrentBluetoothState()?.also {
                listener(it)
            }
        }
    }

    fun unregister(owner: LifecycleOwner){
        lifecycleMap.remove(owner)
    }

    fun init(application: Application,
             immediatelyCheck:Boolean = false,
             defaultCallBack:((Boolean)-> Unit)? = null) {

        // Prevents registering the receiver twice, so later calls with a different defaultCallBack
        // or immediatelyCheck are ignored.
        if (isInit){
            return
        }

        application.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        isInit = true
        this.defaultCallBack = defaultCallBack

        if (immediatelyCheck){
            queryCurrentBluetoothState()?.also {
                defaultCallBack?.invoke(it)
            }
        }
    }

    fun dispatchBluetoothStateChange(state: Int) {
        // STATE_TURNING_ON, STATE_TURNING_OFF and ERROR return early, so listeners only ever see a
        // settled on or off value.
        val isOpened = when(state) {
            BluetoothAdapter.STATE_ON -> true
            BluetoothAdapter.STATE_OFF -> false
            else -> return
        }
        defaultCallBack?.invoke(isOpened)
        // The default callback fires before the lifecycle listeners, and the listeners run in the
        // map's iteration order, not in registration order.
        lifecycleMap.entries.forEach {
            it.value(isOpened)
        }
    }

    /**
     * Transitional states count as not open.
     */
    fun isBluetoothOpen() = queryCurrentBluetoothState() ?: false

    private fun queryCurrentBluetoothState() : Boolean?{
        val adapter = BluetoothAdapter.getDefaultAdapter()

        return when (adapter.state) {
            BluetoothAdapter.STATE_ON -> true
            BluetoothAdapter.STATE_OFF -> false
            else -> null
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // A missing EXTRA_STATE yields BluetoothAdapter.ERROR, which
            // dispatchBluetoothStateChange discards.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            dispatchBluetoothStateChange(state)
        }
    }
}
