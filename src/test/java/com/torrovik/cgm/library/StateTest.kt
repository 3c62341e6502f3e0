/*
 * Connection-state tests against a 70-minute sensor. The first checks the normal state order, then
 * that a battery fault is reported with the link kept, while an AFE fault is reported and ends the
 * link. The second drops the link from the sensor side and expects the reconnect listener to be
 * asked once and the sensor to be connected again.
 */
package com.torrovik.cgm.library

import android.bluetooth.BluetoothDevice
import com.torrovik.cgm.library.imp.OnReconnectListenerImp
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.StateErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.sensor.CgmSensorStandIn

/** Connection state, sensor errors and reconnect. */
class StateTest : SensorTest() {
    private val sensor = CgmSensorStandIn(bindCode = "12345678", storedMinutes = 70)

    @Test
    fun sensorFaultsAreReported() {
        connect(sensor)
        // distinct() collapses repeats, so a state may be reported more than once, but the order
        // of first appearance must match.
        assertEquals(listOf(ConnectState.CONNECTING, ConnectState.WAIT_BINDING, ConnectState.CONNECTED), states.distinct())
        sensor.reportError(0x01) // battery low: reported, link kept
        until { errors.isNotEmpty() }
        assertTrue(cgm.isConnect())
        // Cleared so the next assert sees only the states caused by the second fault.
        states.clear()
        sensor.reportError(0x40) // AFE fault: not restorable, link dropped
        until { errors.size == 2 && states.lastOrNull() == ConnectState.DISCONNECTED }
        assertEquals(listOf(ConnectState.DISCONNECTED), states)
        assertEquals(listOf(StateErrorMessage.MONITOR_BATTERY_ERROR, StateErrorMessage.MONITOR_AFE_ERROR), errors)
        assertFalse(cgm.isConnect())
    }

    @Test
    fun aLostLinkIsReconnectedThroughTheReconnectListener() {
        var asked = 0
        cgm.setReconnectListener(activity, object : OnReconnectListenerImp() {
            // Gives back the first connect's device, product type and codes, so the library
            // reconnects without any other input; asked counts the calls.
            override fun reConnect(nextStep: (Boolean, BluetoothDevice?, CGMSensorProductType?, String, String) -> Unit) {
                asked++
                nextStep(true, sensor.device, CGMSensorProductType.TYPE_102, "12345678", sensor.connectCode)
            }
        })
        connect(sensor)
        // Cleared so that waiting for 100 means the second sync has finished.
        history.clear()
        sensor.dropLink()
        until { 100 in history }
        assertEquals(1, asked)
        // connections counts links made to the sensor: the first connect plus one reconnect.
        assertEquals(2, sensor.connections)
        assertEquals(ConnectState.CONNECTED, states.last())
        assertTrue(ConnectState.DISCONNECTED in states)
    }
}
