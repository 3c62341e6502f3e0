/*
 * Caps a RecyclerView's height at maxHeight pixels, set from XML or later through the public
 * field. When the first measure pass comes out taller than the cap, it measures again with an
 * AT_MOST bound.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.torrovik.widget.R

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /*最大高度*/
    var maxHeight: Int = 0

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightRecyclerView, defStyleAttr, 0
        )

        try {
            val maxH = typedArray.getDimension(R.styleable.MaxHeightRecyclerView_maxHeight, -1f)
            if (maxH != -1f) {
                this.maxHeight = maxH.toInt()
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 限制最大高度值，当超过最大高度时，根据传入的Spec规则进行测量
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // For example, with maxHeight 600 and content needing 900, the first pass gives 900, so a
        // second pass with AT_MOST 600 yields 600. Content of 400 skips the second pass, and a
        // maxHeight of zero or less disables the cap.
        super.onMeasure(widthSpec, heightSpec)
        if (maxHeight > 0) {
            // 当定义的最大高度大于0
            if (measuredHeight > maxHeight) {
                // 当实际的高度大于最大限制的高度值，则将测量高度限制为最大高度
                val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                super.onMeasure(widthSpec, newHeightMeasureSpec)
            }
        }
    }
}
