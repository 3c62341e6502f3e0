/*
 * Inflates a fixed row layout into this ConstraintLayout, styles its icon, title and switch from
 * XML attributes, and then lets callers change them through setters. The lazy view fields resolve
 * by id on first use, so init must inflate before it touches them. Switch changes reach the caller
 * through one stored callback, which setSwitchChecked can mute for a single programmatic change.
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
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallelor.torrovik.widget.R

class ItemLayoutWithSwitchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved on first access, which comes after inflation; the !! throws if the inflated layout
     * lacks this id.
     */
    private val leftIcon: ImageView by lazy { findViewById(R.id.ivIcon)!! }
    private val title: TextView by lazy { findViewById(R.id.tvTitle)!! }
    private val switchCompat: SwitchCompat by lazy { findViewById(R.id.switchCompat)!! }
    /**
     * The switch's listener reads this field at each change, so replacing or nulling it changes
     * who is notified without touching the switch.
     */
    private var switchCheckedChangeListener: ((Boolean) -> Unit)? = null

    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Each attribute read has a sentinel default or a null result and is skipped on it, so unset
     * attributes keep the layout's own values.
     */
    fun init(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        LayoutInflater.from(context).inflate(R.layout.custom_widget_item_with_switch_layout, this, true)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemLayoutWithSwitchWidget,
            defStyleAttr,
            defStyleRes
        )
        try {
            val leftIconId = typedArray.getResourceId(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_LeftIcon, -1)
            if (leftIconId != -1) {
                leftIcon.setImageResource(leftIconId)
                leftIcon.visibility = View.VISIBLE
            }
            // getDimension yields pixels and toInt truncates, so 24.7px becomes 24; only the
            // icon's height is set.
            val leftIconSize =
                typedArray.getDimension(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_LeftIconSize, -1f)
            if (leftIconSize != -1f) {
                leftIcon.layoutParams.height = leftIconSize.toInt()
            }

            typedArray.getString(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_Title)?.let {
                title.text = it
            }
            typedArray.getColorStateList(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_TitleColor)?.let {
                title.setTextColor(it)
            }
            val titleSize =
                typedArray.getDimension(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_TitleSize, -1f)
            if (titleSize != -1f) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            }
            typedArray.getDrawable(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_SwitchBackground)?.let {
                switchCompat.background = it
            }
            val thumbSize =
                typedArray.getDimension(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_SwitchWidth, -1f)
            if (thumbSize != -1f) {
                switchCompat.layoutParams.width = thumbSize.toInt()
            }
            val trackSize =
                typedArray.getDimension(R.styleable.ItemLayoutWithSwitchWidget_ItemWithSwitch_SwitchHeight, -1f)
            if (trackSize != -1f) {
                switchCompat.layoutParams.height = trackSize.toInt()
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setLeftIcon(@DrawableRes iconId: Int) {
        leftIcon.setImageResource(iconId)
        leftIcon.visibility = View.VISIBLE
    }

    /**
     * A null colour or size keeps the current one. A size passed here goes through the textSize
     * setter as sp, while init applies sizes in pixels.
     */
    fun setTitle(title: CharSequence, @ColorInt textColor: Int? = null, textSize: Float? = null) {
        this.title.text = title
        textColor?.let {
            this.title.setTextColor(textColor)
        }
        textSize?.let {
            this.title.textSize = textSize
        }
    }

    /**
     * With notifyListener false, the callback is cleared while isChecked changes and then
     * restored, so the wrapper on the switch finds null and stays silent. For example,
     * setSwitchChecked(true, false) flips the switch quietly, and later taps still notify.
     */
    fun setSwitchChecked(checked: Boolean, notifyListener: Boolean = true) {
        if (!notifyListener) {
            val tempListener = this.switchCheckedChangeListener
            this.switchCheckedChangeListener = null
            switchCompat.isChecked = checked
            this.switchCheckedChangeListener = tempListener
        } else {
            switchCompat.isChecked = checked
        }
    }

    fun getSwitchChecked(): Boolean {
        return switchCompat.isChecked
    }

    /**
     * Each call installs one wrapper that reads the field at event time, which is what lets
     * setSwitchChecked mute it.
     */
    fun setSwitchCheckedChangeListener(listener: ((Boolean) -> Unit)? = null) {
        this.switchCheckedChangeListener = listener
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            switchCheckedChangeListener?.invoke(isChecked)
        }
    }


}
