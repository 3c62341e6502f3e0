/*
 * Applies dialog settings to a Dialog's window. The size, gravity, animation and dim setters edit
 * the window's attributes object held here, and they reach the window only when setLayoutParams
 * assigns it back. setView, setCancelable, setCanceledOnTouchOutside and setBorder act on the
 * dialog or window at once. setListener needs the content view in place first, because it finds
 * views by id.
 */
package com.dallelor.tools.base.dialog

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 自定义对话框控制类
 */
class DialogController(private val dialog: Dialog) {

    private var layoutParams: WindowManager.LayoutParams? = null
    private var window: Window? = null

    init {
        layoutParams = dialog.window?.attributes
        window = dialog.window
    }

    /**
     * 配置 view
     */
    fun setView(view: View):DialogController{
        dialog.setContentView(view)
        return this
    }

    /**
     * 设置对话框的宽或高
     */
    fun setParams(width: Int, height: Int):DialogController{
        layoutParams?.width = width
        layoutParams?.height = height
        return this
    }

    /**
     * 设置对话框的宽或高
     */
    fun setParams(width: Int, scale: Float):DialogController{
        // Height is width divided by scale and truncated, so 1000 at scale 1.5 gives 666.
        val height = (width / scale).toInt()
        layoutParams?.width = width
        layoutParams?.height = height
        return this
    }

    /**
     * 设置动画
     */
    fun setAnimation(resId: Int):DialogController{
        layoutParams?.windowAnimations = resId
        return this
    }

    /**
     * 对话框遮罩层
     */
    fun setDimAmount(dimAmount: Float):DialogController{
        layoutParams?.dimAmount = dimAmount
        (dialog as? CustomDialog)?.apply {
            applyDimConfig(dimAmount)
        }
        return this
    }

    /**
     * 配置对话框的位置
     */
    fun setGravity(gravity: Int):DialogController{
        layoutParams?.gravity = gravity
        return this
    }

    /**
     * 配置是否可以取消对话框
     */
    fun setCancelable(cancelable: Boolean):DialogController{
        dialog.setCancelable(cancelable)
        return this
    }

    /**
     * 配置点击是否可以取消对话框
     */
    fun setCanceledOnTouchOutside(cancel: Boolean):DialogController{
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    /**
     * 配置点击监听
     */
    fun setListener(listeners: List<ClickListenerBean>):DialogController{
        if(listeners.isEmpty()){
            return this
        }
        listeners.forEach { listener->
            dialog.findViewById<View>(listener.getLayoutId())!!.setOnClickListener { v->
                if(v != null) {
                    listener.getClickListener()?.invoke(dialog, v)
                    // Dismissal comes after the callback, so the callback still sees the dialog
                    // showing.
                    if(listener.isClickToDismiss()) { dialog.dismiss() }
                }
            }
        }
        return this
    }

    /**
     * 设置对话框的参数
     */
    fun setLayoutParams() {
        window?.attributes = layoutParams
    }

    /**
     * Builds a new GradientDrawable as the window background on each call. The fill always comes
     * from windowColorResId, and corners and stroke come only from a non-null border.
     */
    fun setBorder(border: BorderInterface?, @ColorRes windowColorResId: Int){
        val drawable = GradientDrawable()
        border?.apply{
            // An eight-value radii array takes priority, otherwise the single radius rounds every
            // corner. With no border the drawable keeps square corners and no stroke.
            if(bordCornerRadii != null) { drawable.cornerRadii = bordCornerRadii }
            else { drawable.cornerRadius = borderRadius }
            // A colour of 0 names no resource: such a border has no stroke.
            if (borderColorResId != 0) drawable.setStroke(
                borderWidth,
                ContextCompat.getColor(dialog.context, borderColorResId)
            )
        }
        drawable.setColor(ContextCompat.getColor(dialog.context, windowColorResId))
        window?.setBackgroundDrawable(drawable)
    }
}
