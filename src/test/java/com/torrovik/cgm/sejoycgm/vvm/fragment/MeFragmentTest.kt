package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dallelor.torrovik.widget.HomeTabWidget
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.runUntil
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ServiceController
import stub.sensor.CgmSensorStandIn

class MeFragmentTest : AppTestBase() {
    private var service: ServiceController<CGMService>? = null

    @After
    fun logout() = SensorSteps.endSession(service)

    /** J28: with the simulated-data switch turned off on Me, the monitor shows the sensor's own glucose. */
    @Test
    fun turningSimulatedDataOffShowsTheSensorsOwnGlucose() {
        val sensor = CgmSensorStandIn(storedMinutes = 90)
        SensorSteps.phoneReady()
        Backend.readyAccount("pat@example.com", "Secret123")
        val home = signIn("pat@example.com", "Secret123", HomeActivity::class.java)
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(2)
        waitUntil { home.findViewById<View>(R.id.itemCurveChange) != null }
        val switch = SensorSteps.find(home.findViewById(R.id.itemCurveChange), SwitchCompat::class.java)!!
        assertTrue(switch.isChecked) // on in a new install
        switch.performClick()
        assertFalse(CGMManager.INSTANCE.isUsingTestData())
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(0)
        service = SensorSteps.pairByCode(SensorSteps.openConnectScreen(home), sensor)
        runUntil { home.findViewById<TextView>(R.id.tvValue)?.text?.toString()?.toIntOrNull() != null }
        assertEquals(sensor.glucose(89).roundToInt().toDouble(), home.findViewById<TextView>(R.id.tvValue).text.toString().toDouble(), 1.0)
        assertFalse(CGMManager.INSTANCE.isUsingTestData())
    }
}
