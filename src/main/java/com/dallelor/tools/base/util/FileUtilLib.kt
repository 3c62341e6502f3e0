/*
 * Writes a Bitmap as a full-quality JPEG into the shared Pictures collection and returns a Uri for
 * it, or null on failure. saveBitmapToGallery appends a millisecond timestamp to the name and
 * picks the path by API level. On Android 10 and above the image is inserted through MediaStore
 * with IS_PENDING set while bytes are written. Below that it is written as a plain file and handed
 * to the media scanner. Both paths remove the partial image if writing throws.
 */
package com.dallelor.tools.base.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object FileUtilLib {
    /**
     * 保存图片到系统相册 (MediaStore - Android 10+ 适配版)
     *
     * @param context Context
     * @param bitmap 图片内容
     * @param displayName 图片名称
     * @return 图片的 Uri，如果失败则为 null
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapMediaStore(context: Context, bitmap: Bitmap, displayName: String): Uri? {
        // This outer try catches failures that happen before the Uri exists, such as insert
        // throwing; those are logged and fall through to return null.
        try {
            val contentValues = ContentValues().apply {
                // The extension is added here, so a name "cat_123" becomes the display name
                // "cat_123.jpg".
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$displayName.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // 存放到系统标准的 Pictures 目录下
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // Android 10+ 锁定文件，防止其他应用（如扫描仪）在写入过程中读取到未完成数据
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            // insert creates the MediaStore row and returns its content Uri; a null result means
            // no row was made, so nothing is written.
            val imageUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    ?: return null

            var out: OutputStream? = null
            try {
                out = context.contentResolver.openOutputStream(imageUri)
                // openOutputStream may return null; then nothing is compressed, but the row is
                // still unpended and its Uri returned.
                if (out != null) {
                    // Quality 100 is the highest JPEG setting; compress writes straight into the
                    // content stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }

                // 解锁文件，通知媒体库更新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The same ContentValues is reused, and clearing it makes update change only
                    // IS_PENDING, not the name or path.
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    context.contentResolver.update(imageUri, contentValues, null, null)
                }

                // 发送广播通知系统相册
                context.sendBroadcast(Intent(Camera.ACTION_NEW_PICTURE, imageUri))

                return imageUri

            } catch (e: Exception) {
                e.printStackTrace()
                // Deleting the row on error keeps a half-written pending image from staying in the
                // store; control then reaches return null.
                context.contentResolver.delete(imageUri, null, null)
            } finally {
                // Runs even after the return above, so the stream is closed before the Uri reaches
                // the caller.
                out?.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 保存图片到系统相册 (传统文件操作 - Android 9 及以下适配版)
     *
     * @param context Context
     * @param bitmap 图片内容
     * @param displayName 图片名称
     * @return 图片的 Uri，如果失败则为 null
     */
    @Suppress("DEPRECATION")
    private fun saveBitmapLegacy(context: Context, bitmap: Bitmap, displayName: String): Uri? {
        try {
            // 获取系统相册公共目录
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            // 确保目录存在
            if (!picturesDir.exists()) {
                // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream
                // throws and the method returns null.
                picturesDir.mkdirs()
            }

            // A given name always maps to the same path, so an existing file would be overwritten;
            // the timestamp suffix from saveBitmapToGallery keeps names distinct.
            val imageFile = File(picturesDir, "$displayName.jpg")
            var fos: FileOutputStream? = null

            try {
                fos = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // Flushed before the broadcast and scan so the scanner sees the complete file;
                // close happens in finally.
                fos.flush()

                // 通知系统相册刷新
                val imageUri = Uri.fromFile(imageFile)

                // 1. 发送广播
                context.sendBroadcast(Intent(Camera.ACTION_NEW_PICTURE, imageUri))

                // 2. 扫描文件使 MediaStore 数据库同步
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(imageFile.absolutePath),
                    arrayOf("image/jpeg"),
                    null
                )

                return imageUri

            } catch (e: Exception) {
                e.printStackTrace()
                // Removes the partly written file so no broken image is left in Pictures.
                imageFile.delete()
            } finally {
                fos?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 统一的保存入口，自动判断系统版本
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, displayName: String): Uri? {
        // 建议文件名带上时间戳，避免重名覆盖
        val finalName = "${displayName}_${System.currentTimeMillis()}"

        // Example: displayName "scan" at time 1700000000000 becomes "scan_1700000000000", stored
        // as "scan_1700000000000.jpg". API 29 (Q) and above use MediaStore; 28 and below use the
        // file path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapMediaStore(context, bitmap, finalName)
        } else {
            saveBitmapLegacy(context, bitmap, finalName)
        }
    }
}
