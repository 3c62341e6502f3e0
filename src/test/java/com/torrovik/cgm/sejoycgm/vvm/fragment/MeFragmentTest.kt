package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dallelor.torrovik.widget.HomeTabWidget
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.runUntil
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.LoginActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.SettingActivity
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stub.sensor.CgmSensorStandIn

class MeFragmentTest : AppTestBase() {
    /**
     * Set only by the test that pairs a sensor; in the other tests it stays null and is passed to
     * endSession as null.
     */
    private var service: ServiceController<CGMService>? = null

    @After
    fun logout() = SensorSteps.endSession(service)

    /** With the simulated-data switch turned off on Me, the monitor shows the sensor's own glucose. */
    @Test
    fun turningSimulatedDataOffShowsTheSensorsOwnGlucose() {
        val sensor = CgmSensorStandIn(storedMinutes = 90)
        SensorSteps.phoneReady()
        Backend.readyAccount("pat@example.com", "Secret123")
        val home = signIn("pat@example.com", "Secret123", HomeActivity::class.java)
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(2)
        // The row may not exist right after selectTab, so the test waits for it before searching
        // inside it.
        waitUntil { home.findViewById<View>(R.id.itemCurveChange) != null }
        // The switch is found by type inside the row; the !! fails the test at once if the row
        // holds no SwitchCompat.
        val switch = SensorSteps.find(home.findViewById(R.id.itemCurveChange), SwitchCompat::class.java)!!
        assertTrue(switch.isChecked) // on in a new install
        // The click toggles the switch, and the next line checks that CGMManager then reports no
        // test data.
        switch.performClick()
        assertFalse(CGMManager.INSTANCE.isUsingTestData())
        // Back to tab 0, the monitor, from which the connect screen is opened to pair the sensor
        // by code.
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(0)
        service = SensorSteps.pairByCode(SensorSteps.openConnectScreen(home), sensor)
        // Waits until the value text parses as an integer, so empty or non-numeric text does not
        // end the wait.
        runUntil { home.findViewById<TextView>(R.id.tvValue)?.text?.toString()?.toIntOrNull() != null }
        // The expected reading is rounded to a whole number, and the delta of 1.0 allows one unit
        // of difference: for example, 123.4 rounds to 123, and a shown 124 still passes.
        assertEquals(sensor.glucose(89).roundToInt().toDouble(), home.findViewById<TextView>(R.id.tvValue).text.toString().toDouble(), 1.0)
        // Checked again after pairing, to confirm that the setting still holds once the sensor has
        // connected and is sending readings.
        assertFalse(CGMManager.INSTANCE.isUsingTestData())
    }

    /** Signs in to a ready monitor-mode account and opens the "Me" tab of the home screen. */
    private fun me(): Activity {
        Backend.readyAccount("ann@mail.example", "password1")
        val home = signIn("ann@mail.example", "password1", HomeActivity::class.java)
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(2)
        // Waits until the usage-mode row is actually shown, not merely inflated, because
        // switchToFollowMode clicks it next.
        waitUntil { home.findViewById<View>(R.id.tvUsageMode)?.isShown == true }
        return home
    }

    /** Me → usage mode → follow mode: saved for this phone's login, and the follow home opens. */
    @Test
    fun switchToFollowMode() {
        val home = me()
        // An account from readyAccount starts in monitoring mode, so the label is checked before
        // any switch.
        assertEquals("Monitoring mode", home.findViewById<TextView>(R.id.tvUsageMode).text)
        home.findViewById<View>(R.id.tvUsageMode).performClick()
        // The mode choice is a dialog: the follow layout is picked in the latest one shown, then
        // confirmed.
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.layoutFollow).performClick()
            findViewById<View>(R.id.tvConfirm).performClick()
        }
        follow(HomeFollowActivity::class.java)
        // A fresh login token is used to read back the mode the app saved on the server.
        val token = Backend.login("ann@mail.example", "password1")
        // The subject record for this native id must hold model "2", the same value followHome in
        // HomeCareTest passes to readyAccount to set up a follow-mode account.
        assertEquals("2", Backend.call("GET", "ac/subject?uniqueNative=5f2b8c41d09e7a36", token = token)!!.asJsonObject["model"].asString)
    }

    /** Me → settings → log out: the session ends on the server and the login screen opens. */
    @Test
    fun logOutFromSettings() {
        me().findViewById<View>(R.id.ivSetting).performClick()
        val settings = follow(SettingActivity::class.java)
        // The token is read before logout so that the old session can still be queried on the
        // server afterwards.
        val token = SPManager.token
        settings.findViewById<View>(R.id.tvLoginOut).performClick()
        follow(LoginActivity::class.java)
        // The old token must be refused. The call throws, and its message names USER_NOT_LOGIN. If
        // the call succeeded instead, exceptionOrNull would return null and the !! would fail the
        // test.
        assertTrue(runCatching { Backend.call("GET", "ac/subject", token = token) }.exceptionOrNull()!!.message!!.contains("USER_NOT_LOGIN"))
    }
}
