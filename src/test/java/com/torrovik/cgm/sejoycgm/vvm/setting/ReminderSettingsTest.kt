/*
 * Signs in once per test, then opens each reminder screen from the Me page. It changes one setting
 * the way the user would and polls the backend until the matching preference string appears.
 * openReminders starts a fresh Reminder screen on every call from the same home activity, so a
 * test reads reloaded subtitles by calling it again. prefs logs in on each call and flattens the
 * preference list into a key-to-value map. awaitPref waits on that map before the next tap.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import com.dallelor.torrovik.widget.R as WR

/** Me → Reminder and its screens; each change reaches the account's preferences on the backend. */
class ReminderSettingsTest : AppTestBase() {
    private val account = "rem@example.com"
    private val password = "Secret123"
    /**
     * JUnit builds a new instance for each test, so this stays uninitialised until the first
     * openReminders of each test.
     */
    private lateinit var home: HomeActivity

    private fun openReminders(): ReminderSettingsActivity {
        if (!::home.isInitialized) {
            Backend.readyAccount(account, password)
            home = signIn(account, password, HomeActivity::class.java)
            home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
            waitUntil { home.findViewById<View>(R.id.tvReminder) != null }
        }
        // Each call taps the row again and returns a new screen; earlier screens stay unfinished
        // underneath.
        home.findViewById<View>(R.id.tvReminder).performClick()
        return follow(ReminderSettingsActivity::class.java)
    }

    /**
     * A fresh login per call keeps no token in the class; associate keeps the last value if a key
     * repeats.
     */
    private fun prefs(): Map<String, String> = Backend.call("GET", "cgm/user-preference", token = Backend.login(account, password))!!
        .asJsonArray.associate { it.asJsonObject["key"].asString to it.asJsonObject["value"].asString }

    /** Waits for [key] to reach the backend, then lets the answer reach the screen (as the user waits before the next tap). */
    private fun awaitPref(key: String, value: String) {
        waitUntil { prefs()[key] == value }
        // Once the backend matches, a second wait measured on wall time gives the screen 300 ms to
        // apply the answer.
        val end = System.currentTimeMillis() + 300
        waitUntil { System.currentTimeMillis() > end }
    }

    /** Scrolls the wheel of the bottom dialog to [index] and confirms, as the user does. */
    private fun pick(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // Passing false asks for no animation, unlike a scroll that must first settle.
        dialog.findViewById<WheelPicker>(R.id.picker).setSelectedItemPosition(index, false)
        dialog.findViewById<View>(R.id.textViewConfirm).performClick()
    }

    /**
     * The switch sits inside the item and carries the widget library's id, hence the WR alias
     * beside the app's R.
     */
    private fun Activity.toggle(id: Int) = findViewById<View>(id).findViewById<View>(WR.id.switchCompat).performClick()
    private fun Activity.row(id: Int) = findViewById<ItemLayoutWidget>(id)

    /** High alarm off and sounding only; severe-high snooze; rapid-rise style. */
    @Test
    fun glucoseAlarmSettingsReachTheBackend() {
        val reminders = openReminders()
        reminders.row(R.id.itemHighGlucose).performClick()
        val high = follow(HighLowGlucoseNotifySettingActivity::class.java)
        high.toggle(R.id.itemSwitch)
        awaitPref("HIGH_WARNING", "OFF|3|30")
        // Finishing the detail screen returns to the Reminder screen; the subtitle is then read
        // from a newly opened one.
        high.finish()
        assertEquals("OFF", openReminders().row(R.id.itemHighGlucose).getSubTitle_2())

        // The first Reminder screen is still alive and serves as the start for the next two
        // settings.
        reminders.row(R.id.itemSevereHighGlucose).performClick()
        val severe = follow(SevereHighOrLowGlucoseActivity::class.java)
        severe.row(R.id.itemSnoze).performClick()
        pick(2) // 15 min
        awaitPref("SERIOUSLY_HIGH_WARNING", "ON|3|15")
        assertEquals("15 min", severe.row(R.id.itemSnoze).getSubTitle_2())

        reminders.row(R.id.itemGlucoseRisingQuickly).performClick()
        val rise = follow(QuickHighOrLowGlucoseActivity::class.java)
        rise.row(R.id.itemAlarmStyle).performClick()
        pick(0) // sound
        awaitPref("RISE_RAPIDLY_WARNING", "ON|2|1|30")
    }

    /** Voice broadcast on. */
    @Test
    fun voiceBroadcastSwitchesOn() {
        val reminders = openReminders()
        reminders.row(R.id.itemRealTimeGlucoseVoiceBroadCast).performClick()
        follow(RealTimeGlucoseBroadcastingActivity::class.java).toggle(R.id.itemSwitch)
        awaitPref("VOICE_BROADCAST", "ON|1|10")
        assertEquals("ON", openReminders().row(R.id.itemRealTimeGlucoseVoiceBroadCast).getSubTitle_2())
    }

    /** The sensor-disconnect reminder after 20 minutes. */
    @Test
    fun disconnectReminderInterval() {
        openReminders().row(R.id.itemSensorDisconnected).performClick()
        val screen = follow(SensorDisconnectedReminderSettingActivity::class.java)
        screen.row(R.id.itemForMoreThan).performClick()
        pick(3) // 20 min
        awaitPref("DISCONNECTION_WARNING", "ON|20|3")
    }

    /** Do-not-disturb on, Tuesday off, from 23:00; notices switched, then everything back to the defaults. */
    @Test
    fun doNotDisturbNoticesAndReset() {
        val reminders = openReminders()
        reminders.toggle(R.id.itemNotDisturb)
        // Switching on writes the default window and days; tapping the second day then flips only
        // the second character, so 1111111 becomes 1011111.
        awaitPref("DO_NOT_DISTURB", "ON|22:00~06:00|1111111")
        reminders.findViewById<ViewGroup>(R.id.layoutData).getChildAt(1).performClick()
        awaitPref("DO_NOT_DISTURB", "ON|22:00~06:00|1011111")
        reminders.row(R.id.itemNotDisturbTime).performClick()
        ShadowDialog.getLatestDialog().apply {
            // Start hour 23 moves the window from 22:00 to 23:00; the end time and the day pattern
            // stay the same.
            findViewById<WheelPicker>(R.id.startHourPicker).setSelectedItemPosition(23, false)
            findViewById<View>(R.id.textViewConfirm).performClick()
        }
        awaitPref("DO_NOT_DISTURB", "ON|23:00~06:00|1011111")
        assertEquals("23:00~06:00", reminders.row(R.id.itemNotDisturbTime).getSubTitle_2())
        reminders.toggle(R.id.itemReceiveSystemNotification)
        reminders.toggle(R.id.itemReceiveMarketingNotification)
        // Both switches flip before either is awaited; the reset later returns them, system
        // notices to ON and campaign notices to OFF.
        awaitPref("SYSTEM_MESSAGE_NOTICE", "OFF")
        awaitPref("CAMPAIGN_NOTICE", "ON")

        reminders.findViewById<View>(R.id.tvReset).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        // Reset turns do-not-disturb off and restores the default window and all days.
        awaitPref("DO_NOT_DISTURB", "OFF|22:00~06:00|1111111")
        assertEquals("ON", prefs()["SYSTEM_MESSAGE_NOTICE"])
        assertEquals("OFF", prefs()["CAMPAIGN_NOTICE"])
        // With do-not-disturb off, its detail layout is hidden.
        waitUntil { reminders.findViewById<View>(R.id.layoutNotDisturb).visibility == View.GONE }
    }
}
