/*
 * Describes each required permission group by an icon resource, a display name, the Android
 * permission strings to request, a description and a function text. All texts come from
 * AppUtilLib.app.getString, and all version checks run once, when the enum class is first
 * initialized. So AppUtilLib.app must be set before any constant is touched, and the texts stay in
 * the locale active at that moment. Permission lists depend on the device SDK level. BLUETOOTH
 * asks for BLUETOOTH_CONNECT and BLUETOOTH_SCAN from API 31, and otherwise for BLUETOOTH plus
 * ACCESS_FINE_LOCATION. STORAGE picks among four lists. Each getString result goes through
 * Objects.requireNonNull, which throws NullPointerException with the given message on null.
 */
package com.torrovik.cgm.sejoycgm.model

import android.Manifest
import android.os.Build
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.sejoycgm.R
import java.util.Objects

/**
 * Description : 应用所需权限
 */
enum class PermissionEnum(
    //权限图标
    var icon: Int,
    //权限名称
    var permissionName: String,
    //权限
    var permission: List<String>,
    //权限描述
    var permissionDescription: String,
    //权限功能描述
    var permissionFunction: String
) {
    //蓝牙权限
    BLUETOOTH(
        R.mipmap.ic_permission_bluetooth,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_bluetooth_permission),
            "getString(...) must not be null"
        ),
        if (Build.VERSION.SDK_INT >= 31)
            listOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        else listOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_FINE_LOCATION
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_bluetooth_permission_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_bluetooth_permission_function),
            "getString(...) must not be null"
        ),
    ),

    //网络
    NETWORK(
        0,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_network_permission),
            "getString(...) must not be null"
        ),
        listOf(
            Manifest.permission.INTERNET
        ),
        "",
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_network_permission_function),
            "getString(...) must not be null"
        ),
    ),
    //位置权限
    LOCATION(
        R.mipmap.ic_permission_location,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_location_permissions),
            "getString(...) must not be null"
        ),
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_location_permissions_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_location_permissions_function),
            "getString(...) must not be null"
        )
    ),
    //关闭电池优化
    BATTERY_OPTIMIZATION(
        R.mipmap.ic_permission_battery,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_disable_battery_optimization),
            "getString(...) must not be null"
        ),
        listOf(
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_disable_battery_optimization_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_disable_battery_optimization_function),
            "getString(...) must not be null"
        ),
    ),
    //后台自启动
    SELF_ACTIVATION(
        0,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_backend_self_activation_permission),
            "getString(...) must not be null"
        ),
        listOf(
            Manifest.permission.FOREGROUND_SERVICE
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_backend_self_activation_permission_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_backend_self_activation_permission_function),
            "getString(...) must not be null"
        ),
    ),
    //通知权限
    Notification(
        R.mipmap.ic_permission_notify,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_notification_permission),
            "getString(...) must not be null"
        ),
        listOf(
            Manifest.permission.POST_NOTIFICATIONS
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_notification_permission_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_notification_permission_function),
            "getString(...) must not be null"
        ),
    ),


    //存储权限
    STORAGE(
        R.mipmap.ic_permission_external_storage,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_album_permission),
            "getString(...) must not be null"
        ),
        if (Build.VERSION.SDK_INT >= 33) {
            // This branch needs both the device level (Build.VERSION.SDK_INT) and the app's
            // targetSdkVersion to be 34 or higher. For example, a device on API 34 running an app
            // that targets 33 fails this check and gets only READ_MEDIA_IMAGES from the else
            // branch.
            if (AppUtilLib.app.applicationInfo.targetSdkVersion >= 34 && Build.VERSION.SDK_INT >= 34) {
                // READ_MEDIA_VISUAL_USER_SELECTED lets the user grant access to chosen photos
                // only. READ_MEDIA_IMAGES stays in the same list so that full image access can
                // still be requested together with it.
                listOf(
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                // Reached on an API 33 device, or on API 34 and above when targetSdkVersion is
                // below 34. From API 33, image access is requested through READ_MEDIA_IMAGES
                // instead of READ_EXTERNAL_STORAGE.
                listOf(
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            // API 30 to 32 request READ_EXTERNAL_STORAGE alone, with WRITE_EXTERNAL_STORAGE left
            // out of the list from API 30 on. For example, an API 31 device gets a one-item list.
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            // Below API 30, read and write storage permissions are requested together, giving the
            // widest of the four STORAGE lists.
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        },
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_album_permission_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_album_permission_function),
            "getString(...) must not be null"
        ),
    ),

    //相机权限
    CAMERA(
        R.mipmap.ic_permission_camera,
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_camera_permission),
            "getString(...) must not be null"
        ),
        listOf(
            Manifest.permission.CAMERA
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_camera_permission_desc),
            "getString(...) must not be null"
        ),
        Objects.requireNonNull(
            AppUtilLib.app.getString(R.string.string_camera_permission_function),
            "getString(...) must not be null"
        ),
    ),

}
