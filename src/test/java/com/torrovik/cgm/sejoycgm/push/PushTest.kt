package com.torrovik.cgm.sejoycgm.push

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.dallelor.tools.base.manager.ActivityStackManager
import com.torrovik.cgm.sejoycgm.manager.NotifyParser
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.LaunchActivity
import com.torrovik.cgm.sejoycgm.vvm.homecare.HomeCareFollowDetailActivity
import com.torrovik.cgm.sejoycgm.vvm.message.HomeCareMessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Db

class PushTest : AppTestBase() {

    /** Signs out as the user would, so that no login outlives the test. */
    @After
    fun signOut() = RuntimeManager.instance.logout(true)

    private val password = "Passw0rd!"

    /** The intent the push service's notification opens: the message in the JMessageExtra extra. */
    private fun pushClick(extras: String) = Intent(RuntimeEnvironment.getApplication(), ParsePushMessageActivity::class.java)
        .putExtra("JMessageExtra", """{"msg_id":"58546","n_title":"Torrovik","n_content":"New message","n_extras":$extras}""")

    /** The user leaves the app: its screens close. */
    private fun closeApp() = ActivityStackManager.INSTANCE.finishAll()

    /**
     * The app registered for push and bound its registration id; a push opened while the app is closed is
     * kept, the app starts, and once home is up the message's screen opens.
     */
    @Test
    fun pushOpenedWhileClosedIsDispatchedOnceHomeStarts() {
        Backend.readyAccount("mona@example.com", password)
        signIn("mona@example.com", password, HomeActivity::class.java)
        closeApp()
        val parse = Robolectric.buildActivity(ParsePushMessageActivity::class.java, pushClick("""{"msgType":"1020"}""")).setup().get()
        assertTrue(parse.isFinishing)
        follow(LaunchActivity::class.java)
        follow(HomeActivity::class.java)
        follow(HomeCareMessageActivity::class.java)
        val rid = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication())
        assertTrue(rid.isNotEmpty())
        waitUntil { synchronized(Db) { Db.devices.values.any { it.pushId == rid } } }
    }

    /**
     * In follow mode too: a followed person's alarm (numeric msgType) opened while the app is closed opens their
     * detail once the follow home starts; opened while that home runs, at once.
     */
    @Test
    fun followedPersonsAlarmOpensTheirDetail() {
        Backend.readyAccount("finn@example.com", password, model = "2")
        signIn("finn@example.com", password, HomeFollowActivity::class.java)
        closeApp()
        Robolectric.buildActivity(ParsePushMessageActivity::class.java, pushClick("""{"msgType":1026,"targetUserId":"77"}""")).setup()
        follow(LaunchActivity::class.java)
        follow(HomeFollowActivity::class.java)
        assertEquals("77", follow(HomeCareFollowDetailActivity::class.java).intent.getStringExtra("PARAMS_FOLLOW_USER_ID"))
        Robolectric.buildActivity(ParsePushMessageActivity::class.java, pushClick("""{"msgType":1026,"targetUserId":"78"}""")).setup()
        assertEquals("78", follow(HomeCareFollowDetailActivity::class.java).intent.getStringExtra("PARAMS_FOLLOW_USER_ID"))
    }

    /** A tap on one of the app's own notifications (EmptyActivity) restarts the app when no home runs. */
    @Test
    fun notificationTapStartsTheAppWhenClosed() {
        Backend.readyAccount("mona@example.com", password)
        signIn("mona@example.com", password, HomeActivity::class.java)
        closeApp()
        val tap = shadowOf(NotifyParser.defaultPendIntent()).savedIntent
        Robolectric.buildActivity(EmptyActivity::class.java, tap).setup()
        follow(LaunchActivity::class.java)
        follow(HomeActivity::class.java)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
