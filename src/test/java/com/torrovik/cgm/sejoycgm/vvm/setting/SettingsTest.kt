package com.torrovik.cgm.sejoycgm.vvm.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.dallelor.tools.base.manager.LanguageManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.OSSViewModel
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Db
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/** Me → range, unit, help and feedback; Me → ⚙ → permissions, language, about. */
class SettingsTest : AppTestBase() {
    private val account = "settings@example.com"
    private val password = "Secret123"
    private val app get() = RuntimeEnvironment.getApplication()

    private fun me(): HomeActivity {
        Backend.readyAccount(account, password)
        val home = signIn(account, password, HomeActivity::class.java)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.ivSetting) != null }
        return home
    }

    private fun <T : Activity> open(from: Activity, id: Int, next: Class<T>): T {
        from.findViewById<View>(id).performClick()
        return follow(next)
    }

    /** The wheel scrolls to [row] and settles there (the frame that draws it computes the scroll). */
    private fun WheelPicker.scrollTo(row: Int) {
        setSelectedItemPosition(row, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        computeScroll()
    }

    private fun backend(path: String) = Backend.call("GET", path, token = Backend.login(account, password))!!
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity
    private fun WebView.loaded() = shadowOf(this).lastLoadedUrl

    /** The user scrolls the wheels to 80–160 and saves: the backend keeps the new target range. */
    @Test
    fun targetRange() {
        val range = open(me(), R.id.tvRange, SetGlucoseRangeActivity::class.java)
        range.findViewById<WheelPicker>(R.id.lowWheelPicker).scrollTo(80 - 56)
        range.findViewById<WheelPicker>(R.id.highWheelPicker).scrollTo(160 - 100)
        assertEquals("160 mg/dL", range.findViewById<ItemLayoutWidget>(R.id.itemHighRange).getSubTitle_2())
        range.findViewById<View>(R.id.tvNext).performClick()
        waitUntil { range.isFinishing }
        val target = backend("cgm/user-preference/glucose-target").asJsonObject
        assertEquals(80 to 160, target["low"].asInt to target["high"].asInt)
    }

    /** The unit wheel on Me switches to mmol/L. */
    @Test
    fun glucoseUnit() {
        val home = me()
        home.findViewById<View>(R.id.itemGlucoseUnit).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<WheelPicker>(R.id.picker).setSelectedItemPosition(0, false)
            findViewById<View>(R.id.textViewConfirm).performClick()
        }
        waitUntil { home.findViewById<ItemLayoutWidget>(R.id.itemGlucoseUnit).getSubTitle_2() == "mmol/L" }
        assertEquals("mmol/L", backend("cgm/user-preference?keys=GLUCOSE_UNIT").asJsonArray[0].asJsonObject["value"].asString)
    }

    /** Battery optimization is asked for through the system screen; once allowed, the row shows it granted. */
    @Test
    fun permissionManagerBatteryOptimization() {
        val setting = open(me(), R.id.ivSetting, SettingActivity::class.java)
        val screen = open(setting, R.id.itemPermissionManager, PermissionManagerActivity::class.java)
        val row = screen.window.decorView.findViewWithTag<ItemLayoutWidget>(PermissionEnum.BATTERY_OPTIMIZATION)
        assertEquals(app.getString(R.string.string_set), row.getSubTitle_2())
        row.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNext).performClick() // the explanation before the request
        val request = nextStarted()!!
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to Uri.parse("package:${app.packageName}"), request.action to request.data)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true) // the user allows it
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null)
        assertEquals("", row.getSubTitle_2())
    }

    /** Chinese chosen: the backend keeps it, the app switches, and Home is built again in Chinese (Me and Settings). */
    @Test
    fun language() {
        val before = LanguageManager.getLanguage(app)
        val setting = open(me(), R.id.ivSetting, SettingActivity::class.java)
        val screen = open(setting, R.id.itemLanguage, LanguageActivity::class.java)
        screen.findViewById<ViewGroup>(R.id.layoutLanguage).findViewWithTag<View>("zh-CN").performClick()
        screen.findViewById<View>(R.id.tvNext).performClick()
        val home = follow(HomeActivity::class.java)
        assertEquals("zh-CN", LanguageManager.getLanguage(app))
        assertEquals("zh-CN", backend("ac/subject").asJsonObject["language"].asString)
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).performClick()
        waitUntil { home.findViewById<View>(R.id.tvRange) != null }
        assertEquals("目标范围", home.findViewById<TextView>(R.id.tvRange).text.toString())
        assertEquals("退出登录", open(home, R.id.ivSetting, SettingActivity::class.java).findViewById<TextView>(R.id.tvLoginOut).text.toString())
        LanguageManager.setLanguage(before) // the language is cached for the process
    }

    /** About → privacy policy opens in the app's web screen. */
    @Test
    fun aboutOpensThePrivacyPolicy() {
        val setting = open(me(), R.id.ivSetting, SettingActivity::class.java)
        val about = open(setting, R.id.itemAbout, AboutActivity::class.java)
        val web = open(about, R.id.itemPrivacyPolicy, WebActivity::class.java)
        waitUntil { web.window.decorView.findViewWithWebView()?.loaded() != null }
        assertEquals(ConstPrivacy.PRIVACY_URL(), web.window.decorView.findViewWithWebView()!!.loaded())
    }

    private fun View.findViewWithWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithWebView() }
        else -> null
    }

    /** Help shows the help pages; customer service opens the dialer with the service number. */
    @Test
    fun helpAndCustomerServiceCall() {
        val help = open(me(), R.id.itemHelp, HelpActivity::class.java)
        assertEquals(ConstPrivacy.HELP_FEEDBACK(), help.findViewById<WebView>(R.id.webView).loaded())
        help.findViewById<View>(R.id.viewCustomService).performClick()
        val dial = nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.data.toString() == "tel:" + app.getString(R.string.string_customer_service_phone))
    }

    /** A complaint with text and a photo from the gallery: the photo goes to OSS, the feedback names it. */
    @Test
    fun feedbackWithAPhoto() {
        val help = open(me(), R.id.itemHelp, HelpActivity::class.java)
        val feedback = open(help, R.id.viewFeedback, FeedbackActivity::class.java)
        feedback.findViewById<View>(R.id.itemType).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<WheelPicker>(R.id.picker).setSelectedItemPosition(1, false)
            findViewById<View>(R.id.textViewConfirm).performClick()
        }
        feedback.findViewById<EditText>(R.id.etContent).setText("The sensor fell off after two days")

        val photo = File(app.cacheDir, "patch.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        PermissionEnum.STORAGE.permission.forEach { shadowOf(app).grantPermissions(it) } // allowed earlier
        val images = feedback.findViewById<UploadImageRecyclerView>(R.id.rvImage)
        // a photo picked before the screen has its OSS credentials is listed but never uploaded (the app's way):
        // pick once they are in, and their upload callbacks (set on an IO thread right after) with them
        waitUntil { OSSViewModel.getInstance(feedback).ossManager != null }
        Thread.sleep(200)
        // the picture library takes taps within 600 ms of its last one (uptime, which starts again here) for double taps
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        images.getChildAt(images.childCount - 1).performClick() // "+"
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGallery).performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, nextStarted()!!.component!!.className)
        // the user picks the photo in the gallery screen, which hands it back to the app
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(Uri.fromFile(photo).toString(), "image/jpeg")))
        waitUntil { images.getItemDataList().singleOrNull()?.url?.isNotEmpty() == true }
        feedback.findViewById<View>(R.id.tvNext).performClick()
        waitUntil { feedback.isFinishing }
        val sent = synchronized(Db) { Db.feedback.single() }
        assertEquals("Complaints" to "The sensor fell off after two days", sent.type to sent.content)
        assertTrue(StubServer.objectAt(sent.images!!)!!.contentEquals(photo.readBytes()))
    }
}
