/*
 * Before a runtime permission request, shows a bottom sheet with the permission's icon, name and
 * description from permissionList, and lets the user continue or close it. The lookup works as in
 * BeforeOpenSetting: only the first requested permission is matched. When nothing matches,
 * onNext(true) runs at once and the request goes ahead without the sheet.
 */
package com.torrovik.cgm.sejoycgm.permission

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.loadSource
import com.dallelor.tools.base.permission.IBeforeRequest
import com.dallelor.tools.base.util.UiUtilLib.dp2px
import com.dallelor.tools.base.util.UiUtilLib.getString
import com.dallelor.tools.base.util.UiUtilLib.inflater
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstPermission.permissionList
import com.torrovik.cgm.sejoycgm.databinding.DialogPermissionRequestBinding

class BeforeRequestImp(private val context: Context) : IBeforeRequest {
    override fun onBeforeRequest(permissions: List<String>, onNext: (Boolean) -> Unit) {
        // The list must be non-empty, because permissions[0] is read before any check.
        val permission =
            permissionList.filterNotNull().firstOrNull { it.permission.contains(permissions[0]) }
        if (permission == null) {
            onNext(true)
            return
        }
        val builder = CustomDialog.Builder(context)
        val inflate = DialogPermissionRequestBinding.inflate(inflater)
        inflate.tvTitle.text = getString(R.string.string_permission_request_title)
        inflate.tvPermissionTitle.text =
            getString(R.string.string_request_permission_dialog_title)
        inflate.ivPermissionIcon.loadSource(permission.icon)
        inflate.tvPermissionName.text = permission.permissionName
        inflate.tvPermissionDesc.text = permission.permissionDescription
        // ivClose reports false and tvNext reports true, and both dismiss the sheet. The sheet
        // fills the width and sits at the bottom of the screen. The first two of its four corner
        // radii are 15dp and the last two are 0.
        builder
            .setView(inflate.root)
            .addClickListener(
                ClickListenerBean.obtain(
                    layoutId = R.id.ivClose,
                    clickToDismiss = true,
                ) { _, _ ->
                    onNext(false)
                }
            )
            .addClickListener(
                ClickListenerBean.obtain(
                    layoutId = R.id.tvNext,
                    clickToDismiss = true,
                ) { _, _ ->
                    onNext(true)
                }
            )
            .setCanceledOnTouchOutside(false)
            .setParams(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            .setBorder(
                BorderInterface.obtain(
                    android.R.color.transparent,
                    0,
                    floatArrayOf(
                        dp2px(15f),
                        dp2px(15f),
                        0f, 0f
                    )
                )
            )
            .setGravity(Gravity.BOTTOM)
            .build()
            .show()
    }
}
