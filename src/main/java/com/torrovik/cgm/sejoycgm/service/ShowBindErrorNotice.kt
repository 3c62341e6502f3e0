/*
 * Shows a notice dialog on the given activity saying binding failed and to try again. The title
 * comes from UiUtilLib and the message from the service's resources. The click handler does
 * nothing, so the dialog only informs the user.
 */
package com.torrovik.cgm.sejoycgm.service

import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder

internal fun showBindErrorNotice(activity: BaseActivity<*, *>, service: CGMService) {
    DialogBuilder.noticeDialog(
        activity,
        UiUtilLib.getString(R.string.string_notice),
        service.getString(R.string.string_bind_error_please_try_again)
    ) { _, _ ->

    }.show()
}
