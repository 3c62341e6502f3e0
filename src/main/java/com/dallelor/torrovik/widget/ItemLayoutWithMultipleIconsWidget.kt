/*
 * Builds a list-row view made of a left icon, a title, a row of right icons added at runtime and a
 * right arrow, all inflated into this ConstraintLayout. Construction inflates the layout and then
 * reads styled attributes for the images, sizes, title text and color, the title's start margin,
 * the icon spacing and a default icon size. The right icons are created in code and kept both as
 * children of the container and in the rightIcons list, and every add or clear decides again
 * whether the container is shown. Sizes read from XML are already pixels, while setIconSpacing and
 * the iconSize parameters take dp and setTitle takes sp.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

class ItemLayoutWithMultipleIconsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    
    // UI组件
    private val leftIcon: ImageView by lazy { findViewById(R.id.ivIcon)!! }
    /**
     * These lazy lookups resolve on first access, so they must not be touched before init has
     * inflated the layout; the !! makes a missing id fail at that moment.
     */
    private val title: TextView by lazy { findViewById(R.id.tvTitle)!! }
    private val rightIconsContainer: LinearLayout by lazy { findViewById(R.id.llRightIcons)!! }
    private val rightArrow: ImageView by lazy { findViewById(R.id.ivRightArrow)!! }
    
    // 动态添加的右侧图标列表
    private val rightIcons = mutableListOf<ImageView>()
    
    // 图标之间的间距（px）
    private var iconSpacing: Int = 0
    
    // 图标默认尺寸（px，当addRightIcon不传size参数时使用）
    private var defaultIconSize: Int? = null

    /**
     * Runs after the field initializers, so rightIcons already exists when init reads attributes.
     */
    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Inflates the layout with this view as root, sets the 8dp default spacing, and then lets any
     * styled attributes override the defaults. For example, at density 3 the default becomes 24px,
     * and an IconSpacing attribute of 10px would replace it.
     */
    fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        LayoutInflater.from(context).inflate(R.layout.custom_widget_item_with_multiple_icons_layout, this, true)

        // 默认间距 8dp
        iconSpacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
        ).toInt()

        // 在try块外声明typedArray，以便在finally中回收
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ItemLayoutWithMultipleIconsWidget, defStyleAttr, defStyleRes
        )

        // The finally block recycles the TypedArray even if one of the setters throws.
        try {
            // 设置左侧图标
            val leftIconResourceId = typedArray.getResourceId(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_LeftIcon, -1
            )
            // -1 stands for an absent attribute, so the image and visibility are changed only when
            // the attribute is set.
            if (leftIconResourceId != -1) {
                leftIcon.setImageResource(leftIconResourceId)
                leftIcon.visibility = View.VISIBLE
            }
            
            // 设置左侧图标尺寸
            val leftIconSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_LeftIconSize, -1f
            )
            // Only the height is changed, and the value is truncated, so 40.5px becomes 40px; the
            // width comes from the layout.
            if (leftIconSize != -1f) {
                leftIcon.layoutParams.height = leftIconSize.toInt()
            }
            
            // 设置标题
            typedArray.getString(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_Title
            )?.let { title.text = it }
            
            // 设置标题颜色
            typedArray.getColorStateList(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_TitleColor
            )?.let { title.setTextColor(it) }
            
            // 设置标题字体大小
            val titleSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_TitleSize, -1f
            )
            // getDimension has already converted the value to pixels, so the PX unit stops it from
            // being scaled a second time.
            if (titleSize != -1f) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            }
            
            // 设置右侧箭头
            val rightArrowResourceId = typedArray.getResourceId(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_RightArrow, -1
            )
            if (rightArrowResourceId != -1) {
                rightArrow.setImageResource(rightArrowResourceId)
                rightArrow.visibility = View.VISIBLE
            }
            
            // 设置右侧箭头尺寸
            val rightArrowSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_RightArrowSize, -1f
            )
            if (rightArrowSize != -1f) {
                rightArrow.layoutParams.height = rightArrowSize.toInt()
            }
            
            // 设置左侧到标题的距离（margin）
            val leftMiddle = typedArray.getDimension(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_LeftMiddle, -1f
            )
            // The cast needs the title's params to be ConstraintLayout.LayoutParams. Assigning
            // them back makes the margin change request a new layout.
            if (leftMiddle != -1f) {
                val layoutParams = title.layoutParams as LayoutParams
                layoutParams.marginStart = leftMiddle.toInt()
                title.layoutParams = layoutParams
            }
            
            // 设置图标间距
            val spacing = typedArray.getDimension(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_IconSpacing, -1f
            )
            if (spacing != -1f) {
                iconSpacing = spacing.toInt()
            }
            
            // 设置图标默认尺寸
            val iconSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithMultipleIconsWidget_ItemWithMultipleIcons_IconSize, -1f
            )
            // Stored in pixels, unlike the dp iconSize parameter. createIconImageView uses it as
            // is.
            if (iconSize != -1f) {
                defaultIconSize = iconSize.toInt()
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 设置左侧图标
     */
    fun setLeftIcon(@DrawableRes iconId: Int) {
        // Shows the left icon whatever its earlier visibility was.
        leftIcon.setImageResource(iconId)
        leftIcon.visibility = View.VISIBLE
    }

    /**
     * 设置标题
     * @param titleText 标题文本
     * @param textColor 标题颜色（可选）
     * @param textSize 标题字体大小（可选，单位：sp）
     */
    fun setTitle(
        titleText: CharSequence,
        @ColorInt textColor: Int? = null,
        textSize: Float? = null
    ) {
        this.title.text = titleText
        // A null color or size leaves the current value. The one-argument setTextSize reads the
        // size as sp, so 16f means 16sp.
        textColor?.let { this.title.setTextColor(it) }
        textSize?.let { this.title.setTextSize(it) }
    }

    /**
     * 添加右侧图标
     * @param iconId 图标资源ID
     * @param iconSize 图标尺寸（dp），可选，如果不传则使用布局中设置的默认尺寸
     */
    fun addRightIcon(@DrawableRes iconId: Int, iconSize: Int? = null) {
        // The image is set before the view is added, and addIconToContainer applies the spacing
        // margin when this is not the first icon.
        val imageView = createIconImageView(iconSize)
        imageView.setImageResource(iconId)
        addIconToContainer(imageView)
    }
    
    /**
     * 添加右侧图标（通过Drawable）
     * @param drawable 图标Drawable对象
     * @param iconSize 图标尺寸（dp），可选，如果不传则使用布局中设置的默认尺寸
     */
    fun addRightIcon(drawable: Drawable, iconSize: Int? = null) {
        val imageView = createIconImageView(iconSize)
        imageView.setImageDrawable(drawable)
        addIconToContainer(imageView)
    }

    /**
     * 批量设置右侧图标（替换已有的图标）
     * @param iconIds 图标资源ID列表
     * @param iconSize 图标尺寸（dp），可选，如果不传则使用布局中设置的默认尺寸
     */
    fun setRightIcons(@DrawableRes iconIds: List<Int>, iconSize: Int? = null) {
        // Clearing first makes this a replacement, so an empty list leaves no icons and a hidden
        // container.
        clearRightIcons()
        iconIds.forEach { iconId ->
            addRightIcon(iconId, iconSize)
        }
    }
    
    /**
     * 批量设置右侧图标（通过Drawable列表，替换已有的图标）
     * @param drawables 图标Drawable对象列表
     * @param iconSize 图标尺寸（dp），可选，如果不传则使用布局中设置的默认尺寸
     */
    fun setRightIconsFromDrawables(drawables: List<Drawable>, iconSize: Int? = null) {
        clearRightIcons()
        drawables.forEach { drawable ->
            addRightIcon(drawable, iconSize)
        }
    }

    /**
     * 清除所有右侧图标
     */
    fun clearRightIcons() {
        // The container's children and the rightIcons list are cleared together so they stay the
        // same list of views.
        rightIconsContainer.removeAllViews()
        rightIcons.clear()
        updateRightIconsVisibility()
    }

    /**
     * 设置右侧箭头
     */
    fun setRightArrow(@DrawableRes iconId: Int) {
        rightArrow.setImageResource(iconId)
        rightArrow.visibility = View.VISIBLE
    }

    /**
     * 隐藏右侧箭头
     */
    fun hideRightArrow() {
        // GONE removes the arrow from layout, so it takes no space.
        rightArrow.visibility = View.GONE
    }

    /**
     * 显示右侧箭头
     */
    fun showRightArrow() {
        rightArrow.visibility = View.VISIBLE
    }

    /**
     * 设置图标之间的间距
     * @param spacingDp 间距（dp）
     */
    fun setIconSpacing(spacingDp: Int) {
        // The dp value is converted here, so 4dp at density 3 gives 12px. The spacing is then
        // applied again to the icons already present, and icons added later read the new value.
        iconSpacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), context.resources.displayMetrics
        ).toInt()
        updateIconSpacing()
    }

    /**
     * 创建图标ImageView
     */
    private fun createIconImageView(size: Int?): ImageView {
        val imageView = ImageView(context)
        // An explicit size is dp: 24 at density 3 gives 72px. With no size, the pixel value from
        // XML is used, and without that 38dp is used, which is 114px at density 3.
        val sizeInPx = if (size != null) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), context.resources.displayMetrics
            ).toInt()
        } else {
            // 使用布局中设置的默认尺寸，如果没有则使用默认值 38dp
            defaultIconSize ?: TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 38f, context.resources.displayMetrics
            ).toInt()
        }
        
        // Width and height are equal, so each icon is a square.
        val layoutParams = LinearLayout.LayoutParams(sizeInPx, sizeInPx)
        imageView.layoutParams = layoutParams
        // CENTER_CROP fills the square and crops whatever overflows.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Leaves the icon without an accessibility label.
        imageView.contentDescription = null
        
        return imageView
    }

    /**
     * 将图标添加到容器中
     */
    private fun addIconToContainer(imageView: ImageView) {
        // 如果不是第一个图标，设置间距
        if (rightIcons.isNotEmpty()) {
            // Only icons after the first get a start margin: three icons with 24px spacing get 0,
            // 24 and 24.
            val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = iconSpacing
            imageView.layoutParams = layoutParams
        }
        
        // The view and the list are updated together, so a list index matches the child order in
        // the container.
        rightIconsContainer.addView(imageView)
        rightIcons.add(imageView)
        updateRightIconsVisibility()
    }

    /**
     * 更新所有图标的间距
     */
    private fun updateIconSpacing() {
        // Index 0 is skipped, so the first icon's margin is never set and keeps its default of 0.
        rightIcons.forEachIndexed { index, imageView ->
            if (index > 0) {
                val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = iconSpacing
                imageView.layoutParams = layoutParams
            }
        }
    }

    /**
     * 更新右侧图标容器的可见性
     */
    private fun updateRightIconsVisibility() {
        // The container is GONE when the list is empty, so an empty row takes no space.
        rightIconsContainer.visibility = if (rightIcons.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
