/*
 * Drives the account screens reached from the home screen's Me tab end to end against the backend
 * stubs, each test signing in fresh and checking both what the screens show and what the server
 * stored. meTab signs in and sets token, which profile uses to read the server's copy of the
 * profile, so meTab (directly or through accountManager) must run before any profile call. Screens
 * are reached by tapping and then follow, and each asynchronous outcome is awaited with waitUntil
 * before asserting. Dialog content is reached through dialogView, which reads only the most
 * recently created dialog.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import com.dallelor.torrovik.widget.HomeTabWidget
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.google.gson.JsonObject
import com.luck.picture.lib.utils.DoubleUtils
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.setting.LoginAndSecurityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.media.CameraAppStandIn
import stubs.media.MediaStoreStandIn
import stubs.server.StubServer
import java.time.Duration

class AccountScreensTest : AppTestBase() {
    private val account = "jane@mail.example"
    private val password = "Passw0rd1"
    /**
     * Set by meTab from readyAccount; reading it before meTab has run throws, since it is
     * lateinit.
     */
    private lateinit var token: String

    /** Signs in from the start (the account also logged in on [otherDevices]) and opens the Me tab of the home screen. */
    private fun meTab(vararg otherDevices: String): HomeActivity {
        // Makes the account ready on the backend and keeps its token for profile().
        token = Backend.readyAccount(account, password)
        // Each extra login under a distinct device id adds one more entry to the account's login
        // devices, so one id gives two rows, this phone's and that device's.
        otherDevices.forEach { Backend.login(account, password, it) }
        val home = signIn(account, password, HomeActivity::class.java)
        // The third child of the tab bar opens the Me tab.
        home.findViewById<HomeTabWidget>(R.id.homeTabWidget).getChildAt(2).performClick()
        // Waits for the header view to exist before returning, as callers tap it at once.
        waitUntil { home.findViewById<View>(R.id.viewPersonalInformationClick) != null }
        return home
    }

    /** Me tab header → account overview, with its profile loaded. */
    private fun accountManager(vararg otherDevices: String): AccountManagerActivity {
        meTab(*otherDevices).findViewById<View>(R.id.viewPersonalInformationClick).performClick()
        val screen = follow(AccountManagerActivity::class.java)
        // An empty account field means the profile has not arrived yet; returning earlier would
        // race the load.
        waitUntil { screen.findViewById<TextView>(R.id.tvAccount).text.isNotEmpty() }
        return screen
    }

    /**
     * Reads the profile as the server holds it, with this test's token; the non-null assertion
     * fails the test if the call returns nothing.
     */
    private fun profile(): JsonObject = Backend.call("GET", "ac/subject/profile", token = token)!!.asJsonObject

    /**
     * Looks only at the most recent dialog, so callers must use it right after the tap that opens
     * the dialog they want.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** PictureSelector keeps the time of its last open in a static, which outlives the test whose clock it read. */
    @After
    fun forgetPickerOpen() = ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)

    /**
     * Grants the runtime permissions on the shadow application, as if the user had accepted them.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The overview shows the account, and its login devices with this phone marked. */
    @Test
    fun accountOverviewShowsAccountAndLoginDevices() {
        val screen = accountManager("tablet-1")
        val devices = screen.findViewById<ViewGroup>(R.id.layoutDevice)
        // Rows are added asynchronously; two are expected, this phone and tablet-1.
        waitUntil { devices.childCount == 2 }
        assertEquals(account, screen.findViewById<TextView>(R.id.tvAccount).text.toString())
        // The first row is this phone: its time text is replaced by the current-device label and
        // its name is selected, while the other row's is not.
        assertEquals(screen.getString(R.string.string_now_device), devices.getChildAt(0).findViewById<TextView>(R.id.tvTime).text.toString())
        assertTrue(devices.getChildAt(0).findViewById<View>(R.id.tvDeviceName).isSelected)
        assertFalse(devices.getChildAt(1).findViewById<View>(R.id.tvDeviceName).isSelected)
    }

    /** A nick typed on the personal information screen is saved when the field is left. */
    @Test
    fun personalInformationSavesEditedNick() {
        accountManager().findViewById<View>(R.id.itemPersonalInformation).performClick()
        val screen = follow(PersonalInformationActivity::class.java)
        val nick = screen.findViewById<ItemLayoutWithEditWidget>(R.id.itemNickName).editText
        // Typing waits until the nick item carries a tag, which the screen sets once it has filled
        // the item in.
        waitUntil { screen.findViewById<ItemLayoutWithEditWidget>(R.id.itemNickName).tag != null }
        nick.requestFocus()
        nick.setText("Janey")
        // The done action ends the edit; the save is then checked on the server, not in the view.
        nick.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { profile()["nick"].let { !it.isJsonNull && it.asString == "Janey" } }
        // Only the nick was edited, so firstName must still be null on the server.
        assertTrue(profile()["firstName"].isJsonNull)
    }

    /** A photo taken with the camera is uploaded to OSS under the STS token and becomes the avatar. */
    @Test
    fun photoTakenWithCameraBecomesAvatar() {
        val home = meTab()
        // Both media helpers are installed before the avatar tap so the picker and the camera
        // request find them.
        MediaStoreStandIn.install()
        CameraAppStandIn.install(home)
        grant(Manifest.permission.CAMERA)
        home.findViewById<View>(R.id.ivAvatar).performClick()
        val screen = follow(PhotoActivity::class.java)
        // PictureSelector refuses an open within 600 ms of its last one (on the test's clock, which each test restarts)
        forgetPickerOpen()
        // Advancing the main looper by one second also puts its clock past the 600 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.tvChange).performClick()
        dialogView(R.id.tvCamera).performClick()
        // A small solid red 64 by 48 image is what the camera returns.
        val picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        var taken: Uri? = null
        // takePicture is retried until it yields a Uri, that is until the camera request has been
        // issued and can be answered.
        waitUntil { taken = CameraAppStandIn.takePicture(screen, picture); taken != null }
        // The upload is done once the server profile has a non-null avatar.
        waitUntil { !profile()["avatar"].isJsonNull }
        val avatar = profile()["avatar"].asString
        // The bytes saved at the photo's Uri must equal the object stored under the avatar key, so
        // the file was sent unchanged.
        val stored = screen.contentResolver.openInputStream(taken!!)!!.use { it.readBytes() }
        assertTrue(stored.contentEquals(StubServer.objectAt(avatar)))
    }

    /** A diabetes type picked from the served dictionary is saved in the health record. */
    @Test
    fun healthRecordSavesPickedDiabetesType() {
        accountManager().findViewById<View>(R.id.itemHealthRecords).performClick()
        val screen = follow(HealthRecordsActivity::class.java)
        val item = screen.findViewById<ItemLayoutWidget>(R.id.itemDiabetesType)
        // the choices come from GET ac/dict/private; the wheel is looked up among the shown dialogs, as another
        // screen's dialog may open after it
        fun wheel() = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<WheelPicker>(R.id.picker) != null }
        // The item is tapped again on every pass until a dialog's wheel holds at least one choice.
        waitUntil {
            item.performClick()
            wheel()?.findViewById<WheelPicker>(R.id.picker)?.data?.isNotEmpty() == true
        }
        val picker = wheel()!!.findViewById<WheelPicker>(R.id.picker)
        // Selects the choice by its label's position in the served list, without animation.
        picker.setSelectedItemPosition(picker.data.indexOf("Type 2 diabetes"), false)
        wheel()!!.findViewById<View>(R.id.textViewConfirm).performClick()
        // The server stores a code for the type while the item shows the label, so both are
        // checked.
        waitUntil { profile()["health"].let { !it.isJsonNull && it.asJsonObject["diabetesType"]?.asString == "type2" } }
        assertEquals("Type 2 diabetes", item.subTitle_2)
    }

    /** Another login device is renamed, then removed, from its device screen. */
    @Test
    fun loginDeviceRenamedThenRemoved() {
        // tablet-1 logs in beforehand, giving a second device row to open.
        val overview = accountManager("tablet-1")
        val devices = overview.findViewById<ViewGroup>(R.id.layoutDevice)
        waitUntil { devices.childCount == 2 }
        // The second row is the other device; the first is this phone.
        devices.getChildAt(1).performClick()
        val screen = follow(ManageDevicesActivity::class.java)
        screen.findViewById<View>(R.id.itemDeviceName).performClick()
        (dialogView(R.id.etInfo) as EditText).setText("Kitchen tablet")
        dialogView(R.id.tvOK).performClick()
        // Finds tablet-1's entry in the server's device list, or null once it is removed.
        fun tablet() = profile()["devices"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["uniqueNative"].asString == "tablet-1" }
        // The name is JSON null before any rename, hence the takeUnless.
        waitUntil { tablet()?.get("name")?.takeUnless { it.isJsonNull }?.asString == "Kitchen tablet" }
        screen.findViewById<View>(R.id.tvRemove).performClick()
        // The device screen finishes itself after removal; only then are the server and the result
        // code checked.
        waitUntil { screen.isFinishing }
        assertEquals(null, tablet())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** The QR card is saved to the gallery, and shared as that picture. */
    @Test
    fun qrCardSavedToGalleryAndShared() {
        MediaStoreStandIn.install()
        // Both image permissions are granted up front, as the user would.
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        accountManager().findViewById<View>(R.id.itemQRCode).performClick()
        val screen = follow(QrCardActivity::class.java)
        val app = RuntimeEnvironment.getApplication()
        // Lists the file path of every image in the media store, in query order; each call runs a
        // fresh query.
        fun gallery() = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null }.toList() }
        screen.findViewById<View>(R.id.tvSaveToAlbum).performClick()
        // Saving is done when exactly one image exists and a toast has appeared.
        waitUntil { gallery().size == 1 && ShadowToast.getLatestToast() != null }
        val card = BitmapFactory.decodeFile(gallery()[0])
        // The saved image is as wide as the card view, so it is a picture of that view.
        assertEquals(screen.findViewById<View>(R.id.bgQrCard).width, card.width)
        // The title bar's right button shares the card.
        screen.findViewById<View>(com.dallelor.torrovik.widget.R.id.custom_widget_title_bar_right).performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop takes the first activity
        // started after the share tap.
        waitUntil { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION") val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Sharing adds a second gallery image, and the shared Uri must point at that one,
        // gallery()[1], not the picture saved earlier.
        assertEquals(gallery()[1], app.contentResolver.query(shared, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) })
    }

    /** With the e-mailed code the account is deleted, the phone's data wiped, and the login screen opens. */
    @Test
    fun accountDeletedWithEmailedCode() {
        accountManager().findViewById<View>(R.id.itemLoginAndSecurity).performClick()
        follow(LoginAndSecurityActivity::class.java).findViewById<View>(R.id.tvNext).performClick()
        val screen = follow(AccountCancellationActivity::class.java)
        screen.findViewById<View>(R.id.tvGetCode).performClick()
        // The stub server records the code it sent; the test polls until it exists and then reads
        // it.
        waitUntil { StubServer.lastVerificationCode(account, "4") != null }
        val code = StubServer.lastVerificationCode(account, "4")!!
        // Enters a code one above the real one, kept to six digits: 123456 becomes 123457, and
        // 999999 wraps to 000000.
        screen.findViewById<EditText>(R.id.etVerificationCode).setText("%06d".format((code.toInt() + 1) % 1_000_000))
        screen.findViewById<View>(R.id.tvNext).performClick()
        // a wrong code keeps the account and the screen
        waitUntil { ShadowLog.getLogs().any { it.msg.contains("Fail：") && it.msg.contains("ac/subject/remove") } }
        assertFalse(screen.isFinishing)
        // The account still signs in after the wrong code.
        assertNotNull(Backend.login(account, password))
        screen.findViewById<EditText>(R.id.etVerificationCode).setText(code)
        // The second tap on Next comes at least 600 ms of real time after the first.
        Thread.sleep(600)
        screen.findViewById<View>(R.id.tvNext).performClick()
        follow(LoginActivity::class.java)
        // An empty stored token and a failing login show that both the phone's data and the
        // account are gone.
        assertEquals("", SPManager.token)
        assertTrue(runCatching { Backend.login(account, password) }.isFailure)
    }
}
