/*
 * Clips this FrameLayout's children to a rounded rectangle with four separately set radii. init
 * reads the radii from XML, onSizeChanged builds the clip Path for the current size, and
 * dispatchDraw applies it around the children's drawing. The layout's own background is drawn
 * before dispatchDraw, so it stays unclipped.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dallelor.torrovik.widget.R

class RoundCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept as a field so each draw reuses the path built in onSizeChanged instead of making a new
     * one per frame.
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
            R.styleable.RoundCornerFrameLayout, defStyleAttr, 0
        )

        try {
            // getDimension returns pixels, or -1f when the attribute is absent, in which case the
            // corner keeps 0f.
            val topLeft = typedArray.getDimension(R.styleable.RoundCornerFrameLayout_Round_Corner_FL_Top_Left, -1f)
            if (topLeft != -1f) {
                this.topLeftCorner = topLeft
            }
            val topRight = typedArray.getDimension(R.styleable.RoundCornerFrameLayout_Round_Corner_FL_Top_Right, -1f)
            if (topRight != -1f) {
                this.topRightCorner = topRight
            }
            val bottomLeft = typedArray.getDimension(R.styleable.RoundCornerFrameLayout_Round_Corner_FL_Bottom_Left, -1f)
            if (bottomLeft != -1f) {
                this.bottomLeftCorner = bottomLeft
            }
            val bottomRight =
                typedArray.getDimension(R.styleable.RoundCornerFrameLayout_Round_Corner_FL_Bottom_Right, -1f)
            if (bottomRight != -1f) {
                this.bottomRightCorner = bottomRight
            }
        } finally {
            typedArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without reset, addRoundRect would append a second contour to the old one. The left and
        // top of mRect remain 0.
        path.reset()
        mRect.right = w.toFloat()
        mRect.bottom = h.toFloat()
        // For example, top corners of 12px and bottom corners of 0 give the array
        // 12,12,12,12,0,0,0,0, which rounds only the top edge.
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
        // The saved count lets restoreToCount undo exactly this clip, and finally runs it even if
        // a child throws.
        val saveId = canvas.save()
        canvas.clipPath(path)
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(saveId)
        }
    }
}
