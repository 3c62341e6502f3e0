package com.torrovik.cgm.sejoycgm.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dallelor.tools.base.util.SPPropertyLib
import com.dallelor.tools.base.util.SPSecurityPropertyLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel
import com.torrovik.cgm.sejoycgm.vvm.activity.LaunchActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.LoginActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/**
 * The app as Android starts it (App from the manifest), against the backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        init {
            StubServer.start()
            // Retrofit delivers its callbacks on Android's main thread when it sees the Android VM, as on a phone.
            System.setProperty("java.vm.name", "Dalvik")
        }

        /** Runs the main looper until [cond] holds: answers arrive on OkHttp's threads and are posted back to it. */
        fun waitUntil(timeoutMs: Long = 15_000, cond: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (cond()) return
                if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
                Thread.sleep(20)
            }
        }

        /** Starts the activity the app asks for next, as Android would, after checking it is [cls]. */
        fun <T : Activity> follow(cls: Class<T>): T {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var intent: Intent? = null
            waitUntil { intent = app.nextStartedActivity; intent != null }
            assertEquals(cls.name, intent!!.component!!.className)
            return Robolectric.buildActivity(cls, intent).setup().get()
        }
    }

    /**
     * Opens the app and signs in on its login screen (privacy consent agreed on a first launch); returns the
     * screen that the login routing opens, after checking it is [next].
     */
    fun <T : Activity> signIn(account: String, password: String, next: Class<T>): T {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvConfirm)?.performClick()
        val login = follow(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etAccount).setText(account)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.ivAgreement).performClick()
        login.findViewById<View>(R.id.tvLogin).performClick()
        return follow(next)
    }

    /**
     * A fresh install: the app keeps its preference stores, login cache and database for the life of the process,
     * which here spans the tests, so they are emptied as a new install has them.
     */
    @Before
    fun freshInstall() {
        SPSecurityPropertyLib.clear()
        SPPropertyLib.clear()
        RuntimeManager.instance.loginUserInfo = PersonalBaseModel()
        DBManager.clearDatabase()
    }

    /** A fresh backend, and the device as a phone has it: an Android id, and online (the system announces its network). */
    @Before
    fun clearServerAndGoOnline() {
        StubServer.reset()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2b8c41d09e7a36")
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    }
}
