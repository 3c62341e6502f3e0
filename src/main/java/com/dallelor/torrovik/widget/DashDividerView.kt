/*
 * Draws one dashed line through the center of the view, horizontal for orientation 0 and vertical
 * for any other value. Dash length, gap length and color come from attributes and are fixed into
 * the paint at construction. Line thickness is set in onMeasure from the cross-axis spec size, so
 * the stroke fills the view across.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DashDividerView : View {

    private var mSize = 1F
    private var dashSize = 1F
    private var mColor = Color.parseColor("#fefefe")
    private val mPaint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
        }
    }
    private var orientation = 0

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.DashDividerView, defStyleAttr, defStyleRes)
        try {
            mSize = ta.getDimension(R.styleable.DashDividerView_dash_divider_size, mSize)
            dashSize = ta.getDimension(R.styleable.DashDividerView_dash_divider_dashSize, dashSize)
            mColor = ta.getColor(R.styleable.DashDividerView_dash_divider_color, mColor)
            orientation = ta.getInt(R.styleable.DashDividerView_dash_divider_orientation, orientation)
        } finally {
            ta.recycle()
        }
        mPaint.color = mColor
        // DashPathEffect reads even entries as drawn lengths and odd ones as gaps. So mSize is the
        // dash and dashSize the gap; for example, 4 and 2 give 4 px dashes with 2 px gaps.
        val fs = floatArrayOf(mSize, dashSize)
        mPaint.pathEffect = DashPathEffect(fs, 0F)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (orientation == 0) {
            // Uses the spec size, not the measured size. A horizontal divider with a 2 px height
            // spec gets a 2 px stroke.
            mPaint.strokeWidth = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        } else {
            mPaint.strokeWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (orientation == 0) {
            // The stroke is centered on the line, so a stroke as thick as the height at height / 2
            // covers the view from top to bottom.
            val halEdgeY = height / 2F
            canvas.drawLine(0F, halEdgeY, width.toFloat(), halEdgeY, mPaint)
        } else {
            val halEdgeX = width / 2F
            canvas.drawLine(halEdgeX, 0F, halEdgeX, height.toFloat(), mPaint)
        }
    }
}
