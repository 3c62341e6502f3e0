package com.torrovik.cgm.sejoycgm.base

import androidx.lifecycle.MutableLiveData
import com.dallelor.tools.base.vm.AbstractBaseViewModel
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

/**
 * 封装一些统一的通用方法
 */
open class BaseViewModel : AbstractBaseViewModel() {
    val ldShowLoading = MutableLiveData<LoadingParams>()

    /**
     * 显示等待弹框
     * @param state 弹框状态
     * @param message 显示的信息
     * @param isCancelable 是否能取消
     */
    fun showLoading(state: LoadingDialog.STATE = LoadingDialog.STATE.LOADING, message: String? = null, isCancelable: Boolean = false) {
        // postValue may be called from any thread; if several posts land before the main thread
        // runs, observers receive only the latest.
        ldShowLoading.postValue(LoadingParams(true, state, message, isCancelable))
    }

    /**
     * 关闭等待弹框
     */
    fun dismissLoading() {
        // show=false is what closes the dialog; LOADING only fills the required state field.
        ldShowLoading.postValue(LoadingParams(false, LoadingDialog.STATE.LOADING))
    }

    /**
     * 显示等待弹框参数
     * @param show: 是否显示
     * @param state 弹框状态
     * @param message 显示的信息
     * @param isCancelable 是否能取消
     */
    data class LoadingParams(val show: Boolean, val state: LoadingDialog.STATE, val message: String? = null, val isCancelable: Boolean = false)
}
