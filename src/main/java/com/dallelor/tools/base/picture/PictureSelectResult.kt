/*
 * Carries one chosen image in a flat form built from the selector's LocalMedia, with null paths
 * and text turned into empty strings, and prints itself as JSON.
 */
package com.dallelor.tools.base.picture

import androidx.core.net.toUri
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.PictureFileUtils

class PictureSelectResult {
    // 原始路径
    var path = ""

    // 压缩路径
    var compressPath = ""

    // 裁切路径
    var cutPath = ""

    // 图片类型
    var mimeType = ""

    // 文件大小
    var size: Long = -1

    // 文件名称
    var fileName = ""

    // 是否裁切
    var isCut = false


    override fun toString(): String {
        // Gson serializes the fields, so the log line in the converter below shows every value as
        // JSON.
        return GsonUtilLib.getGson().toJson(this)
    }

    companion object {
        fun localMediaToPictureSelectResult(localMedia: LocalMedia): PictureSelectResult {
            // The stored path is resolved from the media's URI string through PictureFileUtils
            // rather than copied straight from LocalMedia.path.
            val realPath =
                PictureFileUtils.getPath(AppUtilLib.getApp(), localMedia.path.toUri())
            val selectResult = PictureSelectResult()

            selectResult.also {
                it.path = realPath!!
                it.compressPath = localMedia.compressPath ?: ""
                it.cutPath = localMedia.cutPath ?: ""
                it.mimeType = localMedia.mimeType ?: ""
                it.size = localMedia.size
                it.fileName = localMedia.fileName ?: ""
                it.isCut = localMedia.isCut
            }

            LoggerLib.e("获取图片对象： $selectResult")

            return selectResult
        }
    }
}
