/*
 * Before the user is sent to system settings for a denied permission, shows a dialog naming the
 * missing permission and the feature it serves, then reports the choice through onNext. A
 * permission with no entry in permissionList skips the dialog and goes on with true.
 */
package com.torrovik.cgm.sejoycgm.permission

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.permission.IBeforeOpenSetting
import com.dallelor.tools.base.util.UiUtilLib.dp2px
import com.dallelor.tools.base.util.UiUtilLib.getString
import com.dallelor.tools.base.util.UiUtilLib.inflater
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstPermission.permissionList
import com.torrovik.cgm.sejoycgm.databinding.DialogDefaultBinding

class BeforeOpenSetting(private val context: Context): IBeforeOpenSetting {
    override fun onBeforeOpenSetting(permissions: List<String>, onNext: (Boolean) -> Unit) {
        // Only permissions[0] is looked up, so the list must be non-empty or this throws
        // IndexOutOfBoundsException. Null entries are dropped, and the first entry whose
        // permission contains that name wins.
        val permission = permissionList.filterNotNull().firstOrNull { it.permission.contains(permissions[0]) }
        if (permission == null) {
            onNext(true)
            return
        }
        val builder = CustomDialog.Builder(context)
            .setParams(dp2px(313f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val inflate = DialogDefaultBinding.inflate(inflater)
        inflate.tvTitle.text = getString(R.string.string_miss_permission_notice)
        // The tip is formatted with the display name first and the feature second.
        inflate.tvMessage.text = getString(R.string.string_miss_permission_tip, permission.permissionName, permission.permissionFunction)
        inflate.tvCancel.visibility = View.VISIBLE
        inflate.tvCancel.text = getString(R.string.string_cancel)
        inflate.tvConfirm.text = getString(R.string.string_go_to_setting)
        // Cancel reports false and Go to settings reports true, and both dismiss the dialog.
        // Outside taps are ignored, so a stray touch cannot close it without a choice.
        builder
            .setView(inflate.root)
            .setBorder(BorderInterface.obtain(0, 0, borderRadiusPX = dp2px(16f)))
            .addClickListener(
                ClickListenerBean.obtain(
                    layoutId = R.id.tvCancel,
                    clickToDismiss = true,
                ) { _, _ ->
                    onNext(false)
                }
            )
            .addClickListener(
                ClickListenerBean.obtain(
                    layoutId = R.id.tvConfirm,
                    clickToDismiss = true,
                ) { _, _ ->
                    onNext(true)
                }
            )
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }
}
