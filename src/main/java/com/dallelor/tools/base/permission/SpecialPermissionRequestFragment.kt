/*
 * Launches the system screen for a special permission and reports the outcome once the user
 * returns. customRequestPermissions stores the callbacks and the permission, then starts the
 * screen through a launcher registered in onCreate. handlePermissionResult ignores the activity
 * result and checks the permission's current state instead. Only
 * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS has a branch in both methods.
 */
package com.dallelor.tools.base.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib

class SpecialPermissionRequestFragment : Fragment() {
    companion object {
        fun newInstance(): SpecialPermissionRequestFragment {
            return SpecialPermissionRequestFragment()
        }
    }

    private var _beforeOpenSetting: IBeforeOpenSetting? = null
    private var onGranted: (() -> Unit)? = null
    private var onDenied: ((String) -> Unit)? = null
    /**
     * Remembers which permission the pending launch was for, so the result handler can choose the
     * matching check.
     */
    private var tempPermission = ""

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePermissionResult(result)
        }
    }

    fun customRequestPermissions(
        permissions: String,
        beforeOpenSetting: IBeforeOpenSetting?,
        onGranted: () -> Unit,
        onDenied: (String) -> Unit,
    ) {
        this.onGranted = onGranted
        this.onDenied = onDenied
        this._beforeOpenSetting = beforeOpenSetting
        tempPermission = permissions
        if (permissions.isEmpty()) {
            onGranted()
            return
        }
        // A permission without a branch here starts no screen and calls neither callback.
        when (permissions) {
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> {
                // If the launch throws, the request is reported as denied.
                try {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    // The request screen targets this app through a package URI built from the
                    // application's package name.
                    intent.data = Uri.parse("package:" + AppUtilLib.getApp().packageName)
                    launcher.launch(intent)
                } catch (e: Exception) {
                    LoggerLib.e("customRequestPermissions： " + e)
                    onDenied(permissions)
                }
            }
        }

    }

    private fun handlePermissionResult(result: ActivityResult) {
        LoggerLib.e("handlePermissionResult： " + result)

        // The user may back out of the screen, so the result code is not used. The current battery
        // optimization state from AppUtilLib decides between onGranted and onDenied.
        when(tempPermission) {
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> {
                if (AppUtilLib.isIgnoringBatteryOptimizations()) {
                    onGranted?.invoke()
                } else {
                    onDenied?.invoke(tempPermission)
                }
            }
        }
    }
}
