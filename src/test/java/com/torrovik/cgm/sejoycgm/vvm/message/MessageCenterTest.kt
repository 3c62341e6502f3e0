/*
 * Drives the message center from the home screen's message icon against the stub backend. Each
 * test first fills the backend through Backend.call with per-account tokens and only then signs
 * in, so the list loads with the seeded rows already present. One test covers an account that gets
 * a follow request and its own glucose alarm. The other covers the agreeing side of a follow, who
 * sees the other account's alarm. The After hook logs out so the next test starts signed out.
 */
package com.torrovik.cgm.sejoycgm.vvm.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseRemindersActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity
import com.torrovik.cgm.sejoycgm.vvm.homecare.HomeCareFollowDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.Db

class MessageCenterTest : AppTestBase() {

    /** Signs out as the user would, so that no login outlives the test. */
    @After
    fun signOut() = RuntimeManager.instance.logout(true)

    private val password = "Passw0rd!"

    /**
     * Posts a single warning, wrapped in a one-element list, as the token's owner, with deviceId 0
     * and the current epoch milliseconds as a string; warn(token, "severe_high", 320) is what
     * later reads "Severe high glucose: 320 mg/dL".
     */
    private fun warn(token: String, type: String, value: Int) = Backend.call("POST", "cgm/glucose/warning",
        listOf(mapOf("deviceId" to 0, "glucoseValue" to value, "warnTime" to System.currentTimeMillis().toString(), "warnType" to type)), token)

    /**
     * Reads only attached child views, not adapter items; a row without the view or with null text
     * yields an empty string, so the result always has childCount entries.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)?.text?.toString().orEmpty() }

    /** A follow request and a glucose alarm are listed, all read once opened, filtered by tab and opened by tap. */
    @Test
    fun messagesAreListedReadFilteredAndOpened() {
        val token = Backend.readyAccount("mona@example.com", password)
        Backend.register("finn@example.com", password)
        // Sent with the second account's own token, so it reaches the first account as an incoming
        // follow request.
        Backend.call("POST", "cgm/follow/apply", mapOf("handlerId" to "mona@example.com"), Backend.login("finn@example.com", password))
        warn(token, "severe_high", 320)
        val home = signIn("mona@example.com", password, HomeActivity::class.java)
        // Waiting for the selected state shows that the unread flag reached the screen before the
        // icon is tapped.
        waitUntil { home.findViewById<View>(R.id.ivMessage).isSelected } // the unread dot
        home.findViewById<View>(R.id.ivMessage).performClick()
        val center = follow(MessageCenterActivity::class.java)
        val list = center.findViewById<RecyclerView>(R.id.rv)
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("Severe high glucose: 320 mg/dL", "finn@example.com asks to follow your glucose"), list.texts(R.id.tvContent))
        // Opening the center alone, with no row tapped, must already have cleared the backend's
        // unread flag.
        assertFalse(Backend.call("GET", "notification/message/unread", token = token)!!.asBoolean)

        center.findViewById<View>(R.id.tvFollow).performClick()
        waitUntil { list.childCount == 1 }
        assertEquals(listOf("finn@example.com asks to follow your glucose"), list.texts(R.id.tvContent))
        list.getChildAt(0).performClick()
        follow(HomeCareMessageActivity::class.java)

        center.findViewById<View>(R.id.tvGlucose).performClick()
        // After the follow tab the list already has one row, so the count alone would pass at
        // once; the text check shows the glucose rows loaded.
        waitUntil { list.childCount == 1 && list.texts(R.id.tvContent)[0].startsWith("Severe high") }
        list.getChildAt(0).performClick()
        follow(GlucoseRemindersActivity::class.java)
    }

    /** A follower's glucose notice names the person (title shown) and opens that person's detail; reached from the follow home. */
    @Test
    fun followedPersonsGlucoseNoticeOpensTheirDetail() {
        val finn = Backend.readyAccount("finn@example.com", password, model = "2")
        Backend.register("mona@example.com", password)
        val mona = Backend.login("mona@example.com", password)
        Backend.call("POST", "cgm/follow", mapOf("handlerId" to "finn@example.com"), mona)
        // The agreeing account reads the first page of its requests and agrees to the first one by
        // its id.
        val request = Backend.call("GET", "cgm/follow/request/page?pageNum=1&pageSize=10", token = finn)!!.asJsonObject["list"].asJsonArray[0].asJsonObject
        Backend.call("POST", "cgm/follow/agree/${request["id"].asString}/1", token = finn)
        // The alarm is posted as the requesting account; the agreeing account, signed in next,
        // sees it as a notice about that person.
        warn(mona, "low", 62)
        val home = signIn("finn@example.com", password, HomeFollowActivity::class.java)
        waitUntil { home.findViewById<View>(R.id.ivMessage) != null }
        home.findViewById<View>(R.id.ivMessage).performClick()
        val list = follow(MessageCenterActivity::class.java).findViewById<RecyclerView>(R.id.rv)
        // Other rows may come before it, so the row is picked by a title ending in "Low glucose"
        // rather than by position.
        waitUntil { list.childCount > 0 && list.texts(R.id.tvTitleContent).any { it.endsWith("Low glucose") } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTitleContent)?.text?.endsWith("Low glucose") == true }
        assertTrue(row.findViewById<View>(R.id.tvTitleContent).visibility == View.VISIBLE)
        row.performClick()
        val detail = follow(HomeCareFollowDetailActivity::class.java)
        // The detail screen receives the requesting account's stub database id as a string extra.
        assertEquals(Db.byAccount("mona@example.com")!!.id.toString(), detail.intent.getStringExtra("PARAMS_FOLLOW_USER_ID"))
    }
}
