/*
 * Logs a permission request and its outcome around a delegate interceptor supplied through setImp,
 * passing the delegate's boolean result on to the caller's callback after logging it.
 */
package com.torrovik.cgm.library.permission

import androidx.fragment.app.FragmentActivity

import com.torrovik.cgm.library.util.LoggerLib

internal class OnDefaultPermissionInterceptImp : OnPermissionInterceptImp() {

    /**
     * Each setImp call replaces this delegate, so only the most recent one receives requests.
     */
    private var imp:OnPermissionInterceptImp? = null

    fun setImp(imp:OnPermissionInterceptImp)
    {
        this.imp = imp
    }

    override fun onPermissionIntercept(
        fragmentActivity: FragmentActivity,
        permission: Array<out String>,
        callback: (Boolean) -> Unit
    ) {
        LoggerLib.d("need permission: ${permission.joinToString()}")
        // Without a configured interceptor the request is dropped and callback is never invoked
        imp?.onPermissionIntercept(fragmentActivity, permission){
            LoggerLib.d("permission result: $it")
            callback.invoke(it)
        }
    }
}
