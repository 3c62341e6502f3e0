package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.chart.CustomEntry
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.AppTestBase.Companion.waitUntil
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.vvm.activity.DailyRecordChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseProfileFullScreenActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.SevenDaysCurveContrastFullScreenActivity
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.at
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.day
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.label
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.lines
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.page
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.sensor
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.shortDay
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.tap
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.text
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.twoDays
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.upload
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Glucose on the backend stand-in, uploaded as the phone's batch upload sends it, and what the screens show of it. */
internal object StoredGlucose {
    private var sn = 0
    private val ymd = DateTimeFormatter.ofPattern("yyyy/MM/dd")

    /** Binds a sensor in use (started 10 days ago) to the account of [token]; returns its server id. */
    fun sensor(token: String): Long {
        val begin = System.currentTimeMillis() - 10 * 86_400_000L
        return Backend.call("POST", "cgm/device/bind", mapOf("ssid" to "CGM-S1", "mac" to "C0:00:00:00:00:01", "model" to "102",
            "beginTime" to "$begin", "endTime" to "${begin + 16 * 86_400_000L}", "linkKey" to "K1", "code" to "S1",
            "mfg" to "$begin", "exp" to "${begin + 365 * 86_400_000L}", "expectedRecordNum" to 23040, "softVersion" to "1",
            "firmwareVersion" to "1", "state" to "in_use"), token)!!.asLong
    }

    /** Uploads readings ([values] in mg/dL, [times] epoch millis) of sensor [deviceId]. */
    fun upload(token: String, deviceId: Long, times: List<Long>, values: List<Int>) {
        Backend.call("POST", "cgm/glucose/sync/batch-upload", times.zip(values).map { (t, v) ->
            mapOf("deviceId" to deviceId, "measuredAt" to t, "sn" to ++sn, "glucoseValue" to v, "lowFlag" to (v < 70),
                "exFlag" to (v < 36 || v > 500), "errFlag" to false, "polarFlag" to false,
                "transition" to List(17) { if (it == 14) "$v" else "0" }.joinToString("|"))
        }, token)
    }

    fun day(daysAgo: Long): LocalDate = LocalDate.now().minusDays(daysAgo)
    fun at(day: LocalDate, time: String) = day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    fun label(day: LocalDate): String = day.format(ymd)

    /** The last day (two days ago or earlier) on which the clocks of the default time zone went forward. */
    fun shortDay(): LocalDate {
        var change = ZoneId.systemDefault().rules.previousTransition(Instant.now().minus(Duration.ofDays(2)))
        while (!change.isGap) change = ZoneId.systemDefault().rules.previousTransition(change.instant)
        return change.dateTimeBefore.toLocalDate()
    }

    /** Five readings 10:00–10:20 two days ago (100 each) and yesterday (60, 180, 100, 220, 140). */
    fun twoDays(token: String) {
        val s = sensor(token)
        val times = listOf("10:00", "10:05", "10:10", "10:15", "10:20")
        upload(token, s, times.map { at(day(2), it) }, listOf(100, 100, 100, 100, 100))
        upload(token, s, times.map { at(day(1), it) }, listOf(60, 180, 100, 220, 140))
    }

    /** The measured values of each visible line of [chart] (points the chart inserts at thresholds left out). */
    fun lines(chart: LineChart): List<List<Float>> {
        val data = chart.data ?: return emptyList()
        return (0 until data.dataSetCount).map { data.getDataSetByIndex(it) }.filter { it.isVisible && it.entryCount > 0 }
            .map { set -> (0 until set.entryCount).map(set::getEntryForIndex).filter { it !is CustomEntry }.map { it.y } }
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** A click as a user makes it: the app ignores a second click on a view within 300 ms. */
    fun View.tap() {
        Thread.sleep(310)
        performClick()
        waitUntil { true }
    }

    /** The app's own logout (its stores, local database and runtime state); AppTestBase starts the next test as a new install. */
    fun logOut() = RuntimeManager.getInstance().logout(true)

    /** The view of the app's page (fragment) [cls] in [activity]. */
    fun <T : Fragment> page(activity: FragmentActivity, cls: Class<T>): View {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).filterIsInstance(cls).first().requireView()
    }
}

