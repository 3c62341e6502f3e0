package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.torrovik.widget.HomeTabWidget
import com.google.gson.JsonObject
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

const val PW = "Passw0rd!"

/** The app's user. */
const val ME = "me@x.com"

/** Other people on the backend, acting from their own phones; the app's user is set up with [Backend.readyAccount]. */
object People {
    val tokens = HashMap<String, String>()

    fun add(account: String, glucose: List<Int> = emptyList()): String {
        Backend.register(account, PW)
        val token = Backend.login(account, PW).also { tokens[account] = it }
        if (glucose.isNotEmpty()) upload(token, glucose)
        return token
    }

    /** A sensor of [token]'s with readings a minute apart up to now. */
    fun upload(token: String, values: List<Int>) {
        val now = System.currentTimeMillis()
        val id = Backend.call("POST", "cgm/device/bind", mapOf("code" to "SN${token.take(10)}", "ssid" to "S1", "mac" to "00:11:22:33:44:55",
            "model" to "1", "linkKey" to "k", "beginTime" to "${now - 86_400_000}", "endTime" to "${now + 14 * 86_400_000L}",
            "mfg" to "${now - 864_000_000}", "exp" to "${now + 864_000_000}", "expectedRecordNum" to 20160), token)!!.asLong
        Backend.call("POST", "cgm/glucose/sync/batch-upload", values.mapIndexed { i, v ->
            mapOf("deviceId" to id, "sn" to i + 1, "measuredAt" to now - (values.size - 1 - i) * 60_000L, "glucoseValue" to v)
        }, token)
    }

    fun uid(account: String): Long = Backend.call("GET", "ac/subject/user/account?account=$account", token = tokens.getValue(account))!!
        .asJsonObject["list"].asJsonArray[0].asJsonObject["uid"].asLong

    /** [from] sends a follow request ("follow" or "invite") to [to]. */
    fun request(from: String, to: String, type: String = "follow", remark: String? = null) =
        Backend.call("POST", "cgm/follow/request", mapOf("applyType" to type, "handlerId" to "${uid(to)}", "handlerRemark" to remark, "source" to "manual"), tokens.getValue(from))

    fun requests(account: String, sent: Boolean = false) =
        Backend.call("GET", "cgm/follow/request/page?request=$sent", token = tokens.getValue(account))!!.asJsonObject["list"].asJsonArray.map { it.asJsonObject }

    /** [account] accepts (or refuses) the latest request sent to them. */
    fun answer(account: String, accept: Boolean = true) =
        Backend.call("POST", "cgm/follow/agree/${requests(account)[0]["id"].asString}/${if (accept) 1 else 0}", token = tokens.getValue(account))

    /** [follower] follows [sharer]: applies, and the sharer accepts. */
    fun link(follower: String, sharer: String, remark: String? = null) { request(follower, sharer, remark = remark); answer(sharer) }

    /** Who [account] follows (share=false) or shares with (share=true). */
    fun links(account: String, share: Boolean): List<JsonObject> =
        Backend.call("GET", "cgm/follow/page?share=$share", token = tokens.getValue(account))!!.asJsonObject["list"].asJsonArray.map { it.asJsonObject }

    fun rows(root: View, id: Int = R.id.recyclerView): List<View> =
        root.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The last dialog showing that holds view [id]. */
    fun dialog(id: Int): Dialog = dialogOrNull(id)!!

    fun dialogOrNull(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    fun clickDialog(id: Int) = dialog(id).findViewById<View>(id).performClick()

    /**
     * Logs out after the test (AppTestBase has destroyed its activities by then): the app's singletons (the event
     * bus, the activity stack) would otherwise carry the session into the next test.
     */
    fun logOutAfter() = object : ExternalResource() {
        override fun after() {
            RuntimeManager.instance.logout(fromUser = true)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A second tap on a view the app guards against double taps (300 ms). */
    fun tapAgain(v: View) { Thread.sleep(310); v.performClick() }

    inline fun <reified T : Fragment> fragment(a: FragmentActivity): View =
        a.supportFragmentManager.fragments.first { it is T }.requireView()
}

/** The app's user in monitor mode signs in and opens Me → Home care. */
fun AppTestBase.openHomeCare(): HomeCareActivity {
    People.tokens[ME] = Backend.readyAccount(ME, PW)
    val home = signIn(ME, PW, HomeActivity::class.java)
    home.findViewById<HomeTabWidget>(R.id.homeTabWidget).selectTab(2)
    AppTestBase.waitUntil { home.findViewById<View>(R.id.tvHomeCare) != null }
    home.findViewById<View>(R.id.tvHomeCare).performClick()
    return AppTestBase.follow(HomeCareActivity::class.java)
}

