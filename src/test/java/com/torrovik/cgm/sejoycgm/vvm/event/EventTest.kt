package com.torrovik.cgm.sejoycgm.vvm.event

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget
import com.dallelor.torrovik.widget.RulerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.addFromMenu
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.at
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.backendEvents
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.drag
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.home
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.pickWheels
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.rows
import com.torrovik.cgm.sejoycgm.vvm.event.EventSteps.today
import com.torrovik.cgm.sejoycgm.vvm.OSSViewModel
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

class EventTest : AppTestBase() {

    private fun todayList(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.rvTodayEvent)!!

    /** Saves the open event screen and waits until it closes on the backend's answer. */
    private fun save(screen: android.app.Activity) {
        screen.findViewById<View>(R.id.tvNext)!!.performClick()
        waitUntil { screen.isFinishing }
    }

    /** A finger-stick BG set on the ruler, with a note, is stored in mg/dL and shown in the Monitor's today list. */
    @Test
    fun bgSetOnRulerShowsOnMonitor() {
        val home = home()
        val bg = addFromMenu(home, R.string.string_bg, AddBGEventActivity::class.java)
        drag(bg.findViewById<RulerView>(R.id.rulerView)!!, 35)
        assertEquals("125", bg.findViewById<EditText>(R.id.etValue)!!.text.toString())
        bg.findViewById<EditText>(R.id.etNote)!!.setText("before run")
        save(bg)
        val e = backendEvents()[0].asJsonObject
        assertEquals(listOf("BG", "125", "Random", "InRange", "before run"),
            listOf("eventType", "content", "category1", "category2", "remark").map { e[it].asString })
        waitUntil { rows(todayList(home)).any { it.endsWith("BG 125 " + home.getString(R.string.string_event_bg_point_random)) } }
    }

    /** A medication is saved under its name and the today list shows it as one intake. */
    @Test
    fun medicationShowsOnMonitor() {
        val home = home()
        val med = addFromMenu(home, R.string.string_med, AddMedEventActivity::class.java)
        med.findViewById<ItemLayoutWithEditWidget>(R.id.itemMedicationNameEdit)!!.editText.setText("Metformin 500")
        save(med)
        assertEquals("Med", backendEvents()[0].asJsonObject["eventType"].asString)
        waitUntil { rows(todayList(home)).any { it.endsWith("Med 1 Metformin 500") } }
    }

    /** The insulin types come from the private dictionary; the picked type's code is stored and its name shown. */
    @Test
    fun insulinTypeFromDictionary() {
        val home = home()
        val insulin = addFromMenu(home, R.string.string_insulin, AddInsulinEventActivity::class.java)
        val type = insulin.findViewById<com.dallelor.torrovik.widget.ItemLayoutWidget>(R.id.itemInsulinType)!!
        waitUntil { type.subTitle_2 == "Rapid-acting" }
        type.performClick()
        pickWheels(R.id.picker to "Long-acting")
        insulin.findViewById<ItemLayoutWithEditWidget>(R.id.itemInjectionVolume)!!.editText.setText("4.5")
        save(insulin)
        val e = backendEvents()[0].asJsonObject
        assertEquals("long 4.5", e["category1"].asString + " " + e["content"].asString)
        waitUntil { rows(todayList(home)).any { it.endsWith("Insulin 4.5 Long-acting") } }
    }

    /** Carbs at a time set on the time wheel are stored at that minute and listed at it. */
    @Test
    fun carbsAtTimeFromWheel() {
        val home = home()
        val carbs = addFromMenu(home, R.string.string_carbs, AddCarbsEventActivity::class.java)
        carbs.findViewById<View>(R.id.itemTime)!!.performClick()
        pickWheels(R.id.hourPicker to 0, R.id.minutePicker to 0)
        carbs.findViewById<ItemLayoutWithEditWidget>(R.id.itemCarbsValue)!!.editText.setText("45")
        save(carbs)
        val e = backendEvents()[0].asJsonObject
        assertEquals(at(today(), "00:00").toString(), e["checkAt"].asString)
        assertEquals("45.0", e["content"].asString)
        waitUntil { rows(todayList(home)).any { it.startsWith("00:00 Carbs 45.0") } }
    }

