/*
 * Tests the screen that either registers an account or resets a forgotten password, depending on
 * which login link opened it. fillIn walks through launch, the privacy dialog and the login link,
 * asks for a code and copies the one the stub server recorded. Each test then confirms and checks
 * the result against the backend with Backend.login. Scene "1" is used for registering and "2" for
 * resetting, matching the code the server mailed for each.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.view.View
import android.widget.EditText
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

class RegisterOrRestPasswordActivityTest : AppTestBase() {

    @After
    fun logout() = RuntimeManager.instance.logout(true)

    /** The login screen's link [link] opens this screen, which gets [account], the code the server mailed for [scene], and [password] twice. */
    private fun fillIn(link: Int, account: String, password: String, scene: String): RegisterOrRestPasswordActivity {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // The privacy dialog is confirmed only if one is showing; otherwise the null-checked chain
        // does nothing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvConfirm)?.performClick()
        follow(LoginActivity::class.java).findViewById<View>(link).performClick()
        val screen = follow(RegisterOrRestPasswordActivity::class.java)
        screen.findViewById<EditText>(R.id.etAccount).setText(account)
        screen.findViewById<View>(R.id.tvGetCode).performClick()
        // The code request is asynchronous, so the test waits until the stub server holds a code
        // for this account and scene before typing it in.
        waitUntil { StubServer.lastVerificationCode(account, scene) != null }
        screen.findViewById<EditText>(R.id.etVerificationCode).setText(StubServer.lastVerificationCode(account, scene))
        screen.findViewById<EditText>(R.id.etPassword).setText(password)
        screen.findViewById<EditText>(R.id.etConfirmPassword).setText(password)
        return screen
    }

    /** Register with the mailed code; the new account can log in. */
    @Test
    fun registerFromLoginScreen() {
        val screen = fillIn(R.id.tvRegister, "ann@mail.example", "password1", "1")
        // Ticking the agreement here lets confirm send the registration straight away, unlike in
        // registerNeedsAgreement.
        screen.findViewById<View>(R.id.ivAgreement).performClick()
        screen.findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { screen.isFinishing }
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast())
        Backend.login("ann@mail.example", "password1")
    }

    /** A forgotten password is reset with the mailed code; the new one logs in. */
    @Test
    fun resetForgottenPassword() {
        // A reset needs an existing account with the old password first.
        Backend.register("ann@mail.example", "password1")
        val screen = fillIn(R.id.tvForgetPassword, "ann@mail.example", "password2", "2")
        screen.findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { screen.isFinishing }
        assertEquals("Password reset, please log in again", ShadowToast.getTextOfLatestToast())
        Backend.login("ann@mail.example", "password2")
    }

    /** Registering asks for the agreement first, and sends nothing until it is ticked. */
    @Test
    fun registerNeedsAgreement() {
        val screen = fillIn(R.id.tvRegister, "ann@mail.example", "password1", "1")
        screen.findViewById<View>(R.id.tvConfirm).performClick()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        agreement.findViewById<View>(R.id.tvConfirm).performClick()
        // Confirming the agreement dialog ticks the box on the screen itself.
        assertTrue(screen.findViewById<View>(R.id.ivAgreement).isSelected)
        waitUntil { true }
        // A failing login shows that no registration reached the backend.
        assertTrue(runCatching { Backend.login("ann@mail.example", "password1") }.isFailure)
    }
}
