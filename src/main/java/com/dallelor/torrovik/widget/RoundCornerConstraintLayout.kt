/*
 * Clips this ConstraintLayout's children to a rectangle whose four corners each have their own
 * radius. init reads the radii once from XML, onSizeChanged turns them into a Path over the view's
 * bounds, and dispatchDraw clips to that path before the children draw. The layout's own
 * background is drawn before dispatchDraw, so it stays unclipped.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallelor.torrovik.widget.R

class RoundCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Rebuilt on each size change and reused across draws, so no path is created per frame.
     */
    private val path = Path()
    private val mRect = RectF()

    /*圆角*/
    private var topLeftCorner: Float = 0f
    private var topRightCorner: Float = 0f
    private var bottomLeftCorner: Float = 0f
    private var bottomRightCorner: Float = 0f

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundCornerConstraintLayout, defStyleAttr, 0
        )

        try {
            // -1f marks an unset attribute, and that corner then stays 0f, which is a square
            // corner.
            val topLeft = typedArray.getDimension(R.styleable.RoundCornerConstraintLayout_Round_Corner_CL_Top_Left, -1f)
            if (topLeft != -1f) {
                this.topLeftCorner = topLeft
            }
            val topRight = typedArray.getDimension(R.styleable.RoundCornerConstraintLayout_Round_Corner_CL_Top_Right, -1f)
            if (topRight != -1f) {
                this.topRightCorner = topRight
            }
            val bottomLeft = typedArray.getDimension(R.styleable.RoundCornerConstraintLayout_Round_Corner_CL_Bottom_Left, -1f)
            if (bottomLeft != -1f) {
                this.bottomLeftCorner = bottomLeft
            }
            val bottomRight =
                typedArray.getDimension(R.styleable.RoundCornerConstraintLayout_Round_Corner_CL_Bottom_Right, -1f)
            if (bottomRight != -1f) {
                this.bottomRightCorner = bottomRight
            }
        } finally {
            typedArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reset so the new shape replaces the old one. mRect's left and top stay 0, giving a path
        // from 0,0 to w,h in view coordinates.
        path.reset()
        mRect.right = w.toFloat()
        mRect.bottom = h.toFloat()
        // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so each
        // value appears twice to make circular corners.
        path.addRoundRect(
            mRect,
            floatArrayOf(
                topLeftCorner,
                topLeftCorner,
                topRightCorner,
                topRightCorner,
                bottomRightCorner,
                bottomRightCorner,
                bottomLeftCorner,
                bottomLeftCorner
            ), Path.Direction.CW
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Because restoreToCount runs in finally, the clip is removed even if a child's drawing
        // throws.
        val saveId = canvas.save()
        canvas.clipPath(path)
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(saveId)
        }
    }
}
