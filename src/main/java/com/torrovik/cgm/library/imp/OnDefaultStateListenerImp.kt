/*
 * Relays connection, sensor and error state. It first updates shared core state, then notifies
 * both imp and every lifecycle-bound listener in observerList; unlike the scan callback, both are
 * called for each event. The last connect state and sensor state are cached in CGMCoreManager, and
 * a newly observing listener receives them at once. Some errors are rerouted: a recoverable error
 * while Bluetooth is off becomes a BLE_CLOSE permission error, and an unrecoverable one
 * disconnects first.
 */
package com.torrovik.cgm.library.imp

import android.annotation.SuppressLint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.DataManager
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.cmd.timeout.TimeOutManager
import com.torrovik.cgm.library.listener.OnStateListener
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.BluetoothUtl
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib

@SuppressLint("MissingPermission")
internal class OnDefaultStateListenerImp : OnStateListener {
    internal var imp: OnStateListenerImp? = null
    private val observerList: HashMap<LifecycleOwner, OnStateListenerImp> = hashMapOf()
    /**
     * Replays the cached states to the new listener only, so it learns the current state without
     * waiting for the next change.
     */
    fun observe(lifecycleOwner: LifecycleOwner, imp: OnStateListenerImp) {
        observerList[lifecycleOwner] = imp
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
                observerList.remove(owner)
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
        LoggerLib.e("缓存的传感器连接状态：${CGMCoreManager.instance.coreParams.innerConnectState}")
        // Nothing is replayed if no connect state has been cached yet.
        CGMCoreManager.instance.coreParams.innerConnectState?.let { s -> imp.onNewConnectState(s) }
        val sensorState = CGMCoreManager.instance.coreParams.innerSyncParams.currentSensorState
        // UNKNOWN counts as no cached sensor state.
        if (sensorState != SensorState.UNKNOWN) {
            imp.onNewSensorState(sensorState)
        }
    }

    /**
     * Removes only the listener. The lifecycle observer remains until the owner is destroyed.
     */
    fun unObserve(owner: LifecycleOwner) {
        observerList.remove(owner)
    }

    /**
     * Bluetooth on and off events are not forwarded to any listener.
     */
    override fun bluetoothState(isOpen: Boolean) {
    }

    override fun onNewConnectState(
        connectState: ConnectState, initiative: Boolean?
    ) {
        // The resets run before the state is cached and listeners are notified, so listeners
        // reacting to DISCONNECTED see the managers already cleared.
        if (connectState == ConnectState.DISCONNECTED) {
            CGMCoreManager.instance.reset()
            DataManager.instance.reset()
            TimeOutManager.resetAllRetryCount()
            LostPacketManager.instance.reset()
        }
        Log2FileUtil.instance.writeLog("CGM:onNewConnectState: ${connectState}")
        // Cached so that later observe calls can replay it.
        CGMCoreManager.instance.coreParams.innerConnectState = connectState
        imp?.onNewConnectState(connectState, initiative)
        for (ele in observerList.values) {
            ele.onNewConnectState(connectState, initiative)
        }
    }

    override fun onNewSensorState(sensorState: SensorState) {
        Log2FileUtil.instance.writeLog("CGM:onNewSensorState: ${sensorState}")
        CGMCoreManager.instance.coreParams.innerSyncParams.currentSensorState = sensorState
        imp?.onNewSensorState(sensorState)
        for (ele in observerList.values) {
            ele.onNewSensorState(sensorState)
        }
    }

    override fun onNewError(errorMessage: StateErrorMessage) {
        Log2FileUtil.instance.writeLog("CGM:onNewError: ${errorMessage}")
        // For example, a recoverable error with Bluetooth off is not delivered, and listeners get
        // onNewPermissionError(BLE_CLOSE) instead. A recoverable error with Bluetooth on passes
        // through unchanged.
        if (errorMessage.canRestore && !BluetoothUtl.isBluetoothEnabled(CGMManager.INSTANCE.application)) {
            onNewPermissionError(StateErrorMessage.BLE_CLOSE)
            return
        } else if (errorMessage.canRestore.not()) {
            // An unrecoverable error disconnects first and is then delivered.
            CGMManager.INSTANCE.disconnect()
        }
        imp?.onNewError(errorMessage)
        for (ele in observerList.values) {
            ele.onNewError(errorMessage)
        }
    }

    /**
     * Unlike the other state events, this one is neither logged nor cached.
     */
    override fun onNewPermissionError(errorMessage: StateErrorMessage) {
        imp?.onNewPermissionError(errorMessage)
        for (ele in observerList.values) {
            ele.onNewPermissionError(errorMessage)
        }
    }
}
