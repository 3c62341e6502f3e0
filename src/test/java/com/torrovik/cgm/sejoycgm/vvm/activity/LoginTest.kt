package com.torrovik.cgm.sejoycgm.vvm.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.setting.UsageModeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

class LoginTest : AppTestBase() {

    @After
    fun logout() = RuntimeManager.instance.logout(true)

    /** An account set up on this phone logs in and lands on the monitor home. */
    @Test
    fun loginOpensHome() {
        Backend.readyAccount("ann@mail.example", "password1")
        signIn("ann@mail.example", "password1", HomeActivity::class.java)
    }

    /** A wrong password shows the server's message and stays on the login screen. */
    @Test
    fun wrongPasswordShowsServerMessage() {
        Backend.register("ann@mail.example", "password1")
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvConfirm)?.performClick()
        val login = follow(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etAccount).setText("ann@mail.example")
        login.findViewById<EditText>(R.id.etPassword).setText("password2")
        login.findViewById<View>(R.id.ivAgreement).performClick()
        login.findViewById<View>(R.id.tvLogin).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** Once logged in, a cold start goes straight home. */
    @Test
    fun coldStartWhenLoggedInOpensHome() {
        Backend.readyAccount("ann@mail.example", "password1", model = "2")
        signIn("ann@mail.example", "password1", HomeFollowActivity::class.java)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        follow(HomeFollowActivity::class.java)
    }

    /** A login whose setup on this phone is pending starts on the usage mode screen again. */
    @Test
    fun coldStartWithPendingSetupOpensUsageMode() {
        Backend.register("ann@mail.example", "password1")
        signIn("ann@mail.example", "password1", UsageModeActivity::class.java)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        follow(UsageModeActivity::class.java)
    }

    /** When the server no longer knows the session (password reset elsewhere), the app logs out with a notice. */
    @Test
    fun rejectedSessionLogsOutWithNotice() {
        Backend.readyAccount("ann@mail.example", "password1")
        signIn("ann@mail.example", "password1", HomeActivity::class.java)
        Backend.call("POST", "ac/base/email-verification", mapOf("account" to "ann@mail.example", "scene" to "2"))
        Backend.call("PUT", "ac/subject/reset-password", mapOf("account" to "ann@mail.example", "password" to "password2",
            "verificationCode" to StubServer.lastVerificationCode("ann@mail.example", "2")))
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTitle)?.text == "Logged out" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        follow(LoginActivity::class.java)
    }
}
