package com.dallelor.tools.base.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dallelor.tools.base.vm.AbstractBaseApp
import java.io.File

/**
 * 应用相关辅助方法
 */
object AppUtilLib {

    /**
     * The running application: the AbstractBaseApp once it is created, else the process's current one.
     */
    @get:JvmName("application")
    val app: Application
        get() = getApp()

    @get:JvmName("versionName")
    val appVersion: String
        get() = getAppVersion()

    @SuppressLint("PrivateApi")
    fun getApp(): Application = AbstractBaseApp.instance
        ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    fun getAppVersion(): String = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    fun isDebug(): Boolean = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Test-keys builds and an su binary on the usual paths count as rooted.
     */
    fun isRoot(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        return listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su")
            .any { File(it).exists() }
    }

    fun isDeveloperMode(): Boolean =
        Settings.Global.getInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    fun isIgnoringBatteryOptimizations(): Boolean =
        (app.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(app.packageName)

    fun hideBoard(v: View) {
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    fun callPhone(activity: Activity, phone: String) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /**
     * Starts the launcher activity in a new task and ends this process, so the next one reads the saved settings anew.
     */
    fun restartApp() {
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            app.startActivity(it)
        }
        Process.killProcess(Process.myPid())
    }
}
