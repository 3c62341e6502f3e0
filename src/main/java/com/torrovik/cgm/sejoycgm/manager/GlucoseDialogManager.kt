/*
 * Shows a glucose notice dialog on whichever FragmentActivity is in the foreground, driven by
 * events from the event bus. Activity lifecycle callbacks keep track of the resumed activity and
 * of whether HomeActivity exists. A null theme closes the dialog, and any other theme shows it.
 * When the dialog can't be shown, the event is cached and replayed the next time a
 * FragmentActivity resumes. init must run once before events can arrive.
 */
package com.torrovik.cgm.sejoycgm.manager

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.manager.VibrationManager
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.dialog.GlucoseNoticeDialog
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

/**
 * 血糖弹窗管理器
 * 功能：任意界面都能弹出血糖弹窗，应用在后台时缓存事件
 */
object GlucoseDialogManager {
    /**
     * Holds only the latest event that could not be shown, and each new one overwrites it. It is
     * cleared once a dialog is shown or dismissed.
     */
    private var pendingEvent: EventBusModel.CachedGlucoseNoticeStateEvent? = null
    private var currentDialog: GlucoseNoticeDialog? = null
    private var currentActivity: FragmentActivity? = null
    /**
     * Holds the activity hosting currentDialog, which can differ from currentActivity. Its
     * destruction drops the dialog reference.
     */
    private var dialogActivity: Activity? = null
    /**
     * Set by matching the class name in onActivityCreated and onActivityDestroyed. While it is
     * false, showDialog only caches events.
     */
    private var isHomeActivityAlive: Boolean = false
    private const val HOME_ACTIVITY_CLASS_NAME = "com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity"
    private const val TAG = "GlucoseDialogManager"
    private var isInitialized = false

    fun getPendingEvent(): EventBusModel.CachedGlucoseNoticeStateEvent? = pendingEvent

    /**
     * 初始化管理器
     * 注册Activity生命周期回调和事件监听
     */
    fun init(application: android.app.Application) {
        // Calling init again would register a second set of callbacks and a second observer, so
        // every event would be handled twice.
        if (isInitialized) {
            Log2FileUtil.getInstance().writeW("$TAG: 已经初始化，跳过")
            return
        }
        isInitialized = true
        Log2FileUtil.getInstance().writeLog("$TAG: 开始初始化")

        registerActivityLifecycleCallbacks(application)
        registerEventObserver()

        Log2FileUtil.getInstance().writeLog("$TAG: 初始化完成")
    }

