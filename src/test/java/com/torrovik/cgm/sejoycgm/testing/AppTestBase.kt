package com.torrovik.cgm.sejoycgm.testing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.torrovik.cgm.sejoycgm.manager.GlucoseDialogManager
import com.torrovik.cgm.sejoycgm.manager.UploadDataToService
import androidx.test.platform.app.InstrumentationRegistry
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
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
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

        /** The activities this test opened that Android has not destroyed. */
        private val live = mutableListOf<Activity>()
        private val tracker = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { live += a }
            override fun onActivityDestroyed(a: Activity) { live -= a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        }

        /** Closes the activities this test opened, last first, as Android does when the user leaves them. */
        fun closeActivities() {
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            live.reversed().forEach {
                val state = (it as LifecycleOwner).lifecycle.currentState
                if (state == Lifecycle.State.RESUMED) instrumentation.callActivityOnPause(it)
                if (state.isAtLeast(Lifecycle.State.STARTED)) instrumentation.callActivityOnStop(it)
                instrumentation.callActivityOnDestroy(it)
            }
        }

        /** Runs the main looper until the app has sent the backend nothing for 300 ms (at most 5 s): its answers have landed. */
        fun settle() {
            val end = System.currentTimeMillis() + 5_000
            do {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            } while (System.currentTimeMillis() - StubServer.lastRequestAt < 300 && System.currentTimeMillis() < end)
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
        // FileProvider keeps the roots it read, which are paths of a test's own files
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /**
     * A new process, as each start of the app is: what the JVM keeps of an earlier test's process starts afresh.
     * androidx.startup's provider from the manifest (Robolectric creates none) starts ProcessLifecycleOwner, by which
     * the app knows it is in the foreground; the event bus holds no event an earlier test posted (a screen would get
     * it on observing) and the glucose dialog manager is set up for this App; the uploader's loops are not running.
     */
    @Before
    fun newProcess() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        EventBusManager.getInstance().removeAll()
        GlucoseDialogManager::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(GlucoseDialogManager, false)
        GlucoseDialogManager.init(RuntimeEnvironment.getApplication())
        listOf("isUploadOK", "isUploadNoticeOK").forEach {
            UploadDataToService::class.java.getDeclaredField(it).apply { isAccessible = true }.set(UploadDataToService.getInstance(), null)
        }
    }

    @Before
    fun trackActivities() = RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)

    /** Destroys them as Android does when the user leaves them, so no late answer reaches them in the next test. */
    @After
    fun destroyActivities() {
        closeActivities()
        settle() // the answers to what they asked land in this test, not in the next (a stale session there would log out)
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker)
        // the process ends: the next test's App binds the network state to its own ConnectivityManager
        NetWorkConnectStateManager.getInstance().release()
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
