/*
 * Turns BLE connection callbacks into ConnectState updates and StateErrorMessage errors on the
 * stateListener held in CGMManager.INSTANCE.configParams. The two failure paths, failed-to-connect
 * and disconnected, map the reason code to an optional error and report DISCONNECTED. Both then
 * call tryReconnect. onDeviceReady reports WAIT_BINDING. The connected and disconnecting callbacks
 * only log.
 */
package com.torrovik.cgm.library.imp

import android.bluetooth.BluetoothDevice

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.manager.CGMConnectManager
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib

import no.nordicsemi.android.ble.observer.ConnectionObserver

class InnerConnectObserverImp : ConnectionObserver {
    override fun onDeviceConnecting(device: BluetoothDevice) {
        LoggerLib.d("onDeviceConnecting")
        CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(
            ConnectState.CONNECTING
        )
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        LoggerLib.d("onDeviceConnected")
    }

    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        LoggerLib.d("onDeviceFailedToConnect")
        Log2FileUtil.instance.writeLog("onDeviceFailedToConnect: reason $reason")
        // Only REASON_TIMEOUT becomes an error; reason 3 and every other code give null, so no
        // error is sent to the listener.
        val newStateError = when (reason) {
            ConnectionObserver.REASON_TIMEOUT -> {
                StateErrorMessage.CONNECT_TIME_OUT
            }
            3 -> {
                null
            }
            else -> {
                null
            }
        }
        newStateError?.let {
            CGMManager.INSTANCE.configParams.stateListener.onNewError(it)
        }
        // Here the error goes out before the DISCONNECTED state, while onDeviceDisconnected sends
        // the state first.
        CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(
            ConnectState.DISCONNECTED
        )
        tryReconnect(reason)
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        LoggerLib.d("onDeviceReady")
        CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(ConnectState.WAIT_BINDING)
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        // The state is reported by onDeviceDisconnected, which follows with the right initiative flag.
        LoggerLib.d("onDeviceDisconnecting")
    }

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        LoggerLib.d("onDeviceDisconnected")
        Log2FileUtil.instance.writeLog("onDeviceDisconnected: reason $reason")

        // The second argument is true only when the reason equals REASON_SUCCESS, so listeners can
        // tell that case from every other reason.
        CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(
            ConnectState.DISCONNECTED,
            reason == ConnectionObserver.REASON_SUCCESS
        )
        val newStateError = when (reason) {
            ConnectionObserver.REASON_TIMEOUT -> {
                StateErrorMessage.CONNECT_TIME_OUT
            }
            3 -> {
                null
            }
            else -> {
                null
            }
        }
        newStateError?.let {
            CGMManager.INSTANCE.configParams.stateListener.onNewError(it)
        }
        tryReconnect(reason)
    }

    /**
     * Calls CGMManager.INSTANCE.disconnect on every path, and also calls
     * CGMConnectManager.instance.disconnect when the reason is not REASON_SUCCESS, 4 or 5. For
     * example, REASON_TIMEOUT makes needReconnect true and triggers both calls, while reason 4
     * triggers only the first.
     */
    private fun tryReconnect(reason: Int) {
        CGMManager.INSTANCE.disconnect()

        // Reasons 4 and 5 are grouped with REASON_SUCCESS, so none of the three leads to the
        // second disconnect call.
        val needReconnect = when (reason) {
            ConnectionObserver.REASON_SUCCESS -> {
                false
            }
            4,
            5 -> {
                false
            }
            else -> {
                true
            }
        }
        if (needReconnect) {
            CGMConnectManager.instance.disconnect()
        }
    }
}
