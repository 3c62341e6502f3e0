package com.torrovik.cgm.sejoycgm.vvm.setting

import android.accounts.Account
import android.accounts.AccountManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dallelor.torrovik.widget.HomeTabWidget
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountCancellationActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountManagerActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.RegisterOrRestPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.credentials.GoogleIdProviderStandIn

class LoginAndSecurityTest : AppTestBase() {
    private val account = "jane@mail.example"
    private val password = "Passw0rd1"
    private lateinit var token: String

    /** Signs in from the start: Me tab header → account overview → login & security. */
    private fun loginAndSecurity(): LoginAndSecurityActivity {
        // Seeds the contact fields through PUT before signing in, so the screen loads them when it
        // first opens.
        token = Backend.readyAccount(account, password)
        Backend.call("PUT", "ac/subject", mapOf("mobile" to "+44 7700 900123", "emergencyContact" to "John +44 7700 900456"), token)
        val home = signIn(account, password, HomeActivity::class.java)
        // The third child of the tab widget opens the Me page, whose header is tapped next.
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.viewPersonalInformationClick) != null }
        home.findViewById<View>(R.id.viewPersonalInformationClick).performClick()
        follow(AccountManagerActivity::class.java).findViewById<View>(R.id.itemLoginAndSecurity).performClick()
        return follow(LoginAndSecurityActivity::class.java)
    }

    private fun googleAccountOnPhone(email: String) {
        val app = RuntimeEnvironment.getApplication()
        GoogleIdProviderStandIn.install(app)
        AccountManager.get(app).addAccountExplicitly(Account(email, GoogleIdProviderStandIn.ACCOUNT_TYPE), null, null)
    }

    /**
     * Returns the platform name of each binding in backend order; an empty list means nothing is
     * bound.
     */
    private fun bindings() = Backend.call("GET", "ac/web-authn", token = token)!!.asJsonArray.map { it.asJsonObject["platform"].asString }

    /** The screen shows the account's contacts, saves an edited contact number, and opens password reset, third-party binding and account deletion. */
    @Test
    fun showsContactsAndOpensBindingAndDeletion() {
        val screen = loginAndSecurity()
        val mobile = screen.findViewById<ItemLayoutWithEditWidget>(R.id.itemContactNumber)
        // The fields fill asynchronously, so reading them before this wait would give empty text.
        waitUntil { mobile.editTextString.isNotEmpty() }
        assertEquals("+44 7700 900123", mobile.editTextString)
        assertEquals("John +44 7700 900456", screen.findViewById<ItemLayoutWithEditWidget>(R.id.itemEmergencyContacts).editTextString)
        mobile.editText.requestFocus()
        mobile.editText.setText("+44 7700 900999")
        // The edit is submitted with the Done action; the wait then polls the profile until the
        // new number is stored.
        mobile.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { Backend.call("GET", "ac/subject/profile", token = token)!!.asJsonObject["mobile"].asString == "+44 7700 900999" }
        screen.findViewById<View>(R.id.itemPassword).performClick()
        val reset = follow(RegisterOrRestPasswordActivity::class.java)
        assertEquals(screen.getString(R.string.string_reset_password), reset.findViewById<TextView>(R.id.tvTitle).text.toString())
        screen.findViewById<View>(R.id.itemThirdPartyAccount).performClick()
        follow(ThirdPartyAccountBindingActivity::class.java)
        // On this screen tvNext leads to account deletion.
        screen.findViewById<View>(R.id.tvNext).performClick()
        follow(AccountCancellationActivity::class.java)
    }

    /** The phone's Google account is bound to the signed-in account, then unbound. */
    @Test
    fun googleAccountBoundThenUnbound() {
        googleAccountOnPhone("jane.doe@gmail.example")
        loginAndSecurity().findViewById<View>(R.id.itemThirdPartyAccount).performClick()
        val screen = follow(ThirdPartyAccountBindingActivity::class.java)
        val google = screen.findViewById<ItemLayoutWidget>(R.id.itemGoogle)
        // The initial unbound subtitle is awaited so that the tap acts on a loaded item.
        waitUntil { google.subTitle_2 == screen.getString(R.string.string_unbound) }
        google.performClick()
        waitUntil { google.subTitle_2 == screen.getString(R.string.string_bound) }
        assertEquals(listOf("google"), bindings())
        // A real-time pause separates the binding tap from the unbinding tap on the same item.
        Thread.sleep(600)
        google.performClick()
        // Unbinding first asks for confirmation; the latest dialog is that prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { google.subTitle_2 == screen.getString(R.string.string_unbound) }
        assertEquals(emptyList<String>(), bindings())
    }

    /** A Google account already bound to another account is refused; the item stays unbound. */
    @Test
    fun googleAccountOfAnotherAccountIsRefused() {
        googleAccountOnPhone("shared@gmail.example")
        // the other account signed in with this Google account first
        Backend.call("POST", "ac/web-authn/binding", mapOf("platform" to "google", "uniqueNative" to "other-phone",
            "token" to "h.${java.util.Base64.getUrlEncoder().encodeToString("""{"sub":"${GoogleIdProviderStandIn.subjectOf("shared@gmail.example")}","email":"shared@gmail.example"}""".toByteArray())}.s"))
        loginAndSecurity().findViewById<View>(R.id.itemThirdPartyAccount).performClick()
        val screen = follow(ThirdPartyAccountBindingActivity::class.java)
        val google = screen.findViewById<ItemLayoutWidget>(R.id.itemGoogle)
        waitUntil { google.subTitle_2 == screen.getString(R.string.string_unbound) }
        google.performClick()
        // The refusal leaves the subtitle as it was, so the wait watches the log for a failure
        // line naming the inner binding path.
        waitUntil { ShadowLog.getLogs().any { it.msg.contains("Fail：") && it.msg.contains("ac/web-authn/binding-innner") } }
        assertEquals(screen.getString(R.string.string_unbound), google.subTitle_2)
        assertEquals(emptyList<String>(), bindings())
    }
}
