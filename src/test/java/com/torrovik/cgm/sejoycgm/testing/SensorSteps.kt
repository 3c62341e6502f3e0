package com.torrovik.cgm.sejoycgm.testing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase.Companion.follow
import com.torrovik.cgm.sejoycgm.testing.AppTestBase.Companion.waitUntil
import com.torrovik.cgm.sejoycgm.vvm.activity.ConnectSensorActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.ConnectSensorByCodeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity
import com.torrovik.web.BridgeInterface
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stub.sensor.CgmSensorStandIn

/** Steps a user takes with the sensor, for tests and the start. */
object SensorSteps {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The phone's Bluetooth is on and the user grants what pairing and the home screen ask for (Bluetooth, location,
     * camera, notifications, no battery optimisation for the app).
     */
    fun phoneReady() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    /** Runs the main looper with its clock going, 10 ms a step (the sensor and Nordic's timers need time to pass), until [cond]. */
    fun runUntil(timeoutMs: Long = 60_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun <T> offMain(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    fun <T : View> find(v: View, cls: Class<T>): T? = if (cls.isInstance(v)) cls.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), cls) } }

    /** Monitor "New sensor" → the model page, whose script picks model 102 → the connect screen. */
    fun openConnectScreen(home: HomeActivity): ConnectSensorActivity {
        waitUntil { home.findViewById<View>(R.id.tvNewSensor)?.isShown == true }
        home.findViewById<View>(R.id.tvNewSensor).performClick()
        val web = follow(WebActivity::class.java)
        val page = shadowOf(find(web.window.decorView, WebView::class.java)!!)
        (page.getJavascriptInterface("AndroidJsBridge") as BridgeInterface).call("connectingDevices", """{"deviceType":"102"}""")
        return follow(ConnectSensorActivity::class.java)
    }

    /** The monitoring service the app started, created as Android would. */
    fun startedService(): ServiceController<CGMService> {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(app).nextStartedService; intent != null }
        return Robolectric.buildService(CGMService::class.java, intent).create().startCommand(0, 1)
    }

    /** Connect screen → "Enter the connect code" → the sensor's code → next; the sensor advertises. Ends when the app goes home. */
    fun pairByCode(connect: ConnectSensorActivity, sensor: CgmSensorStandIn): ServiceController<CGMService> {
        connect.findViewById<View>(R.id.tvInputCode).performClick()
        val byCode = follow(ConnectSensorByCodeActivity::class.java)
        byCode.findViewById<EditText>(R.id.et).setText(sensor.connectCode)
        byCode.findViewById<View>(R.id.tvNext).performClick()
        sensor.advertise()
        val service = startedService()
        runUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        return service
    }

    /** Signed in on an account ready for monitoring, with [sensor] paired from the monitor: the home screen and the service. */
    fun signedInWithSensor(test: AppTestBase, sensor: CgmSensorStandIn, account: String = "pat@example.com"): Pair<HomeActivity, ServiceController<CGMService>> {
        phoneReady()
        Backend.readyAccount(account, "Secret123")
        val home = test.signIn(account, "Secret123", HomeActivity::class.java)
        val service = pairByCode(openConnectScreen(home), sensor)
        shadowOf(app).nextStartedActivity
        return home to service
    }

    /** Logs out as the app does (link dropped, service stopped, local data cleared), so nothing reaches the next test. */
    fun endSession(service: ServiceController<CGMService>?) {
        try {
            RuntimeManager.getInstance().logout(true)
        } finally {
            service?.destroy()
            AppTestBase.closeActivities() // none of them reacts in a later test
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
