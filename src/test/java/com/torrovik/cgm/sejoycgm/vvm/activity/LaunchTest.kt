/*
 * Checks the first-launch route: the privacy consent dialog shows, and confirming it with no
 * account stored moves to login.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class LaunchTest : AppTestBase() {

    /** First launch asks for privacy consent; agreed, with no account, it routes to login. */
    @Test
    fun firstLaunchAgreedWithoutAccountOpensLogin() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing)
        privacy.findViewById<android.view.View>(R.id.tvConfirm).performClick()
        follow(LoginActivity::class.java)
        // The launch screen finishes once it hands over to login, so back does not return to it.
        assertTrue(launch.isFinishing)
    }
}
