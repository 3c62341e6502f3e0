/*
 * Runs the usage-mode setup screen after a first sign-in, clicks through to the expected next
 * activity, and then checks through the backend what the app saved. The helper server() logs in
 * again and reads back the usage mode, the glucose unit and the profile. Choosing follow mode with
 * mg/dL must end on the follow home with model "2". Confirming the preselected choices must lead
 * through the profile and health record screens to the home with model "1" and mmol/L.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.view.View
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.google.gson.JsonObject
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HealthRecordsActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.PersonalInformationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class UsageModeActivityTest : AppTestBase() {

    /**
     * Runs after each test so that a login made by one test does not carry into the next.
     */
    @After
    fun logout() = RuntimeManager.instance.logout(true)

    /** What the server keeps for this phone's login of [account]: its usage mode, glucose unit and profile. */
    private fun server(account: String): Triple<String, String, JsonObject> {
        val token = Backend.login(account, "password1")
        // A null reply from the subject call fails the test here through !!.
        val base = Backend.call("GET", "ac/subject?uniqueNative=5f2b8c41d09e7a36", token = token)!!.asJsonObject
        // The preference call answers with an array, and the unit is read from its first entry's
        // value.
        val unit = Backend.call("GET", "cgm/user-preference?keys=GLUCOSE_UNIT", token = token)!!.asJsonArray[0].asJsonObject["value"].asString
        return Triple(base["model"].asString, unit, Backend.call("GET", "ac/subject/profile", token = token)!!.asJsonObject)
    }

    /** A first login on this phone picks follow mode and mg/dL, and opens the follow home. */
    @Test
    fun firstSetupInFollowMode() {
        Backend.register("ann@mail.example", "password1")
        val setup = signIn("ann@mail.example", "password1", UsageModeActivity::class.java)
        setup.findViewById<View>(R.id.ivFollow).performClick()
        setup.findViewById<View>(R.id.tvUnitMGDL).performClick()
        setup.findViewById<View>(R.id.tvConfirm).performClick()
        follow(HomeFollowActivity::class.java)
        val (model, unit) = server("ann@mail.example")
        assertEquals("2" to "mg/dL", model to unit)
    }

    /** Monitor mode goes through the profile (nick name) and the health record (height) to the monitor home. */
    @Test
    fun monitorOnboarding() {
        Backend.register("ann@mail.example", "password1")
        // Confirming without choosing keeps the screen's preselected mode and unit, which the
        // final check expects to be model "1" and mmol/L.
        signIn("ann@mail.example", "password1", UsageModeActivity::class.java).findViewById<View>(R.id.tvConfirm).performClick()
        val profile = follow(PersonalInformationActivity::class.java)
        profile.findViewById<ItemLayoutWithEditWidget>(R.id.itemNickName).setEditText("Ann")
        profile.findViewById<View>(R.id.tvNext).performClick()
        val health = follow(HealthRecordsActivity::class.java)
        // Tapping the height item opens a picker dialog, and getLatestDialog returns it because it
        // is the last dialog shown.
        health.findViewById<View>(R.id.itemHeight).performClick()
        ShadowDialog.getLatestDialog().run {
            // The final assertion expects picker index 140 to be saved as a height of 170.0.
            findViewById<WheelPicker>(R.id.picker).setSelectedItemPosition(140, false)
            findViewById<View>(R.id.textViewConfirm).performClick()
        }
        health.findViewById<View>(R.id.tvComplete).performClick()
        follow(HomeActivity::class.java)
        val (model, unit, saved) = server("ann@mail.example")
        assertEquals(listOf("1", "mmol/L", "Ann", 170.0),
            listOf(model, unit, saved["nick"].asString, saved["health"].asJsonObject["height"].asDouble))
    }
}
