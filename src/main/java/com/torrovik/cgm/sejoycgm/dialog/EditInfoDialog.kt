/*
 * Shows a bottom dialog with a single edit field whose text and an optional tag view go to
 * okCallback when OK is tapped. Config chooses the mode: a missing config or inputType, or String,
 * gives plain text, and any other class switches to a decimal keyboard plus a filter. That filter
 * accepts digits with at most one dot and one decimal digit and rejects values above the range
 * maximum. The minimum is checked only on OK. show() stores the tag view and preset text before
 * showing, and configMaxLength swaps the length filter.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogEditInfoBinding
import kotlin.reflect.KClass

/**
 * @Des:信息编辑弹窗
 */
class EditInfoDialog(
    val activity: FragmentActivity,
    config:Config?=null,
    okCallback: (String, View?) -> Unit,
) {

    private var tagView: View? = null
    private val radius = UiUtilLib.dp2px(8F)
    private val defaultInputLength = 100
    private val dialogViewBinding: DialogEditInfoBinding by lazy {
        DialogEditInfoBinding.inflate(activity.layoutInflater).apply {
            // Null config or null inputType counts as String, which selects plain text input.
            etInfo.inputType = if((config?.inputType ?: String::class) != String::class)
                InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER else
                InputType.TYPE_CLASS_TEXT
            // A custom InputFilter returns null to accept the edit unchanged, "" to drop it, or
            // source to keep it. The LengthFilter then caps the total length.
            etInfo.filters = arrayOf(
                InputFilter  { source, start, end, dest, dstart, dend ->
                    if ((config?.inputType ?: String::class) == String::class) return@InputFilter null
                    // 如果是删除操作，允许
                    if (source.isNullOrEmpty()) return@InputFilter null

                    // 构建新的字符串（模拟输入后的结果）
                    val newText = "${dest?.subSequence(0,dstart) ?: ""}${source.subSequence(start,end)}${dest?.subSequence(dend, dest.length) ?: ""}"

                    // 正则：匹配数字或带一个小数点的数
                    val regex = Regex("^\\d*\\.?\\d*$")

                    // 不匹配正则，拒绝输入
                    if (!regex.matches(newText)) return@InputFilter ""

                    // 再检查小数点的个数，以及小数点后最多1位
                    val dotCount = newText.count { it == '.' }
                    if (dotCount > 1) return@InputFilter ""

                    if (newText.contains('.')) {
                        val parts = newText.substringAfter('.')
                        // Allows one decimal digit: "1.5" passes, "1.55" is dropped.
                        if (parts.length > 1) return@InputFilter ""
                    }
                    val min = config?.range?.first  //最小值
                    val max = config?.range?.second  //最大值
                    try {
                        // Empty text is always allowed, so a full deletion passes. Partial entries
                        // may be below the minimum while typing, so only the maximum is enforced.
                        if (min != null && max != null && newText.isNotEmpty()) {
                            // "." alone passes the regex but throws here, so the catch drops it
                            // when a range is set.
                            val value = newText.toFloat()
                            // With range (40, 300), typing "30" is allowed, but adding a "1" to
                            // make "301" is dropped.
                            if (value > max) return@InputFilter ""
                        }
                        // Returning source accepts the typed characters unchanged.
                        source
                    } catch (e: NumberFormatException) {
                        ""
                    }
                },
                InputFilter.LengthFilter(config?.maxLength?:defaultInputLength)
            )
        }
    }

    private val customDialog: CustomDialog by lazy {
        CustomDialog.Builder(activity)
            .setView(dialogViewBinding.root)
            .setCanceledOnTouchOutside(false)
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(R.id.tvOK, true){ _, _ ->
                val text = dialogViewBinding.etInfo.text.toString()
                // The filter lets entries below the minimum through while typing, so it is checked here.
                val min = config?.range?.first
                // Text below the minimum skips the callback. Empty or non-numeric text gives null
                // from toFloatOrNull and still reaches okCallback.
                if (min != null && text.toFloatOrNull()?.let { it < min } == true) return@obtain
                // Passes the view saved by the latest show() call.
                okCallback.invoke(text, tagView)
            })
            .setParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(
                    R.color.color_ffffff,
                    0,
                    floatArrayOf(radius, radius, 0f, 0f)
                )
            )
            .setGravity(Gravity.BOTTOM)
            .build()
    }

    /**
     * Reading the filters inflates the binding if needed. The new LengthFilter goes last in the
     * array. Nothing changes if no LengthFilter is present.
     */
    fun configMaxLength(maxLength:Int):EditInfoDialog{
        //移除旧的长度 然后增加新的
        val filters = dialogViewBinding.etInfo.filters
        val old = filters.firstOrNull { it is InputFilter.LengthFilter }
        old?.let { oldFilter ->
            dialogViewBinding.etInfo.filters = arrayOf(*filters.filter { it != oldFilter }.toTypedArray(), InputFilter.LengthFilter(maxLength))
        }
        return this
    }

    fun show(tagView:View?=null, editInfo:String=""){
        // Overwritten on every show, so OK reports the tag view of the latest call.
        this.tagView = tagView
        dialogViewBinding.etInfo.apply {
            setText(editInfo)
            // setText runs the filters, which can shorten or drop the preset text, so the cursor
            // position is capped at the length actually set.
            setSelection(text?.length?.coerceAtMost(editInfo.length) ?: 0)
        }
        customDialog.show()
    }

    /**
     * The range pair is (minimum, maximum); the maximum is enforced while typing only when both
     * ends are given.
     */
    class Config(
        val maxLength:Int,
        val inputType:KClass<out Any>?=null,
        val range:Pair<Float, Float>?=null)
}
