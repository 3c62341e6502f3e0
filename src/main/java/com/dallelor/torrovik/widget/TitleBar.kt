/*
 * A title bar view that inflates its own child layout into itself and configures it from styled
 * attributes: title text and color, an optional back icon and an optional right icon. Each icon is
 * shown and wired to a click handler only when its resource attribute is present. The handlers are
 * stored in fields that the click listeners read at click time, so setBackClick and setRightClick
 * can replace them after construction.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

class TitleBar constructor(context: Context, attributeSet: AttributeSet?, defStyleInt: Int, defStyleRes: Int) : ConstraintLayout(context, attributeSet, defStyleInt, defStyleRes) {

    constructor(context: Context, attributeSet: AttributeSet?, defStyleInt: Int) : this(context, attributeSet, defStyleInt, 0)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context) : this(context, null)

    /**
     * Default back action: calls onBackPressed only when the context itself is a FragmentActivity;
     * any other context makes the click do nothing.
     */
    private var backClick: () -> Unit = {
        if (this@TitleBar.context is FragmentActivity) {
            (this@TitleBar.context as FragmentActivity).onBackPressed()
        }
    }
    private var rightClick: (() -> Unit)? = null
    /**
     * Set during init to the inflated title view, and used by setTitle.
     */
    private var title: TextView? = null

    init {
        init(context, attributeSet, defStyleInt, defStyleRes)
    }

    fun init(context: Context, attributeSet: AttributeSet?, defStyleInt: Int, defStyleRes: Int) {
        // Inflation comes first because the lookups below need the inflated children; a missing
        // view makes !! throw.
        LayoutInflater.from(context).inflate(R.layout.custom_widget_layout_title_bar, this, true)
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.TitleBar, defStyleInt, defStyleRes)
        try {
            findViewById<TextView>(R.id.custom_widget_title_bar_title)!!.apply {
                // The inflated title's text and color are overwritten only when the attributes
                // supply values.
                typedArray.getString(R.styleable.TitleBar_TitleBar_Title)?.let {
                    text = it
                }
                typedArray.getColorStateList(R.styleable.TitleBar_TitleBar_TitleColor)?.let {
                    setTextColor(it)
                }
                title = this
            }
            // Without this attribute the default -1 leaves the back view untouched and without a
            // click listener.
            val backIconRes = typedArray.getResourceId(R.styleable.TitleBar_TitleBar_Icon, -1)
            if (backIconRes != -1) {
                findViewById<ImageView>(R.id.custom_widget_title_bar_back)!!.apply {
                    setImageResource(backIconRes)
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Calls through the field, so a handler set later with setBackClick is the
                        // one that runs.
                        backClick()
                    }
                }
            }
            val rightIconRes = typedArray.getResourceId(R.styleable.TitleBar_TitleBar_RightIcon, -1)
            if (rightIconRes != -1) {
                findViewById<ImageView>(R.id.custom_widget_title_bar_right)!!.apply {
                    setImageResource(rightIconRes)
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Null until setRightClick is called, so clicks before that do nothing.
                        rightClick?.invoke()
                    }
                }
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setBackClick(click: () -> Unit): TitleBar {
        backClick = click
        return this
    }

    fun setRightClick(click: () -> Unit): TitleBar {
        rightClick = click
        return this
    }

    fun setTitle(title: CharSequence?) {
        this.title?.let {
            // A null title clears the text to an empty string.
            it.text = title ?: ""
        }
    }
}
