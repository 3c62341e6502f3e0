/*
 * Builds a Dialog whose settings are gathered by the Builder in a DialogParams and then applied
 * through a DialogController once the dialog exists. On creation the dialog window is made
 * edge-to-edge, with a transparent status bar and the host activity's navigation bar colour. show
 * also clears the window elevation. The tag lets callers mark an instance for later checks.
 */
package com.dallelor.tools.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.core.view.WindowCompat

import com.dallelor.tools.base.R

/**
 * 自定义对话框
 * 功能:
 * 1. 增加点击逻辑
 * 2. 提供view 渲染
 * 3. 点击提供对话框自动关闭的参数
 * 4. 增加width,height,scale等参数
 * 5. 点击回调的默认处理
 */
class CustomDialog :Dialog{
    /**
     * Both constructors are private and create it in init, and build hands it to
     * DialogParams.apply to push the settings to the window.
     */
    private lateinit var dialogController: DialogController
    var tag: Any? = null
        private set

    private constructor(context: Context) : super(context) {
        init()
    }

    private constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    private fun init() {
        dialogController = DialogController(this)
        applyBaseWindowConfig()
    }

    /**
     * 设置 tag 用于判断
     */
    fun setTag(tag: Any) :CustomDialog{
        this.tag = tag
        return this
    }

    override fun show() {
        // 默认窗口下修改 dialog 取消边框
        window?.apply {
            elevation = 0f
        }
        super.show()
    }

    /**
     * Returns without changes if no Activity lies behind the context or either window is missing,
     * which leaves the theme's defaults.
     */
    private fun applyBaseWindowConfig() {
        val activity = getActivityFromContext(context) ?: return
        val activityWindow = activity.window ?: return
        val dialogWindow = this.window ?: return

        // The bar colours set below take effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        // FLAG_LAYOUT_NO_LIMITS and setDecorFitsSystemWindows(false) let the window lay out behind
        // the system bars.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        dialogWindow.statusBarColor = Color.TRANSPARENT
        dialogWindow.navigationBarColor = activityWindow.navigationBarColor
        WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
    }

    /**
     * A value of zero or below clears FLAG_DIM_BEHIND, so nothing behind the dialog is darkened,
     * and any positive value sets the flag. DialogController.setDimAmount writes the amount itself
     * to the layout params.
     */
    internal fun applyDimConfig(dimAmount: Float) {
        val dialogWindow = this.window ?: return
        if (dimAmount <= 0f) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity appears. A context that
     * is neither, or a null base, ends the walk with null.
     */
    private fun getActivityFromContext(context: Context?): Activity? {
        var current = context
        while (current != null) {
            when (current) {
                is Activity -> return current
                is ContextWrapper -> current = current.baseContext
                else -> return null
            }
        }
        return null
    }

    class Builder {
        private var themeStyle = 0
        private val dialogParams: DialogParams

        /**
         * 默认 style 为当前主题的 [android.R.attr.dialogTheme]
         */
        @JvmOverloads
        constructor(context: Context, themeStyle: Int = 0) {
            this.themeStyle = themeStyle
            dialogParams = DialogParams().apply {
                this.context = context
                // A style of 0 means none was given, so the theme's dialogTheme attribute is
                // resolved and its resource id is used instead.
                if (this@Builder.themeStyle == 0) {
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(
                        android.R.attr.dialogTheme,
                        outValue,
                        true
                    )
                    this@Builder.themeStyle = outValue.resourceId
                }
                this.themeStyle = this@Builder.themeStyle
            }
        }

        fun setView(view: View): Builder {
            dialogParams.view = view
            return this
        }

        /**
         * Inflates with the Builder's context and a null parent, so the layout root's own layout_*
         * attributes are not applied.
         */
        fun setViewLayoutId(@LayoutRes layoutId: Int) =
            setView(LayoutInflater.from(dialogParams.context).inflate(layoutId, null))

        /**
         * 设置对话框宽高
         */
        fun setParams(width: Int, height: Int): Builder {
            dialogParams.width = width
            dialogParams.height = height
            return this
        }

        /**
         * 设置对话框宽高
         */
        fun setParams(widthAndHeight: Int): Builder {
            dialogParams.width = widthAndHeight
            dialogParams.height = widthAndHeight
            return this
        }

        /**
         * 设置对话框宽高
         */
        fun setParams(width: Int, scale: Float): Builder {
            // Stores a width and a width-to-height ratio. DialogController.setParams(width, scale)
            // derives the height as width / scale, so 600 at scale 1.5 gives 400.
            dialogParams.width = width
            dialogParams.scale = scale
            return this
        }

        /**
         * 设置dialog位置
         */
        fun setGravity(gravity: Int): Builder {
            dialogParams.gravity = gravity
            // Choosing BOTTOM also sets the bottom slide animation style. A setAnimation call made
            // later overrides it, while one made earlier is replaced.
            if (gravity == Gravity.BOTTOM) {
                setAnimation(R.style.BottomDialogAnimationStyle)
            }
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            dialogParams.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            dialogParams.cancel = cancel
            return this
        }

        fun addClickListener(clickListener: ClickListenerBean): Builder {
            dialogParams.clickListeners.add(clickListener)
            return this
        }

        fun setAnimation(@StyleRes animationResId: Int): Builder {
            dialogParams.animationResId = animationResId
            return this
        }

        /**
         * 设置遮罩
         */
        fun setDimAmount(dimAmount: Float): Builder {
            dialogParams.dimAmount = dimAmount
            return this
        }

        /**
         * 设置边框
         */
        fun setBorder(borderImpl: BorderInterface): Builder {
            dialogParams.border = borderImpl
            return this
        }

        /**
         * 设置窗口颜色 默认透明
         */
        fun setDialogBackgroundColorResId(@ColorRes windowColorResId: Int): Builder {
            dialogParams.windowColorResId = windowColorResId
            return this
        }

        fun build(): CustomDialog {
            // The Builder constructor always stores its context here before build can run.
            val dialog = CustomDialog(dialogParams.context!!, dialogParams.themeStyle)
            dialogParams.apply(dialog.dialogController)
            return dialog
        }

    }
}
