/*
 * Shows a bottom-anchored dialog where the user types short entries, adds each one to a list of
 * removable rows with the save button, and on confirm receives every listed entry plus the view
 * passed to show. The binding and the dialog are both built lazily on first use. Show resets the
 * input and the list, refills the list from the given entries, then displays the dialog. Each
 * added row keeps its text in its root view's tag, and the confirm callback reads those tags back
 * in display order. When Config gives a non-String type, input is limited to numbers, and the
 * range is enforced partly while typing and partly on save.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogMultipleEditInfoBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemMultipleEditInfoDialogBinding
import kotlin.reflect.KClass

/**
 * @param maxCount 最多添加的条目数
 * @param config 输入框配置（类型、长度、有效范围等）
 * @param okCallback 用户点击确认后的回调，参数分别为所有已添加的内容和触发的 View
 */
class MultipleEditInfoDialog(
    val activity: FragmentActivity,
    // 限制最多可添加的个数
    val maxCount: Int = 3,
    // 配置输入类型、输入长度、数值范围（可 null）
    config: Config? = null,
    // 点击确定按钮的回调
    okCallback: (List<String>, View?) -> Unit
) {
    // 记录调用时传入的触发 View（可空）
    private var tagView: View? = null

    // defaultInputLength 为默认最大长度（字符数）
    private val defaultInputLength = 100

    /**
     * Corner radius in pixels, used as the first two entries of the border's corner array below;
     * the other two entries are zero.
     */
    private val radius = UiUtilLib.dp2px(8f).toFloat()

    // 使用 ViewBinding 懒加载对话框布局
    private val dialogViewBinding by lazy {
        // 使用 ViewBinding
        DialogMultipleEditInfoBinding.inflate(activity.layoutInflater).apply {

            // 设置输入类型
            val type = config?.inputType ?: String::class
            // Any inputType other than String::class, for example Int::class, gets a
            // decimal-number keyboard.
            etInfo.inputType =
                when (type) {
                    String::class -> InputType.TYPE_CLASS_TEXT
                    else ->
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

            // Returning source accepts the typed text, null leaves it as typed, and an empty
            // string drops the keystroke; the LengthFilter after this one only sees text that this
            // filter lets through.
            etInfo.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                val type = config?.inputType ?: String::class

                // 如果是文本类型，不需要过滤
                if (type == String::class) return@InputFilter null

                // Deletions arrive with an empty source, so they are allowed even when the
                // remaining text would fail the checks below.
                if (source.isNullOrEmpty()) return@InputFilter null

                // 构造输入后虚拟字符串
                val newVal = StringBuilder()
                    .append(dest?.subSequence(0, dstart)?.toString() ?: "")
                    .append(source.subSequence(start, end))
                    .append(dest?.subSequence(dend, dest.length)?.toString() ?: "")
                    .toString()

                // 数值类型：最多一个小数点，且最多一位小数
                // 使用正则验证数字格式
                if (!newVal.matches(Regex("^\\d*\\.?\\d*$"))) {
                    return@InputFilter ""
                }
                val dotCount = newVal.count { it == '.' }
                if (dotCount > 1) return@InputFilter ""
                if (newVal.contains('.')) {
                    // Example: typing 4 after 12.3 gives newVal 12.34, decimalPart 34 of length 2,
                    // and the keystroke is dropped.
                    val decimalPart = newVal.substringAfter('.')
                    if (decimalPart.length > 1) {
                        return@InputFilter ""
                    }
                }

                // 过滤范围内
                val min = config?.range?.first
                val max = config?.range?.second
                // Only runs when both bounds are set. With range (1, 50), typing 6 after 5 gives
                // 56, which is over 50, so it is rejected. A lone dot passes the regex but throws
                // NumberFormatException in toFloat, so it is rejected here too.
                try {
                    if (min != null && max != null && newVal.isNotEmpty()) {
                        val num = newVal.toFloat()
                        // The maximum is checked against the text as it would be after each
                        // keystroke; the minimum is checked on save. The check runs only when both
                        // bounds are set.
                        if (num > max) return@InputFilter ""
                    }
                } catch (e: NumberFormatException) {
                    return@InputFilter ""
                }

                // 通过所有检查，允许输入
                source
            }, InputFilter.LengthFilter(config?.maxLength ?: defaultInputLength))

            // 临时保存按钮点击
            tvSave.onAvoidFastClick {
                // Whitespace-only input is ignored, and saved text has no leading or trailing
                // spaces.
                val temp = etInfo.text.toString().trim()
                if (temp.isEmpty()) return@onAvoidFastClick
                val range = config?.range
                val tempNum = temp.toFloatOrNull()
                // Uses the type captured at the start of the apply block. A number below
                // range.first is dropped without a message; for example, with range (1, 50),
                // saving 0.5 does nothing. Text that does not parse as a float is saved as it is.
                if (type != String::class && range != null && tempNum != null && tempNum < range.first) return@onAvoidFastClick
                tempSave(temp)
            }
        }
    }

    // 创建 CustomDialog，通过 Builder 模式构造
    private val customDialog by lazy {
        // The OK listener collects each row's tag in tempLayout child order, so the callback gets
        // entries in the order they were added, without any that were deleted.
        CustomDialog.Builder(activity)
            .setView(dialogViewBinding.root)
            .setCanceledOnTouchOutside(false)
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(R.id.tvOK, true) { _, _ ->
                okCallback(
                    dialogViewBinding.tempLayout.children.map { it.tag.toString() }.toList(),
                    tagView
                )
            })
            .setParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(R.color.color_ffffff, 0, floatArrayOf(radius, radius, 0f, 0f))
            )
            .setGravity(Gravity.BOTTOM)
            .build()
    }

    /**
     * 显示对话框
     * @param tagView 可选参数：用于标记哪个控件触发了此对话框
     * @param editInfo 初始要填充的已有条目
     */
    fun show(tagView: View? = null, editInfo: List<String> = listOf()) {
        // Stored so that OK can hand it back; a show without a view resets it to null.
        this.tagView = tagView

        // 清空输入框和临时容器，并根据 editInfo 填充初始内容
        dialogViewBinding.etInfo.setText("")
        // Rows from an earlier showing are dropped, so the result only reflects editInfo plus what
        // is added in this session.
        dialogViewBinding.tempLayout.removeAllViews()
        // Entries beyond maxCount are cut off here instead of each one raising the limit message
        // in tempSave.
        editInfo.take(maxCount).forEach {
            tempSave(it)
        }
        customDialog.show()
    }

    /**
     * 将当前输入内容保存到临时容器列表中
     * @param tempText 要保存的文本
     */
    private fun tempSave(tempText: String) {
        // At the limit the entry is refused and the input keeps its text, because the field is
        // only cleared after this check.
        if (dialogViewBinding.tempLayout.childCount >= maxCount) {
            toast(R.string.string_up_to_3_drug_names_can_be_added)
            return
        }
        // 保存后清空输入框
        dialogViewBinding.etInfo.setText("")

        // 将临时内容布局添加到 tempLayout 中
        // 为每个子项添加一个删除按钮
        dialogViewBinding.tempLayout.addView(ItemMultipleEditInfoDialogBinding.inflate(activity.layoutInflater)
            .apply {
                // The OK callback reads this tag back, so it must hold the full entry text.
                root.tag = tempText  // 标记内容文本
                tvText.text = tempText

                // 删除按钮逻辑
                ivDelete.onAvoidFastClick {
                    // Removing the row frees a slot, so another entry can be saved without going
                    // over maxCount.
                    dialogViewBinding.tempLayout.removeView(root)
                }
            }
            .root)
    }

    /**
     * 配置项：用于控制输入的类型、长度和有效范围
     * @param maxLength 最大输入长度
     * @param inputType 输入类型（String 为文本，其余按数值处理）
     * @param range 如果是数值类型，可设置最小值和最大值
     */
    class Config(
        val maxLength: Int,
        val inputType: KClass<*>,
        val range: Pair<Float, Float>?,
    )
}
