package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dallelor.tools.base.util.SPPropertyLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.LoginActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MeFragmentTest : AppTestBase() {

    /** The app's stores outlive a test here (they keep the first test's SharedPreferences): log out and forget the consent, as a new install. */
    @After
    fun uninstall() {
        RuntimeManager.instance.logout(true)
        SPPropertyLib.clear()
    }

    /** Signs in to a ready monitor-mode account and opens the "Me" tab of the home screen. */
    private fun me(): Activity {
        Backend.readyAccount("ann@mail.example", "password1")
        val home = signIn("ann@mail.example", "password1", HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.tvUsageMode)?.isShown == true }
        return home
    }

    /** J09: Me → usage mode → follow mode: saved for this phone's login, and the follow home opens. */
    @Test
    fun switchToFollowMode() {
        val home = me()
        assertEquals("Monitoring mode", home.findViewById<TextView>(R.id.tvUsageMode).text)
        home.findViewById<View>(R.id.tvUsageMode).performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.layoutFollow).performClick()
            findViewById<View>(R.id.tvConfirm).performClick()
        }
        follow(HomeFollowActivity::class.java)
        val token = Backend.login("ann@mail.example", "password1")
        assertEquals("2", Backend.call("GET", "ac/subject?uniqueNative=5f2b8c41d09e7a36", token = token)!!.asJsonObject["model"].asString)
    }

    /** J19: Me → settings → log out: the session ends on the server and the login screen opens. */
    @Test
    fun logOutFromSettings() {
        me().findViewById<View>(R.id.ivSetting).performClick()
        val settings = follow(SettingActivity::class.java)
        val token = SPManager.token
        settings.findViewById<View>(R.id.tvLoginOut).performClick()
        follow(LoginActivity::class.java)
        assertTrue(runCatching { Backend.call("GET", "ac/subject", token = token) }.exceptionOrNull()!!.message!!.contains("USER_NOT_LOGIN"))
    }
}
