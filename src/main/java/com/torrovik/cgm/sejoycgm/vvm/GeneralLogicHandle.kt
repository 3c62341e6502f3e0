/*
 * Builds styled text and input behaviour shared by several screens. configArgument joins the
 * agreement sentence from string resources and places two clickable spans whose ranges come from
 * the lengths of the pieces. changePasswordType attaches a click handler that flips an EditText
 * between hidden and visible password input. configMustInputLabel appends a required mark and
 * colours it. None of the methods keeps state between calls.
 */
package com.torrovik.cgm.sejoycgm.vvm

import android.graphics.Typeface
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.CustomClickableSpan
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity

object GeneralLogicHandle {

    /**
     * The result only acts on taps if the TextView it is shown in handles clickable spans;
     * endString is appended after a space.
     */
    fun configArgument(activity: FragmentActivity, endString: String): CharSequence {
        val stringBuilder = SpannableStringBuilder()

        val start = activity.getString(R.string.string_login_read) + " "
        val userAgreement = activity.getString(R.string.string_terms_of_use)
        val and = " " + activity.getString(R.string.string_and) + " "
        val privacyPolicy = activity.getString(R.string.string_privacy_policy)
        val end = " " + endString
        // Spaces go inside start, and, and end rather than the link texts, so each span covers
        // only the link words.
        val join = start + userAgreement + and + privacyPolicy + end
        stringBuilder.append(join)

        //用户协议协议点击事件
        val agreementClick = CustomClickableSpan(
            color = activity.getColor(R.color.color_14cdc9),
            onClick = { WebActivity.start(activity, ConstPrivacy.USER_AGREEMENT()) },
        )
        // The terms link spans [start.length, start.length + userAgreement.length); for example a
        // 5-character start and a 12-character title give 5 to 17.
        stringBuilder.setSpan(
            agreementClick,
            start.length,
            start.length + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //隐私协议点击事件
        val privacyClick = CustomClickableSpan(
            color = activity.getColor(R.color.color_14cdc9),
            onClick = {
                Log.e("debug", "点击了")
                WebActivity.start(activity, ConstPrivacy.PRIVACY_URL())
            },
        )
        // The privacy link begins after start, the terms text and the padded "and" piece, so all
        // three lengths are summed to find its offset.
        stringBuilder.setSpan(
            privacyClick,
            start.length + userAgreement.length + and.length,
            start.length + userAgreement.length + and.length + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The builder is returned as a CharSequence with both spans still attached.
        return stringBuilder
    }

    /**
     * 改变密码输入框的输入类型
     */
    fun changePasswordType(clickView: View, et: EditText) {
        // The selected state of clickView tracks the mode, true while the password is shown.
        clickView.onAvoidFastClick {
            val typeface = et.typeface
            // The check matches the exact value set in the else branch, so the two branches
            // alternate on each tap.
            if (et.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                it.isSelected = false
                et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                it.isSelected = true
                et.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // Setting inputType can replace the typeface, so the one saved before the change is
            // put back.
            et.typeface = typeface
            // Changing the input type can move the cursor, so it is placed after the last
            // character again.
            et.setSelection(et.length())
        }
    }

    /**
     * The mark resource is appended directly after labelString, with no space in between.
     */
    fun configMustInputLabel(activity: FragmentActivity, labelString: String):CharSequence {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(labelString)
        stringBuilder.append(activity.getString(R.string.string_must_input_mark))
        // 设置 * 字符的颜色
        stringBuilder.setSpan(
            ForegroundColorSpan(UiUtilLib.getColor(R.color.color_fd5542)),
            stringBuilder.length - 1,
            stringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Only the final character is coloured, so the mark resource is expected to be a single
        // character.
        return stringBuilder
    }
}
