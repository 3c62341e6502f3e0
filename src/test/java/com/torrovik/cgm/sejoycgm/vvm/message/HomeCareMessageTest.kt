package com.torrovik.cgm.sejoycgm.vvm.message

import android.view.View
import com.dallelor.torrovik.widget.SingleChooseLinearLayout
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.vvm.homecare.ME
import com.torrovik.cgm.sejoycgm.vvm.homecare.People
import com.torrovik.cgm.sejoycgm.vvm.homecare.openHomeCare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class HomeCareMessageTest : AppTestBase() {

    @get:Rule
    val cleanup = People.logOutAfter()

    /** Home care → requests (those sent to me; those I sent on the second tab), once [meanwhile] has happened. */
    private fun openInboxAfter(meanwhile: () -> Unit): HomeCareMessageActivity {
        val care = openHomeCare()
        meanwhile()
        care.findViewById<View>(com.dallelor.torrovik.widget.R.id.custom_widget_title_bar_right).performClick()
        return follow(HomeCareMessageActivity::class.java).also { inbox -> waitUntil { People.rows(inbox.window.decorView, R.id.rv).isNotEmpty() } }
    }

    /** B asks to follow me; I accept in the inbox and B follows me. */
    @Test
    fun acceptedApplicationMakesFollower() {
        People.add("b@x.com")
        val inbox = openInboxAfter { People.request("b@x.com", ME) }
        val row = People.rows(inbox.window.decorView, R.id.rv)[0]
        assertEquals(inbox.getString(R.string.string_account) + ": b@x.com", People.text(row, R.id.tvAccount))
        row.findViewById<View>(R.id.tvAccept).performClick()
        waitUntil { People.rows(inbox.window.decorView, R.id.rv)[0].findViewById<View>(R.id.ivState).visibility == View.VISIBLE }
        assertEquals(listOf("b@x.com"), People.links(ME, share = true).map { it["account"].asString })
        // A recreated inbox (rotation) gets the answer again before its list is loaded.
        inbox.recreate()
        settle()
    }

    /** I refuse C's invitation; no link is made, and my own application to D waits on the sent tab. */
    @Test
    fun refusedInvitationAndSentApplication() {
        People.add("c@x.com"); People.add("d@x.com")
        val inbox = openInboxAfter { People.request("c@x.com", ME, type = "invite"); People.request(ME, "d@x.com") }
        People.rows(inbox.window.decorView, R.id.rv)[0].findViewById<View>(R.id.tvReject).performClick()
        waitUntil { People.rows(inbox.window.decorView, R.id.rv)[0].findViewById<View>(R.id.groupWaitParse).visibility != View.VISIBLE }
        assertEquals("refuse", People.requests(ME)[0]["state"].asString)
        assertTrue(People.links(ME, share = false).isEmpty())

        inbox.findViewById<SingleChooseLinearLayout>(R.id.singleChooseLinearLayout).selectChildPosition(1)
        waitUntil { People.rows(inbox.window.decorView, R.id.rv).firstOrNull()?.let { People.text(it, R.id.tvAccount).endsWith("d@x.com") } == true }
        assertEquals(View.GONE, People.rows(inbox.window.decorView, R.id.rv)[0].findViewById<View>(R.id.groupWaitParse).visibility)
    }
}
