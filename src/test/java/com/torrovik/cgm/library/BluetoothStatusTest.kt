/*
 * Checks that BluetoothStatusManager reports the adapter turning off and that CGMManager then
 * refuses to scan. The adapter shadow is switched off and the state-change broadcast is sent by
 * hand. A scan started after that must cancel and raise BLE_CLOSE through the permission-error
 * callback that SensorTest records.
 */
package com.torrovik.cgm.library

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.receiver.BluetoothStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Bluetooth on/off observation. */
class BluetoothStatusTest : SensorTest() {
    @Test
    fun bluetoothOffIsObservedAndStopsScanning() {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<Boolean>()
        BluetoothStatusManager.getInstance().init(app)
        // Since SensorTest enabled the adapter, immediatelyCheck accounts for the leading true in
        // seen.
        BluetoothStatusManager.getInstance().register(activity, immediatelyCheck = true) { seen += it }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // The broadcast carries STATE_OFF to the manager's receiver; idle(10) then lets the main
        // looper deliver it.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idle(10)
        assertEquals(listOf(true, false), seen)
        assertFalse(BluetoothStatusManager.getInstance().isBluetoothOpen())

        var cancelled = false
        cgm.startScanDeviceByName(activity, "CG102ZYA2B3C4", 10_000, object : OnScanResultListenerImp() {
            override fun onScanCancel() { cancelled = true }
        })
        assertEquals(true to listOf(StateErrorMessage.BLE_CLOSE), cancelled to permissionErrors)
    }
}
