package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.setting.AboutActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.SettingActivity
import com.torrovik.web.BridgeInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WebActivityTest : AppTestBase() {

    /** Signs out as the user would, so that no login outlives the test. */
    @After
    fun signOut() = RuntimeManager.instance.logout(true)

    private fun webView(web: WebActivity) = (web.supportFragmentManager.fragments.single().view as ViewGroup).getChildAt(0) as WebView

    /** Me → Settings → About → user agreement opens the page in the app; the page's title shows in the title bar; back leaves. */
    @Test
    fun agreementOpensInTheApp() {
        Backend.readyAccount("mona@example.com", "Passw0rd!")
        val home = signIn("mona@example.com", "Passw0rd!", HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.ivSetting)?.isShown == true }
        home.findViewById<View>(R.id.ivSetting).performClick()
        follow(SettingActivity::class.java).findViewById<View>(R.id.itemAbout).performClick()
        follow(AboutActivity::class.java).findViewById<View>(R.id.itemUserAgreement).performClick()
        val web = follow(WebActivity::class.java)
        val view = webView(web)
        assertEquals(ConstPrivacy.USER_AGREEMENT(), shadowOf(view).lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled)
        shadowOf(view).webChromeClient.onReceivedTitle(view, "User Agreement") // as the engine reports the page's <title>
        assertEquals("User Agreement", web.findViewById<TextView>(com.dallelor.torrovik.widget.R.id.custom_widget_title_bar_title).text.toString())
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    /**
     * The model page, opened from the monitor's "new sensor", asks whether a model was used (answered through
     * window[callbackId]) and starts pairing for the model picked; a model the app lacks only toasts.
     */
    @Test
    fun modelPageTalksToTheApp() {
        Backend.readyAccount("mona@example.com", "Passw0rd!")
        val home = signIn("mona@example.com", "Passw0rd!", HomeActivity::class.java)
        waitUntil { home.findViewById<View>(R.id.tvNewSensor) != null }
        home.findViewById<View>(R.id.tvNewSensor).performClick()
        val web = follow(WebActivity::class.java)
        val view = webView(web)
        assertEquals(ConstPrivacy.PRODUCT_TYPE_SELECT(), shadowOf(view).lastLoadedUrl)
        val bridge = shadowOf(view).getJavascriptInterface("AndroidJsBridge") as BridgeInterface
        bridge.call("deviceType", """{"deviceType":"102","callbackId":"cb_7"}""")
        waitUntil { shadowOf(view).lastEvaluatedJavascript != null }
        assertEquals("""window["cb_7"]({"isUsed":"0"});""", shadowOf(view).lastEvaluatedJavascript)

        bridge.call("connectingDevices", """{"deviceType":"999"}""")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前型号暂不支持！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        bridge.call("connectingDevices", """{"deviceType":"102"}""")
        var pairing: Intent? = null // the pairing screen, for that model (not opened here: its camera scan is not part of this test)
        waitUntil { pairing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; pairing != null }
        assertEquals(ConnectSensorActivity::class.java.name, pairing!!.component!!.className)
        assertEquals(CGMSensorProductType.TYPE_102, pairing!!.getSerializableExtra(ConnectSensorActivity.PARAM_SENSOR_MODEL))
    }
}