/** The days of the calendar dialog's grid that are marked as having data. */
private fun marked(dialog: Dialog) = dialog.findViewById<RecyclerView>(R.id.rv).children
    .filter { it.visibility == View.VISIBLE && it.findViewById<View>(R.id.ivTag).visibility == View.VISIBLE }
    .map { it.text(R.id.tvItem) }.toList()

/** Turns the calendar dialog to the month of [day] and taps that day. */
internal fun pick(dialog: Dialog, day: LocalDate) {
    val root = dialog.window!!.decorView
    while (root.text(R.id.tvYearMonth) != "${day.year} - ${day.monthValue}") root.findViewById<View>(R.id.ivPrevMonth).tap()
    val name = if (day == LocalDate.now()) "Today" else "${day.dayOfMonth}"
    var cell: View? = null
    waitUntil { cell = dialog.findViewById<RecyclerView>(R.id.rv).children.firstOrNull { it.visibility == View.VISIBLE && it.text(R.id.tvItem) == name }; cell != null }
    cell!!.tap()
}

class AnalysisTest : AppTestBase() {

    @After
    fun logOutAfter() = StoredGlucose.logOut()

    private fun analysis(account: String, unit: String = "mg/dL", seed: (String) -> Unit): HomeActivity {
        seed(Backend.readyAccount(account, "Passw0rd!", unit = unit))
        SensorSteps.phoneReady() // what the home screen asks for is granted: no prompt opens over the pages
        val home = signIn(account, "Passw0rd!", HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(1).tap()
        return home
    }

    /** The day's figures, the indicator help, the calendar marking the days with data, a day picked there, full screen. */
    @Test
    fun dailyRecordShowsTheFiguresOfTheDayPicked() {
        val home = analysis("daily@example.com") { twoDays(it) }
        val daily = page(home, DailyRecordFragment::class.java)
        daily.findViewById<View>(R.id.tvLast).tap()
        waitUntil { daily.text(R.id.tvTimeRange) == label(day(1)) && daily.text(R.id.tvAvgValue) == "140" }
        assertEquals(listOf("56", "100", "160"), listOf(R.id.tvModdValue, R.id.tvMageValue, R.id.tvLageValue).map { daily.text(it) })
        assertEquals(listOf("0.0%", "40.0%", "40.0%", "20.0%", "0.0%"), listOf(R.id.tvVeryHighProportion, R.id.tvHighProportion,
            R.id.tvInRangeProportion, R.id.tvLowProportion, R.id.tvVeryLowProportion).map { daily.text(it) })
        assertEquals(listOf(listOf(60f, 180f, 100f, 220f, 140f)), lines(daily.findViewById(R.id.chart)))

        daily.findViewById<View>(R.id.bgModd).tap()
        assertEquals("MODD", ShadowDialog.getLatestDialog().window!!.decorView.text(R.id.tvTitle))
        ShadowDialog.getLatestDialog().dismiss()

        daily.findViewById<View>(R.id.tvTimeRange).tap()
        val calendar = ShadowDialog.getLatestDialog()
        val shown = day(1)
        val withData = listOf(day(2), day(1)).filter { it.monthValue == shown.monthValue }.map { "${it.dayOfMonth}" }
        waitUntil { marked(calendar) == withData }
        pick(calendar, day(2))
        waitUntil { daily.text(R.id.tvTimeRange) == label(day(2)) && daily.text(R.id.tvAvgValue) == "100" }
        assertEquals(listOf("-", "0"), listOf(daily.text(R.id.tvModdValue), daily.text(R.id.tvLageValue)))

        daily.findViewById<View>(R.id.ivFullScreen).tap()
        val full = follow(DailyRecordChartPreviewActivity::class.java)
        waitUntil { lines(full.findViewById(R.id.chart)) == listOf(List(5) { 100f }) }
    }

    /** The AGP percentiles (5/25/50/75/95) of each time of day over the last 7 days, on the page and full screen. */
    @Test
    fun glucoseProfileDrawsThePercentilesOfEachTimeOfDay() {
        val home = analysis("agp@example.com") { twoDays(it) }
        home.findViewById<View>(R.id.tvProfile).tap()
        val profile = page(home, ProfileFragment::class.java)
        // 10:00 slot: 100 x4, 60, 180; 10:15 slot: 100, 100, 220, 140
        val agp = listOf(listOf(70f, 100f), listOf(100f, 100f), listOf(100f, 120f), listOf(100f, 160f), listOf(160f, 208f))
        waitUntil { lines(profile.findViewById(R.id.chartGlucoseProfile)).take(5) == agp }
        val week = "${label(day(6))}~${label(day(0))}"
        assertEquals(week, profile.text(R.id.tvTimeRangeGlucoseProfile))

        profile.findViewById<View>(R.id.ivFullScreenGlucoseProfile).tap()
        val full = follow(GlucoseProfileFullScreenActivity::class.java)
        waitUntil { lines(full.findViewById(R.id.chartGlucoseProfile)).take(5) == agp }
        assertEquals(week, full.window.decorView.text(R.id.tvTimeRangeGlucoseProfile))
        full.findViewById<View>(R.id.tvTimeRangeGlucoseProfile).tap()
        val calendar = ShadowDialog.getLatestDialog()
        pick(calendar, day(1))
        calendar.findViewById<View>(R.id.tvConfirm).tap()
        waitUntil { full.window.decorView.text(R.id.tvTimeRangeGlucoseProfile) == "${label(day(7))}~${label(day(1))}" }
        waitUntil { lines(full.findViewById(R.id.chartGlucoseProfile)).take(5) == agp }
    }

    /** One curve per day of the last 7; a day turned off is hidden, here and full screen, where a range is picked. */
    @Test
    fun sevenDayCurvesDrawEachDayAndHideTheDaysTurnedOff() {
        val home = analysis("week@example.com") { twoDays(it) }
        home.findViewById<View>(R.id.tvProfile).tap()
        val profile = page(home, ProfileFragment::class.java)
        val chart = profile.findViewById<LineChart>(R.id.chart7DaysCurveContrast)
        val before = List(5) { 100f }
        val yesterday = listOf(60f, 180f, 100f, 220f, 140f)
        waitUntil { lines(chart) == listOf(before, yesterday) }
        val chips = profile.findViewById<ViewGroup>(R.id.layoutEveryDay7DaysCurveContrast)
        assertEquals((6L downTo 0L).map { day(it).format(DateTimeFormatter.ofPattern("MM-dd")) }, chips.children.map { (it as TextView).text.toString() }.toList())
        chips.getChildAt(5).tap()
        assertEquals(listOf(before), lines(chart))

        profile.findViewById<View>(R.id.ivFullScreen7DayCurveContrast).tap()
        val full = follow(SevenDaysCurveContrastFullScreenActivity::class.java)
        val fullChart = full.findViewById<LineChart>(R.id.chart7DaysCurveContrast)
        waitUntil { lines(fullChart) == listOf(before) }
        full.findViewById<View>(R.id.llAll).tap()
        assertEquals(listOf(before, yesterday), lines(fullChart))
        full.findViewById<View>(R.id.tvTimeRange).tap()
        val calendar = ShadowDialog.getLatestDialog()
        pick(calendar, day(1))
        calendar.findViewById<View>(R.id.tvConfirm).tap()
        waitUntil { full.window.decorView.text(R.id.tvTimeRange) == "${label(day(7))}~${label(day(1))}" }
        waitUntil { lines(fullChart) == listOf(before, yesterday) }
    }

    /** The statistics of the last 7 days (10 readings) as the stand-in computes them, and their help. */
    @Test
    fun overviewShowsTheStatisticsOfTheLastSevenDays() {
        val home = analysis("overview@example.com") { twoDays(it) }
        home.findViewById<View>(R.id.tvOverView).tap()
        val overview = page(home, OverViewFragment::class.java)
        waitUntil { overview.text(R.id.tvAvgValue) == "120" }
        assertEquals("${label(day(6))}~${label(day(0))}", overview.text(R.id.tvTimeRange))
        assertEquals(listOf("47", "6.2", "32.0", "39.3", "5.8"),
            listOf(R.id.tvSdValue, R.id.tvGmiValue, R.id.tvGriValue, R.id.tvCvValue, R.id.tvEHbA1cValue).map { overview.text(it) })
        assertEquals(listOf("0.0%", "20.0%", "70.0%", "10.0%", "0.0%"), listOf(R.id.tvVeryHighProportion, R.id.tvHighProportion,
            R.id.tvInRangeProportion, R.id.tvLowProportion, R.id.tvVeryLowProportion).map { overview.text(it) })
        overview.findViewById<View>(R.id.bgGri).tap()
        assertEquals("GRI", ShadowDialog.getLatestDialog().window!!.decorView.text(R.id.tvTitle))
    }

    /** The overview moves by days but not past today, and shows glucose in the user's unit (mmol/L: one decimal). */
    @Test
    fun overviewMovesByDaysUpToTodayInTheUsersUnit() {
        val home = analysis("mmol@example.com", unit = "mmol/L") { token ->
            val s = sensor(token)
            upload(token, s, listOf(at(day(1), "09:00"), at(day(7), "09:00")), listOf(100, 200))
        }
        home.findViewById<View>(R.id.tvOverView).tap()
        val overview = page(home, OverViewFragment::class.java)
        waitUntil { overview.text(R.id.tvAvgValue) == "5.6" }
        assertEquals(listOf("mmol/L", "0.0"), listOf(overview.text(R.id.tvAvgValueUnit), overview.text(R.id.tvSdValue)))
        val week = overview.text(R.id.tvTimeRange)
        overview.findViewById<View>(R.id.tvNext).tap()
        assertEquals(week, overview.text(R.id.tvTimeRange))
        overview.findViewById<View>(R.id.tvLast).tap()
        waitUntil { overview.text(R.id.tvAvgValue) == "8.3" }
        assertEquals("${label(day(7))}~${label(day(1))}", overview.text(R.id.tvTimeRange))
        assertEquals("3.9", overview.text(R.id.tvSdValue))
    }

    /** The daily record doesn't go past today, and draws readings beyond the sensor's range (below 36, above 500) at 35 and 501. */
    @Test
    fun dailyRecordStopsAtTodayAndDrawsOutOfRangeReadingsAtTheLimits() {
        val home = analysis("limits@example.com") { token ->
            upload(token, sensor(token), listOf("10:00", "10:05").map { at(day(1), it) }, listOf(20, 600))
        }
        val daily = page(home, DailyRecordFragment::class.java)
        waitUntil { daily.text(R.id.tvTimeRange) == label(day(0)) }
        daily.findViewById<View>(R.id.tvNext).tap()
        assertEquals(label(day(0)), daily.text(R.id.tvTimeRange))
        daily.findViewById<View>(R.id.tvLast).tap()
        waitUntil { lines(daily.findViewById(R.id.chart)) == listOf(listOf(35f, 501f)) }
    }

    /** A step back from the day after a clock change forward (a 23-hour day) shows that day, not the one before it. */
    @Test
    fun dailyRecordStepsByCalendarDaysOverAClockChange() {
        val daily = page(analysis("dst@example.com") {}, DailyRecordFragment::class.java)
        val zone = TimeZone.getDefault()
        // Set after sign-in: the app's HTTP client keeps the zone of its first request.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val shortDay = shortDay()
            daily.findViewById<View>(R.id.tvTimeRange).tap()
            pick(ShadowDialog.getLatestDialog(), shortDay.plusDays(1))
            waitUntil { daily.text(R.id.tvTimeRange) == label(shortDay.plusDays(1)) }
            daily.findViewById<View>(R.id.tvLast).tap()
            assertEquals(label(shortDay), daily.text(R.id.tvTimeRange))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
