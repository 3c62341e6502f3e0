package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget
import com.dallelor.torrovik.widget.RulerView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddBGEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddMedEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.addFromMenu
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.at
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.backendEvents
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.drag
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.home
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.longPress
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.rows
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.today
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class EventListTest : AppTestBase() {

    /** An event logged on another phone of the user, at [hm] of [day]. */
    private fun logged(type: String, content: String, day: String, hm: String, category1: String = "None") =
        Backend.call("POST", "cgm/check-event", mapOf("eventType" to type, "checkAt" to at(day, hm).toString(),
            "content" to content, "category1" to category1), EventSteps.token)

    private fun backendContents(day: String = today()) = backendEvents(day).map { it.asJsonObject["content"].asString }.sorted()

    /** Monitor: a long press on a today's event edits it (PUT, same event) or deletes it. */
    @Test
    fun monitorTodayListEditsAndDeletes() {
        val home = home {
            logged("BG", "110", today(), "00:00", "Random")
            logged("Carbs", "30.0", today(), "00:00", "Lunch")
        }
        val list = home.findViewById<RecyclerView>(R.id.rvTodayEvent)!!
        waitUntil { rows(list).size == 2 }
        val id = backendEvents().first { it.asJsonObject["eventType"].asString == "BG" }.asJsonObject["id"].asLong

        longPress(list, "BG 110", R.id.tvEdit)
        val bg = follow(AddBGEventActivity::class.java)
        drag(bg.findViewById<RulerView>(R.id.rulerView)!!, 20)
        bg.findViewById<View>(R.id.tvNext)!!.performClick()
        waitUntil { bg.isFinishing }
        assertEquals(listOf("130", "30.0"), backendContents())
        assertEquals(id, backendEvents().first { it.asJsonObject["eventType"].asString == "BG" }.asJsonObject["id"].asLong)
        waitUntil { rows(list).any { it.contains("BG 130") } }

        longPress(list, "Carbs 30.0", R.id.tvDelete)
        waitUntil { rows(list).size == 1 }
        assertEquals(listOf("130"), backendContents())
    }

    /** An edit of an event deleted on another phone meanwhile is refused by the backend: the screen stays open. */
    @Test
    fun editOfAnEventDeletedElsewhereKeepsTheScreen() {
        val home = home { logged("BG", "110", today(), "00:00", "Random") }
        val list = home.findViewById<RecyclerView>(R.id.rvTodayEvent)!!
        waitUntil { rows(list).size == 1 }
        longPress(list, "BG 110", R.id.tvEdit)
        val bg = follow(AddBGEventActivity::class.java)
        Backend.call("DELETE", "cgm/check-event/" + backendEvents()[0].asJsonObject["id"].asLong, token = EventSteps.token)
        drag(bg.findViewById<RulerView>(R.id.rulerView)!!, 20)
        bg.findViewById<View>(R.id.tvNext)!!.performClick()
        settle()
        assertFalse(bg.isFinishing)
    }

    /**
     * Analysis → daily events: an event saved on the Med screen and those logged elsewhere come back in
     * the day's list with its totals; the type filter, the previous day, edit and delete work there.
     */
    @Test
    fun dailyEventsBrowseFilterEditDelete() {
        val home = home()
        val yesterday = LocalDate.parse(today()).minusDays(1).toString()
        logged("BG", "110", today(), "00:00", "Random")
        logged("Insulin", "4.0", today(), "00:00", "rapid")
        logged("Carbs", "60.0", yesterday, "12:00", "Lunch")
        val med = addFromMenu(home, R.string.string_med, AddMedEventActivity::class.java)
        med.findViewById<ItemLayoutWithEditWidget>(R.id.itemMedicationNameEdit)!!.editText.setText("Aspirin")
        med.findViewById<View>(R.id.tvNext)!!.performClick()
        waitUntil { med.isFinishing }

        // the today list's title opens Analysis on its daily events
        val today = home.findViewById<RecyclerView>(R.id.rvTodayEvent)!!
        waitUntil { rows(today).size == 3 }
        today.getChildAt(0).performClick()
        val page = { (home.supportFragmentManager.fragments.first { it is AnalysisFragment }.childFragmentManager.fragments
            .firstOrNull { it is DailyEventFragment && it.isResumed })?.view }
        waitUntil { page() != null }
        val view = page()!!
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        val text = { id: Int -> view.findViewById<TextView>(id)!!.text.toString() }
        waitUntil { rows(list).size == 3 }
        assertEquals(listOf("1", "1", "4.0"), listOf(text(R.id.tvBGValue), text(R.id.tvMedValue), text(R.id.tvInsulinValue)))
        assertTrue(rows(list).any { it.endsWith("Med 1 Aspirin") })

        settle() // the page's loads of the day have all come back
        // the filter tabs as the user finds them: by their labels
        val tabs = view.findViewById<ViewGroup>(R.id.singleChooseLayout)!!
        val tab = { label: Int -> (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.text.toString() == home.getString(label) } }
        val insulin = tab(R.string.string_insulin)
        insulin.performClick()
        waitUntil { rows(list).size == 1 }
        assertTrue(rows(list).single().endsWith("Insulin 4.0 Rapid-acting"))
        val all = tab(R.string.string_all)
        all.performClick()
        assertNotSame(all.background, insulin.background) // the tab left behind no longer wears the selected pill
        val shownDay = text(R.id.tvTimeRange)
        view.findViewById<View>(R.id.tvNext)!!.performClick() // no days after today
        assertEquals(shownDay, text(R.id.tvTimeRange))
        view.findViewById<View>(R.id.tvLast)!!.performClick()
        waitUntil { rows(list).singleOrNull()?.contains("12:00 Carbs 60.0") == true }
        Thread.sleep(300) // the day arrows take no second tap within 300 ms
        view.findViewById<View>(R.id.tvNext)!!.performClick()
        waitUntil { rows(list).size == 3 }

        longPress(list, "Aspirin", R.id.tvEdit)
        val edit = follow(AddMedEventActivity::class.java)
        edit.findViewById<ItemLayoutWithEditWidget>(R.id.itemMedicationNameEdit)!!.editText.setText("Aspirin 100")
        edit.findViewById<View>(R.id.tvNext)!!.performClick()
        waitUntil { edit.isFinishing }
        waitUntil { rows(list).any { it.endsWith("Med 1 Aspirin 100") } }

        longPress(list, "BG 110", R.id.tvDelete)
        waitUntil { rows(list).size == 2 }
        assertEquals(listOf("4.0", "Aspirin 100"), backendContents())
        waitUntil { text(R.id.tvBGValue) == "-" }
    }
}
