/*
 * Compresses a batch of picked image URIs with Luban and reports each result back to the picture
 * selector through a key/value callback keyed by the source. Output files are named with a "CMP_"
 * prefix plus the source extension, and a failed item is reported with a null output path.
 */
package com.dallelor.tools.base.picture

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

class ImageFileCompressEngine : CompressFileEngine {

    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        Luban.with(context)
            .load(source)
            .ignoreBy(5120)
            .setRenameListener { filePath ->
                val dotIndex = filePath!!.lastIndexOf(".")
                // "/a/b.png" gives ".png"; a path with no dot gets ".jpg".
                val postfix = if (dotIndex != -1) filePath.substring(dotIndex) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                override fun onSuccess(source: String?, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    call?.onCallback(source, null)
                }
            }).launch()
    }
}
