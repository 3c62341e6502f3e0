package com.torrovik.cgm.sejoycgm.service

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.widget.FrameLayout
import android.widget.TextView
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.offMain
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stub.sensor.CgmSensorStandIn
import stubs.server.Db

class CGMServiceTest : AppTestBase() {
    private val sensor = CgmSensorStandIn(storedMinutes = 90)
    /**
     * Set by each test from signedInWithSensor; it stays null if a test fails before that, and
     * endSession receives it as is.
     */
    private var service: ServiceController<CGMService>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun logout() = SensorSteps.endSession(service)

    /**
     * single() throws unless the backend holds exactly one sensor, so each test expects one bound
     * sensor.
     */
    private fun serverSensor() = synchronized(Db) { Db.sensors.values.single() }

    private fun bluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        // Flipping the shadow adapter alone notifies no one, so the state change is broadcast with
        // EXTRA_STATE as the system does.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /** Bound on the sensor's info; history and each new minute saved locally and uploaded; stack and phone info sent; the notification shows the value. */
    @Test
    fun monitoringSavesUploadsAndNotifies() {
        service = SensorSteps.signedInWithSensor(this, sensor).second
        runUntil { serverSensor().readings.size == 90 && serverSensor().stack != null }
        assertEquals(Build.MODEL, serverSensor().fields.get("phoneModel").asString)
        // 90 rows match the 90 stored minutes that were uploaded.
        assertEquals(90, offMain { DBManager.getDB().sensorCmdInfoDao().getSensorCmdInfoCount(SPManager.currentSensorMac) })

        // The long timeout leaves room for the sensor's next minute, which arrives under key 90
        // after the history.
        runUntil(90_000) { serverSensor().readings.containsKey(90) } // the sensor's next minute
        assertEquals(91, offMain { DBManager.getDB().sensorCmdInfoDao().getSensorCmdInfoCount(sensor.mac) })
        val shown = serverSensor().readings.getValue(90).value
        // Inflates the notification's remote view into a throwaway FrameLayout and walks it level
        // by level, collecting every TextView's text; the walk ends at a level with no children.
        val texts = {
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Int.MAX_VALUE)
            val view = notification.contentView.apply(app, FrameLayout(app))
            generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        }
        runUntil { texts().any { it == shown.toString() } } // the notification follows the minute it was saved
    }

    /** Bluetooth off drops the link and is announced; back on, the service finds the bound sensor again. */
    @Test
    fun bluetoothBackOnReconnectsTheBoundSensor() {
        service = SensorSteps.signedInWithSensor(this, sensor).second
        bluetooth(false)
        sensor.dropLink()
        runUntil { !CGMManager.INSTANCE.isConnect() }
        bluetooth(true)
        runUntil { CGMManager.INSTANCE.isConnect() }
        // One connection at sign-in, one after Bluetooth comes back.
        assertEquals(2, sensor.connections)
    }
}
