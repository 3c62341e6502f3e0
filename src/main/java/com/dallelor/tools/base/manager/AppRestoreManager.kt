/*
 * Holds a readiness flag set by ActivityStackManager; checkRuntimeEnv calls onRestore and returns
 * true only when a listener is set and the flag is still false.
 */
package com.dallelor.tools.base.manager

enum class AppRestoreManager {
    INSTANCE;

    interface OnRestoreListener{
        fun onRestore()
    }

    var isRuntimeEnvOk: Boolean = false

    private var onRestoreListener: OnRestoreListener? = null

    fun setOnRestoreListener(restoreListener: OnRestoreListener){
        onRestoreListener = restoreListener
    }

    fun checkRuntimeEnv(): Boolean{
        if(null == onRestoreListener){
            return false
        }
        if(!isRuntimeEnvOk){
            onRestoreListener?.run {
                onRestore()
            }
            return true
        }
        return false
    }
}
