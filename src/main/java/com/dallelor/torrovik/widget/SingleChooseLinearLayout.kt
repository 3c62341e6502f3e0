/*
 * Turns a LinearLayout into a single-choice group. Clicking a direct child, or picking one in
 * code, selects it, applies the selected font weight, background and text color read from styled
 * attributes, and restores the normal style on the previously chosen child. onAttachedToWindow
 * wires the shared click listener and matches each child's styling to its isSelected flag.
 * selectChild then moves the selection and notifies the listener. An optional flag can fire the
 * listener again when the current child is chosen a second time, and getCurrentSelectPosition
 * reports the chosen index.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes

class SingleChooseLinearLayout constructor(context: Context, attributeSet: AttributeSet?, defStyleInt: Int) : LinearLayout(context, attributeSet, defStyleInt) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context) : this(context, null)

    /**
     * Receives the selected child and its index among the direct children.
     */
    private var childSelectListener: ((View, Int) -> Unit)? = null

    var currentSelectChildView: View? = null
        private set

    private val onChildClick = View.OnClickListener {
        selectChild(it)
    }

    /**
     * -1 marks an absent weight attribute; the typeface helpers then leave the typeface alone.
     */
    private var textFontWeight = -1
    private var textFontWeightSelected = -1
    private var background: Drawable? = null
    private var backgroundSelected: Drawable? = null
    private var textColor: ColorStateList? = null
    private var textColorSelected: ColorStateList? = null

    init {
        // The theme style named by defStyleInt fills in what the XML leaves unset; missing entries
        // keep the defaults, and recycle runs in finally even if a read throws.
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.SingleChooseLinearLayout, defStyleInt, 0)
        try {
            textFontWeight = typedArray.getInteger(R.styleable.SingleChooseLinearLayout_single_choose_ll_text_font_weight, textFontWeight)
            textFontWeightSelected = typedArray.getInteger(R.styleable.SingleChooseLinearLayout_single_choose_ll_text_font_weight_selected, textFontWeightSelected)

            typedArray.getDrawable(R.styleable.SingleChooseLinearLayout_single_choose_ll_background)?.let {
                background = it
            }
            typedArray.getDrawable(R.styleable.SingleChooseLinearLayout_single_choose_ll_background_selected)?.let {
                backgroundSelected = it
            }
            typedArray.getColorStateList(R.styleable.SingleChooseLinearLayout_single_choose_ll_text_color)?.let {
                textColor = it
            }
            typedArray.getColorStateList(R.styleable.SingleChooseLinearLayout_single_choose_ll_text_color_selected)?.let {
                textColorSelected = it
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setChildSelectListener(listener: (View, Int) -> Unit): SingleChooseLinearLayout {
        childSelectListener = listener
        return this
    }

    /**
     * Nested matches from findViewById are dropped by the direct-child check in selectChild.
     */
    fun selectChildId(@IdRes viewId: Int) {
        findViewById<View>(viewId)?.let {
            selectChild(it)
        }
    }

    /**
     * With sameSelectedCallback true, choosing the already selected position calls the listener
     * again without restyling; an index out of range does nothing.
     */
    fun selectChildPosition(position: Int, sameSelectedCallback: Boolean = false) {
        getChildAt(position)?.let {
            selectChild(it, sameSelectedCallback)
        }
    }

    /**
     * Returns -1 when nothing is selected, since indexOfChild finds no match, and also when the
     * selected view is no longer a child.
     */
    fun getCurrentSelectPosition(): Int {
        return indexOfChild(currentSelectChildView)
    }

    fun selectChild(view: View, sameSelectedCallback: Boolean = false) {
        if (view.parent != this) {
            return
        }
        if (currentSelectChildView != view) {
            // The previous child is restored first, so only one child stays styled as selected.
            currentSelectChildView?.let {
                it.isSelected = false
                it.resetSelectTypeface()
                it.resetSelectTextColor()
                it.resetSelectBackground()
            }
            view.isSelected = true
            currentSelectChildView = view
            view.setSelectTypeface()
            view.setSelectTextColor()
            view.setSelectBackground()
            // The callback comes after the state and styling update, so the listener sees the new
            // selection.
            childSelectListener?.invoke(view, indexOfChild(view))
        } else {
            // Clicks call selectChild with the default false, so a user tapping the current child
            // never fires the callback; only code passing true does.
            if (sameSelectedCallback) {
                childSelectListener?.invoke(view, indexOfChild(view))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach re-applies listeners and styling to the children present at that moment; if
        // several are flagged selected, the last becomes current, and the listener is not called.
        for (index in 0 until childCount) {
            getChildAt(index).let {
                it.setOnClickListener(onChildClick)
                if (it.isSelected) {
                    currentSelectChildView = it
                    it.setSelectTypeface()
                    it.setSelectTextColor()
                    it.setSelectBackground()
                } else {
                    it.resetSelectTypeface()
                    it.resetSelectTextColor()
                    it.resetSelectBackground()
                }
            }
        }
    }

    private fun View.setSelectTypeface() {
        if (textFontWeightSelected == -1) return
        // Example: normal 400 and selected 700 turn a TextView into a 700 variant of its typeface;
        // equal weights leave it unchanged.
        if (textFontWeightSelected != textFontWeight && this is TextView) {
            typeface = Typeface.create(typeface, textFontWeightSelected, false)
        }
    }

    private fun View.resetSelectTypeface() {
        if (textFontWeight == -1) return
        if (textFontWeightSelected != textFontWeight && this is TextView) {
            typeface = Typeface.create(typeface, textFontWeight, false)
        }
    }

    private fun View.setSelectBackground() {
        // The same Drawable object is assigned to the child, unlike the reset path.
        backgroundSelected?.let {
            this.background = it
        }
    }

    // Reads the layout's configured drawable and applies it to the child view
    private fun View.resetSelectBackground() {
        this@SingleChooseLinearLayout.background?.let {
            // newDrawable is called without resources and without mutate, so the copy may share
            // state with other drawables from the same constant state; without one, the original
            // object is reused.
            this.background = it.constantState?.newDrawable() ?: it
        }
    }

    private fun View.setSelectTextColor() {
        // Children that are not TextViews keep their colors; only a configured list is applied.
        textColorSelected?.let {
            if (this is TextView) {
                setTextColor(it)
            }
        }
    }

    private fun View.resetSelectTextColor() {
        textColor?.let {
            if (this is TextView) {
                setTextColor(it)
            }
        }
    }

}
