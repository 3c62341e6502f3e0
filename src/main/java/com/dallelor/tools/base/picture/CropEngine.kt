package com.dallelor.tools.base.picture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine
import kotlin.math.max

/**
 * PictureSelector's crop engine. No crop screen is served here, so the picture is cut at once to
 * the largest centred region of cropWidth:cropHeight, written to destinationUri as JPEG, and handed
 * back to the selector fragment as a crop screen's result. circular only shapes a crop screen's
 * frame; the saved picture stays rectangular.
 */
class CropEngine(
    private val circular: Boolean,
    private val cropWidth: Int,
    private val cropHeight: Int,
) : CropFileEngine {

    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        val resolver = fragment.requireContext().contentResolver
        // Decoded at a power-of-two scale that keeps the longer side within MAX_SIDE.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(srcUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val source = resolver.openInputStream(srcUri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
        if (source == null) {
            // A null intent makes the selector show its own "image crop error".
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, null)
            return
        }
        var width = source.width
        var height = width * cropHeight / cropWidth
        if (height > source.height) {
            height = source.height
            width = height * cropWidth / cropHeight
        }
        val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        resolver.openOutputStream(destinationUri)?.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent()
            .putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, width)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, height)
            .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, width.toFloat() / height))
    }

    private companion object {
        const val MAX_SIDE = 2048
    }
}
