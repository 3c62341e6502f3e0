package com.dallelor.tools.base.permission

/**
 * Implementations must call onNext; if they never do, the request ends with neither onSuccess nor
 * onFail.
 */
interface IBeforeOpenSetting {
    /**
     * @param permissions 索要跳转到系统设置页的权限列表
     * @param onNext 继续执行的回调，传入 true 继续执行跳转到系统设置页，false 取消
     */
    fun onBeforeOpenSetting(
        permissions: List<String>,
        onNext: (Boolean) -> Unit,
    )
}
