/*
 * Gives app-wide UI helpers that all reach Android through the application object from
 * AppUtilLib.getApp(). Its Resources supply strings, arrays, density conversions and display size.
 * Its system services supply the window manager and layout inflater, and ContextCompat supplies
 * drawables and colors. No state is kept here: each call looks up resources or services again, so
 * results follow the current configuration. Dark mode is read from the application only when it is
 * an AbstractBaseApp.
 */
package com.dallelor.tools.base.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.dallelor.tools.base.vm.AbstractBaseApp

object UiUtilLib {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Visibility

    fun getResources(): Resources = AppUtilLib.getApp().resources

    fun getWindowManager(): WindowManager {
        return AppUtilLib.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Reads the default display through the window manager, whereas getPhonePixel reads the
     * resource display metrics; each call fills a fresh DisplayMetrics.
     */
    fun getScreenWidth(): Int {
        val dm = DisplayMetrics()
        getWindowManager().defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * The JvmName keeps this property's Java getter from clashing with the getScreenWidth()
     * method; the same applies to inflater and getInflater().
     */
    @get:JvmName("screenWidthPixels")
    val screenWidth: Int
        get() = getScreenWidth()

    fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        getWindowManager().defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    @get:JvmName("layoutInflater")
    val inflater: LayoutInflater
        get() = getInflater()

    fun getInflater(): LayoutInflater {
        return AppUtilLib.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    fun getString(@StringRes stringResId: Int): String {
        return getResources().getString(stringResId)
    }

    /**
     * If formatting throws, for example when a %d specifier receives a String argument, the
     * unformatted string is returned instead.
     */
    fun getString(@StringRes stringResId: Int, vararg arguments: String): String {
        return try {
            getResources().getString(stringResId, *arguments)
        } catch (e: Exception) {
            getString(stringResId)
        }
    }

    fun getStringArray(@ArrayRes stringResId: Int): Array<String> {
        return getResources().getStringArray(stringResId)
    }

    /**
     * Multiplies by the density: with density 2.0, 10 dp gives 10 * 2 + 0.5 = 20.5, returned as a
     * Float.
     */
    fun dp2px(dpValue: Float): Float {
        val scale = getResources().displayMetrics.density
        return dpValue * scale + 0.5f
    }

    fun dp2px(dpValue: Int): Float = dp2px(dpValue.toFloat())

    fun px2dp(pxValue: Float): Float {
        val scale = getResources().displayMetrics.density
        return pxValue / scale + 0.5f
    }

    /**
     * The sp conversions use scaledDensity, which includes the user's font size setting, unlike
     * the dp conversions.
     */
    fun px2sp(pxValue: Float): Float {
        val fontScale = getResources().displayMetrics.scaledDensity
        return pxValue / fontScale + 0.5f
    }

    fun sp2px(spValue: Float): Float {
        val fontScale = getResources().displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }

    fun getPhonePixel(): Point {
        val widthPx = getResources().displayMetrics.widthPixels
        val heightPx = getResources().displayMetrics.heightPixels
        return Point(widthPx, heightPx)
    }

    fun isVisible(isVisible: Boolean): Int {
        return if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * An empty string gives GONE and any other string gives VISIBLE.
     */
    fun isVisible(string: String): Int {
        return isVisible(!TextUtils.isEmpty(string))
    }

    fun getDrawable(@DrawableRes drawableResId: Int): Drawable? {
        return ContextCompat.getDrawable(AppUtilLib.getApp(), drawableResId)
    }

    fun getColor(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(AppUtilLib.getApp(), colorResId)
    }

    /**
     * With attachToRoot false, root only supplies layout params; the returned view is the inflated
     * layout itself and is not added to root.
     */
    fun inflate(@LayoutRes resource: Int, root: ViewGroup?): View {
        return getInflater().inflate(resource, root, false)
    }

    /**
     * Falls back to false when the application is not an AbstractBaseApp; isDarkModel is internal,
     * so this module can call it.
     */
    fun isDarkMode(): Boolean {
        return (AppUtilLib.getApp() as? AbstractBaseApp)?.isDarkModel() ?: false
    }
}
