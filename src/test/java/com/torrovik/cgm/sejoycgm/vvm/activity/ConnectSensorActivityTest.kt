/*
 * Pairs a simulated CGM sensor from the connect screen, by a scanned QR code or a typed code, and
 * checks where the outcome shows: the server's sensor record, the stored current MAC, the home
 * screen and the local database. Each test starts signed in with the phone ready and ends with
 * endSession given whatever service was started, so a test that starts none passes null. Server
 * state is read straight from Db under its lock, and runUntil advances the looper clock so the
 * sensor's timers fire.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.offMain
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stub.camera.CameraStandIn
import stub.sensor.CgmSensorStandIn
import stubs.server.Db

class ConnectSensorActivityTest : AppTestBase() {
    /**
     * The sensor holds 90 minutes of stored readings, which the pairing tests expect to reach the
     * server.
     */
    private val sensor = CgmSensorStandIn(storedMinutes = 90)
    /**
     * Stays null in tests where no service starts; endSession accepts that.
     */
    private var service: ServiceController<CGMService>? = null
    private lateinit var home: HomeActivity

    @Before
    fun signedIn() {
        SensorSteps.phoneReady()
        Backend.readyAccount("pat@example.com", "Secret123")
        home = signIn("pat@example.com", "Secret123", HomeActivity::class.java)
    }

    @After
    fun logout() = SensorSteps.endSession(service)

    private fun qr(text: String): Bitmap {
        // Encodes the text as a 300 by 300 QR matrix and paints each set module black, the rest
        // white.
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        return Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 300) for (y in 0 until 300) setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    /** the texts of the dialogs on screen */
    private fun shownTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { d ->
        fun texts(v: View): List<String> = (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        texts(d.window!!.decorView)
    }

    /**
     * Read under Db's lock; null when the server has no sensor or more than one.
     */
    private fun serverSensor() = synchronized(Db) { Db.sensors.values.singleOrNull() }

    /**
     * Consumes the next started activity, so each start can be checked only once.
     */
    private fun wentHome() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    /** The sensor's QR code held to the camera: found by its name, checked, bound, connected, back home. */
    @Test
    fun scanningTheQrCodePairsTheSensor() {
        SensorSteps.openConnectScreen(home)
        sensor.advertise()
        waitUntil { CameraStandIn.isOn }
        // The QR text is fixed fields, one padded with zeros to 29 characters, with the sensor's
        // connect code at the end.
        CameraStandIn.show(qr("01" + "06971234567890" + "17270601" + "10LOT2406".padEnd(29, '0') + sensor.connectCode))
        service = SensorSteps.startedService()
        // runUntil rather than waitUntil, as the link needs the looper clock moving.
        runUntil { serverSensor()?.readings?.isNotEmpty() == true }
        assertTrue(wentHome())
        // The bound sensor is in use and carries this sensor's code and MAC.
        assertEquals(listOf("in_use", sensor.connectCode, sensor.mac), serverSensor()!!.let { listOf(it.state, it.code, it.fields.get("mac").asString) })
        assertEquals(sensor.mac, SPManager.currentSensorMac)
    }

    /** Paired by the typed code, the sensor's readings reach the monitor, the local database and the server. */
    @Test
    fun typingTheCodePairsAndReadingsReachMonitorDatabaseAndServer() {
        service = SensorSteps.pairByCode(SensorSteps.openConnectScreen(home), sensor)
        // All 90 stored minutes reach the server.
        runUntil { serverSensor()?.readings?.size == 90 }
        waitUntil { home.findViewById<TextView>(R.id.tvValue)?.text?.toString()?.toIntOrNull() != null }
        assertEquals(home.getString(R.string.string_connected), home.findViewById<TextView>(R.id.tvConnectState).text.toString())
        // The query runs off the main thread; 90 readings less the 60 warm-up points leave 30.
        assertEquals(30, offMain { DBManager.getDB().sensorCmdInfoDao().getAllCmdCountFilterInitData() }) // after the 60 warm-up points
    }

    /** A sensor in use on another account: the server refuses the check, its message is shown, nothing connects. */
    @Test
    fun aSensorBoundElsewhereIsRefused() {
        val other = Backend.readyAccount("other@example.com", "Secret123", device = "other-phone")
        // Binds the sensor to the other account first, with that account's token.
        Backend.call("POST", "cgm/device/bind", mapOf("ssid" to sensor.name, "mac" to sensor.mac, "model" to "102",
            "code" to sensor.connectCode, "beginTime" to "0", "endTime" to "9"), other)
        val connect = SensorSteps.openConnectScreen(home)
        connect.findViewById<View>(R.id.tvInputCode).performClick()
        val byCode = follow(ConnectSensorByCodeActivity::class.java)
        byCode.findViewById<TextView>(R.id.et).text = sensor.connectCode
        byCode.findViewById<View>(R.id.tvNext).performClick()
        sensor.advertise()
        waitUntil { "This sensor is in use on another account" in shownTexts() }
        // No monitoring service was started and no current sensor MAC was stored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        assertEquals("", SPManager.currentSensorMac)
    }

    /** A QR code that is not a sensor's: the code error dialog, no scan for a sensor. */
    @Test
    fun aForeignQrCodeIsRejected() {
        val connect = SensorSteps.openConnectScreen(home)
        waitUntil { CameraStandIn.isOn }
        // A web address instead of sensor data brings up the code error dialog.
        CameraStandIn.show(qr("https://example.com/not-a-sensor"))
        waitUntil { shownTexts().contains(connect.getString(R.string.string_sensor_qr_code_error)) }
    }
}
