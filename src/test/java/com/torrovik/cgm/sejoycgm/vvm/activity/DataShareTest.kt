package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.pm.PackageManager
import android.health.connect.datatypes.BloodGlucoseRecord
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.health.connect.client.HealthConnectClient
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stub.healthconnect.HealthConnectStandIn
import stub.sensor.CgmSensorStandIn
import java.time.Duration

class DataShareTest : AppTestBase() {

    private var service: ServiceController<CGMService>? = null

    /** Signs out as the user would (link dropped, service stopped), so that nothing outlives the test. */
    @After
    fun signOut() = SensorSteps.endSession(service)

    private val write = "android.permission.health.WRITE_BLOOD_GLUCOSE"

    /** Me → Data share finds Health Connect, asks for the glucose write permission, then offers to manage it. */
    @Test
    fun authorizeThenManageHealthConnect() {
        HealthConnectStandIn.install()
        Backend.readyAccount("mona@example.com", "Passw0rd!")
        val home = signIn("mona@example.com", "Passw0rd!", HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.itemDataShare)?.isShown == true }
        home.findViewById<View>(R.id.itemDataShare).performClick()
        val share = follow(DataShareActivity::class.java)
        val state = share.findViewById<TextView>(R.id.tvHealthConnectState)
        waitUntil { state.text == share.getString(R.string.string_authorize) }
        assertTrue(state.isEnabled)
        state.performClick()
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        val request = shadowOf(share).lastRequestedPermission // the system's permission screen: the user allows
        assertEquals(listOf(write), request.requestedPermissions.toList())
        HealthConnectStandIn.allow(RuntimeEnvironment.getApplication(), write)
        share.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { state.text == share.getString(R.string.string_manage) }
        Thread.sleep(300) // a second tap, later than the app's guard against double taps
        state.performClick()
        assertEquals(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    /**
     * Runs the main looper, its clock never ahead of the real one since [since] (real, looper ms): the sensor dates its
     * readings by the real clock it started on, and Health Connect refuses readings from the future.
     */
    private fun runInStep(since: Pair<Long, Long>, cond: () -> Boolean) = waitUntil(180_000) {
        val lag = System.currentTimeMillis() - since.first - (SystemClock.uptimeMillis() - since.second)
        if (lag > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lag))
        cond()
    }

    /** Once allowed, CGMService shares the newest reading of each monitor batch with Health Connect, in mg/dL as the monitor shows it. */
    @Test
    fun serviceSharesTheLastReadingOfEachMonitorBatch() {
        HealthConnectStandIn.install()
        HealthConnectStandIn.allow(RuntimeEnvironment.getApplication(), write)
        HealthConnectStandIn.records.clear()
        val since = System.currentTimeMillis() to SystemClock.uptimeMillis()
        val (home, service) = SensorSteps.signedInWithSensor(this, CgmSensorStandIn(storedMinutes = 90), "finn@example.com")
        this.service = service
        // The stored readings come as history (not shared), then the next minute's reading as monitor data.
        runInStep(since) { HealthConnectStandIn.records.isNotEmpty() }
        val record = HealthConnectStandIn.records.single() as BloodGlucoseRecord
        runInStep(since) { home.findViewById<TextView>(R.id.tvValue).text.toString() == (record.level.inMillimolesPerLiter * 18).roundToInt().toString() }
    }
}
