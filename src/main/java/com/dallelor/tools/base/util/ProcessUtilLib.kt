/*
 * Tells whether the code runs in the app's main process by comparing the package name with the
 * current process name, which is read once and cached.
 */
package com.dallelor.tools.base.util

import android.app.Application
import android.content.Context
import android.text.TextUtils

/**
 * 进程相关辅助方法
 *
 */
internal object ProcessUtilLib {

    private val TAG: String = ProcessUtilLib::class.java.simpleName
    private var currentProcessName: String = ""

    /**
     * 获取当前进程名称
     * @return 当前进程名称
     */
    fun getCurrentProcessName(): String {
        if (!TextUtils.isEmpty(currentProcessName)) return currentProcessName
        // Application.getProcessName exists only from API 28.
        currentProcessName = Application.getProcessName()
        return currentProcessName
    }


    /**
     * 是否是主进程
     *
     * @param context 上下文
     * @return 是否是主进程
     */
    fun isMainProcess(context: Context): Boolean {
        val mainProcessName = context.packageName
        return mainProcessName == getCurrentProcessName()
    }
}
