/*
 * Builds a settings-style row: it inflates its own layout into itself, then reads styled XML
 * attributes once during construction and applies them to four child views (icon, title, edit box,
 * unit label). Numeric attributes use -1 as a "not set" marker, so the layout's defaults survive
 * unless an attribute overrides them. After construction, public setters change the same children
 * at runtime. The text listener reports the edit box contents when it loses focus or when the
 * keyboard action fires.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallelor.torrovik.widget.R

class ItemLayoutWithEditWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    , defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * These lazy lookups resolve on first access, which has to come after the inflate in init;
     * read any earlier and findViewById returns null, so the !! throws.
     */
    private val leftIcon: ImageView by lazy { findViewById(R.id.ivIcon)!! }
    private val title: TextView by lazy { findViewById(R.id.tvTitle)!! }
    private val mEditText: EditText by lazy { findViewById(R.id.etEdit)!! }
    private val tvUnit: TextView by lazy { findViewById(R.id.tvUnit)!! }

    init {
        // The initializer runs this once while the view is built, and the lazy child fields depend
        // on the inflate it performs.
        init(context, attrs, defStyleAttr, defStyleRes)
    }
    fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // 绑定自定义布局文件
        LayoutInflater.from(context).inflate(R.layout.custom_widget_item_with_edit_layout, this, true)

        // 获取 XML 中定义的属性值
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ItemLayoutWithEditWidget, defStyleAttr, defStyleRes
        )

        // The finally block recycles the TypedArray even if a layout-params cast below throws.
        try {
            // 获取并设置左侧图标
            val leftIconValue = typedArray.getResourceId(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_LeftIcon, -1
            )
            // getResourceId returns -1 when the attribute is absent, so the icon keeps whatever
            // image and visibility the layout gave it.
            if (leftIconValue != -1) {
                leftIcon.setImageResource(leftIconValue)
                leftIcon.visibility = View.VISIBLE
            }

            //获取并设置左侧图标大小
            val leftIconSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_LeftIconSize, -1f
            )
            // getDimension has already converted dp to pixels, and toInt truncates, so 24.6px
            // becomes a 24px height.
            if (leftIconSize != -1f) {
                leftIcon.layoutParams.height = leftIconSize.toInt()
            }

            // 获取并设置标题文本
            typedArray.getString(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_Title
            )?.let { title.text = it }

            // 获取并设置标题文本颜色
            typedArray.getColorStateList(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_TitleColor
            )?.let { title.setTextColor(it) }

            // 获取并设置标题文本大小
            val titleSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_TitleSize, -1f
            )
            // The pixel unit is required because getDimension already converted the value; the
            // default sp unit would scale it a second time.
            if (titleSize != -1f) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            }

            // 获取并设置编辑框提示文本
            typedArray.getString(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditHint
            )?.let { mEditText.hint = it }

            // 获取并设置编辑框文本
            typedArray.getString(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditText
            )?.let { mEditText.setText(it) }

            // 获取并设置编辑框文本颜色
            typedArray.getColorStateList(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditTextColor
            )?.let { mEditText.setTextColor(it) }

            // 获取并设置编辑框提示文本颜色
            typedArray.getColorStateList(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditHintColor
            )?.let { mEditText.setHintTextColor(it) }

            // 获取并设置编辑框文本大小
            val editTextSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditTextSize, -1f
            )
            if (editTextSize != -1f) {
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize)
            }

            // 获取并设置编辑框宽度
            val editTextWidth = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditWidth, -1f
            )
            if (editTextWidth != -1f) {
                mEditText.layoutParams.width = editTextWidth.toInt()
            }

            // 获取并设置编辑框高度
            val editTextHeight = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditHeight, -1f
            )
            if (editTextHeight != -1f) {
                mEditText.layoutParams.height = editTextHeight.toInt()
            }

            // 获取并设置左侧间距
            val leftMiddle = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_LeftMiddle, -1f
            )
            if (leftMiddle != -1f) {
                // LayoutParams here resolves to ConstraintLayout.LayoutParams, which works because
                // the inflated children sit directly in this layout. Reassigning the params makes
                // the margin take effect.
                val titleParams = title.layoutParams as LayoutParams
                titleParams.marginStart = leftMiddle.toInt()
                title.layoutParams = titleParams
            }

            // 获取并设置右侧间距
            val rightMiddle = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_RightMiddle, -1f
            )
            if (rightMiddle != -1f) {
                val editParams = mEditText.layoutParams as LayoutParams
                editParams.marginEnd = rightMiddle.toInt()
                mEditText.layoutParams = editParams
            }

            // 获取并设置单位文本
            typedArray.getString(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_Unit
            )?.let {
                // The unit label is made visible only when a unit string is supplied.
                tvUnit.text = it
                tvUnit.visibility = View.VISIBLE
            }

            // 获取并设置单位文本颜色
            typedArray.getColorStateList(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_UnitColor
            )?.let { tvUnit.setTextColor(it) }

            // 获取并设置单位文本大小
            val unitSize = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_UnitSize, -1f
            )
            if (unitSize != -1f) {
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize)
            }

            // 获取并设置单位文本间距
            val unitMarginStart = typedArray.getDimension(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_UnitMarginStart, -1f
            )
            if (unitMarginStart != -1f) {
                val unitParams = tvUnit.layoutParams as LayoutParams
                unitParams.marginStart = unitMarginStart.toInt()
                tvUnit.layoutParams = unitParams
            }

            // 获取并设置编辑框最大长度
            val maxLength = typedArray.getInteger(
                R.styleable.ItemLayoutWithEditWidget_ItemWithEdit_EditMaxLength, -1
            )
            // Zero or a negative value leaves the filters untouched. Any existing LengthFilter is
            // removed first so only one limit applies, and other filters are kept. With maxLength
            // 6, a seventh character is rejected.
            if (maxLength > 0) {
                val filters = mEditText.filters.toMutableList()
                filters.removeIf { filter -> filter is InputFilter.LengthFilter }
                filters.add(InputFilter.LengthFilter(maxLength))
                mEditText.filters = filters.toTypedArray()
            }

        } finally {
            // Recycling returns the TypedArray to the pool, and it must not be read afterwards.
            typedArray.recycle()
        }
    }


    // 提供动态设置左侧图标的方法
    fun setLeftIcon(iconResId: Int) {
        // The icon is forced visible even if the layout hides it by default.
        leftIcon.setImageResource(iconResId)
        leftIcon.visibility = View.VISIBLE
    }

    // 提供动态设置标题的方法
    fun setTitle(title: CharSequence, textColor: Int? = null, textSize: Float? = null) {
        this.title.text = title
        textColor?.let { color -> this.title.setTextColor(color) }
        // The textSize property takes sp, unlike the pixel values applied in init, so 14f means
        // 14sp.
        textSize?.let { size -> this.title.textSize = size }
    }

    // 提供动态设置编辑框的方法
    val editText: EditText get() {
        return mEditText
    }

    fun setEditText(text: String) {
        mEditText.setText(text)
    }

    fun getEditTextString(): String {
        return mEditText.text.toString()
    }
    val editTextString: String @JvmName("editTextString") get() = getEditTextString()

    fun setEditHint(hint: String) {
        mEditText.hint = hint
    }

    /**
     * This replaces any focus or editor-action listeners already on the EditText. One edit can
     * fire the callback twice: once on the keyboard action and again when focus leaves.
     */
    fun setEditTextChangeListener(listener: (String) -> Unit) {
        //编辑框获取焦点时，不做处理，失去焦点时，回调监听
        mEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                listener.invoke(mEditText.text.toString())
            }
        }
        //编辑框触发输入法动作时，回调最新的输入
        mEditText.setOnEditorActionListener { _, _, _ ->
            listener.invoke(mEditText.text.toString())
            // Returning false leaves the action unconsumed, so the default handling, such as
            // moving focus, still runs.
            false
        }
    }

    // 提供动态设置单位文本的方法
    fun setUnit(unit: String, textColor: Int? = null, textSize: Float? = null) {
        tvUnit.text = unit
        tvUnit.visibility = View.VISIBLE
        textColor?.let { color -> tvUnit.setTextColor(color) }
        // As in setTitle, size is in sp and the label is forced visible.
        textSize?.let { size -> tvUnit.textSize = size }
    }

    /**
     * This returns the label view itself, not its text, so callers can read or restyle it
     * directly.
     */
    fun getUnit(): TextView {
        return tvUnit
    }
}