    /**
     * 注册Activity生命周期回调
     */
    private fun registerActivityLifecycleCallbacks(application: android.app.Application) {
        application.registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity::class.java.name == HOME_ACTIVITY_CLASS_NAME) {
                    isHomeActivityAlive = true
                    Log2FileUtil.getInstance().writeLog("$TAG: HomeActivity 已创建")
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // Resume is the only place a cached event is replayed. Resumes of activities that are
            // not FragmentActivity are ignored.
            override fun onActivityResumed(activity: Activity) {
                if (activity is FragmentActivity) {
                    currentActivity = activity
                    pendingEvent?.let {
                        Log2FileUtil.getInstance().writeLog("$TAG: 检测到缓存事件，Activity 已恢复，尝试显示弹窗")
                        showDialog(it)
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (activity == currentActivity) {
                    Log2FileUtil.getInstance().writeLog("$TAG: Activity 暂停: ${activity::class.java.simpleName}")
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // The next activity resumes before the previous one stops. This identity check
                // keeps the stop of the old activity from clearing the newly resumed reference.
                if (activity == currentActivity) {
                    Log2FileUtil.getInstance().writeLog("$TAG: Activity 停止，清空当前 Activity 引用: ${activity::class.java.simpleName}")
                    currentActivity = null
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            // Clears every reference to the destroyed activity, so the singleton does not keep it
            // or its dialog alive.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity::class.java.name == HOME_ACTIVITY_CLASS_NAME) {
                    isHomeActivityAlive = false
                    Log2FileUtil.getInstance().writeLog("$TAG: HomeActivity 已销毁")
                }
                if (activity == currentActivity) {
                    Log2FileUtil.getInstance().writeLog("$TAG: Activity 销毁，清理引用: ${activity::class.java.simpleName}")
                    currentActivity = null
                }
                if (activity == dialogActivity) {
                    currentDialog = null
                    dialogActivity = null
                }
            }
        })
    }

    /**
     * 注册事件监听
     */
    private fun registerEventObserver() {
        // The observer is bound to ProcessLifecycleOwner rather than to an activity, so it lasts
        // across screen changes.
        EventBusManager.getInstance().observe<EventBusModel.CachedGlucoseNoticeStateEvent>(
            ProcessLifecycleOwner.get()
        ) { event ->
            handleEvent(event)
        }
    }

    /**
     * 处理事件
     */
    private fun handleEvent(event: EventBusModel.CachedGlucoseNoticeStateEvent) {
        Log2FileUtil.getInstance().writeLog("$TAG: 收到事件 - theme=${event.theme}, value=${event.glucoseValue}")

        if (event.theme == null) {
            dismissDialog()
        } else {
            showDialog(event)
        }
    }

    /**
     * 显示弹窗
     */
    internal fun showDialog(event: EventBusModel.CachedGlucoseNoticeStateEvent) {
        // The theme is checked again because this method is also reached from onActivityResumed
        // with a cached event.
        val theme = event.theme
        if (theme == null) {
            Log2FileUtil.getInstance().writeW("$TAG: theme 为 null，无法显示弹窗")
            return
        }

        // The checks run in order: HomeActivity exists, a foreground activity exists, the screen
        // is portrait. Any failure caches the event until the next resume.
        if (!isHomeActivityAlive) {
            Log2FileUtil.getInstance().writeW("$TAG: HomeActivity 不在栈中，缓存事件，等待 HomeActivity 创建")
            pendingEvent = event
            return
        }

        val activity = currentActivity
        if (activity == null) {
            Log2FileUtil.getInstance().writeW("$TAG: 当前没有前台 Activity（应用在后台），缓存事件，等待恢复前台")
            pendingEvent = event
            return
        }

        val configuration = activity.resources.configuration
        // A landscape event is retried only when some FragmentActivity is next resumed, not when
        // the orientation changes.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log2FileUtil.getInstance().writeW("$TAG: 当前 Activity 为横屏，不显示弹窗，缓存事件: ${activity::class.java.simpleName}")
            pendingEvent = event
            return
        }

        // The old dialog is detached before the try block so the catch block can still dismiss it.
        val oldDialog = currentDialog
        currentDialog = null

        try {
            oldDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    Log2FileUtil.getInstance().writeLog("$TAG: 已关闭旧弹窗")
                }
            }

            // Returns a triple whose second element is converted to Int for setValue.
            val showValue = GeneralShowValueHandle.convertGlucoseShowString(event.glucoseValue)

            val dialog = GlucoseNoticeDialog(activity)
                .setTheme(theme)
                .setValue(
                    showValue.first,
                    SPManager.UserConfig.glucoseUnit,
                    showValue.second.toInt(),
                    showValue.third
                )
                .setDismissCallBack {
                    // A user close also stops sound and vibration, drops the cache and clears this
                    // event type in EventBusManager.
                    Log2FileUtil.getInstance().writeLog("$TAG: 弹窗被用户关闭")
                    SoundManage.INSTANCE.stopSound()
                    VibrationManager.getInstance().cancel()
                    currentDialog = null
                    pendingEvent = null
                    EventBusManager.getInstance().clear(EventBusModel.CachedGlucoseNoticeStateEvent::class.java)
                }

            // State is updated only after show() returns, so a throwing show leaves dialogActivity
            // unchanged.
            dialog.show()
            currentDialog = dialog
            dialogActivity = activity
            pendingEvent = null

            Log2FileUtil.getInstance().writeLog("$TAG: 弹窗已显示 - Activity: ${activity::class.java.simpleName}, Theme: ${theme.name}")
        } catch (e: Exception) {
            // On failure the event is cached again and replayed on the next resume.
            Log2FileUtil.getInstance().writeE("$TAG: 显示弹窗失败: ${e.message ?: ""}")
            oldDialog?.dismiss()
            currentDialog = null
            pendingEvent = event
        }
    }

    /**
     * 关闭弹窗并停止声音和震动
     */
    private fun dismissDialog() {
        // Unlike the user-close callback, this path does not clear the event from EventBusManager.
        currentDialog?.dismiss()
        currentDialog = null
        pendingEvent = null
        SoundManage.INSTANCE.stopSound()
        VibrationManager.getInstance().cancel()
        Log2FileUtil.getInstance().writeLog("$TAG: 弹窗已关闭，声音和震动已停止")
    }

    /**
     * 检查弹窗是否正在显示
     */
    fun isShowing(): Boolean {
        // Returns false both when no dialog exists and when it has already been closed.
        return currentDialog?.isShowing == true
    }

    /**
     * 手动关闭弹窗
     */
    fun dismiss() {
        // Public entry point that runs the same cleanup as a null-theme event.
        dismissDialog()
    }
}
