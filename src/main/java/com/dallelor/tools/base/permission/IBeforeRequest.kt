package com.dallelor.tools.base.permission

/**
 * Implementations must call onNext; if they never do, the request never reaches the system dialog
 * or any result callback.
 */
interface IBeforeRequest {
    /**
     * @param permissions 即将请求的权限列表
     * @param onNext 继续执行的回调，传入 true 继续执行权限请求，false 取消
     */
    fun onBeforeRequest(
        permissions: List<String>,
        onNext: (Boolean) -> Unit,
    )
}