    /** Carbs saved where the phone writes decimals with a comma are stored with a point, as the backend reads them. */
    @Test
    fun carbsUnderDecimalCommaLocaleStoredWithPoint() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val carbs = addFromMenu(home(), R.string.string_carbs, AddCarbsEventActivity::class.java)
            carbs.findViewById<ItemLayoutWithEditWidget>(R.id.itemCarbsValue)!!.editText.setText("45")
            save(carbs)
            assertEquals("45.0", backendEvents()[0].asJsonObject["content"].asString)
        } finally {
            Locale.setDefault(default)
        }
    }

    /**
     * An activity with a photo from the album. The picker is the library's own screen; the test checks the app
     * opens it and hands back the file a user picks there through the result listener the app gave it.
     */
    @Test
    fun activityWithPhotoUploadedToOss() {
        val home = home()
        val act = addFromMenu(home, R.string.string_activity, AddActivityEventActivity::class.java)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionEnum.STORAGE.permission.toTypedArray())
        val photo = File(app.cacheDir, "walk.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val images = act.findViewById<UploadImageRecyclerView>(R.id.uploadImageRecyclerView)!!
        // A photo picked before the screen has its OSS credentials is listed but never uploaded (the app's way):
        // pick once they are in, and their upload callbacks (set on an IO thread right after) with them.
        waitUntil { images.childCount == 1 && OSSViewModel.getInstance(act).ossManager != null }
        Thread.sleep(200)
        images.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGallery)!!.performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.create().apply {
            path = Uri.fromFile(photo).toString(); mimeType = "image/jpeg"; size = photo.length(); fileName = photo.name
        }))
        waitUntil { images.getItemDataList().singleOrNull()?.url?.isNotEmpty() == true }
        save(act)
        val e = backendEvents()[0].asJsonObject
        assertEquals("Light 15", e["category1"].asString + " " + e["content"].asString)
        assertArrayEquals(photo.readBytes(), stubs.server.StubServer.objectAt(e["images"].asString))
        waitUntil { rows(todayList(home)).any { it.contains("Activity 15") } }
    }

    /** A second BG in the same minute asks before it replaces the stored value; confirmed, it does. */
    @Test
    fun bgInATakenMinuteAsksThenReplaces() {
        val home = home()
        Backend.call("POST", "cgm/check-event", mapOf("eventType" to "BG", "checkAt" to at(today(), "00:00").toString(),
            "content" to "110", "category1" to "Random"), EventSteps.token)
        val bg = addFromMenu(home, R.string.string_bg, AddBGEventActivity::class.java)
        bg.findViewById<View>(R.id.itemTime)!!.performClick()
        pickWheels(R.id.hourPicker to 0, R.id.minutePicker to 0)
        drag(bg.findViewById<RulerView>(R.id.rulerView)!!, 50)
        bg.findViewById<View>(R.id.tvNext)!!.performClick()
        // home may ask for the notification permission meanwhile, so the question is looked for among the shown dialogs
        val question = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tvMessage)?.text?.contains("110") == true } }
        waitUntil { question() != null }
        assertFalse(bg.isFinishing)
        question()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitUntil { bg.isFinishing }
        assertEquals(listOf("140"), backendEvents().map { it.asJsonObject["content"].asString })
    }

    /** The screens' own checks: BG beyond 600 mg/dL or with a leading 0 can't be typed, a low one is raised to the ruler's floor; no save without a value. */
    @Test
    fun screensRejectValuesOutOfRange() {
        val home = home()
        val bg = addFromMenu(home, R.string.string_bg, AddBGEventActivity::class.java)
        val value = bg.findViewById<EditText>(R.id.etValue)!!
        value.setText("")
        value.append("6"); value.append("0"); value.append("1")
        assertEquals("60", value.text.toString())
        value.setText(""); value.append("0")
        assertEquals("", value.text.toString())
        value.requestFocus(); value.append("12"); value.clearFocus()
        assertEquals("18", value.text.toString())
        bg.finish()
        val insulin = addFromMenu(home, R.string.string_insulin, AddInsulinEventActivity::class.java)
        val volume = insulin.findViewById<ItemLayoutWithEditWidget>(R.id.itemInjectionVolume)!!.editText
        assertFalse(insulin.findViewById<View>(R.id.tvNext)!!.isEnabled)
        volume.append("1"); volume.append("0"); volume.append("1")
        assertEquals("10", volume.text.toString())
        assertTrue(insulin.findViewById<View>(R.id.tvNext)!!.isEnabled)
    }
}
