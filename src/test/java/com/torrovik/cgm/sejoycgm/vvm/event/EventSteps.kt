package com.torrovik.cgm.sejoycgm.vvm.event

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.torrovik.widget.RulerView
import com.dallelor.torrovik.widget.picker.WheelPicker
import com.dallelor.tools.base.util.DateUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.google.gson.JsonArray
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Steps the event tests share: a signed-in user on the Monitor tab, its "+" menu, lists and wheels as a user works them. */
object EventSteps {
    var token = ""

    /**
     * Signs in a user who wore a sensor before (so the Monitor shows its data layout with the today list)
     * and returns the home screen; [before] runs first, once the account is there.
     */
    fun AppTestBase.home(before: () -> Unit = {}): HomeActivity {
        token = Backend.readyAccount("events@example.com", "Secret123")
        val id = Backend.call("POST", "cgm/device/bind", mapOf("code" to "EV-SENSOR-1"), token)!!.asString
        Backend.call("POST", "cgm/device/un-bind/$id/false", token = token)
        before()
        return signIn("events@example.com", "Secret123", HomeActivity::class.java)
    }

    /** Opens the Monitor tab's floating "+" menu and taps the item labelled [label]. */
    fun <T : Activity> addFromMenu(home: HomeActivity, label: Int, cls: Class<T>): T {
        home.menuView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        views(home.window.decorView).first { it is TextView && it.hasOnClickListeners() && it.text.toString() == home.getString(label) }.performClick()
        return AppTestBase.follow(cls)
    }

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The event rows of [list], each bound as the list binds it when scrolled into view. */
    private fun rowViews(list: RecyclerView): List<View> = list.adapter!!.let { a ->
        (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }.filter { it.findViewById<View>(R.id.tvType) != null }

    /** The event rows of [list] as "time type value label". */
    fun rows(list: RecyclerView): List<String> = rowViews(list).map { it.rowText() }

    private fun View.rowText() = listOf(R.id.tvTime, R.id.tvType, R.id.tvValue, R.id.tvLabel)
        .joinToString(" ") { findViewById<TextView>(it)!!.text.toString() }

    /** Long-presses the row of [list] whose text contains [text], then taps [action] (tvEdit / tvDelete) in the sheet. */
    fun longPress(list: RecyclerView, text: String, action: Int) {
        rowViews(list).first { it.rowText().contains(text) }.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(action)!!.performClick()
    }

    /** Turns the wheels of the open wheel dialog to [picks] (wheel id to item) and confirms. */
    fun pickWheels(vararg picks: Pair<Int, Any>) {
        val dialog = ShadowDialog.getLatestDialog()
        picks.forEach { (id, item) -> dialog.findViewById<WheelPicker>(id)!!.run { setSelectedItemPosition(data.indexOf(item), false) } }
        dialog.findViewById<View>(R.id.textViewConfirm)!!.performClick()
    }

    /** Drags [ruler] left by [ticks] ticks (larger values come under the centre line). */
    fun drag(ruler: RulerView, ticks: Int) {
        val tick = 8 * ruler.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 10f, 0))
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 600f - ticks * tick, 10f, 0))
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 600f - ticks * tick, 10f, 0))
    }

    fun today(): String = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)

    /** The events the backend holds for [day]. */
    fun backendEvents(day: String = today()): JsonArray =
        Backend.call("GET", "cgm/check-event/query-by-date?targetDate=$day", token = token)!!.asJsonArray

    /** Millis of [day] at [hm] on this phone's clock. */
    fun at(day: String, hm: String): Long = DateUtilLib.format("$day $hm", DateUtilLib.FORMATTER.YMD_HM)
}
