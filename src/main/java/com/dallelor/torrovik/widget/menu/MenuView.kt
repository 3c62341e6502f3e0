/*
 * Turns a view into a floating toggle button that opens a menu overlay in its parent. A tap opens
 * or closes depending on whether the overlay is currently a child of the parent, so attaching the
 * overlay is the open state. Opening inserts the overlay below the button, then one shared update
 * callback rotates the button and moves, scales and fades the items outward from the centre that
 * onLayout records. Closing runs it in reverse and then detaches the overlay.
 */
package com.dallelor.torrovik.widget.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dallelor.torrovik.widget.R
import com.dallelor.torrovik.widget.i.ICustomScrollEvent
import eightbitlab.com.blurview.BlurView

/**
 * 可收折式按钮
 */
class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), ICustomScrollEvent, ValueAnimator.AnimatorUpdateListener {

    /**
     * One menu entry: the view shown in the overlay, its offset from the button centre when fully
     * open, whether tapping it closes the menu, and its tap handler.
     */
    data class MenuParams(
        val view: View,
        val distanceX: Float,// 打开时相对于中心点的距离
        val distanceY: Float,
        val clickToClose: Boolean = true,
        val clickEvent: (View) -> Unit
    ) {
        constructor(getUnicon: View, touchX: Float, touchY: Float, onItemClick: (View) -> Unit) :
            this(getUnicon, touchX, touchY, true, onItemClick)
    }

    /**
     * Runs the externally set listener first and then the internal toggle, so outside code cannot
     * replace the open/close behaviour.
     */
    class OnMenuViewClickListener(val clickEvent: (View) -> Unit) : OnClickListener {
        var externalOnClickListener: OnClickListener? = null

        override fun onClick(v: View) {
            externalOnClickListener?.onClick(v)
            clickEvent(v)
        }
    }

    /**
     * Milliseconds used by the open, close and scroll animations; init may override it from XML.
     */
    private var mDuration: Int = 300

    private var outsideClose: Boolean = false

    private var openIcon: Drawable? = null
    private var closeIcon: Drawable? = null
    private var menuLayoutBackgroundDrawable: Drawable? = null
    private var blurRadius: Float = 10f

    /**
     * Button centre in parent coordinates, filled by onLayout; it is empty until the first layout,
     * so animating before then would index past its end.
     */
    private var menuCenter: FloatArray = floatArrayOf()

    // 状态变化
    private var mStateChange: ((Boolean) -> Unit)? = null

    /**
     * Nothing happens without a parent; otherwise the overlay's presence in the parent decides
     * whether this tap closes or opens.
     */
    private val onMenuViewClickListener = OnMenuViewClickListener(clickEvent = {
        parentView?.let {
            val overlay = menuLayout
            if (it.indexOfChild(overlay) != -1) {
                close()
            } else {
                open()
            }
        }
    })

