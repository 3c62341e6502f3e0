/*
 * A composite list row that inflates a fixed layout holding a left icon, title, subtitle and right
 * icon into itself, then styles those children from XML attributes. The constructor calls init,
 * which inflates first and then reads the attribute array. The child views are found lazily, so
 * they are looked up only after inflation has added them. Every attribute read uses -1 as a marker
 * for "not given", so absent attributes leave the inflated layout's defaults untouched. The public
 * setters change the same children later in code.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallelor.torrovik.widget.R

/**
 * Description: <自定义布局，统一适配>
 */
class ItemLayoutWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {

    /**
     * Each lookup runs on first access, which comes after inflation has added the children; an
     * earlier access would find null, and the !! would throw.
     */
    private val leftIcon by lazy { findViewById<ImageView>(R.id.ivIcon)!! }
    private val titleView by lazy { findViewById<TextView>(R.id.tvTitle)!! }
    private val subTitleView by lazy { findViewById<TextView>(R.id.tvSubTitle)!! }
    private val rightIcon by lazy { findViewById<ImageView>(R.id.ivRightIcon)!! }


    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the lazy delegates it uses indirectly.
     */
    init {
        init(context, attrs,defStyleAttr,defStyleRes)
    }

    /**
     * 初始化布局
     */
    fun init(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        // Passing true attaches the inflated children directly to this view, so findViewById on
        // this view finds them.
        LayoutInflater.from(context).inflate(
            R.layout.custom_widget_item_layout, this, true
        )

        // Values are merged from the XML attrs, then defStyleAttr, then defStyleRes; the
        // TypedArray is recycled in finally even if a read throws.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ItemLayoutWidget, defStyleAttr, defStyleRes
        ).apply {
            try {

                val iconLeftResId =
                    getResourceId(
                        R.styleable.ItemLayoutWidget_Item_LeftIcon, -1
                    )
                // The icon is made visible only when a resource is given; otherwise the visibility
                // set in the layout stays.
                if (-1 != iconLeftResId) {
                    leftIcon.setImageResource(iconLeftResId)
                    leftIcon.visibility = View.VISIBLE
                }

                val leftIconSize =
                    getDimension(
                        R.styleable.ItemLayoutWidget_Item_LeftIconSize, -1f
                    )
                // Only the height changes, and toInt truncates: 24dp at density 2.0 gives 48f,
                // which becomes 48 px. This runs in the constructor, before any layout pass.
                if (-1f != leftIconSize) {
                    leftIcon.layoutParams.height = leftIconSize.toInt()
                }

                val titleText =
                    getString(R.styleable.ItemLayoutWidget_Item_Title)
                titleText?.let { titleView.text = it }
                val titleColor =
                    getColorStateList(R.styleable.ItemLayoutWidget_Item_TitleColor)
                titleColor?.let {
                    titleView.setTextColor(titleColor)
                }
                val titleSize =
                    getDimension(R.styleable.ItemLayoutWidget_Item_TitleSize, -1f)
                // getDimension already returns pixels, so PX units keep the value from being
                // scaled twice. For example, 16sp at a scaled density of 3 gives 48 px, used as
                // is.
                if (-1f != titleSize) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
                }

                val subTitleText =
                    getString(R.styleable.ItemLayoutWidget_Item_SubTitle)
                subTitleText?.let { subTitleView.text = it }

                val subTitleHintText =
                    getString(R.styleable.ItemLayoutWidget_Item_SubTitleHint)
                // The hint shows only while the subtitle text is empty.
                subTitleHintText?.let { subTitleView.hint = it }

                val subTitleColor = getColorStateList(R.styleable.ItemLayoutWidget_Item_SubTitleColor)
                subTitleColor?.let {
                    subTitleView.setTextColor(it)
                }

                // 设置hint的文字颜色
                val hintColor = getColorStateList(R.styleable.ItemLayoutWidget_Item_SubTitleHintColor)
                hintColor?.let {
                    subTitleView.setHintTextColor(it)
                }

                val subTitleSize =
                    getDimension(R.styleable.ItemLayoutWidget_Item_SubTitleSize, -1f)
                if (-1f != subTitleSize) {
                    subTitleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        subTitleSize
                    )
                }

