/*
 * Checks Bluetooth runtime permissions, choosing the permission names by SDK level. On S and up it
 * uses BLUETOOTH_SCAN and BLUETOOTH_CONNECT; below S it uses ACCESS_FINE_LOCATION for scanning and
 * BLUETOOTH for connecting. When a check fails and the context is a FragmentActivity, the
 * configured permissionInterceptor is asked to request the permissions. A denial is reported with
 * a toast and the stateListener's onNewPermissionError. The scan check hands next true or false,
 * while the connect overload with a callback calls next only on a grant.
 */
package com.torrovik.cgm.library.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torrovik.cgm.library.ApplicationGetter
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.model.StateErrorMessage

internal object PermissionUtil {

    /**
     * check need permission
     * @param permission permissions that must all be granted
     */
    fun checkPermission(vararg permission: String): Boolean {
        // result starts true, so an empty argument list returns true. Every permission is checked
        // even after one fails; for example, ("A", "B") with B denied gives false.
        var result = true
        permission.forEach {
            if (ContextCompat.checkSelfPermission(
                    ApplicationGetter.getContext(), it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                result = false
            }
        }
        return result
    }

    /**
     * check Ble Connect Permission
     */
    fun checkConnectPermission() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Overload without a callback: it only reports the current state and never prompts.
            checkPermission(Manifest.permission.BLUETOOTH_CONNECT)
        } else checkPermission(Manifest.permission.BLUETOOTH)

    /**
     * check Ble Scan Permission
     * @param context Context
     */
    fun checkScanPermission(context: Context, next: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both permissions must be granted for scanning to proceed.
            val result = checkPermission(Manifest.permission.BLUETOOTH_SCAN) &&
                    checkPermission(Manifest.permission.BLUETOOTH_CONNECT)
            Log.e("tracer","result >>>> $result")
            if (result) next(true)
            else {
                // Without a FragmentActivity the interceptor is not asked, and the caller gets
                // false at once.
                if (context !is FragmentActivity) {
                    next(false)
                    return
                }
                (CGMManager.INSTANCE.configParams.permissionInterceptor.onPermissionIntercept(
                    context,
                    arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                ) {
                    // Any callback value other than true counts as a denial.
                    if (it == true) {
                        next(true)
                    } else {
                        ToastUtil.toast(StateErrorMessage.MISS_PERMISSION_BLE_SCAN.message)
                        CGMManager.INSTANCE.configParams.stateListener.onNewPermissionError(StateErrorMessage.MISS_PERMISSION_BLE_SCAN)
                        next(false)
                    }
                })
            }
        } else {
            // Below S, scanning is gated on fine location rather than the Bluetooth scan
            // permission.
            val result = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (result) next(true)
            else {
                if (context !is FragmentActivity) {
                    next(false)
                    return
                }
                (CGMManager.INSTANCE.configParams.permissionInterceptor.onPermissionIntercept(
                        context, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    ) {
                    if (it == true) {
                        next(true)
                    } else {
                        ToastUtil.toast(StateErrorMessage.MISS_PERMISSION_FIND_LOCATION.message)
                        CGMManager.INSTANCE.configParams.stateListener.onNewPermissionError(StateErrorMessage.MISS_PERMISSION_FIND_LOCATION)
                        next(false)
                    }
                })
            }
        }
    }

    /**
     * check Ble Connect Permission
     * @param context Context
     * @param next invoked once the permission is granted
     */
    fun checkConnectPermission(context: Context, next: () -> Unit) {
        // Only a grant reaches next. A denial, or a context that is not a FragmentActivity, ends
        // without calling it, so callers learn of a failure only through the listener, if at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val result = checkPermission(Manifest.permission.BLUETOOTH_CONNECT)
            Log.e("tracer","result >>>> $result")
            if (result) next()
            else {
                // Returns silently: no toast, no listener call and no next.
                if (context !is FragmentActivity) {
                    return
                }
                (CGMManager.INSTANCE.configParams.permissionInterceptor.onPermissionIntercept(
                        context,
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                    callback = {
                        if (it == true) {
                            next()
                        } else {
                            ToastUtil.toast(StateErrorMessage.MISS_PERMISSION_BLE_SCAN.message)
                            CGMManager.INSTANCE.configParams.stateListener.onNewPermissionError(StateErrorMessage.MISS_PERMISSION_BLE_SCAN)
                        }
                    }
                ))
            }
        } else {
            // Below S, the older BLUETOOTH permission is checked instead of BLUETOOTH_CONNECT.
            val result = checkPermission(Manifest.permission.BLUETOOTH)
            if (result) next()
            else {
                if (context !is FragmentActivity) {
                    return
                }
                (CGMManager.INSTANCE.configParams.permissionInterceptor.onPermissionIntercept(
                        context,
                    arrayOf(Manifest.permission.BLUETOOTH),
                    callback = {
                        if (it == true) {
                            next()
                        } else {
                            ToastUtil.toast(StateErrorMessage.MISS_PERMISSION_FIND_LOCATION.message)
                            CGMManager.INSTANCE.configParams.stateListener.onNewPermissionError(StateErrorMessage.MISS_PERMISSION_FIND_LOCATION)
                        }
                    }
                ))
            }
        }
    }
}
