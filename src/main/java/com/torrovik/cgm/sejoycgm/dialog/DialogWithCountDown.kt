/*
 * Shows a confirm dialog whose confirm button stays disabled while a countdown runs, with the
 * button label showing the seconds left. setTitle and setMessage write into a lazily inflated
 * binding, and the dialog itself is built lazily on the first show(). The show listener disables
 * the button and starts the timer, and the dismiss listener cancels it, so each showing restarts
 * the countdown from its full length.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogDefaultWithCountDownBinding
import kotlin.math.ceil

/**
 * @Des:带倒计时确认按钮的弹窗
 */
class DialogWithCountDown(
    val context: FragmentActivity,
    val countDownTime: Int,  // 倒计时时长
    onConfirm: () -> Unit
) {
    private val confirmText = UiUtilLib.getString(com.torrovik.cgm.sejoycgm.R.string.string_confirm)
    /**
     * Lazy, so calling setTitle or setMessage before show() inflates the layout that the dialog
     * later reuses.
     */
    private val dialogViewBinding: DialogDefaultWithCountDownBinding by lazy {
        DialogDefaultWithCountDownBinding.inflate(context.layoutInflater)
    }
    // 设置标题
    fun setTitle(title: String): DialogWithCountDown = apply {
        dialogViewBinding.tvTitle.text = title
    }
    // 设置信息
    fun setMessage(message: String): DialogWithCountDown = apply {
        dialogViewBinding.tvMessage.text = message
    }

    //倒计时
    private val countDownTimer: CountDownTimer by lazy {
        // countDownTime is in seconds, converted to milliseconds, with one tick per second.
        object : CountDownTimer(countDownTime * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounding up keeps the first tick on the full count: with countDownTime 5, a
                // first tick at about 4998 ms gives ceil(4.998) = 5 and shows "5S".
                dialogViewBinding.tvConfirm.text = "$confirmText ${ceil(millisUntilFinished / 1000.0).toInt()}S"
            }
            /**
             * The label loses its number and the button becomes usable only once the full time has
             * elapsed.
             */
            override fun onFinish() {
                dialogViewBinding.tvConfirm.text = confirmText
                dialogViewBinding.tvConfirm.isEnabled = true
            }
        }
    }
    private val customDialog: CustomDialog by lazy {
        CustomDialog.Builder(context)
            .setView(dialogViewBinding.root)
            .setCanceledOnTouchOutside(false)
            .addClickListener(ClickListenerBean.obtain(com.torrovik.cgm.sejoycgm.R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(com.torrovik.cgm.sejoycgm.R.id.tvConfirm, true){ _, _ ->
                onConfirm()
            })
            .setParams(UiUtilLib.dp2px(313F).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(
                    com.torrovik.cgm.sejoycgm.R.color.color_ffffff,
                    0,
                    UiUtilLib.dp2px(16F)
                )
            )
            .build().also {
                // 清理资源
                it.setOnDismissListener {
                    // Stops the timer so it no longer rewrites the label after the dialog closes;
                    // the next show starts it again.
                    countDownTimer.cancel()
                }
                it.setOnShowListener {
                    // Disabled before the timer starts, so confirm cannot be tapped until onFinish
                    // enables it.
                    dialogViewBinding.tvConfirm.isEnabled = false
                    countDownTimer.start()
                }
            }
    }

    fun show() {
        // Skips the call while the dialog is already visible.
        if (!customDialog.isShowing) {
            customDialog.show()
        }
    }
}