                val iconRightResId =
                    getResourceId(
                        R.styleable.ItemLayoutWidget_Item_RightIcon, -1
                    )
                if (-1 != iconRightResId) {
                    rightIcon.setImageResource(iconRightResId)
                    rightIcon.visibility = View.VISIBLE
                }

                val rightIconSize =
                    getDimension(
                        R.styleable.ItemLayoutWidget_Item_RightIconSize, -1f
                    )
                if (-1f != rightIconSize) {
                    rightIcon.layoutParams.height = rightIconSize.toInt()
                }

                val leftMiddle =
                    getDimension(R.styleable.ItemLayoutWidget_Item_LeftMiddle, -1f)
                // Reassigning layoutParams makes the view request a new layout with the new start
                // margin.
                if (-1f != leftMiddle) {
                    val layoutParams =
                        titleView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.let {
                        layoutParams.marginStart = leftMiddle.toInt()
                        titleView.layoutParams = layoutParams
                    }
                }

                val rightMiddle = getDimension(R.styleable.ItemLayoutWidget_Item_RightMiddle, -1f)
                if (-1f != rightMiddle) {
                    val layoutParams =
                        subTitleView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.let {
                        layoutParams.marginEnd = rightMiddle.toInt()
                        subTitleView.layoutParams = layoutParams
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Code counterpart of Item_RightMiddle; the margin is in pixels.
     */
    fun setRightMiddle(middle: Int) {
        val layoutParams =
            subTitleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.let {
            layoutParams.marginEnd = middle
            subTitleView.layoutParams = layoutParams
        }
    }

    /**
     * Unlike setRightIcon, this has no check for 0 or null, so the icon is always made visible.
     */
    fun setLeftIcon(iconId: Int) {
        leftIcon.apply {
            setImageResource(iconId)
            visibility = View.VISIBLE
        }
    }

    /**
     * textColor is a color int, not a resource id, and setTextSize(Float) takes sp, unlike the PX
     * sizes applied from XML.
     */
    fun setTitle(title: CharSequence, textColor: Int? = null, textSize: Float? = null) {
        titleView.apply {
            text = title
            if (textColor != null) setTextColor(textColor)
            if (textSize != null) setTextSize(textSize)
        }
    }

    fun setSubTitle(subTitle: CharSequence, textColor: Int? = null, textSize: Float? = null, fontWeight: Int? = null) {
        subTitleView.apply {
            text = subTitle
            if (textColor != null) setTextColor(textColor)
            if (textSize != null) setTextSize(textSize)
            // Derives a non-italic typeface of the given weight (for example 700) from the current
            // one; this Typeface.create overload needs API 28.
            if (fontWeight != null) typeface = Typeface.create(typeface, fontWeight, false)
        }
    }


    /**
     * Returns the text, not the hint, so the result is "" while only the hint is showing.
     */
    fun getSubTitle_2(): String = subTitleView.text.toString()
    /**
     * The JvmName keeps this getter from clashing on the JVM with getSubTitle_2, which has the
     * same signature.
     */
    val subTitle_2: String @JvmName("subTitle2") get() = getSubTitle_2()

    /**
     * Null or 0 sets GONE, which removes the icon's space from the row; in the else branch a smart
     * cast makes iconId non-null.
     */
    fun setRightIcon(iconId: Int?) {
        when {
            (iconId == 0 || iconId == null) -> rightIcon.visibility = View.GONE
            else -> rightIcon.apply {
                setImageResource(iconId)
                visibility = View.VISIBLE
            }
        }
    }
    /**
     * Lets callers reach the right ImageView directly, for example to add listeners.
     */
    val rightIconView: ImageView get() = rightIcon
}
