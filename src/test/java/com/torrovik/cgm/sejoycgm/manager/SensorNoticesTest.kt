package com.torrovik.cgm.sejoycgm.manager

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.manager.TTSManager
import com.torrovik.cgm.library.receiver.BluetoothStatusManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.RealTimeGlucoseBroadcastingActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.ReminderSettingsActivity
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
import org.robolectric.shadows.ShadowMediaPlayer
import stub.sensor.CgmSensorStandIn
import java.time.Duration
import com.dallelor.torrovik.widget.R as WR

/** What the sensor's readings and the phone's state raise while CGMService runs. */
class SensorNoticesTest : AppTestBase() {
    private val account = "notice@example.com"
    private val password = "Secret123"
    private val app get() = RuntimeEnvironment.getApplication()
    private var home: HomeActivity? = null
    private var service: ServiceController<CGMService>? = null

    @Before
    fun phone() {
        // (AppTestBase starts each test as a new process)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) } // the phone plays the alarm sounds
        SensorSteps.phoneReady()
    }

    @After
    fun hangUp() = SensorSteps.endSession(service)

    /** Runs the main looper in small steps of its clock (the sensor answers 20 ms apart; Nordic's timers are real). */
    private fun run(ms: Long = 120_000, until: () -> Boolean = { false }) {
        val end = System.nanoTime() / 1_000_000 + ms
        while (!until()) {
            if (System.nanoTime() / 1_000_000 > end) if (until === noCondition) return else throw AssertionError("timed out")
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        }
    }
    private val noCondition = { false }
    private fun pause(ms: Long) = run(ms, noCondition)

    /** Signs in with the target range [low, high] set on the account, and turns simulated data off on Me. */
    private fun signInWithRange(high: Int, vararg prefs: Pair<String, String>): HomeActivity {
        val token = Backend.readyAccount(account, password)
        Backend.call("POST", "cgm/user-preference/glucose-target", mapOf("low" to 70, "high" to high), token)
        prefs.forEach { (k, v) -> Backend.call("POST", "cgm/user-preference", mapOf("key" to k, "value" to v), token) }
        val h = signIn(account, password, HomeActivity::class.java)
        home = h
        h.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { h.findViewById<View>(R.id.itemCurveChange) != null }
        h.findViewById<View>(R.id.itemCurveChange).findViewById<View>(WR.id.switchCompat).performClick()
        return h
    }

    /** Monitor → new sensor → typed connect code: the sensor paired and the service running. */
    private fun connect(sensor: CgmSensorStandIn) {
        home!!.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(0).performClick()
        service = SensorSteps.pairByCode(SensorSteps.openConnectScreen(home!!), sensor)
        shadowOf(app).nextStartedActivity // Home again
    }

