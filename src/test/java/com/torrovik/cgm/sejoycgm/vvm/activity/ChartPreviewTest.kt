/*
 * Checks that glucose readings uploaded to the cloud before sign-in are drawn by the monitor's
 * chart and, once the previous-day switch is on, by the full-screen chart alongside the same
 * readings a day earlier. Series are compared through lines, as lists of values per line.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.view.View
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.fragment.MonitorFragment2
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.lines
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.page
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.sensor
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.tap
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.upload
import org.junit.After
import org.junit.Test

class ChartPreviewTest : AppTestBase() {

    /**
     * Logs out after each test so the next one signs in fresh.
     */
    @After
    fun logOutAfter() = StoredGlucose.logOut()

    /** The sensor's readings, synced from the cloud at sign-in, in the monitor's full-screen chart, with yesterday's. */
    @Test
    fun fullScreenChartDrawsTheLastHoursAndYesterdays() {
        val token = Backend.readyAccount("chart@example.com", "Passw0rd!")
        val id = sensor(token)
        val now = System.currentTimeMillis()
        // Readings 100, 70 and 40 minutes ago, oldest first.
        val times = listOf(100, 70, 40).map { now - it * 60_000L }
        upload(token, id, times, listOf(90, 150, 200))
        // The same offsets moved back 86_400_000 ms, one day.
        upload(token, id, times.map { it - 86_400_000L }, listOf(80, 120, 160))
        val monitor = page(signIn("chart@example.com", "Passw0rd!", HomeActivity::class.java), MonitorFragment2::class.java)
        waitUntil { lines(monitor.findViewById(R.id.chart)) == listOf(listOf(90f, 150f, 200f)) }
        monitor.findViewById<View>(R.id.switchPrevious).tap()
        monitor.findViewById<View>(R.id.ivFullScreen).tap()
        val full = follow(ChartPreviewActivity::class.java)
        // Yesterday's line comes first, then today's.
        waitUntil { lines(full.findViewById(R.id.chart)) == listOf(listOf(80f, 120f, 160f), listOf(90f, 150f, 200f)) }
    }
}
