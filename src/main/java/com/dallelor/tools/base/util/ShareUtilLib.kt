package com.dallelor.tools.base.util

import android.content.Intent
import android.net.Uri

object ShareUtilLib {
    /**
     * 分享图片：系统分享面板，title 为面板标题
     */
    fun shareImage(uri: Uri, title: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Started from the application context, so the chooser needs a task of its own.
        AppUtilLib.app.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
