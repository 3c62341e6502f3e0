/*
 * Provides shared UI helpers: toasts shown through the application context, click throttling whose
 * state is stored in view tags, visibility toggles, and activity starts. The throttling extensions
 * set a per-view delay and then route every click through clickEnable, which compares the click
 * time with the last accepted click. The intent helpers add FLAG_ACTIVITY_NEW_TASK whenever the
 * receiver Context is not an Activity.
 */
package com.dallelor.tools.base.extend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dallelor.tools.base.R
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib

private const val FAST_CLICK_DELAY_TIME = 300L

/**
 * The receiver is not used; the message is shown through the application context.
 */
fun Context.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    toastMsg(msg, duration)
}

fun Activity.toast(resId: Int) {
    toastMsg(AppUtilLib.app.getString(resId))
}

fun Fragment.toast(text: CharSequence) {
    toastMsg(text.toString())
}

fun Fragment.toast(resId: Int) {
    toastMsg(AppUtilLib.app.getString(resId))
}

fun toast(text: CharSequence) {
    toastMsg(text.toString())
}

fun toast(resId: Int) {
    toastMsg(AppUtilLib.app.getString(resId))
}

/**
 * Every toast overload ends up here. Any exception thrown while building or showing the toast is
 * caught and printed, so callers never see a failure.
 */
private fun toastMsg(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    try {
        Toast.makeText(AppUtilLib.app, msg, duration).show()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

fun toastMsgWithIcon(icon: Int, msgId: Int) {
    toastMsgWithIcon(icon, UiUtilLib.getString(msgId))
}

fun toastMsgWithIcon(icon: Int, msg: String,
    duration: Int = Toast.LENGTH_SHORT,
    layoutId: Int = R.layout.base_layout_custom_toast,
) {
    try {
        val toastImp = Toast.makeText(AppUtilLib.app, msg, duration)
        toastImp.setGravity(Gravity.CENTER, 0, 0)
        // The layout is inflated with no parent. If this returns null, the plain text toast is
        // still shown, centred.
        val toastRoot = UiUtilLib.inflater.inflate(layoutId, null)

        if (toastRoot != null) {
            (toastRoot.findViewById<View>(R.id.toast_custom_icon) as? ImageView)?.setImageResource(icon)
            (toastRoot.findViewById<View>(R.id.toast_custom_message) as? TextView)?.text = msg
            toastImp.view = toastRoot
        }
        toastImp.show()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

// View tag keys holding the click throttling state
private var <T : View> T.triggerLastTime: Long
    get() {
        // An unset tag reads as 0, so the first click always passes the elapsed-time check.
        var lastTime = getTag(1123460103)
        return if (lastTime != null) lastTime as Long else 0
    }
    set(value) {
        setTag(1123460103, value)
    }

private var <T : View> T.triggerDelay: Long
    get() {
        var delay = getTag(1123461123)
        // An unset tag reads as -1, so any elapsed time passes and clicks are not throttled until
        // a delay is stored.
        return if (delay != null) delay as Long else -1
    }
    set(value) {
        setTag(1123461123, value)
    }

/**
 * Only accepted clicks move the window. For example, with last = 1000 and delay = 300, a click at
 * 1200 gives 200 < 300 and is rejected with last unchanged; a click at 1300 gives 300 >= 300 and
 * is accepted, setting last to 1300.
 */
private fun <T : View> T.clickEnable(): Boolean {
    var flag = false;
    var currentClickTime = System.currentTimeMillis()
    if (currentClickTime - triggerLastTime >= triggerDelay) {
        flag = true
        triggerLastTime = currentClickTime
    }
    return flag
}


/**
 * This replaces any click listener already on the view. The throttle state is kept per view in its
 * tags.
 */
infix fun View.onAvoidFastClick(l: (v: View) -> Unit) {
    this.triggerDelay = FAST_CLICK_DELAY_TIME
    setOnClickListener {
        if (clickEnable()) {
            l(it)
        }
    }
}

/**
 * The network check runs only after the throttle accepts the click, so an offline click still uses
 * up the 300 ms window.
 */
fun View.onAvoidFastClickWhitCheckNetWork(l: (v: View) -> Unit) {
    this.triggerDelay = FAST_CLICK_DELAY_TIME
    setOnClickListener {
        if (clickEnable()) {
          if(NetWorkConnectStateManager.getInstance().networkAvailable){
              l(it)
          }else{
              toastMsg(context.getString(R.string.string_network_un_available))
          }

        }
    }
}

/**
 * 控制View是否显示
 *
 * @param visible View是否显示
 */
fun View.setVisibilityByBoolean(visible: Boolean) {
    if (visible) {
        setVisibility(View.VISIBLE)
    } else {
        setVisibility(View.GONE)
    }
}

fun View.setInvisibleByBoolean(invisible: Boolean) {
    if (invisible) {
        setVisibility(View.INVISIBLE)
    } else {
        setVisibility(View.VISIBLE)
    }
}


/**
 * Null or empty text hides the view with GONE.
 */
fun View.setVisibilityByString(string: String?) {
    if (TextUtils.isEmpty(string)) {
        setVisibility(View.GONE)
    } else {
        setVisibility(View.VISIBLE)
    }
}

/**
 * 安全开启 activity
 */
fun Context.safeStartIntent(intent: Intent) {
    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

fun Context.safeStartIntent(clazz: Class<*>, withParams: Intent.(Intent) -> Unit = {}) {
    val intent = Intent(this, clazz)
    // The caller's block runs first. addFlags ORs its flag in, so flags set by the caller are
    // kept.
    intent.withParams(intent)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * The JVM name avoids a clash with the extension above, which compiles to the same static
 * signature (Context, Class, Function).
 */
@JvmName("safeStartIntentFrom")
fun safeStartIntent(context: Context, clazz: Class<*>, withParams: Intent.(Intent) -> Unit = {}) = context.safeStartIntent(clazz, withParams)

/**
 * This builds the same intent as safeStartIntent but returns it instead of starting it.
 */
fun Context.getSafeIntent(clazz: Class<*>, withParams: Intent.(Intent) -> Unit = {}): Intent {
    val intent = Intent(this, clazz)
    intent.withParams(intent)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return intent
}


/**
 * An inflated ViewStub removes itself from its parent. A stub that was never attached also has a
 * null parent and returns true.
 */
fun ViewStub.checkInflated(): Boolean {
    return this.parent == null
}
