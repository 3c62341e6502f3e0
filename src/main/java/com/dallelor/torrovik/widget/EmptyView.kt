/*
 * A vertical, centered placeholder that inflates an icon-and-text layout into itself and applies
 * optional style attributes to those two children. Each attribute is applied only when present,
 * and otherwise the layout's own values stay. setEmptyViewText can replace the text later.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class EmptyView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the inflated children its own. The lookups below then need
        // ids ivEmpty and tvEmpty, or the !! throws.
        inflater.inflate(R.layout.custom_widget_empty_view, this, true)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        orientation = VERTICAL

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0)
        try {
            val ivEmpty = findViewById<ImageView>(R.id.ivEmpty)!!
            // -1 marks an unset attribute, so the layout's own image stays.
            val icon = typedArray.getResourceId(R.styleable.EmptyView_empty_view_icon, -1)
            if (icon != -1) {
                ivEmpty.setImageResource(icon)
            }
            val size =
                typedArray.getDimension(R.styleable.EmptyView_empty_view_icon_size, -1F)
            // The icon is made square at this size. The existing layout params are changed and
            // then set again so the new size is laid out.
            if (size != -1f) {
                val layoutParams = ivEmpty.layoutParams
                layoutParams.width = size.toInt()
                layoutParams.height = size.toInt()
                ivEmpty.layoutParams = layoutParams
            }
            val tvEmpty = findViewById<TextView>(R.id.tvEmpty)!!
            val text = typedArray.getString(R.styleable.EmptyView_empty_view_text)
            if (text != null) {
                tvEmpty.text = text
            }
            val textColor =
                typedArray.getColorStateList(R.styleable.EmptyView_empty_view_text_color)
            if (textColor != null) {
                tvEmpty.setTextColor(textColor)
            }
            val textSize =
                typedArray.getDimension(R.styleable.EmptyView_empty_view_text_size, -1F)
            if (textSize != -1f) {
                // getDimension already returns pixels, so PX units keep the size from being scaled
                // a second time.
                tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            val dimension = typedArray.getDimension(
                R.styleable.EmptyView_empty_view_icon_padding,
                -1F
            )
            if (dimension != -1f) {
                // Applied as top padding of the text view, replacing its other padding sides with
                // 0.
                tvEmpty.setPadding(0, dimension.toInt(), 0, 0)
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Looks the text view up on each call and throws if it is missing.
     */
    fun setEmptyViewText(text: String) {
        findViewById<TextView>(R.id.tvEmpty)!!.text = text
    }

}
