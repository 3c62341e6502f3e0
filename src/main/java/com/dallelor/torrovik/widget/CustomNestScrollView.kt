/*
 * Turns NestedScrollView's scroll-change callbacks into start and stop events. At construction the
 * view installs a private inner listener on itself, and any listener passed to
 * setOnScrollChangeListener is stored inside it and called from there. Each change reports a start
 * to the state listener and bound view if none is under way, and reschedules a stop report 300 ms
 * ahead on the main thread, so the stop fires once no change has come for that long. Detaching
 * from the window cancels the pending stop, tells the bound view about the stop if scrolling was
 * under way, and drops the state listener.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.dallelor.torrovik.widget.i.ICustomScrollEvent

class CustomNestScrollView : NestedScrollView {

    private val innerScrollChangeListener = InnerScrollChangeListener()

    /**
     * 设置滚动状态监听
     */
    fun setScrollStateListener(scrollStateListener: ICustomScrollEvent) {
        innerScrollChangeListener.scrollStateListener = scrollStateListener
    }

    /**
     * 内部绑定接口
     */
    fun bindView(view: ICustomScrollEvent) {
        innerScrollChangeListener.bindView = view
    }

    /**
     * 移除监听
     */
    fun removeScrollStateListener() {
        innerScrollChangeListener.removeScrollStateListener()
    }

    /**
     * Overriding stops callers from replacing the inner listener. Their listener is only stored
     * and called from inside it, and passing null just clears that stored listener.
     */
    override fun setOnScrollChangeListener(l: OnScrollChangeListener?) {
        innerScrollChangeListener.scrollChangeListener = l
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs in every constructor after the superclass constructor and after
     * innerScrollChangeListener above is initialized, so that property must stay declared before
     * this block.
     */
    init {
        super.setOnScrollChangeListener(innerScrollChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeScrollStateListener()
    }

    private inner class InnerScrollChangeListener : OnScrollChangeListener {
        var scrollChangeListener: OnScrollChangeListener? = null

        private val handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Lazy so the lambda can refer to scrollStopRunnable itself when removing its own
         * callbacks.
         */
        private val scrollStopRunnable: Runnable by lazy {
            Runnable {
                isScrollStart = false
                scrollStateListener?.onScrollStop()
                bindView?.onScrollStop()
                handler.removeCallbacks(scrollStopRunnable)
            }
        }

        var scrollStateListener: ICustomScrollEvent? = null

        var bindView: ICustomScrollEvent? = null

        /**
         * True from the first change after a stop until the stop runnable runs or the listener is
         * removed; it makes a start fire once per scroll.
         */
        private var isScrollStart = false

        /**
         * Only the bound view is told about a forced stop; the state listener is cleared without
         * one, and bindView stays set.
         */
        fun removeScrollStateListener() {
            handler.removeCallbacks(scrollStopRunnable)
            if (isScrollStart) {
                isScrollStart = false
                bindView?.onScrollStop()
            }
            scrollStateListener = null
        }

        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            scrollChangeListener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            // Removing and then posting debounces the stop. With changes every 16 ms the stop
            // keeps moving back and fires 300 ms after the last change.
            handler.removeCallbacks(scrollStopRunnable)
            handler.postDelayed(scrollStopRunnable, 300)
            if (!isScrollStart) {
                isScrollStart = true
                scrollStateListener?.onScrollStart()
                bindView?.onScrollStart()
            }
        }
    }
}
