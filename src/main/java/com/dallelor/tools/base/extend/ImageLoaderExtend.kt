/*
 * Provides Glide loading extensions for ImageView. Each one first checks isCanLoad and silently
 * does nothing if it fails. Each uses the placeholder as its error image too, and the variants
 * apply center crop, rounded corners, circle crop, or circle crop with a drawn border. The custom
 * transformations write their parameters into the disk cache key, so results with different
 * settings are cached apart.
 */
package com.dallelor.tools.base.extend

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.dallelor.tools.base.util.ThreadUtilLib
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * This returns true only on the main thread with a non-null context. If that context is an
 * Activity, it must also not be destroyed or finishing. Non-Activity contexts pass without further
 * checks.
 */
private fun isCanLoad(imageView: ImageView): Boolean {
    if (ThreadUtilLib.instance.isMainThread()) {
        val ctx = imageView.context
        if (ctx != null) {
            if (ctx is Activity) {
                if (ctx.isDestroyed || ctx.isFinishing) {
                    return false
                }
            }
            return true
        }
    }
    return false
}

/**
 * GIF frames are decoded as ARGB_8888. DiskCacheStrategy.RESOURCE caches the decoded and
 * transformed result rather than the source data.
 */
fun ImageView.loadGif(source: Any, placeholder: Int = 0) {
    if (!isCanLoad(this)) return
    Glide.with(this)
        .asGif()
        .load(source)
        .placeholder(placeholder)
        .error(placeholder)
        .apply(RequestOptions.centerCropTransform().set(GifOptions.DECODE_FORMAT,DecodeFormat.PREFER_ARGB_8888
            ))
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .into(this)
}

fun ImageView.loadSource(
    source: Any,
    placeholder: Int = 0,
    listener: RequestListener<Drawable>? = null,
    block: ((RequestBuilder<Drawable>) -> RequestBuilder<Drawable>)? = null,
) {
    if (!isCanLoad(this)) return
    val temp = Glide.with(this)
        .load(source)
        .placeholder(placeholder)
        .error(placeholder)
        .centerCrop()
        .listener(listener)
    // The builder that block returns is not used; into is called on temp. A change made in block
    // takes effect only if it modifies temp itself.
    block?.let { it(temp) }
    temp.into(this)
}

fun ImageView.loadSourceWithRadius(
    url: String?, radius: Int = 0, placeholder: Int = 0,
    listener: RequestListener<Drawable>? = null,
) {
    if (!isCanLoad(this)) return
    Glide.with(this).load(url).placeholder(placeholder)
        .error(placeholder)
        .transform(CenterCrop(), object : BitmapTransformation() {
            override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                return TransformationUtils.roundedCorners(pool, toTransform, radius)
            }

            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                // The radius is part of the cache key, so images with different radii get separate
                // cache entries.
                messageDigest.update("rounded-corners-$radius".toByteArray())
            }
        })
        .listener(listener)
        .into(this)
}

fun ImageView.loadSourceCircle(
    url: String?, placeholder: Int,
    listener: RequestListener<Drawable>? = null,
) {
    if (!isCanLoad(this)) return
    Glide.with(this).load(url).placeholder(placeholder)
        .error(placeholder)
        .circleCrop()
        .listener(listener)
        .into(this)
}

fun ImageView.loadSourceCircleWidthBorder(
    url: String?, placeholder: Int, borderWidth: Int = 0,
    @ColorInt borderColor: Int = 0,
    listener: RequestListener<Drawable>? = null,
) {
    if (!isCanLoad(this)) return
    Glide.with(this).load(url).placeholder(placeholder)
        .error(placeholder)
        .transform(object : BitmapTransformation() {
            override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
                // The border is drawn directly onto the circle-cropped bitmap that is returned.
                val canvas = Canvas(circle)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = borderColor
                paint.strokeWidth = borderWidth.toFloat()
                paint.style = Paint.Style.STROKE
                canvas.drawCircle(
                    circle.width / 2f,
                    circle.height / 2f,
                    min(circle.width, circle.height) / 2f - borderWidth / 2f,
                    paint
                )
                return circle
            }

            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                // Both the border width and the colour are part of the cache key, so each
                // combination is cached separately.
                messageDigest.update("circle-border-$borderWidth-$borderColor".toByteArray())
            }
        })
        .listener(listener)
        .into(this)
}
