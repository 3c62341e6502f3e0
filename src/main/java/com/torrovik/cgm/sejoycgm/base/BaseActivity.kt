/*
 * Base for activities that owns one lazily created loading dialog. The dialog is shown or hidden
 * either by direct showLoading/dismissLoading calls or by the view model's ldShowLoading LiveData,
 * which is observed in onCreate. Both paths go through getLoadingDialog and share one cached
 * instance. Permission requests go through a builder with shared before-request and open-settings
 * hooks. The dialog is dismissed in onDestroy before the base teardown runs.
 */
package com.torrovik.cgm.sejoycgm.base

import android.os.Bundle
import android.util.Log
import androidx.viewbinding.ViewBinding
import com.dallelor.tools.base.permission.PermissionRequest
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.vm.BaseViewBindingActivity
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import com.torrovik.cgm.sejoycgm.permission.BeforeOpenSetting
import com.torrovik.cgm.sejoycgm.permission.BeforeRequestImp
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class BaseActivity<RealViewBinding : ViewBinding, RealViewModel : BaseViewModel>: BaseViewBindingActivity<RealViewBinding, RealViewModel>() {

    private var loadingDialog: LoadingDialog? = null

    override fun edgeToEdge(): Pair<Boolean, Boolean> {
        return Pair(true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when the view model is non-null, and the observer is tied to this activity's
        // lifecycle; a null message is shown as an empty string.
        viewModel?.ldShowLoading?.observe(this) {
            if (it.show) {
                getLoadingDialog(true)?.config(it.state, it.message ?: "", it.isCancelable)?.show()
            } else {
                getLoadingDialog(false)?.dismiss()
            }
        }
    }

    /**
     * 显示加载框
     */
    fun showLoading(state: LoadingDialog.STATE, message: String? = null, isCancelable: Boolean = false) {
        getLoadingDialog(true)?.config(state, message ?: "", isCancelable)?.show()
    }

    /**
     * 隐藏加载框
     */
    fun dismissLoading() {
        getLoadingDialog(false)?.dismiss()
    }

    /**
     * 申请权限，全部授予时回调 onGranted，被拒绝时回调 onDenied
     */
    fun customRequestPermissions(permissions: Array<String>,
                                 onGranted: () -> Unit,
                                 onDenied: (perms: List<String>) -> Unit = {}) {
        // Logs the requested permissions as a JSON array at error level.
        Log.e("permission", "customRequestPermissions:permissions ${GsonUtilLib.gson.toJson(permissions)}")
        // Success only calls onGranted; on failure the library's permission list goes straight to
        // onDenied, which does nothing by default.
        PermissionRequest.with(this, *permissions)
            .onBeforeRequest(BeforeRequestImp(this))
            .onOpenSetting(BeforeOpenSetting(this))
            .onSuccess{ onGranted() }
            .onFail(onDenied)
            .request()
    }

    /**
     * A vararg String parameter compiles to the same String[] JVM signature as the array overload,
     * so this one needs its own JVM name; it wraps the arguments into an array and delegates.
     */
    @JvmName("customRequestPermissionsVararg")
    fun customRequestPermissions(vararg permissions: String,
                                 requestSuccess: () -> Unit,
                                 requestFail: (perms: List<String>) -> Unit = {}) =
        customRequestPermissions(arrayOf(*permissions), requestSuccess, requestFail)

    /**
     * 获取最近使用的传感器列表，请求成功返回 true，失败返回 false
     */
    private suspend fun syncSensorListInfo(count: Int = 5) : Boolean = suspendCoroutine { continuation ->
        HttpManager.getHttp<List<BindSensorRequest>>(String.format("/cgm/device/last/%s", count.toString()),
            onSuccess = { result: HttpResult<List<BindSensorRequest>> ->
                LoggerLib.e("最近使用传感器数据： ${GsonUtilLib.gson.toJson(result.data)}")
                continuation.resume(true)
            },
            onFail = {
                continuation.resume(false)
            })
    }

    /**
     * Returns the cached dialog if there is one; otherwise it creates and caches one only when
     * mustNeed is true. So getLoadingDialog(false) before any show yields null, and the caller's
     * ?.dismiss() does nothing.
     */
    private fun getLoadingDialog(mustNeed: Boolean): LoadingDialog? {
        loadingDialog?.let {
            return it
        } ?: if (mustNeed) {
            return LoadingDialog(this).also { loadingDialog = it }
        } else {
            return null
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finishing activity.
        getLoadingDialog(false)?.dismiss()
        super.onDestroy()
    }

}
