/*
 * Fragment counterpart of the activity base: a single cached loading dialog, built on the host
 * activity, is driven by showLoading/dismissLoading or by the view model's ldShowLoading LiveData
 * once the view exists, and it is dismissed when the view is destroyed.
 */
package com.torrovik.cgm.sejoycgm.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dallelor.tools.base.vm.BaseViewBindingFragment
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

abstract class BaseFragment<RealViewBinding : ViewBinding, RealViewModel : BaseViewModel>: BaseViewBindingFragment<RealViewBinding, RealViewModel>() {

    /**
     * fragment名字
     */
    fun getFragmentName(): String = ""

    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer is dropped with the view and added
        // again for each new view.
        viewModel?.ldShowLoading?.observe(viewLifecycleOwner) {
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

    private fun getLoadingDialog(mustNeed: Boolean): LoadingDialog? {
        loadingDialog?.let {
            return it
        } ?: if (mustNeed) {
            // requireActivity throws if the fragment is not attached, so the first show must
            // happen while the fragment is attached.
            return LoadingDialog(requireActivity()).also { loadingDialog = it }
        } else {
            return null
        }
    }

    override fun onDestroyView() {
        // Only dismissed, not cleared, so a later view of this fragment reuses the same dialog
        // instance.
        getLoadingDialog(false)?.dismiss()
        super.onDestroyView()
    }

}
