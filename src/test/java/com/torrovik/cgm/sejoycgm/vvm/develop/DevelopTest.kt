package com.torrovik.cgm.sejoycgm.vvm.develop

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** In a debug build a long press on Me's logo opens the developer screen, which looks users up by account. */
class DevelopTest : AppTestBase() {
    @Test
    fun logoLongPressOpensTheDeveloperScreen() {
        Backend.readyAccount("dev@example.com", "Secret123")
        Backend.register("someone@example.com", "Secret123")
        SensorSteps.phoneReady() // what the home screen asks for is granted: no prompt opens over the developer screen
        val home = signIn("dev@example.com", "Secret123", HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.ivLogo) != null }
        home.findViewById<View>(R.id.ivLogo).performLongClick()
        val develop = follow(DevelopActivity::class.java)
        assertTrue(develop.findViewById<TextView>(R.id.tvDeviceInfoContent).text.contains("Android ${Build.VERSION.RELEASE}"))

        develop.findViewById<View>(R.id.itemSearchUserByAccount).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.etInfo).setText("someone@example.com")
            findViewById<View>(R.id.tvOK).performClick()
        }
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage)?.text?.contains("账号: someone@example.com") == true }
    }
}
