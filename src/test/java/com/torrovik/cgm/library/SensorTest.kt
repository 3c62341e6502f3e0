/*
 * Base for the sensor library tests. Each test gets a Robolectric FragmentActivity with Bluetooth
 * permissions granted and the adapter on. The CGMManager singleton is wired to listeners that
 * record states, errors, sensor info, reserve rows, history progress, stack bytes and data batches
 * into protected fields. On WAIT_BINDING the restore hook runs and Verify is sent. Subclasses call
 * connect, then read those fields, using until and nextData to wait on timers and the calculation
 * thread. Teardown drains pending calculation, drops the link and destroys the activity.
 */
package com.torrovik.cgm.library

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.torrovik.cgm.library.imp.OnDataListenerImp
import com.torrovik.cgm.library.imp.OnSensorListenerImp
import com.torrovik.cgm.library.imp.OnStateListenerImp
import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.library.model.StateErrorMessage
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stub.sensor.CgmSensorStandIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/** The phone side as the app wires it (CGMService): listeners on CGMManager, Verify sent on WAIT_BINDING. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class SensorTest {
    /**
     * This is a getter that reads the singleton on every use; the singleton outlives a single
     * test, as the replayed state cleared below shows, which is why setup and teardown reset it.
     */
    protected val cgm get() = CGMManager.INSTANCE
    protected lateinit var activity: FragmentActivity
    private lateinit var controller: ActivityController<FragmentActivity>
    protected val states = mutableListOf<ConnectState>()
    protected val errors = mutableListOf<StateErrorMessage>()
    protected val permissionErrors = mutableListOf<StateErrorMessage>()
    protected val reserve = mutableListOf<ReserveInfo>()
    protected var sensorInfo: CGMSensorInfo? = null
    /** (range, points, isMonitorData) as OnDataListener gets them, on the calculation thread */
    protected val data = LinkedBlockingQueue<Triple<Pair<Int, Int>, List<CmdParamInfo>, Boolean>>()
    protected val history = mutableListOf<Int>()
    /**
     * Holds a copy, so later writes by the library to its own buffer leave it unchanged.
     */
    protected var stack: ByteArray? = null
    /** what the app restores from its database on WAIT_BINDING, before it sends Verify */
    protected var restore: () -> Unit = {}

    @Before
    fun phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // setup() runs the activity through create, start and resume before the listeners are
        // bound to it.
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()
        // Real sensor data, not simulated currents; TestModeTest turns simulation on itself.
        cgm.setUseTestData(false)
        cgm.observeStateListener(activity, object : OnStateListenerImp() {
            override fun onNewConnectState(connectState: ConnectState, initiative: Boolean?) {
                states += connectState
                // restore must run before Verify is sent, so that a reconnect finds the stored
                // points and info when the sync begins (see ProtocolRulesTest).
                if (connectState == ConnectState.WAIT_BINDING) {
                    restore()
                    // If assembleVerifyRequestCmd returns null, nothing is sent.
                    cgm.cmdRequest.assembleVerifyRequestCmd()?.let { cgm.sendData(it) }
                }
            }

            override fun onNewError(errorMessage: StateErrorMessage) { errors += errorMessage }
            override fun onNewPermissionError(errorMessage: StateErrorMessage) { permissionErrors += errorMessage }
        })
        states.clear() // observe replays the last state of an earlier test
        cgm.setSensorListener(activity, object : OnSensorListenerImp() {
            override fun onSensorInfo(data: CGMSensorInfo, nextStep: (Boolean) -> Unit) {
                sensorInfo = data
                // nextStep(true) accepts every sensor, so each connect here goes on past the info
                // step.
                nextStep(true)
            }

            override fun onReserveInfo(data: MutableList<ReserveInfo>) { reserve += data }
        })
        cgm.setDataListener(object : OnDataListenerImp() {
            override fun onNewMonitor(dataRange: Pair<Int, Int>, data: MutableList<CmdParamInfo>, isMonitorData: Boolean) {
                // Called on the calculation thread; nextData takes the entries from this queue on
                // the test thread.
                this@SensorTest.data.put(Triple(dataRange, data, isMonitorData))
            }

            // process is the history progress; connect waits for it to reach 100.
            override fun onNewHistoryData(process: Int, isComplete: Boolean) { history += process }
            override fun onStackDataUpdate(stackDataForC: ByteArray, index: Int) { stack = stackDataForC.copyOf() }
        })
    }

    @After
    fun hangUp() {
        runBlocking { calculationScope.launch { }.join() } // no result of this test may reach the next one
        // Drops any link the test left open, so the next test starts disconnected; idle(1000) lets
        // the disconnect callbacks run first.
        cgm.disconnect()
        idle(1000)
        // The data listener is set without an activity, so it is removed by hand before the
        // activity is destroyed.
        cgm.setDataListener(null)
        controller.pause().stop().destroy()
    }

    /**
     * Advances the main looper's clock by ms and runs everything due in that span, without waiting
     * in real time.
     */
    protected fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (10 ms steps) until [done]; Nordic's own delays run on real-time timers, hence the sleeps. */
    protected fun until(done: () -> Boolean) {
        // At most 5000 rounds of 10 ms looper time plus a 2 ms real sleep: 50 s of looper time and
        // at least 10 s of wall time before failing.
        repeat(5000) {
            if (done()) return
            Thread.sleep(2)
            idle(10)
        }
        throw AssertionError("timed out")
    }

    /** firstConnect as the app calls it, then waits for the history sync (or an error). */
    protected fun connect(sensor: CgmSensorStandIn, bindCode: String = "12345678", connectCode: String = sensor.connectCode) {
        cgm.firstConnect(CGMSensorProductType.TYPE_102, sensor.device, bindCode, connectCode)
        // Stops on history progress reaching 100 or on any error, so tests that expect a failure
        // return once it is recorded.
        until { 100 in history || errors.isNotEmpty() }
    }

    /** The next OnDataListener.onNewMonitor call, made on the calculation thread. */
    protected fun nextData(): Triple<Pair<Int, Int>, List<CmdParamInfo>, Boolean> {
        var next: Triple<Pair<Int, Int>, List<CmdParamInfo>, Boolean>? = null
        // poll does not block; looping it inside until keeps the main looper moving while the
        // calculation thread works.
        until { next = data.poll(); next != null }
        return next!!
    }
}
