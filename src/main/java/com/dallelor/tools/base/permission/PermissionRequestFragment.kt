/*
 * Hosts the system permission dialog and the app settings screen for PermissionRequest, because
 * result launchers must be registered before a fragment starts. customRequestPermissions stores
 * the callbacks and launches the dialog. handlePermissionResult splits the answer and, for
 * denials, may ask IBeforeOpenSetting whether to open the app details settings. On return from
 * settings, the denied permissions are checked again.
 */
package com.dallelor.tools.base.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 自定义权限请求 Fragment
 */

class PermissionRequestFragment : Fragment() {

    companion object {
        fun newInstance(): PermissionRequestFragment {
            return PermissionRequestFragment()
        }
    }

    private var _beforeOpenSetting: IBeforeOpenSetting? = null
    private var onGranted: (() -> Unit)? = null
    private var onDenied: ((List<String>) -> Unit)? = null
    private var _deniedPermissions: List<String> = emptyList()
    private var _requestedPermissions: List<String> = emptyList()

    private lateinit var launcher: ActivityResultLauncher<Array<String>>
    private lateinit var openSystemSettingLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            handlePermissionResult(result)
        }
        // The result code from the settings screen is ignored, and only the live permission state
        // decides. Example: if CAMERA was denied and the user enables it there, onGranted runs.
        openSystemSettingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val deniedPermissions = _deniedPermissions.filter { permission ->
                    ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED
                }
                if (deniedPermissions.isEmpty()) {
                    onGranted?.invoke()
                } else {
                    onDenied?.invoke(deniedPermissions)
                }
            }
    }

    /**
     * Must be called after onCreate, because launcher is lateinit and is assigned there.
     */
    fun customRequestPermissions(
        permissions: List<String>,
        beforeOpenSetting: IBeforeOpenSetting?,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit
    ) {
        this.onGranted = onGranted
        this.onDenied = onDenied
        this._beforeOpenSetting = beforeOpenSetting
        // Kept so that a cancelled request with an empty result map can report every requested
        // permission as denied.
        this._requestedPermissions = permissions
        if (permissions.isEmpty()) {
            onGranted()
            return
        }
        launcher.launch(permissions.toTypedArray())
    }

    private fun handlePermissionResult(result: Map<String, Boolean>) {
        if (result.isEmpty()) {
            // The request was cancelled or interrupted, so nothing was granted.
            onDenied?.invoke(_requestedPermissions)
            return
        }
        // Example: {CAMERA=true, RECORD_AUDIO=false} gives denied [RECORD_AUDIO]. The list is
        // stored for the recheck after returning from settings.
        val deniedPermissions = result.filter { !it.value }.keys
        _deniedPermissions = deniedPermissions.toList()
        if (deniedPermissions.isEmpty()) {
            onGranted?.invoke()
        } else {
            // 检查是否需要跳转系统设置
            _beforeOpenSetting?.let { setting ->
                setting.onBeforeOpenSetting(_deniedPermissions) { isOpen ->
                    if (isOpen) {
                        // Opens this app's own details page, which is identified by a package URI.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", requireActivity().packageName, null)
                        }
                        openSystemSettingLauncher.launch(intent)
                    } else {
                        onDenied?.invoke(deniedPermissions.toList())
                    }
                }
            } ?: run {
                // Without a settings hook, denials are reported at once.
                onDenied?.invoke(deniedPermissions.toList())
            }

        }
    }
}
