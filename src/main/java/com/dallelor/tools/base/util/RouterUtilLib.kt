/*
 * Opens system settings screens from an Activity by starting the matching Settings intent. The
 * Wi-Fi, network, developer and app-details screens are started directly, so a missing screen
 * throws to the caller. The battery-optimization request swallows failures. The Do Not Disturb
 * request opens a screen only when NotifyManager reports no access, and falls back to the
 * policy-access list if starting fails.
 */
package com.dallelor.tools.base.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.notification.NotifyManager

object RouterUtilLib {
    /**
     * 拉起WIFI设置页面
     *
     * @param activity 上下文
     */
    fun openWifiSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * 拉起网络设置页面
     *
     * @param activity 上下文
     */
    fun openNetworkSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

    /**
     * 拉起开发者选项
     *
     * @param activity 上下文
     */
    fun openDeveloperSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
    }

    /**
     * 拉起系统应用配置页面
     *
     * @param activity 上下文
     */
    fun openAppSetting(activity: Activity) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package-scheme Uri points the details screen at this app rather than a general
            // list.
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }

    /**
     * 请求免除电池优化
     *
     * @param activity 上下文
     */
    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimization(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // This action requires a package Uri naming the app to exempt, so it is built from the
            // activity's package name.
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        } catch (e: Exception) {
            // 某些机型或低版本可能无此界面
        }
    }

    /**
     * 跳转至“勿扰模式”权限设置页面
     *
     * @param activity 上下文
     */
    fun requestDndPermission(activity: Activity) {
        // Any exception, from the permission check or from startActivity, leads to the catch
        // below.
        try {
            // 判断当前是否已有该权限
            if (!NotifyManager.hasNotificationPolicyPermission()) {

                // Build.VERSION_CODES.R is API 30; devices on 29 or lower get the app notification
                // settings screen instead.
                val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11 (API 30) 及以上，直接跳转到“勿扰权限”列表
                    Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                } else {
                    // 低版本跳转到应用通知设置，指引用户去权限管理
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                }

                // 带上包名
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtilLib.app.packageName)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            toast("开启勿扰模式配置失败")
            // 异常兜底：直接跳转系统通用权限页
            val fallbackIntent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            // runCatching discards a failure here, so nothing propagates out of this method even
            // when the fallback screen is also missing.
            runCatching { activity.startActivity(fallbackIntent) }
        }
    }
}
