package com.torrovik.cgm.library.permission

import androidx.fragment.app.FragmentActivity

/**
 * A single abstract method, so a Kotlin lambda can be passed wherever an interceptor is expected.
 */
fun interface OnPermissionInterceptor {
    /**
     * Go execute the permission process
     *
     * @param callback            Receives whether all permissions were granted.
     */
    fun onPermissionIntercept(
        fragmentActivity: FragmentActivity,
        permission: Array<out String>,
        callback: (Boolean) -> Unit
    )
}
