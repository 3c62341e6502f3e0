package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dallelor.torrovik.widget.HomeTabWidget
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.testing.SensorSteps.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stub.sensor.CgmSensorStandIn
import stubs.server.Db

class SensorManagerActivityTest : AppTestBase() {
    private val sensor = CgmSensorStandIn(storedMinutes = 90)
    private var service: ServiceController<CGMService>? = null

    @After
    fun logout() = SensorSteps.endSession(service)

    private fun serverSensor() = synchronized(Db) { Db.sensors.values.single() }

    /** Signed in with the sensor paired and its history uploaded: Me → current sensor card. */
    private fun openSensorManager(): SensorManagerActivity {
        val (home, s) = SensorSteps.signedInWithSensor(this, sensor)
        service = s
        runUntil { serverSensor().readings.size == 90 }
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(2)
        waitUntil { home.findViewById<View>(R.id.layoutCurrentSensor) != null }
        home.findViewById<View>(R.id.layoutCurrentSensor).performClick()
        return follow(SensorManagerActivity::class.java)
    }

    private fun subTitle(item: View) = item.findViewById<TextView>(com.dallelor.torrovik.widget.R.id.tvSubTitle).text.toString()

    /** Details of the sensor in use; remove is confirmed only after a 10-second countdown, then the server unbinds it. */
    @Test
    fun removingAfterTheCountdownUnbindsTheSensor() {
        val manager = openSensorManager()
        waitUntil { manager.findViewById<TextView>(R.id.tvSensorName).text == sensor.name }
        assertEquals(listOf("CG-102", sensor.connectCode, "1.0.3"),
            listOf(R.id.itemModel, R.id.itemPairCode, R.id.itemFirmwareVersion).map { subTitle(manager.findViewById(it)) })
        manager.findViewById<View>(R.id.tvRemove).performClick()
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirm)
        assertFalse(confirm.isEnabled)
        runUntil { confirm.isEnabled } // ten seconds on the clock
        confirm.performClick()
        runUntil { serverSensor().state == "early_unbinding" }
        follow(HomeActivity::class.java)
        assertEquals("", SPManager.currentSensorMac)
    }

    /** Past sensors from the server, the sensor's glucose list, and its export as CSV shared through the FileProvider. */
    @Test
    fun pastSensorsAndTheSensorsGlucoseList() {
        val manager = openSensorManager()
        manager.findViewById<View>(R.id.itemLastSensors).performClick()
        val last = follow(LastSensorsActivity::class.java)
        waitUntil { last.findViewById<TextView>(R.id.tvSensorName)?.text == sensor.name }
        // the row is 118 dp high; the sensor number is on the screen inside it
        val name = last.findViewById<TextView>(R.id.tvSensorName)
        assertTrue(name.isShown && name.height > 0 && name.bottom <= (name.parent as View).height)

        waitUntil { manager.findViewById<View>(R.id.itemGlucoseData).tag != null }
        manager.findViewById<View>(R.id.itemGlucoseData).performClick()
        val data = follow(GlucoseDataActivity::class.java)
        val rows = { data.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount - 1 } // past the 60 warm-up points
        waitUntil { rows() > 0 }
        // a 48 dp data row shows its time beside the count and the glucose value
        val dataRow = data.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(1)!!.itemView
        val time = dataRow.findViewById<TextView>(R.id.tvTimeValue)
        assertTrue(time.text.isNotEmpty() && time.isShown && time.height > 0 && time.bottom <= dataRow.height)
        assertTrue(time.left >= dataRow.findViewById<View>(R.id.tvGlucoseValue).right)
        // as on a phone, public Documents lies in external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).parentFile!!.toPath())
        data.findViewById<View>(com.dallelor.torrovik.widget.R.id.custom_widget_title_bar_right).performClick()
        val send = shadowOf(data).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val csv = data.contentResolver.openInputStream(uri)!!.reader().readText()
        assertTrue(csv.contains(sensor.connectCode) && csv.lines().size > rows())
    }
}