    private fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private fun notification(title: Int) = notifications().firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == app.getString(title) }
    private fun glucoseDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tvValue) != null }
    private fun uploadedReadings() = Backend.call("GET", "cgm/glucose/sync/query?beginTime=0", token = Backend.login(account, password))!!.asJsonArray.size()

    /** The last reading (n = 89, about 149 mg/dL) is above the user's 130: notification, sound, vibration, dialog, uploaded notice. */
    @Test
    fun aReadingAboveTheUsersRangeRaisesTheAlarm() {
        signInWithRange(130)
        val sensor = CgmSensorStandIn(storedMinutes = 90)
        connect(sensor)
        run { notification(R.string.string_notice_high_glucose_reminder) != null && glucoseDialog() != null }
        val n = notification(R.string.string_notice_high_glucose_reminder)!!
        assertEquals("CHANNEL_ID_GLUCOSE_REMIND", n.channelId) // "sound and vibration", the default style
        val shown = glucoseDialog()!!.findViewById<TextView>(R.id.tvValue).text.toString()
        assertEquals(sensor.glucose(89), shown.toDouble(), 1.0)
        assertEquals(app.getString(R.string.string_notice_high_glucose_reminder_content, "$shown mg/dL"), n.extras.getString(Notification.EXTRA_TEXT))
        pause(200) // the vibration starts 50 ms after the cancel of any earlier one
        assertTrue(SoundManage.INSTANCE.isPlaying())
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        val token = Backend.login(account, password)
        run { Backend.call("GET", "cgm/glucose/warning/app/page?warnType=high", token = token)!!.asJsonObject["total"].asInt == 1 }
    }

    private fun assertNoAlarm() {
        val sensor = CgmSensorStandIn(storedMinutes = 90)
        connect(sensor)
        run { uploadedReadings() >= 90 }
        pause(1000)
        assertNull(notification(R.string.string_notice_high_glucose_reminder))
        assertNull(glucoseDialog())
    }

    /** The same readings inside a range up to 180 raise nothing. */
    @Test
    fun readingsInsideTheRangeRaiseNone() {
        signInWithRange(180)
        assertNoAlarm()
    }

    /** A high reading during the do-not-disturb hours (all day, every day) raises no high alarm. */
    @Test
    fun doNotDisturbHoldsBackTheHighAlarm() {
        signInWithRange(130, "DO_NOT_DISTURB" to "ON|00:00~00:00|1111111")
        assertNoAlarm()
    }

    /**
     * With the reminder on at 20 minutes, the sensor leaving radio range (not the user's disconnect) sets an alarm
     * for 20 minutes later and posts nothing; the reconnect cancels it. Dropped again, the alarm fires while the link is
     * down: the disconnect notice, which the reconnect withdraws.
     */
    @Test
    fun aLostLinkRaisesTheDisconnectReminderWhenItsAlarmFires() {
        signInWithRange(200, "DISCONNECTION_WARNING" to "ON|20|3")
        val sensor = CgmSensorStandIn(storedMinutes = 90)
        connect(sensor)
        run { uploadedReadings() >= 90 }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        sensor.dropLink()
        run { alarms.peekNextScheduledAlarm() != null }
        assertEquals(System.currentTimeMillis() + 20 * 60_000.0, alarms.peekNextScheduledAlarm()!!.triggerAtTime.toDouble(), 5_000.0)
        assertNull(notification(R.string.string_notice_sensor_disconnect))
        run { alarms.scheduledAlarms.isEmpty() }
        assertEquals(2, sensor.connections)

        sensor.dropLink()
        run { alarms.peekNextScheduledAlarm() != null }
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        run { nm.getNotification(Int.MAX_VALUE - 1) != null }
        assertEquals(app.getString(R.string.string_notice_sensor_disconnect_content), nm.getNotification(Int.MAX_VALUE - 1).extras.getString(Notification.EXTRA_TEXT))
        run { nm.getNotification(Int.MAX_VALUE - 1) == null }
        assertEquals(3, sensor.connections)
    }

    /** The sensor's next minute: its reading reaches the service. */
    private fun nextMinute() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        pause(2000)
    }

    /**
     * Voice broadcast off, a new reading is not spoken; switched on on its screen (every 5 minutes), the next one
     * is, as the monitor notification shows it, and the one a minute later is not.
     */
    @Test
    fun readingsAreSpokenAtTheBroadcastInterval() {
        // the app made its speech engine once for the process; the phone's engine reports it is up
        val tts = (TTSManager::class.java.getDeclaredField("tts\$delegate").apply { isAccessible = true }.get(TTSManager.instance) as Lazy<*>).value as TextToSpeech
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val earlier = shadowOf(tts).spokenTextList.size
        val spoken = { shadowOf(tts).spokenTextList.drop(earlier) }
        val h = signInWithRange(200, "VOICE_BROADCAST" to "OFF|1|5")
        connect(CgmSensorStandIn(storedMinutes = 90))
        run { uploadedReadings() >= 90 }
        nextMinute()
        assertEquals(0, spoken().size)

        h.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { h.findViewById<View>(R.id.tvReminder) != null }
        h.findViewById<View>(R.id.tvReminder).performClick()
        follow(ReminderSettingsActivity::class.java).findViewById<View>(R.id.itemRealTimeGlucoseVoiceBroadCast).performClick()
        follow(RealTimeGlucoseBroadcastingActivity::class.java).findViewById<View>(R.id.itemSwitch).findViewById<View>(WR.id.switchCompat).performClick()
        run { RuntimeManager.instance.realTimeGlucoseConfig.switch }
        nextMinute()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Int.MAX_VALUE).contentView.apply(app, FrameLayout(app))
        assertEquals(listOf("${shown.findViewById<TextView>(R.id.tvValue).text} ${shown.findViewById<TextView>(R.id.tvUnit).text}"), spoken())
        nextMinute()
        assertEquals(1, spoken().size)
    }

    /** During warm-up the Monitor's reminder switch sets an alarm for its end; when it fires, the warm-up-complete notice. */
    @Test
    fun theWarmUpReminderFiresWhenTheSensorIsReady() {
        val h = signInWithRange(200)
        connect(CgmSensorStandIn(storedMinutes = 5))
        run { h.findViewById<View>(R.id.switchInitCompletedNotify)?.isEnabled == true }
        h.findViewById<View>(R.id.switchInitCompletedNotify).performClick()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // warm-up ends 60 readings after activation, 55 minutes from now; the alarm rings a minute later
        assertEquals(System.currentTimeMillis() + 56 * 60_000.0, alarm.triggerAtTime.toDouble(), 90_000.0)
        alarm.operation!!.send()
        run { notification(R.string.string_sensor_warm_up_completed_title) != null }
        assertEquals("CHANNEL_ID_INIT_COMPLETE", notification(R.string.string_sensor_warm_up_completed_title)!!.channelId)
    }

    /** Bluetooth off and no network are notified while the service runs, and withdrawn when they come back. */
    @Test
    fun bluetoothOffAndNoNetworkAreNotified() {
        signInWithRange(200)
        connect(CgmSensorStandIn(storedMinutes = 90))
        val bluetooth = BluetoothStatusManager.getInstance()
        bluetooth.onReceive(app, Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        assertEquals(app.getString(R.string.string_notice_bluetooth_not_available_content),
            notification(R.string.string_notice_bluetooth_not_available)!!.extras.getString(Notification.EXTRA_TEXT))
        bluetooth.onReceive(app, Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertNull(notification(R.string.string_notice_bluetooth_not_available))

        // the system calls the callback the app registered at its start
        val network = NetWorkConnectStateManager.getInstance().let { m ->
            m.javaClass.getDeclaredField("networkCallback").apply { isAccessible = true }.get(m) as ConnectivityManager.NetworkCallback
        }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        network.onLost(cm.activeNetwork!!)
        assertTrue(notification(R.string.string_notice_network_unavailable) != null)
        network.onAvailable(cm.activeNetwork!!)
        assertNull(notification(R.string.string_notice_network_unavailable))
    }
}
