/*
 * Runs runtime permission requests for an activity or fragment through a builder: callers set
 * callbacks with the chaining setters, then call request(). request() drops permissions already
 * granted, lets an optional IBeforeRequest hook confirm or cancel, and startRequest() hands the
 * rest to a headless PermissionRequestFragment found or added by tag. That fragment reports back
 * through the stored success and failure callbacks.
 */
package com.dallelor.tools.base.permission

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.dallelor.tools.base.util.LoggerLib

/**
 * request() throws for an owner that is neither a Context nor a Fragment, and startRequest reports
 * any owner that is not a Fragment or FragmentActivity as denied.
 */
class PermissionRequest private constructor(private val owner: LifecycleOwner, vararg permissions: String) {
    companion object {
        fun with(owner: LifecycleOwner, vararg permissions: String): PermissionRequest {
            return PermissionRequest(owner, *permissions)
        }
    }

    private val _permissions = permissions
    private var _onGranted: (() -> Unit)? = null
    private var _onDenied: ((List<String>) -> Unit)? = null
    private var _beforeRequest: IBeforeRequest? = null
    private var _beforeOpenSetting: IBeforeOpenSetting? = null

    fun onSuccess(action: () -> Unit): PermissionRequest {
        _onGranted = action
        return this
    }

    fun onFail(action: (List<String>) -> Unit): PermissionRequest {
        _onDenied = action
        return this
    }

    fun onBeforeRequest(beforeRequest: IBeforeRequest): PermissionRequest {
        this._beforeRequest = beforeRequest
        return this
    }

    fun onOpenSetting(beforeOpenSetting: IBeforeOpenSetting): PermissionRequest {
        this._beforeOpenSetting = beforeOpenSetting
        return this
    }

    /**
     * An empty permission list counts as granted without asking the system.
     */
    fun request() {
        if (_permissions.isEmpty()) {
            _onGranted?.invoke()
            return
        }

        // The context is resolved again for each permission. Example: asking for CAMERA and
        // RECORD_AUDIO with CAMERA already held leaves [RECORD_AUDIO].
        val unGrantedPermissions = _permissions.filter { permission ->
            val context = when (owner) {
                is Context -> owner // Activity 是 Context 的子类
                is Fragment -> owner.requireContext()
                is FragmentActivity -> owner // FragmentActivity 也是 LifecycleOwner
                else -> throw IllegalArgumentException("Activity or Fragment must be provided.")
            }
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }

        if (unGrantedPermissions.isEmpty()) {
            _onGranted?.invoke()
            return
        }

        // onBeforeRequest returns Unit, so the run branch fires only when no hook is set; with a
        // hook, nothing happens until it calls onNext.
        _beforeRequest?.onBeforeRequest(unGrantedPermissions) { isContinue ->
            if (isContinue) {
                startRequest(unGrantedPermissions)
            } else {
                _onDenied?.invoke(unGrantedPermissions)
            }
        } ?: run {
            startRequest(unGrantedPermissions)
        }
    }

    private fun startRequest(unGrantedPermissions: List<String>) {
        val fragmentManager = when (owner) {
            is Fragment -> owner.childFragmentManager
            is FragmentActivity -> owner.supportFragmentManager
            else -> {
                _onDenied?.invoke(unGrantedPermissions)
                return
            }
        }

        // One fragment per fragment manager is reused across requests, and each call overwrites
        // its callbacks, so a later request replaces the listeners of an earlier one.
        var permissionRequestFragment: PermissionRequestFragment? =
            fragmentManager.findFragmentByTag("_inner_permission_request_fragment_") as? PermissionRequestFragment
        if (permissionRequestFragment == null) {
            permissionRequestFragment = PermissionRequestFragment.newInstance()
            Log.e("egan", "重新创建 fragment")
            // commitNow adds the fragment synchronously, so its onCreate has registered the result
            // launchers before customRequestPermissions uses them.
            fragmentManager.beginTransaction()
                .add(permissionRequestFragment, "_inner_permission_request_fragment_")
                .commitNowAllowingStateLoss()
        }

        permissionRequestFragment.customRequestPermissions(unGrantedPermissions, _beforeOpenSetting, {
            _onGranted?.invoke()
        }, {
            LoggerLib.e("拒绝的权限： $it")
            _onDenied?.invoke(it)
        })
    }
}
