/*
 * Shows short messages by adding an inflated view to the center of the resumed Activity's decor
 * view, one message at a time. Requests go into a queue. Whenever an Activity is known and nothing
 * is on screen, the main-thread handler takes the head entry, shows it, and schedules its removal
 * after the mapped duration. Removal clears the shared showing state, calls the entry's listener
 * and schedules the next entry 200 ms later. Resumed Activities are tracked only after init has
 * been given the Application; until then, entries stay queued.
 */
package com.dallelor.tools.base.widget

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dallelor.tools.base.R
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 弹出自定义 Toast（基于 Activity 的 View 叠加实现）。
 * 不需要 SYSTEM_ALERT_WINDOW 或无障碍权限。
 */
object CustomToast {

    const val LENGTH_SHORT = 0
    const val LENGTH_LONG = 1

    /**
     * Every view change is posted to the main looper, so show can be called from any thread while
     * isShowing and the weak references are only touched on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Weak, so a toast left on a destroyed window is not kept alive here; also compared by
     * identity when a timeout fires.
     */
    private var currentToastView: WeakReference<View>? = null
    /**
     * True from the moment an entry is polled until its dismissal runs; it keeps a second entry
     * from being shown on top of the first.
     */
    private var isShowing = false
    private val toastQueue = ConcurrentLinkedQueue<ToastInfo>()
    /**
     * The host for new toasts, updated on every resume.
     */
    private var currentActivity: WeakReference<Activity>? = null

    interface OnToastDismissListener {
        fun onDismiss()
    }

    /**
     * 在 Application 中调用，用于跟踪当前顶层 Activity
     */
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // A resumed Activity becomes the host, and entries that waited for an Activity start
            // showing here.
            currentActivity = WeakReference(activity)
            if (!isShowing) showNextToast()
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Only the host's destruction dismisses, and without a listener, so onDismiss is not
            // called in this case.
            if (currentActivity?.get() == activity) {
                dismissCurrentToast()
            }
        }
    }

    /**
     * 显示普通文本 Toast
     */
    @JvmStatic
    fun show(message: String, duration: Int = LENGTH_SHORT, dismissListener: OnToastDismissListener? = null) {
        showInternal(message, null, duration, R.layout.base_layout_custom_toast, dismissListener)
    }

    /**
     * 显示带图标的 Toast
     */
    @JvmStatic
    fun showWithIcon(message: String, iconRes: Int, duration: Int = LENGTH_SHORT, dismissListener: OnToastDismissListener? = null) {
        showInternal(message, iconRes, duration, R.layout.base_layout_custom_toast, dismissListener)
    }

    /**
     * 显示自定义样式 Toast
     */
    @JvmStatic
    fun showCustom(
        message: String,
        iconRes: Int? = null,
        duration: Int = LENGTH_SHORT,
        layoutRes: Int = R.layout.base_layout_custom_toast,
        dismissListener: OnToastDismissListener? = null
    ) {
        showInternal(message, iconRes, duration, layoutRes, dismissListener)
    }

    /**
     * 取消所有显示和排队的 Toast
     */
    @JvmStatic
    fun cancel() {
        // The queue is cleared at once while the dismissal is posted, so when it runs the queue is
        // usually empty and no follow-up is scheduled.
        dismissCurrentToast()
        toastQueue.clear()
    }

    private fun showInternal(message: String, iconRes: Int?, duration: Int, layoutRes: Int, dismissListener: OnToastDismissListener?) {
        val toastInfo = ToastInfo(message, iconRes, duration, layoutRes, dismissListener)
        // Duplicate messages are queued as separate entries.
        toastQueue.offer(toastInfo)

        mainHandler.post {
            if (!isShowing) {
                showNextToast()
            }
        }
    }

    private fun showNextToast() {
        // Peek rather than poll, so an entry that finds no usable Activity stays at the head for
        // the next resume.
        val toastInfo = toastQueue.peek() ?: return
        val activity = currentActivity?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // 当前没有可用 Activity，留在队列中，下一个 Activity resume 时显示
            return
        }
        // Polling and setting isShowing here, before the posted work runs, stops another
        // showNextToast call in between from taking a second entry.
        toastQueue.poll()
        isShowing = true

        mainHandler.post {
            try {
                val inflater = LayoutInflater.from(activity)
                val toastView = inflater.inflate(toastInfo.layoutRes, null)

                val messageView = toastView.findViewById<TextView>(R.id.toast_custom_message)
                messageView?.text = toastInfo.message

                val iconView = toastView.findViewById<ImageView>(R.id.toast_custom_icon)
                if (iconView != null) {
                    if (toastInfo.iconRes != null) {
                        iconView.visibility = View.VISIBLE
                        iconView.setImageResource(toastInfo.iconRes)
                    } else {
                        iconView.visibility = View.GONE
                    }
                }

                // 添加到 Activity 的 decorView 中居中显示
                val decorView = activity.window.decorView as? ViewGroup ?: run {
                    isShowing = false
                    showNextToast()
                    return@post
                }
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                decorView.addView(toastView, layoutParams)

                currentToastView = WeakReference(toastView)
                isShowing = true

                // 0 and 1 are treated as flags, and any other value as milliseconds: LENGTH_SHORT
                // gives 2000, LENGTH_LONG gives 3500, and 5000 gives 5000 ms.
                val durationMs = when (toastInfo.duration) {
                    LENGTH_LONG -> 3500L
                    LENGTH_SHORT -> 2000L
                    else -> toastInfo.duration.toLong()
                }
                mainHandler.postDelayed({
                    // After cancel or a newer toast, the reference no longer points at this view,
                    // so a stale timer does nothing.
                    if (currentToastView?.get() === toastView) {
                        dismissCurrentToast(toastInfo.dismissListener)
                    }
                }, durationMs)
            } catch (e: Exception) {
                e.printStackTrace()
                isShowing = false
                // The failing entry is dropped and the queue moves on.
                showNextToast()
            }
        }
    }

    /**
     * Only the timeout passes a listener, so cancel does not trigger onDismiss.
     */
    private fun dismissCurrentToast(dismissListener: OnToastDismissListener? = null) {
        mainHandler.post {
            try {
                currentToastView?.get()?.let { view ->
                    (view.parent as? ViewGroup)?.removeView(view)
                }
                currentToastView = null
                isShowing = false

                dismissListener?.onDismiss()

                if (toastQueue.isNotEmpty()) {
                    // A 200 ms gap separates consecutive toasts.
                    mainHandler.postDelayed({ showNextToast() }, 200)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isShowing = false
            }
        }
    }

    private data class ToastInfo(
        val message: String,
        val iconRes: Int?,
        val duration: Int,
        val layoutRes: Int,
        val dismissListener: OnToastDismissListener?
    )
}
