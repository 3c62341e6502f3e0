/*
 * Gives every state callback an empty body, so subclasses override only the events they handle.
 * Any event that is not overridden is ignored.
 */
package com.torrovik.cgm.library.imp

import com.torrovik.cgm.library.listener.OnStateListener
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage

abstract class OnStateListenerImp : OnStateListener {
    override fun bluetoothState(isOpen: Boolean) { }

    override fun onNewError(errorMessage: StateErrorMessage) { }

    override fun onNewPermissionError(errorMessage: StateErrorMessage) { }

    /**
     * initiative may be null, and the default body ignores it.
     */
    override fun onNewConnectState(connectState: ConnectState, initiative: Boolean?) { }

    override fun onNewSensorState(sensorState: SensorState) { }
}
