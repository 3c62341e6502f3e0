package com.torrovik.cgm.sejoycgm.testing

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
            System.setProperty("torrovik.baseUrl", StubServer.baseUrl)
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

    /** A fresh backend, and the device online: its default network has internet, as the system announces. */
    @Before
    fun clearServerAndGoOnline() {
        StubServer.reset()
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    }
}
