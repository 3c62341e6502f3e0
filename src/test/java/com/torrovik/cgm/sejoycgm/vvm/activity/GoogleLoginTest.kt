package com.torrovik.cgm.sejoycgm.vvm.activity

import android.accounts.Account
import android.accounts.AccountManager
import android.view.View
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.credentials.GoogleIdProviderStandIn

class GoogleLoginTest : AppTestBase() {

    /** Opens the app, agrees to the privacy terms and the agreement, and taps "log in with Google". */
    private fun tapGoogleLogin(): LoginActivity {
        GoogleIdProviderStandIn.install(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvConfirm)?.performClick()
        val login = follow(LoginActivity::class.java)
        login.findViewById<View>(R.id.ivAgreement).performClick()
        login.findViewById<View>(R.id.ivQuickLoginGoogle).performClick()
        return login
    }

    /** The phone's Google account, not yet bound, is bound (after confirming) to the account of its e-mail and logged in. */
    @Test
    fun googleAccountBoundOnFirstLoginThenOpensHome() {
        val token = Backend.readyAccount("jane@gmail.example", "Passw0rd1")
        AccountManager.get(RuntimeEnvironment.getApplication())
            .addAccountExplicitly(Account("jane@gmail.example", GoogleIdProviderStandIn.ACCOUNT_TYPE), null, null)
        tapGoogleLogin()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvConfirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        follow(HomeActivity::class.java)
        assertFalse(SPManager.token.isEmpty())
        assertEquals("google", Backend.call("GET", "ac/web-authn", token = token)!!.asJsonArray[0].asJsonObject["platform"].asString)
    }

    /** Without a Google account on the phone the login fails with a message and stays on the login screen. */
    @Test
    fun noGoogleAccountOnPhoneShowsError() {
        val login = tapGoogleLogin()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(login.getString(R.string.string_login_error_message), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }
}
