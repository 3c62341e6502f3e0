/*
 * Builds a request for one special permission that is granted through a system screen rather than
 * the runtime dialog, using the same chaining setters as PermissionRequest. request() returns
 * early when the permission is already in effect, runs the optional IBeforeRequest hook, and then
 * startRequest() passes the permission to a SpecialPermissionRequestFragment that is reused by
 * tag. That fragment's callbacks feed the stored success and failure actions.
 */
package com.dallelor.tools.base.permission

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.dallelor.tools.base.util.AppUtilLib

/**
 * Takes a single permission string, not a vararg, and the failure callback receives that same
 * string.
 */
class SpecialPermissionRequest private constructor(private val owner: LifecycleOwner, permissions: String) {
    companion object {
        fun with(owner: LifecycleOwner, permissions: String): SpecialPermissionRequest {
            return SpecialPermissionRequest(owner, permissions)
        }
    }

    private val _permissions = permissions
    private var _onGranted: (() -> Unit)? = null
    private var _onDenied: ((String) -> Unit)? = null
    private var _beforeRequest: IBeforeRequest? = null
    private var _beforeOpenSetting: IBeforeOpenSetting? = null

    fun onSuccess(action: () -> Unit): SpecialPermissionRequest {
        _onGranted = action
        return this
    }

    fun onFail(action: (String) -> Unit): SpecialPermissionRequest {
        _onDenied = action
        return this
    }

    fun onBeforeRequest(beforeRequest: IBeforeRequest): SpecialPermissionRequest {
        this._beforeRequest = beforeRequest
        return this
    }

    fun onOpenSetting(beforeOpenSetting: IBeforeOpenSetting): SpecialPermissionRequest {
        this._beforeOpenSetting = beforeOpenSetting
        return this
    }

    fun request() {
        if (_permissions.isEmpty()) {
            _onGranted?.invoke()
            return
        }

        // Only the battery optimization permission has a pre-check. Any other string goes straight
        // on to the hook and the fragment.
        when(_permissions) {
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> {
                if (AppUtilLib.isIgnoringBatteryOptimizations()) {
                    _onGranted?.invoke()
                    return
                }
            }
        }

        // The hook sees a one-element list. Since onBeforeRequest returns Unit, the run branch
        // fires only when no hook is set.
        _beforeRequest?.onBeforeRequest(listOf(_permissions)) { isContinue ->
            if (isContinue) {
                startRequest(_permissions)
            } else {
                _onDenied?.invoke(_permissions)
            }
        } ?: run {
            startRequest(_permissions)
        }
    }

    private fun startRequest(unGrantedPermissions: String) {
        // Owners other than a Fragment or FragmentActivity are reported as denied without showing
        // any screen.
        val fragmentManager = when (owner) {
            is Fragment -> owner.childFragmentManager
            is FragmentActivity -> owner.supportFragmentManager
            else -> {
                _onDenied?.invoke(unGrantedPermissions)
                return
            }
        }

        var specialPermissionRequestFragment: SpecialPermissionRequestFragment? =
            fragmentManager.findFragmentByTag("_inner_special_permission_request_fragment_") as? SpecialPermissionRequestFragment
        // commitNow attaches a new fragment synchronously so its launcher exists before
        // customRequestPermissions runs. A fragment that is found instead has its callbacks
        // overwritten.
        if (specialPermissionRequestFragment == null) {
            specialPermissionRequestFragment = SpecialPermissionRequestFragment.newInstance()
            fragmentManager.beginTransaction()
                .add(specialPermissionRequestFragment, "_inner_special_permission_request_fragment_")
                .commitNowAllowingStateLoss()
        }

        specialPermissionRequestFragment.customRequestPermissions(unGrantedPermissions, _beforeOpenSetting, {
            _onGranted?.invoke()
        }, {
            _onDenied?.invoke(it)
        })
    }
}
