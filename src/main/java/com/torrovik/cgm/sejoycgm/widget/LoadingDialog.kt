/*
 * Wraps a loading layout with a message and a progress bar in a CustomDialog that is transparent,
 * undimmed and non-cancelable by default. Callers chain config(...) to set the text, icon and
 * cancelability, then call show() and later dismiss(). The binding and the dialog are both built
 * lazily on first use, so config() called before show() edits the same views the dialog will
 * display. Activity state is checked only when the context is a BaseActivity.
 */
package com.torrovik.cgm.sejoycgm.widget

import android.content.Context
import android.view.View
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.DialogLoadingBinding

class LoadingDialog(
    private val context: Context
) {

    /**
     * Inflated once without a parent and then handed to the dialog builder as its content view.
     */
    private val loadingBinding: DialogLoadingBinding by lazy {
        DialogLoadingBinding.inflate(UiUtilLib.inflater)
    }

    private val customDialog: CustomDialog by lazy {
        CustomDialog.Builder(context)
            .setView(loadingBinding.root)
            .setBorder(
                BorderInterface.obtain(
                    android.R.color.transparent,
                    0,
                    UiUtilLib.dp2px(10f)
                )
            )
            .setCancelable(false)
            .setDimAmount(0f)
            .setDialogBackgroundColorResId(R.color.color_00000000)
            .setCanceledOnTouchOutside(false)
            .build()
    }

    fun show() {
        if (context is BaseActivity<*, *>?) {
            // Skips showing over a destroyed or finishing activity, and dismisses any instance
            // that is already visible instead.
            if (context?.isDestroyed == false && context?.isFinishing == false) {
                if (!customDialog.isShowing) {
                    customDialog.show()
                }
            } else {
                if (customDialog.isShowing) {
                    dismiss()
                }
            }
        } else {
            if (!customDialog.isShowing) {
                customDialog.show()
            }
        }
    }

    fun dismiss() {
        if (customDialog.isShowing) {
            customDialog.dismiss()
        }
    }

    /**
     * 设置只显示文字信息
     */
    fun config(message: String): LoadingDialog {
        loadingBinding.tvMessage.text = message
        // UiUtilLib.isVisible(message) decides the visibility, so the label's state follows the
        // message content.
        loadingBinding.tvMessage.visibility = UiUtilLib.isVisible(message)
        return this
    }

    /**
     * 通用配置
     * @param isCancelable 是否可以取消， true 可以取消，false 不可取消
     */
    fun config(
        state: STATE,
        message: String,
        isCancelable: Boolean,
    ): LoadingDialog {
        loadingBinding.tvMessage.text = message
        loadingBinding.tvMessage.visibility = UiUtilLib.isVisible(message)

        val processBar = loadingBinding.processBar
        // NO_ICON has a null icon, which hides the bar, while LOADING and SUCCESS show it with
        // their drawable as the progress drawable.
        if (state.icon == null) {
            processBar.visibility = View.GONE
        } else {
            processBar.visibility = View.VISIBLE
            processBar.progressDrawable = UiUtilLib.getDrawable(state.icon)
        }
        // Replaces the non-cancelable default that the builder set.
        customDialog.setCancelable(isCancelable)
        return this
    }

    enum class STATE(val icon: Int?) {
        LOADING(R.drawable.drawable_loading_dialog_loading),
        SUCCESS(R.mipmap.ic_loading_success),
        NO_ICON(null),
    }
}