    init {
        val ta = context.theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.MenuView,
                defStyleAttr,
                defStyleRes
            )
        try {
            // -1 marks a missing resource; only found ids replace the null default.
            var menuOpenId = ta.getResourceId(R.styleable.MenuView_menu_view_open, -1)
            if (menuOpenId != -1) {
                openIcon = menuOpenId.let { ContextCompat.getDrawable(context, it) }
            }

            var menuCloseId = ta.getResourceId(R.styleable.MenuView_menu_view_close, -1)
            if (menuCloseId != -1) {
                closeIcon = menuCloseId.let { ContextCompat.getDrawable(context, it) }
            }
            mDuration = ta.getInteger(R.styleable.MenuView_menu_view_duration, mDuration)
            val menuViewBgId = ta.getResourceId(R.styleable.MenuView_menu_view_menu_bg, -1)
            if (menuViewBgId != -1) {
                menuLayoutBackgroundDrawable =
                    menuViewBgId.let { ContextCompat.getDrawable(context, it) }
            }
            outsideClose =
                ta.getBoolean(R.styleable.MenuView_menu_view_item_outside_close, outsideClose)
            blurRadius = ta.getFloat(R.styleable.MenuView_menu_view_blur_radius, blurRadius)
        } finally {
            ta.recycle()
        }
        background = closeIcon
        // Calls the super method directly because the override below only stores an external
        // listener.
        super.setOnClickListener(onMenuViewClickListener)
    }

    /**
     * 状态变化监听 <br/>
     * true 打开 <br/>
     * false 关闭
     */
    fun setStateChangeListener(listener: ((Boolean) -> Unit)) {
        this.mStateChange = listener
    }

    /**
     * 关闭
     */
    fun close() {
        // Cancelling the open animation first keeps both animators from writing to the same views
        // at once.
        parentView?.let {
            if (it.indexOfChild(menuLayout) != -1) {
                openAnimator.cancel()
                closeAnimator.start()
            }
        }
        // Reported on every call, whether or not a close animation was started.
        mStateChange?.invoke(false)
    }

    /**
     * 打开
     */
    fun open() {
        parentView?.let {
            // While a close animation runs, the overlay stays attached until it ends, so this
            // check starts nothing then.
            if (it.indexOfChild(menuLayout) == -1) {
                openAnimator.start()
            }
        }
        mStateChange?.invoke(true)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        onMenuViewClickListener.externalOnClickListener = l
    }

    /**
     * Shared by both animators, with t running 0→1 on open and 1→0 on close. Example: centre x
     * 200, distanceX -150, item width 40 and t 0.5 give x = 200 - 75 - 20 = 105, scale 0.5 and
     * rotation -22.5 degrees.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val tempValue = animator.animatedValue as Float
        rotation = -(45 * tempValue)
        menuItems.forEach {
            it.view.x = menuCenter[0] + it.distanceX * tempValue - it.view.width / 2
            it.view.y = menuCenter[1] + it.distanceY * tempValue - it.view.height / 2
            it.view.scaleX = tempValue
            it.view.scaleY = tempValue
        }
        menuLayout.alpha = tempValue
    }

    // 菜单项列表
    private val menuItems by lazy {
        mutableListOf<MenuParams>()
    }

    // 父容器
    internal val parentView by lazy {
        parent as? ViewGroup
    }

    // 动画
    private val openAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = mDuration.toLong()
            addUpdateListener(this@MenuView)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    parentView?.let {
                        // Adding at the button's own index places the overlay just beneath it, so
                        // the button stays drawn above it and tappable.
                        val insertIndex = it.indexOfChild(this@MenuView)
                        if (it.indexOfChild(menuLayout) == -1) {
                            it.addView(menuLayout, insertIndex)
                        }
                    }
                    openIcon?.apply { background = this }
                }
            })
        }
    }

    // 动画
    private val closeAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = mDuration.toLong()
            addUpdateListener(this@MenuView)
            addListener(object : AnimatorListenerAdapter() {
                // Detaching only at the end keeps the items visible while they shrink back.
                override fun onAnimationEnd(animation: Animator) {
                    parentView?.let {
                        if (it.indexOfChild(menuLayout) != -1) {
                            it.removeView(menuLayout)
                        }
                    }
                    closeIcon?.apply { background = this }
                }
            })
        }
    }

    // 容器
    internal val menuLayout by lazy {
        (parentView?.children?.firstOrNull { it is MenuViewBlurTarget }?.let { target ->
            BlurView(context).apply {
                // A blurred overlay is used only when the parent holds a MenuViewBlurTarget child;
                // otherwise it is a plain FrameLayout, and the choice is fixed on first access.
                setupWith(target as MenuViewBlurTarget)
                setBlurAutoUpdate(true)
                setBlurRadius(blurRadius)
            }
        } ?: FrameLayout(context)).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setOnClickListener {
                // The overlay receives taps outside the items; it closes the menu only when
                // outsideClose was set.
                if (outsideClose) {
                    close()
                }
            }
            menuLayoutBackgroundDrawable?.let {
                background = it
            }
        }
    }

    /**
     * 定义菜单项<br/>
     * `distanceX` 打开后相对于中心点的X位置，负数表示左偏移
     * `distanceY` 打开后相对于中心点的Y位置，负数表示上偏移
     */
    fun setMenuItems(vararg menuParams: MenuParams) {
        // Replaces earlier items and overwrites each item's click listener. Calling this before
        // the view is in its parent builds the overlay with no parent, fixing it as a plain
        // FrameLayout.
        menuItems.clear()
        menuItems.addAll(menuParams)
        menuLayout.let { parent ->
            if (parent is ViewGroup) {
                parent.removeAllViews()
                menuParams.forEach { menuP ->
                    val item = menuP.view
                    item.setOnClickListener {
                        menuP.clickEvent.invoke(item)
                        if (menuP.clickToClose) {
                            close()
                        }
                    }
                    parent.addView(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // left and top are relative to the parent, e.g. left 40 and right 160 give centreX 100.
        val centerX = left + (right - left) / 2f
        val centerY = top + (bottom - top) / 2f
        menuCenter = floatArrayOf(centerX, centerY)
    }

    // 滚动开始隐藏
    override fun onScrollStart() {
        // At the parent's left edge (left 0) the button slides left by half its width, otherwise
        // right; width 120 gives ±60.
        animate().translationX(if (left == 0) (width / 2f) * -1 else width / 2f)
            .alpha(0.5f).withStartAction {
                // Clicks stay blocked from the start of this hide until onScrollStop's animation
                // ends.
                isClickable = false
            }.setDuration(mDuration.toLong()).start()
    }

    // 滚动结束显示
    override fun onScrollStop() {
        animate().translationX(0f)
            .alpha(1f).withEndAction {
                isClickable = true
            }.setDuration(mDuration.toLong()).start()
    }
}
