/*
 * Builds a list-row style ConstraintLayout by inflating its own child layout (left icon, title,
 * sub icon, right icon) and then configuring those children from styled XML attributes at
 * construction time. The children are fetched lazily by id, so they resolve only once init has
 * inflated the layout into this view. Each icon is made visible only when a drawable is supplied,
 * either in XML or later through the setters, and reading subIcon also forces the sub icon
 * visible. Title text, color and size come from XML first and can be overridden at runtime through
 * setTitle.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dallelor.torrovik.widget.R

class ItemLayoutWithImageWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each lookup runs on first read and throws through !! if the inflated layout lacks that id,
     * so no property may be read before inflate has run.
     */
    private val leftIcon: ImageView by lazy { findViewById(R.id.ivIcon)!! }
    private val title: TextView by lazy { findViewById(R.id.tvTitle)!! }
    private val _subIcon: ImageView by lazy { findViewById(R.id.ivSubIcon)!! }
    private val rightIcon: ImageView by lazy { findViewById(R.id.ivRightIcon)!! }

    /**
     * The lazy delegates already exist here but look nothing up, and their first reads happen
     * inside init, after inflation.
     */
    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    @Suppress("ResourceAsColor")
    fun init(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become direct children of this widget and
        // the findViewById calls above can reach them.
        inflater.inflate(R.layout.custom_widget_item_with_image_layout, this, true)
        // Values resolve from XML attributes, then the defStyleAttr theme style, then defStyleRes;
        // the finally block recycles the TypedArray even if applying a value throws.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ItemLayoutWithImageWidget, defStyleAttr, defStyleRes
        ).apply {
            try {
                // -1 marks an attribute that was not set in XML
                val leftIconRes = getResourceId(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_LeftIcon, -1
                )
                // When no drawable is set, the icon keeps whatever visibility the inflated layout
                // gives it.
                if (leftIconRes != -1) {
                    leftIcon.setImageResource(leftIconRes)
                    leftIcon.visibility = View.VISIBLE
                }

                // getDimension already returns pixels, e.g. 24dp at density 2.0 gives 48f,
                // truncated to a height of 48 px; the width is left as the layout defines it.
                val leftIconSize = getDimension(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_LeftIconSize, -1f
                )
                if (leftIconSize != -1f) {
                    leftIcon.layoutParams.height = leftIconSize.toInt()
                }

                val titleText =
                    getString(R.styleable.ItemLayoutWithImageWidget_ItemWithImage_Title)
                titleText?.let { title.text = it }

                val titleColor = getColorStateList(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_TitleColor
                )
                titleColor?.let { title.setTextColor(it) }

                val titleSize = getDimension(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_TitleSize, -1f
                )
                if (titleSize != -1f) {
                    // COMPLEX_UNIT_PX is used because the value is already in pixels; passing it
                    // as sp would scale it a second time.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
                }

                val subIconRes =
                    getResourceId(R.styleable.ItemLayoutWithImageWidget_ItemWithImage_SubIcon, -1)
                if (subIconRes != -1) {
                    _subIcon.setImageResource(subIconRes)
                    _subIcon.visibility = View.VISIBLE
                }

                val subIconSize = getDimension(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_SubIconSize, -1f
                )
                if (subIconSize != -1f) {
                    // The sub icon gets its width set, whereas the left and right icons get their
                    // height.
                    _subIcon.layoutParams.width = subIconSize.toInt()
                }

                val rightIconRes = getResourceId(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_RightIcon, -1
                )
                if (rightIconRes != -1) {
                    rightIcon.setImageResource(rightIconRes)
                    rightIcon.visibility = View.VISIBLE
                }

                val rightIconSize = getDimension(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_RightIconSize, -1f
                )
                if (rightIconSize != -1f) {
                    rightIcon.layoutParams.height = rightIconSize.toInt()
                }

                val leftMiddle = getDimension(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_LeftMiddle, -1f
                )
                if (leftMiddle != -1f) {
                    (title.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginStart = leftMiddle.toInt()
                        // Reassigning layoutParams makes the view request a new layout with the
                        // changed start margin.
                        title.layoutParams = this
                    }
                }

                val rightMiddle = getDimension(
                    R.styleable.ItemLayoutWithImageWidget_ItemWithImage_RightMiddle, -1f
                )
                if (rightMiddle != -1f) {
                    (_subIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = rightMiddle.toInt()
                        _subIcon.layoutParams = this
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    fun setLeftIcon(@DrawableRes iconId: Int) {
        leftIcon.setImageResource(iconId)
        leftIcon.isVisible = true
    }

    fun setTitle(title: CharSequence, @ColorInt textColor: Int? = null, textSize: Float? = null) {
        this.title.text = title
        textColor?.let { this.title.setTextColor(it) }
        // The textSize property is read as sp, so 16f becomes 16sp, unlike the XML path, which
        // applies raw pixels.
        textSize?.let { this.title.textSize = it }
    }

    /**
     * Every read makes the sub icon visible, even when it has no drawable yet.
     */
    val subIcon: ImageView get() {
        _subIcon.isVisible = true
        return _subIcon
    }

    fun setRightIcon(iconId: Int) {
        rightIcon.setImageResource(iconId)
        rightIcon.isVisible = true
    }
}
