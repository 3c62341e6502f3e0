package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.runUntil
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import stub.sensor.CgmSensorStandIn
import stubs.server.Db

class MonitorFragment2Test : AppTestBase() {
    private val sensor = CgmSensorStandIn(storedMinutes = 90)
    private var service: ServiceController<CGMService>? = null

    @After
    fun logout() = SensorSteps.endSession(service)

    /**
     * Returns null when the view is missing, so wait conditions simply stay false instead of
     * throwing.
     */
    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /** The monitor shows the latest reading with unit and trend, the days left, today's TIR and events, and the unread-message dot. */
    @Test
    fun monitorShowsTheLatestReadingTirEventsAndUnreadDot() {
        val token = Backend.readyAccount("pat@example.com", "Secret123")
        // A blood-glucose check event timed now is posted before sign-in, so today's event list
        // has at least one entry.
        Backend.call("POST", "cgm/check-event", mapOf("eventType" to "BG", "checkAt" to System.currentTimeMillis().toString(), "content" to "110"), token)
        // An unread system message for this account, which the last assertion expects to select
        // the message icon.
        synchronized(Db) { Db.message(Db.byAccount("pat@example.com")!!.id, 1, "SYSTEM", "Hello", "Welcome") }
        SensorSteps.phoneReady()
        val home = signIn("pat@example.com", "Secret123", HomeActivity::class.java)
        service = SensorSteps.pairByCode(SensorSteps.openConnectScreen(home), sensor)
        // Newest reading stored for the only sensor in Db; single() fails if there is not exactly
        // one sensor.
        val last = { synchronized(Db) { Db.sensors.values.single().readings.lastEntry()?.value?.value } }
        // Waits until the monitor's value equals that latest stored value, so the screen has
        // caught up with the upload.
        runUntil { last() != null && home.text(R.id.tvValue) == last().toString() }
        assertEquals(listOf("mg/dL", "16"), listOf(home.text(R.id.tvUnit), home.text(R.id.tvDays)))
        assertTrue(home.text(R.id.tvTodayTirValue)!!.toDouble() > 0)
        waitUntil { home.findViewById<RecyclerView>(R.id.rvTodayEvent).adapter!!.itemCount > 0 }
        // The unread dot is shown through the icon's selected state.
        assertTrue(home.findViewById<android.view.View>(R.id.ivMessage).isSelected)
    }

    /** Signed in again on a phone without local data, the first monitor load brings back the sensor in use and its readings. */
    @Test
    fun firstLoadSyncsTheSensorAndItsReadingsFromTheCloud() {
        val (_, s) = SensorSteps.signedInWithSensor(this, sensor)
        // Waits until all 90 stored readings have reached the server, so that the later sign-in
        // has them to restore.
        runUntil { synchronized(Db) { Db.sensors.values.single().readings.size } >= 90 }
        SensorSteps.endSession(s)
        // Ending the session clears the local sensor mac, so the value seen after sign-in can only
        // come from the cloud.
        assertEquals("", SPManager.currentSensorMac)
        // Empties Robolectric's queue of started activities, so signIn below sees only the
        // activity its own login starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit // the login screen the logout opened
        signIn("pat@example.com", "Secret123", HomeActivity::class.java)
        // Counts the rows in the local database stored under the sensor's mac.
        val local = { SensorSteps.offMain { DBManager.getDB().sensorCmdInfoDao().getSensorCmdInfoByDesc(sensor.mac).size } }
        // The cloud sync can be slow, hence the 30-second limit instead of the default wait.
        waitUntil(30_000) { SPManager.isSynchronizedCloudData }
        assertEquals(sensor.mac, SPManager.currentSensorMac)
        // All 90 uploaded readings must be back locally; extra rows are allowed.
        assertTrue(local() >= 90)
    }

    /** After the link is lost, pulling the monitor down scans for the bound sensor and connects again. */
    @Test
    fun pullToRefreshReconnects() {
        val (home, s) = SensorSteps.signedInWithSensor(this, sensor)
        service = s
        // Drops the link through the library directly, in the same way a lost connection would end
        // it.
        CGMManager.INSTANCE.disconnect()
        runUntil { home.text(R.id.tvConnectState) == home.getString(R.string.string_disconnected) }
        val pull = home.findViewById<SwipeRefreshLayout>(R.id.refreshLayoutDataLayout)
        // The pull gesture must stay enabled while disconnected, or the refresh could not be
        // started.
        assertTrue(pull.isEnabled)
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it runs the app's refresh handler without a drag gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(pull, "mListener").onRefresh()
        runUntil { home.text(R.id.tvConnectState) == home.getString(R.string.string_connected) }
        // Two connections: the first pairing and the reconnect started by the refresh.
        assertEquals(2, sensor.connections)
    }
}
