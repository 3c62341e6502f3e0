/*
 * Seeds the server with three alarms for one user, then opens the reminder history and checks that
 * the low tab lists the low and urgent-low alarms under day headings, newest day first, and the
 * high tab the high one. texts flattens every TextView under a view in layout order, and shown
 * lets a frame lay the list out before reading it.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** Me → glucose reminders, the alarm history of the low and the high tab (GLUCOSE_NOTICE_LIST). */
class GlucoseRemindersTest : AppTestBase() {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame lays the list out
        return texts(list)
    }

    @Test
    fun lowAndHighAlarmsAreListedByDay() {
        val token = Backend.readyAccount("history@example.com", "Secret123")
        // A fixed local time on a fixed day, so the expected day and time labels do not depend on
        // the zone.
        val day = LocalDate.of(2026, 3, 2).atTime(8, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // alarms this user's phone uploaded earlier
        Backend.call("POST", "cgm/glucose/warning", listOf(
            mapOf("deviceId" to 1, "glucoseValue" to 62, "warnTime" to "$day", "warnType" to "low"),
            mapOf("deviceId" to 1, "glucoseValue" to 50, "warnTime" to "${day + 86_400_000}", "warnType" to "severe_low"),
            mapOf("deviceId" to 1, "glucoseValue" to 201, "warnTime" to "${day + 3_600_000}", "warnType" to "high"),
        ), token)
        val home = signIn("history@example.com", "Secret123", HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.itemReminderList) != null }
        home.findViewById<View>(R.id.itemReminderList).performClick()
        val screen = follow(GlucoseRemindersActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The alarm a day later sorts first; the high alarm is absent; empty texts are dropped.
        assertEquals(listOf("2026-03-03 Record", "Urgent low glucose: 50mg/dL", "08:30", "2026-03-02 Record", "Low glucose: 62mg/dL", "08:30"),
            shown(list).filter { it.isNotEmpty() })

        // The tab row's second child switches to high alarms.
        screen.findViewById<ViewGroup>(R.id.chooseLL).getChildAt(1).performClick()
        // Two adapter items: one day heading and its single alarm.
        waitUntil { list.adapter?.itemCount == 2 }
        // The high alarm was seeded an hour after the others, so it shows 09:30.
        assertEquals(listOf("2026-03-02 Record", "High glucose: 201mg/dL", "09:30"), shown(list).filter { it.isNotEmpty() })
    }
}
