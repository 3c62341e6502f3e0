/*
 * Draws stacked color bands from a list of (cumulative percent, color) pairs, clipped to a rounded
 * rectangle. Each band runs from the previous pair's percent, or 0 for the first, to its own
 * percent, so the list is read as rising cumulative values. Orientation 0 lays bands along the
 * width and any other value lays them along the height. Reversal mirrors them so they start from
 * the right or the bottom. The corner radius comes from an attribute, is clamped in onMeasure, and
 * feeds both the outline provider and the clip path in onDraw.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min

class CustomProportionView : View {

    /**
     * Each pair holds the band's end as a percent of the length (0 to 100) and its ARGB color.
     */
    private val source by lazy {
        ArrayList<Pair<Float, Int>>()
    }

    private val mPaint by lazy {
        Paint()
    }
    private val mPath by lazy {
        Path()
    }
    private var mRadius = 0F
    /**
     * Keeps the attribute value unchanged so each onMeasure clamps from it, not from an earlier
     * clamp.
     */
    private var mConfiguredRadius = 0F
    private var mOrientation = 0
    private var mReversal = false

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
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomProportionView,
            defStyleAttr,
            defStyleRes
        )
        try {
            mRadius = ta.getDimension(R.styleable.CustomProportionView_custom_proportion_radius, mRadius)
            mConfiguredRadius = mRadius
            mOrientation = ta.getInt(R.styleable.CustomProportionView_custom_proportion_orientation, mOrientation)
            mReversal =
                ta.getBoolean(R.styleable.CustomProportionView_custom_proportion_reversal, mReversal)
        } finally {
            ta.recycle()
        }
        // The outline reads mRadius each time it is queried, so it follows the clamped value set
        // in onMeasure.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, mRadius)
            }
        }
        clipToOutline = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Clamps the radius to half the cross-axis size so a corner is at most a semicircle. For
        // example, height 40 with radius 30 gives 20. The clamp starts from the configured radius
        // each time, so a later, larger size can restore a larger radius.
        mRadius = if (mOrientation == 0) {
            min(
                MeasureSpec.getSize(heightMeasureSpec) / 2F,
                mConfiguredRadius
            )
        } else {
            min(
                MeasureSpec.getSize(widthMeasureSpec) / 2F,
                mConfiguredRadius
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Resetting keeps shapes from earlier draws from piling up in the path. The rounded rect
        // matches the outline, so the bands are clipped the same way.
        mPath.reset()
        mPath.addRoundRect(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            mRadius,
            mRadius,
            Path.Direction.CW
        )
        // Clipping comes first so every band drawn after it is confined to the rounded corners.
        canvas.clipPath(mPath)
        super.onDraw(canvas)
        if (mOrientation == 0) {
            drawHorizontal(canvas)
        } else {
            drawVertical(canvas)
        }
    }

    private fun drawVertical(canvas: Canvas) {
        var top: Float
        var bottom: Float
        var proportion: Float
        val left = 0F
        val right = width.toFloat()
        source.forEachIndexed { index: Int, pair: Pair<Float, Int> ->
            val lastProportion = if (index == 0) {
                0F
            } else {
                // The previous pair's percent is this band's start. For example, [(30, red), (100,
                // blue)] at height 200 gives red 0 to 60 and blue 60 to 200.
                source[index - 1].first
            }
            proportion = pair.first
            top = height * lastProportion / 100F
            bottom = height * proportion / 100F
            mPaint.color = pair.second
            // The local left holds the old top while the span is mirrored. At height 200, span 0
            // to 60 becomes 140 to 200.
            if (mReversal) {
                val left = top
                top = height - bottom
                bottom = height - left
            }
            canvas.drawRect(left, top, right, bottom, mPaint)
        }
    }

    private fun drawHorizontal(canvas: Canvas) {
        var left: Float
        var right: Float
        var proportion: Float
        val top = 0F
        val bottom = height.toFloat()
        source.forEachIndexed { index: Int, pair: Pair<Float, Int> ->
            val lastProportion = if (index == 0) {
                0F
            } else {
                source[index - 1].first
            }
            proportion = pair.first
            left = width * lastProportion / 100F
            right = width * proportion / 100F
            // Same mirroring along the width. At width 200, band 0 to 60 becomes 140 to 200, and
            // top here is only a temporary holder.
            if (mReversal) {
                val top = left
                left = width - right
                right = width - top
            }
            mPaint.color = pair.second
            canvas.drawRect(left, top, right, bottom, mPaint)
        }
    }

    /**
     * The pairs are copied into the view's own list, so changing the caller's list later does not
     * change what is drawn. Null or an empty list clears all bands.
     */
    fun setProportion(source: List<Pair<Float, Int>>?) {
        this.source.clear()
        if (source != null) {
            this.source.addAll(source)
        }
        invalidate()
    }
}
