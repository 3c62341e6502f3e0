/*
 * Draws a segmented progress bar of progressSplit equal-width bars spread across the padded width
 * with equal gaps between them. Progress runs on a 0 to 100 scale. Setting it works out how many
 * segments are filled and redraws, and onDraw paints filled segments fully opaque and the rest
 * faint.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.floor

class CustomProgressView : View {

    private var progressSplit = 10
    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
        }
    }
    private var itemColor = 0
    private var itemWith = 0F

    var progress: Int = 0
        set(value) {
            field = value
            // For example, split 10 gives itemProgress 10.0, and progress 35 gives floor(3.5) = 3,
            // so bars 0 to 2 are drawn opaque.
            currentItemIndex = floor(field / itemProgress)
            invalidate()
        }

    private var itemProgress = 0.0
    private var currentItemIndex = 0.0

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
        val a =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CustomProgressView,
                defStyleAttr,
                defStyleRes
            )
        try {
            progressSplit = a.getInt(R.styleable.CustomProgressView_custom_progress_split, progressSplit)
            itemColor = a.getColor(R.styleable.CustomProgressView_custom_progress_item_color, itemColor)
            paint.color = itemColor
            itemWith = a.getDimension(R.styleable.CustomProgressView_custom_progress_item_with, itemWith)
            // The share of the 0 to 100 range that one segment covers.
            itemProgress = 100.0 / (progressSplit * 1.0)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawWidth = width - paddingStart - paddingEnd
        // The width left after all bars, shared across the gaps between them. For example,
        // drawWidth 200, item width 10 and split 10 give (200 - 100) / 9 ≈ 11.1.
        val itemSpace = (drawWidth - itemWith * progressSplit) / (progressSplit - 1)
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        repeat(progressSplit) {
            val startPadding = paddingStart.toFloat()
            val left = startPadding + (itemSpace + itemWith) * it
            val right = left + itemWith
            // Bars whose index is at or past currentItemIndex get alpha 38, and earlier ones get
            // 255. With index 3, bars 0 to 2 are opaque and bar 3 onward are faint.
            paint.alpha = if (currentItemIndex <= it) 38 else 255
            canvas.drawRect(left, top, right, bottom, paint)
        }
    }
}
