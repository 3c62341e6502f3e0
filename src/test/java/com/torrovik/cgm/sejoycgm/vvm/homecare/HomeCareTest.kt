/*
 * End-to-end Robolectric tests of home care and family sharing. The app's user signs in and drives
 * the screens, while other accounts act through People and Backend calls. Tests click views and
 * then check both the UI and the backend's follow, request and family records. After a change made
 * on the backend, the tabs are often switched away and back before waiting for the new rows. The
 * People.logOutAfter rule logs out after each test, so no session carries into the next one.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.torrovik.widget.HomeTabWidget
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget
import com.dallelor.torrovik.widget.SingleChooseLinearLayout
import com.github.mikephil.charting.charts.LineChart
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountManagerActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeCareChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity
import com.torrovik.cgm.sejoycgm.vvm.message.MessageCenterActivity
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.label
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.shortDay
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.tap
import com.torrovik.cgm.sejoycgm.vvm.fragment.pick
import java.time.Duration
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeCareTest : AppTestBase() {
    /**
     * Alias of ME, so People calls for the app's user read the same as those for the other
     * accounts.
     */
    private val me = ME

    @get:Rule
    val cleanup = People.logOutAfter()

    private fun tabs(a: Activity) = a.findViewById<SingleChooseLinearLayout>(R.id.singleChooseLinearLayout)

    /**
     * Fills in the account and remark and sends. The same form handles both invites and
     * applications, and which one it sends depends on the hub tab that was open when it was
     * started.
     */
    private fun send(a: Activity, account: String, remark: String) {
        a.findViewById<ItemLayoutWithEditWidget>(R.id.itemAccount).editText.setText(account)
        a.findViewById<ItemLayoutWithEditWidget>(R.id.itemRemark).editText.setText(remark)
        a.findViewById<View>(R.id.tvSend).performClick()
    }

    /** My sharers and the people I follow, each on its tab; a long-press removes a sharer. */
    @Test
    fun hubListsSharersAndFollowedAndRemoves() {
        People.add("b@x.com"); People.add("c@x.com", listOf(150, 152))
        val care = openHomeCare()
        // Both links are made after the hub has opened, which is why the next line switches tabs
        // before the wait.
        People.link("b@x.com", me); People.link(me, "c@x.com", remark = "Mum")
        // Switching to tab 1 and back to 0 is the step after which the sharer row is expected to
        // appear.
        tabs(care).selectChildPosition(1); tabs(care).selectChildPosition(0)
        waitUntil { People.rows(care.window.decorView).size == 1 }
        val sharer = People.rows(care.window.decorView)[0]
        assertEquals("b@x.com", People.text(sharer, R.id.tvAccount))

        // The long-press opens a menu holding tvDelete, and a second dialog asks for confirmation
        // with tvConfirm.
        sharer.performLongClick()
        People.clickDialog(R.id.tvDelete)
        People.clickDialog(R.id.tvConfirm)
        // ev is waited on as the sign that the sharer list is now empty.
        waitUntil { care.findViewById<View>(R.id.ev).visibility == View.VISIBLE }
        // The server must have dropped the share too, not just the row on screen.
        assertTrue(People.links(me, share = true).isEmpty())

        tabs(care).selectChildPosition(1)
        waitUntil { People.rows(care.window.decorView).size == 1 }
        val followed = People.rows(care.window.decorView)[0]
        // The remark given in People.link is what the followed row shows.
        assertEquals("Mum", People.text(followed, R.id.tvRemark))
        assertEquals("152", People.text(followed, R.id.tvGlucoseValue))
    }

    /** Invite: I invite B to follow me; B accepts on their phone and is among my sharers. */
    @Test
    fun inviteAcceptedMakesSharer() {
        People.add("b@x.com")
        val care = openHomeCare()
        // Opened from tab 0, the form sends an invite, as the requestType check below confirms.
        care.findViewById<View>(R.id.tvNext).performClick()
        val invite = follow(HomeCareInviteOrApplyFollowActivity::class.java)
        send(invite, "b@x.com", "Son")
        // The form closes itself once the send succeeds, which is the signal the test waits for.
        waitUntil { invite.isFinishing }
        assertEquals(care.getString(R.string.string_successful), ShadowToast.getTextOfLatestToast())
        // Index 0 is the only request B has received, so its type comes from this invite.
        assertEquals("invite", People.requests("b@x.com")[0]["requestType"].asString)

        // B accepts through the backend; the tab switch that follows comes before waiting for the
        // new sharer row.
        People.answer("b@x.com")
        tabs(care).selectChildPosition(1); tabs(care).selectChildPosition(0)
        waitUntil { People.rows(care.window.decorView).size == 1 }
        assertEquals("Son", People.text(People.rows(care.window.decorView)[0], R.id.tvRemark))
    }

    /** Apply: I apply to follow C, C accepts, and I see C's uploaded glucose, day record and full chart. */
    @Test
    fun applyAcceptedThenFollowerSeesGlucose() {
        // Four readings one minute apart ending at 131, the value the row and the monitor must
        // show; the daily record is expected to give 100.0% TIR from them.
        People.add("c@x.com", listOf(100, 110, 120, 131))
        val care = openHomeCare()
        // Tab 1 is selected first, so tvNext opens the form in apply mode.
        tabs(care).selectChildPosition(1)
        care.findViewById<View>(R.id.tvNext).performClick()
        val apply = follow(HomeCareInviteOrApplyFollowActivity::class.java)
        send(apply, "c@x.com", "Mum")
        waitUntil { apply.isFinishing }
        assertEquals("follow", People.requests("c@x.com")[0]["requestType"].asString)
        People.answer("c@x.com")

        tabs(care).selectChildPosition(0); tabs(care).selectChildPosition(1)
        waitUntil { People.rows(care.window.decorView).isNotEmpty() }
        val row = People.rows(care.window.decorView)[0]
        assertEquals("131", People.text(row, R.id.tvGlucoseValue))
        row.performClick()
        val detail = follow(HomeCareFollowDetailActivity::class.java)
        waitUntil { People.text(detail.window.decorView, R.id.tvRemark) == "Mum" }
        val monitor = People.fragment<HomeCareFollowMonitorFragment>(detail)
        waitUntil { monitor.findViewById<View>(R.id.layoutMonitor).findViewById<TextView>(R.id.tvValue).text == "131" }

        detail.findViewById<SingleChooseLinearLayout>(R.id.singleChooseConstraintLayout).selectChildPosition(1)
        // The daily-record fragment may not have a view right after the tab change, so the test
        // waits for one.
        waitUntil { detail.supportFragmentManager.fragments.any { it is HomeCareFollowDailyRecordFragment && it.view != null } }
        val record = People.fragment<HomeCareFollowDailyRecordFragment>(detail)
        // The record fragment's root view is passed directly, because People.fragment returns
        // views, not fragments.
        waitUntil { People.text(record, R.id.tvTir) == "100.0%" }

        monitor.findViewById<View>(R.id.ivFullScreen).performClick()
        val preview = follow(HomeCareChartPreviewActivity::class.java)
        val chart = preview.findViewById<LineChart>(R.id.chart)
        // The null-safe count keeps the condition false until chart data exists. The last dataset
        // must then hold all four uploaded readings.
        waitUntil { (chart.data?.getDataSetCount() ?: 0) > 0 && chart.data.getDataSetByIndex(chart.data.getDataSetCount() - 1).entryCount == 4 }
    }

    /** A followed user's institution name comes as text; the follow list still parses. */
    @Test
    fun followListWithAnInstitutionNameParses() {
        // Parses JSON directly, without a network call, to check that a text institutionName maps
        // onto the response model.
        val page = GsonUtilLib.gson.fromJson("""{"list":[{"nick":"Mum","institutionName":"City Clinic"}]}""", MyShareAndFollowResponse::class.java)
        assertEquals("City Clinic", page.list!![0].institutionName)
    }

    /** A sharer's remark is saved; the sharer is removed from the detail screen. */
    @Test
    fun sharerDetailSavesRemarkAndRemoves() {
        People.add("b@x.com")
        val care = openHomeCare()
        People.link("b@x.com", me)
        tabs(care).selectChildPosition(1); tabs(care).selectChildPosition(0)
        waitUntil { People.rows(care.window.decorView).size == 1 }
        People.rows(care.window.decorView)[0].performClick()
        val detail = follow(HomeCareShareDetailActivity::class.java)
        assertEquals("b@x.com", People.text(detail.window.decorView, R.id.tvAccount))
        // Spaces are typed around the remark; the server must end up with the trimmed "Brother".
        detail.findViewById<ItemLayoutWithEditWidget>(R.id.itemRemark).editText.setText(" Brother ")
        detail.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("Brother", People.links(me, share = true)[0]["remark"].asString)

        // The row was tapped moments ago, so tapAgain waits past the 300 ms guard to open a second
        // detail screen.
        People.tapAgain(People.rows(care.window.decorView)[0])
        val again = follow(HomeCareShareDetailActivity::class.java)
        // No confirmation dialog is clicked here before waiting for the screen to close.
        again.findViewById<View>(R.id.tvRemove).performClick()
        waitUntil { again.isFinishing }
        assertTrue(People.links(me, share = true).isEmpty())
    }

    /** From a followed person's screen, the remark and the focus flag are saved and shown; unfollow closes it. */
    @Test
    fun followedPersonEditedThenUnfollowed() {
        People.add("c@x.com", listOf(120))
        val care = openHomeCare()
        People.link(me, "c@x.com")
        tabs(care).selectChildPosition(1)
        waitUntil { People.rows(care.window.decorView).size == 1 }
        People.rows(care.window.decorView)[0].performClick()
        val detail = follow(HomeCareFollowDetailActivity::class.java)
        // A filled follow time is waited on as the sign that the detail has loaded.
        waitUntil { People.text(detail.window.decorView, R.id.tvFollowTime).isNotEmpty() }
        detail.findViewById<View>(R.id.layoutTop).performClick()
        val edit = follow(HomeCareFollowEditActivity::class.java)
        edit.findViewById<ItemLayoutWithEditWidget>(R.id.itemRemark).editText.setText("Grandma")
        // tvFocus sets the special flag, which is checked on the server below.
        edit.findViewById<View>(R.id.tvFocus).performClick()
        edit.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { edit.isFinishing }
        val link = People.links(me, share = false)[0]
        assertEquals("Grandma", link["remark"].asString)
        assertTrue(link["special"].asBoolean)
        // The detail screen must show the edit without being reopened.
        assertEquals("Grandma", People.text(detail.window.decorView, R.id.tvRemark))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ivFocus).visibility)

        // Another tap within 300 ms of the last would be ignored, hence tapAgain.
        People.tapAgain(detail.findViewById(R.id.layoutTop))
        val edit2 = follow(HomeCareFollowEditActivity::class.java)
        edit2.findViewById<View>(R.id.tvRemove).performClick()
        People.clickDialog(R.id.tvConfirm)
        // Unfollowing must close the detail screen too, not only the edit screen.
        waitUntil { detail.isFinishing }
        assertTrue(People.links(me, share = false).isEmpty())
    }

    /** The app's user in follow mode, following each of [sharers] under the remark of its name, signs in. */
    private fun followHome(vararg sharers: String): HomeFollowActivity {
        // model "2" sets the account up for follow mode, so sign-in lands on HomeFollowActivity.
        People.tokens[me] = Backend.readyAccount(me, PW, model = "2")
        sharers.forEach { People.link(me, it, remark = it.substringBefore('@')) }
        return signIn(me, PW, HomeFollowActivity::class.java)
    }

    /** The focus person's day on the follower's home; changing the focus shows the new person's day. */
    @Test
    fun followerHomeShowsFocusAndChangesIt() {
        // C's readings 100 and 120 and D's 200 and 210; the test expects a TIR of 100.0 for C and
        // 0.0 for D.
        People.add("c@x.com", listOf(100, 120)); People.add("d@x.com", listOf(200, 210))
        People.tokens[me] = Backend.readyAccount(me, PW, model = "2")
        People.link(me, "c@x.com", "c"); People.link(me, "d@x.com", "d")
        // Marks C as special on the server before sign-in, so the focus card starts on C.
        Backend.call("PUT", "cgm/follow", mapOf("targetUserId" to People.uid("c@x.com"), "share" to false, "special" to true), People.tokens.getValue(me))
        val home = signIn(me, PW, HomeFollowActivity::class.java)
        waitUntil { home.supportFragmentManager.fragments.any { it is FollowImportantFragment && it.view != null } }
        val focus = People.fragment<FollowImportantFragment>(home)
        waitUntil { People.text(focus, R.id.tvRemark) == "c" && People.text(focus, R.id.tvTodayTirValue) == "100.0" }

        focus.findViewById<View>(R.id.tvChange).performClick()
        // The change dialog is found by its close icon; the wait ends once it lists both followed
        // people.
        waitUntil { People.dialogOrNull(R.id.ivClose)?.let { People.rows(it.window!!.decorView).size == 2 } == true }
        People.rows(People.dialog(R.id.ivClose).window!!.decorView).first { People.text(it, R.id.tvRemark) == "d" }.performClick()
        waitUntil { People.text(focus, R.id.tvRemark) == "d" }
        // Choosing D in the dialog must also set D's special flag on the server.
        assertTrue(People.links(me, share = false).first { it["account"].asString == "d@x.com" }["special"].asBoolean)
        waitUntil { People.text(focus, R.id.tvTodayTirValue) == "0.0" }
    }

    /** On the focus person's daily record, a step back from the day after a clock change forward shows that 23-hour day. */
    @Test
    fun followerDailyRecordStepsByCalendarDaysOverAClockChange() {
        People.add("c@x.com", listOf(100))
        People.tokens[me] = Backend.readyAccount(me, PW, model = "2")
        People.link(me, "c@x.com", "c")
        Backend.call("PUT", "cgm/follow", mapOf("targetUserId" to People.uid("c@x.com"), "share" to false, "special" to true), People.tokens.getValue(me))
        val home = signIn(me, PW, HomeFollowActivity::class.java)
        waitUntil { home.supportFragmentManager.fragments.any { it is FollowImportantFragment && it.view != null } }
        // Cast to reach dailyRecordFragment, which People.fragment, returning only a view, cannot
        // give.
        val focus = home.supportFragmentManager.fragments.first { it is FollowImportantFragment } as FollowImportantFragment
        waitUntil { People.text(focus.requireView(), R.id.tvRemark) == "c" }
        // The original zone is kept to be restored in finally, so later tests run in it again.
        val zone = TimeZone.getDefault()
        // Set after sign-in: the app's HTTP client keeps the zone of its first request.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            focus.requireView().findViewById<SingleChooseLinearLayout>(R.id.tabLayout).selectChildPosition(1)
            val record = focus.dailyRecordFragment.requireView()
            // The date picker is set to the day after shortDay(), and tvLast then steps back one
            // day. A plain 24-hour step back from midnight after that 23-hour day would land at
            // 23:00 two days earlier. Its label would then be the day before shortDay(), so the
            // assertion fails unless the step goes back by a calendar day.
            record.findViewById<View>(R.id.tvTimeRange).tap()
            pick(People.dialog(R.id.tvYearMonth), shortDay().plusDays(1))
            waitUntil { People.text(record, R.id.tvTimeRange) == label(shortDay().plusDays(1)) }
            record.findViewById<View>(R.id.tvLast).tap()
            // Asserted at once after the tap, with no wait.
            assertEquals(label(shortDay()), People.text(record, R.id.tvTimeRange))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The people I follow on the follower's home; a tap opens one, a long-press unfollows another. */
    @Test
    fun followerListOpensAndUnfollows() {
        People.add("c@x.com", listOf(130)); People.add("d@x.com")
        val home = followHome("c@x.com", "d@x.com")
        // Tab 1 of the follower's home holds the list of people followed.
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(1)
        waitUntil { home.supportFragmentManager.fragments.any { it is FollowFocusListFragment && it.view != null } }
        val list = People.fragment<FollowFocusListFragment>(home)
        waitUntil { People.rows(list).size == 2 }
        People.rows(list).first { People.text(it, R.id.tvRemark) == "c" }.performClick()
        // Only checks that the detail opens; the list fragment is used again below.
        follow(HomeCareFollowDetailActivity::class.java)

        People.rows(list).first { People.text(it, R.id.tvRemark) == "d" }.performLongClick()
        // The long-press menu's remove is followed by a confirmation dialog.
        People.clickDialog(R.id.tvRemove)
        People.clickDialog(R.id.tvConfirm)
        waitUntil { People.rows(list).size == 1 }
        // Only C is left in the user's follow links on the server.
        assertEquals(listOf("c@x.com"), People.links(me, share = false).map { it["account"].asString })
    }

    /** Me → account → Family; I invite B, B joins from their phone, I give B a remark and remove B. */
    @Test
    fun familyHeadInvitesRemarksAndRemovesMember() {
        People.add("b@x.com")
        People.tokens[me] = Backend.readyAccount(me, PW)
        val home = signIn(me, PW, HomeActivity::class.java)
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(2)
        waitUntil { home.findViewById<View>(R.id.viewPersonalInformationClick) != null }
        home.findViewById<View>(R.id.viewPersonalInformationClick).performClick()
        follow(AccountManagerActivity::class.java).findViewById<View>(R.id.itemFamily).performClick()
        // open instead of follow keeps the ActivityController, which the test later uses to
        // restart the family screen.
        val family = open(FamilyHomeActivity::class.java)
        // One row before any member joins.
        waitUntil { People.rows(family.get().window.decorView, R.id.rc).size == 1 }
        family.get().findViewById<View>(R.id.tvInvite).performClick()
        val invite = follow(FamilyInviteMemberActivity::class.java)
        invite.findViewById<ItemLayoutWithEditWidget>(R.id.itemAccount).editText.setText("b@x.com")
        invite.findViewById<ItemLayoutWithEditWidget>(R.id.itemRemark).editText.setText("Wife")
        invite.findViewById<View>(R.id.tvInvite).performClick()
        waitUntil { invite.isFinishing }
        // The invited member's id is read from the head's family record, where index 0 is the only
        // member.
        val memberId = Backend.call("GET", "ac/subject/family", token = People.tokens.getValue(me))!!.asJsonObject["members"].asJsonArray[0].asJsonObject["id"].asString
        // B joins with B's own token, as if from B's phone.
        Backend.call("POST", "ac/subject/family/member/$memberId", token = People.tokens.getValue("b@x.com"))

        // Runs the family screen through pause, stop, restart, start and resume before waiting for
        // B's row.
        family.pause().stop().restart().start().resume()
        waitUntil { People.rows(family.get().window.decorView, R.id.rc).size == 2 }
        // Row 1 is B, listed after the row at index 0.
        People.rows(family.get().window.decorView, R.id.rc)[1].performClick()
        val detail = follow(FamilyMemberDetailActivity::class.java)
        detail.findViewById<ItemLayoutWithEditWidget>(R.id.itemRemark).editText.setText("Alice")
        // No save button is pressed; the test waits until the typed remark has reached the server.
        waitUntil { familyMembers().firstOrNull()?.get("remarkName")?.asString == "Alice" }
        detail.findViewById<View>(R.id.tvRemove).performClick()
        // Advances the main looper's clock 11 seconds before the confirmation dialog is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        People.clickDialog(R.id.tvConfirm)
        waitUntil { detail.isFinishing }
        assertTrue(familyMembers().isEmpty())
    }

    /** Invited: A invites me; I open the invitation from the message center, join A's family, then quit it. */
    @Test
    fun invitedMemberJoinsFromMessageThenQuits() {
        // A becomes the family head; its token is kept for the invite and for reading A's family.
        val head = People.add("a@x.com")
        People.tokens[me] = Backend.readyAccount(me, PW, model = "2")
        // A invites the user by uid, with a remark, before the user signs in.
        Backend.call("PUT", "ac/subject/family/member/invest", mapOf("sid" to "${People.uid(me)}", "remarkName" to "Me"), head)
        val home = signIn(me, PW, HomeFollowActivity::class.java)
        waitUntil { home.supportFragmentManager.fragments.any { it is FollowImportantFragment && it.view != null } }
        People.fragment<FollowImportantFragment>(home).findViewById<View>(R.id.ivMessage).performClick()
        val messages = follow(MessageCenterActivity::class.java)
        waitUntil { People.rows(messages.window.decorView, R.id.rv).isNotEmpty() }
        People.rows(messages.window.decorView, R.id.rv)[0].performClick()
        val family = follow(FamilyHomeActivity::class.java)
        waitUntil { People.text(family.window.decorView, R.id.tvFamilyName) == family.getString(R.string.string_who_s_family, "a@x.com") }
        // groupInvite holds the accept controls while the invitation is pending.
        assertEquals(View.VISIBLE, family.findViewById<View>(R.id.groupInvite).visibility)
        family.findViewById<View>(R.id.tvAccept).performClick()
        waitUntil { family.findViewById<View>(R.id.groupNormal).visibility == View.VISIBLE }
        // Read through A's token: the user is A's single member, with status "1" after accepting.
        assertEquals("1", familyMembers(head).single()["status"].asString)

        family.findViewById<View>(R.id.tvQuit).performClick()
        People.clickDialog(R.id.tvConfirm)
        waitUntil { family.isFinishing }
        assertTrue(familyMembers(head).isEmpty())
    }

    /**
     * Defaults to the user's token; the family tests pass A's token to read A's family instead.
     */
    private fun familyMembers(token: String = People.tokens.getValue(me)) = Backend.call("GET", "ac/subject/family", token = token)!!
        .asJsonObject["members"].asJsonArray.map { it.asJsonObject }

    /** Like [follow], keeping the activity's controller to drive its lifecycle. */
    private fun <T : Activity> open(cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        // Polls until an activity has been started; the lambda assigns to the intent, which is why
        // intent is a var.
        waitUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // Fails if a different activity was started.
        assertEquals(cls.name, intent!!.component!!.className)
        // Robolectric's setup drives the new activity through create, start and resume, and the
        // controller is returned for later lifecycle steps.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** An account nobody holds: a notice, and no request is sent. */
    @Test
    fun applyToUnknownAccountShowsNotice() {
        val care = openHomeCare()
        care.findViewById<View>(R.id.tvNext).performClick()
        val invite = follow(HomeCareInviteOrApplyFollowActivity::class.java)
        // The remark is left empty; the account is one no test registers.
        send(invite, "nobody@x.com", "")
        val notice = invite.getString(R.string.string_account_does_not_exist_please_check)
        // The notice is matched by its text in any dialog that is showing and holds tvMessage.
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tvMessage)?.text == notice } }
        // sent = true lists requests the user has sent, which must be none.
        assertTrue(People.requests(ME, sent = true).isEmpty())
        // The form stays open after the notice, unlike after a successful send.
        assertTrue(!invite.isFinishing)
    }
}
