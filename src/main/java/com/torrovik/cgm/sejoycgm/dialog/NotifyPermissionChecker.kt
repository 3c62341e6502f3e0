/*
 * Shows a non-cancelable dialog while NotifyManager.enabledNotify returns false for the activity,
 * and dismisses it once that returns true. Each check() call re-reads that state, creating the
 * dialog on first need and reusing it afterwards.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.databinding.DialogNotifyPermissionCheckerBinding

class NotifyPermissionChecker(private val activity: FragmentActivity) {
    private var dialog: CustomDialog? = null
    fun check() {
        if (NotifyManager.enabledNotify(activity)) {
            // Dismisses only a dialog that is showing; if none was created yet, dialog is null and
            // nothing happens.
            if (dialog?.isShowing == true) dialog?.dismiss()
        } else {
            // Built once and kept, so repeated checks show the same dialog instead of stacking new
            // ones.
            if (dialog == null) {
                dialog = createDialog()
            }
            dialog?.show()
        }
    }

    private fun createDialog(): CustomDialog {
        val view = DialogNotifyPermissionCheckerBinding.inflate(LayoutInflater.from(activity))
        initView(view)
        return CustomDialog.Builder(activity)
            .setView(view.root)
            .setCancelable(false)
            .setParams(width = UiUtilLib.dp2px(313f).toInt(), height = ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
    }

    private fun initView(binding: DialogNotifyPermissionCheckerBinding) {
    }
}
