/*
 * Turns taps and long presses on a RecyclerView into onItemClick and onItemLongClick calls that
 * carry the touched ViewHolder and its layout position. Subclasses override those two hooks; the
 * protected constructor means only a subclass can be created, and that subclass must be added to
 * the RecyclerView as an item touch listener. Each intercepted MotionEvent is fed to a
 * GestureDetectorCompat, whose inner listener finds the child under the touch point.
 */
package com.dallelor.tools.base.widget

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 返回 holder 对象 而不是 adapter position
 */
open class OnRecyclerViewItemClickListener protected constructor(recyclerView: RecyclerView) : RecyclerView.SimpleOnItemTouchListener() {

    private val recyclerView: RecyclerView
    private val gestureDetectorCompat: GestureDetectorCompat


    init {
        this.recyclerView = recyclerView
        gestureDetectorCompat = GestureDetectorCompat(this.recyclerView.context, ItemTouchHelperGestureListener())
    }

    protected open fun onItemClick(viewHolder: RecyclerView.ViewHolder, position: Int) {}

    protected open fun onItemLongClick(viewHolder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * Returning false keeps the event flowing to the children, so the detector only observes the
     * gesture and never takes it over.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetectorCompat.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        gestureDetectorCompat.onTouchEvent(e)
    }

    private inner class ItemTouchHelperGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * 不耗时的点击事件
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap on empty space, with no child under the point, triggers no callback but is
            // still reported as handled.
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                val holder = recyclerView.getChildViewHolder(child)
                // layoutPosition reflects the current layout and can differ from the adapter
                // position while adapter updates are pending.
                onItemClick(holder, holder.layoutPosition)
            }
            return true
        }

        /**
         * 耗时的长按事件
         */
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                val holder = recyclerView.getChildViewHolder(child)
                onItemLongClick(holder, holder.layoutPosition)
            }
        }
    }
}
