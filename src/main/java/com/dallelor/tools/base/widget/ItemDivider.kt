/*
 * Draws divider lines between RecyclerView items laid out by a LinearLayoutManager, and is
 * configured through chained setters that each return the same instance. getItemOffsets reserves
 * dividerWith pixels after every item: on the right in horizontal lists and at the bottom in
 * vertical ones, with optional first and last margins. onDraw then paints a strip of that width
 * into the reserved gap, stretched by half the width past the item's edges. The padding insets the
 * coloured part of each strip and fills the inset ends with white. An adapter implementing
 * DivideInterface can skip single lines, and positionOffSet skips the first items; both apply only
 * while drawing.
 */
package com.dallelor.tools.base.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.util.UiUtilLib
import kotlin.math.ceil

/**
 * 绘制默认为1px的分割线，支持不同的中间分隔点用不同颜色区分，支持设置边距
 * @see LinearLayoutManager.HORIZONTAL
 * @see LinearLayoutManager.VERTICAL
 */
class ItemDivider : RecyclerView.ItemDecoration() {

    /**
     * 添加此接口则可单独去掉之间的分割线
     */
    interface DivideInterface {
        /**
         * Returning true skips drawing the line after the item at this binding adapter position,
         * but the gap from getItemOffsets is still reserved.
         */
        fun hideDivider(position: Int): Boolean
    }

    /**
     * Created lazily by getPaint and reused across draws; onDraw reads it with !! only after it
     * has called getPaint.
     */
    private var paint: Paint? = null

    /**
     * Items whose binding adapter position is below this value get no drawn line, while their
     * offsets stay unchanged.
     */
    private var positionOffSet = 0

    // 默认1px
    private var dividerWith = 1
    private var color = Color.parseColor("#efefef")

    /**
     * The order is left, top, right, bottom. Horizontal lists use only the top and bottom entries,
     * and vertical lists only the left and right ones.
     */
    private val padding = IntArray(4)

    /**
     * -1 means unset; any value of 0 or more replaces the leading offset of position 0.
     */
    private var firstMargin = -1
    /**
     * -1 means unset; when set, it replaces the divider width after the last item instead of
     * adding to it.
     */
    private var lastMargin = -1

    private fun getPaint(): Paint {
        var paint = paint
        if (paint == null) {
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.FILL
            this.paint = paint
        }
        return paint
    }

    /**
     * Stores the value as given, in pixels, with no unit conversion.
     */
    fun setDividerWithSP(dividerWith: Int): ItemDivider {
        this.dividerWith = dividerWith
        return this
    }

    fun setDividerWithDP(dividerWithDP: Int): ItemDivider {
        this.dividerWith = UiUtilLib.dp2px(dividerWithDP).toInt()
        return this
    }

    fun setDividerColor(color: Int): ItemDivider {
        this.color = color
        return this
    }

    fun setDividerColorResource(color: Int): ItemDivider {
        this.color = UiUtilLib.getColor(color)
        return this
    }

    fun setFirstMarginDP(firstMargin: Int): ItemDivider {
        this.firstMargin = UiUtilLib.dp2px(firstMargin).toInt()
        return this
    }

    fun setLastMarginDP(lastMargin: Int): ItemDivider {
        this.lastMargin = UiUtilLib.dp2px(lastMargin).toInt()
        return this
    }

    /**
     * 设置分割线的左边、上边、右边、下边留白
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int): ItemDivider {
        padding[0] = left
        padding[1] = top
        padding[2] = right
        padding[3] = bottom
        return this
    }

    /**
     * 过滤前面的N个
     * @param offset 默认为0
     */
    fun setPositionOffSet(offset: Int): ItemDivider {
        this.positionOffSet = offset
        return this
    }

    /**
     * 填充分割线Line的高度
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        if (manager !is LinearLayoutManager) {
            return
        }
        val orientation = manager.orientation
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                outRect.right = dividerWith
                if (firstMargin >= 0 && position == 0) {
                    outRect.left = firstMargin
                } else {
                    outRect.left = 0
                }
                if (lastMargin >= 0 && position == count - 1) {
                    outRect.right = lastMargin
                }
            }
            LinearLayoutManager.VERTICAL -> {
                outRect.bottom = dividerWith
                if (firstMargin >= 0 && position == 0) {
                    outRect.top = firstMargin
                } else {
                    outRect.top = 0
                }
                // Example in a vertical list with 5 items, dividerWith 1 and lastMargin 16px:
                // position 4 gets bottom 16 instead of 1, while positions 0 to 3 keep 1.
                if (lastMargin >= 0 && position == count - 1) {
                    outRect.bottom = lastMargin
                }
            }
        }
    }

    /**
     * 绘制Line的方法
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Half the width rounded up, used to stretch each strip past both edges of the child; for
        // example, a width of 1 gives 1 and a width of 3 gives 2.
        val line = ceil((dividerWith * 1f / 2f).toDouble()).toInt()
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val position = lp.bindingAdapterPosition
            // Only the adapter itself is checked for DivideInterface, and this check runs for
            // every attached child on each draw.
            if ((parent.adapter as? DivideInterface)?.hideDivider(position) == true) {
                continue
            }
            val manager = parent.layoutManager
            // Skips the last adapter item, so no line trails the list, and skips the first
            // positionOffSet items.
            if (manager !is LinearLayoutManager || parent.adapter == null || position >= parent.adapter!!.itemCount - 1 || position < positionOffSet) {
                continue
            }
            val orientation = manager.orientation
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> {
                    val left = child.right + lp.rightMargin
                    val right = left + dividerWith
                    val top = child.top - line - lp.topMargin
                    val bottom = child.bottom + line + lp.bottomMargin

                    //dark color
                    getPaint().color = color
                    // The coloured part spans from top plus padding[1] to bottom minus padding[3],
                    // and the two white rectangles below fill the inset ends, so the full strip is
                    // always painted.
                    c.drawRect(left.toFloat(), (top + padding[1]).toFloat(), right.toFloat(), (bottom - padding[3]).toFloat(), this.paint!!)

                    //light color prefix
                    getPaint().color = Color.WHITE
                    c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + padding[1]).toFloat(), this.paint!!)
                    //light color suffix
                    c.drawRect(left.toFloat(), (bottom - padding[3]).toFloat(), right.toFloat(), bottom.toFloat(), this.paint!!)
                }
                LinearLayoutManager.VERTICAL -> {
                    // Example: with dividerWith 3, a child at left 10 and right 110, no margins,
                    // and left and right padding of 5, this gives left 8 and right 112, a coloured
                    // span from 13 to 107, and white ends 8 to 13 and 107 to 112.
                    val left = child.left - line - lp.leftMargin
                    val right = child.right + line + lp.rightMargin
                    val top = child.bottom + lp.bottomMargin
                    // The strip starts at the child's bottom edge plus its margin, which lies
                    // inside the bottom offset reserved by getItemOffsets.
                    val bottom = top + dividerWith

                    //dark color
                    getPaint().color = color
                    c.drawRect((left + padding[0]).toFloat(), top.toFloat(), (right - padding[2]).toFloat(), bottom.toFloat(), this.paint!!)
                    //light color prefix
                    getPaint().color = Color.WHITE
                    c.drawRect(left.toFloat(), top.toFloat(), (left + padding[0]).toFloat(), bottom.toFloat(), this.paint!!)
                    //light color suffix
                    c.drawRect((right - padding[2]).toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), this.paint!!)
                }
                else -> {
                    //do nothing.
                }
            }
        }
    }
}
