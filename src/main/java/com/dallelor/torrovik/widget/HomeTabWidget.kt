package com.dallelor.torrovik.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2

/**
 * 首页底部导航
 *
 * One tab per item of the HomeTab_Menu menu, each inflated from custom_widget_item_home_tab and
 * filled with the item's title and icon. The selected tab is marked selected (for selector
 * drawables and colours); selecting a tab switches the bound ViewPager2 and is reported.
 */
class HomeTabWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var iconSize = -1
    private var textColor: ColorStateList? = null
    private var textSize = -1f

    private var selectedPosition = -1
    private var viewPager: ViewPager2? = null
    private var onTabSelected: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.HomeTabWidget, defStyleAttr, 0)
        val menuRes: Int
        try {
            val edge = ta.getDimensionPixelSize(R.styleable.HomeTabWidget_HomeTab_Edge, 0)
            setPadding(edge, paddingTop, edge, paddingBottom)
            iconSize = ta.getDimensionPixelSize(R.styleable.HomeTabWidget_HomeTab_IconSize, iconSize)
            textColor = ta.getColorStateList(R.styleable.HomeTabWidget_HomeTab_TextColor)
            textSize = ta.getDimension(R.styleable.HomeTabWidget_HomeTab_TextSize, textSize)
            menuRes = ta.getResourceId(R.styleable.HomeTabWidget_HomeTab_Menu, 0)
        } finally {
            ta.recycle()
        }
        if (menuRes != 0) {
            val menu = PopupMenu(context, this).apply { inflate(menuRes) }.menu
            for (i in 0 until menu.size()) addTab(menu.getItem(i), i)
        }
    }

    private fun addTab(item: MenuItem, position: Int) {
        val tab = LayoutInflater.from(context).inflate(R.layout.custom_widget_item_home_tab, this, false)
        tab.id = item.itemId
        val textView = tab.findFirst(TextView::class.java)
        val imageView = tab.findFirst(ImageView::class.java)
        textView?.apply {
            text = item.title
            this@HomeTabWidget.textColor?.let { setTextColor(it) }
            if (this@HomeTabWidget.textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, this@HomeTabWidget.textSize)
        }
        val icon = item.icon
        if (imageView != null) {
            imageView.setImageDrawable(icon)
            if (iconSize > 0) imageView.layoutParams.apply { width = iconSize; height = iconSize }
        } else if (textView != null && icon != null) {
            // A tab that is a single TextView carries the icon above its text.
            val size = if (iconSize > 0) iconSize else icon.intrinsicWidth
            icon.setBounds(0, 0, size, if (iconSize > 0) iconSize else icon.intrinsicHeight)
            textView.setCompoundDrawables(null, icon, null, null)
        }
        tab.setOnClickListener { selectTab(position) }
        addView(tab, LayoutParams(0, tab.layoutParams?.height ?: LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun <T : View> View.findFirst(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> children.firstNotNullOfOrNull { it.findFirst(type) }
        else -> null
    }

    /**
     * Tabs switch viewPager's page; a page change made on viewPager itself selects its tab.
     * onTabSelected receives the position of each newly selected tab.
     */
    fun bindViewPager(viewPager: ViewPager2, onTabSelected: ((Int) -> Unit)? = null): HomeTabWidget {
        this.viewPager = viewPager
        this.onTabSelected = onTabSelected
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position != selectedPosition) updateSelection(position)
            }
        })
        return this
    }

    fun selectTab(position: Int) {
        updateSelection(position)
        viewPager?.setCurrentItem(position, false)
    }

    private fun updateSelection(position: Int) {
        selectedPosition = position
        children.forEachIndexed { index, tab -> tab.isSelected = index == position }
        onTabSelected?.invoke(position)
    }
}
