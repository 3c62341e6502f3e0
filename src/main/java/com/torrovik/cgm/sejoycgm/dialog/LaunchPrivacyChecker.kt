/*
 * Gates app start on privacy consent: check() either shows a non-cancelable dialog or calls next
 * at once, depending on isShowLaunchPrivacy. The dialog is built lazily on the first show;
 * building it inflates the layout, loads the consent page into a WebView, and wires the buttons
 * and three clickable link ranges. Confirm clears the flag, dismisses and calls next, so later
 * checks skip the dialog; cancel finishes the activity and never calls next.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.SPPropertyLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.CustomClickableSpan
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.databinding.DialogLaunchPrivacyBinding
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity

/**
 * app启动时需要检查隐私协议等
 * */
class LaunchPrivacyChecker(
    private val activity: FragmentActivity,
    val next: () -> Unit
) {
    private val dialog: CustomDialog by lazy { createDialog() }

    private fun createDialog(): CustomDialog {
        // 277 + 36 = 313 dp, converted to pixels, matching the glucose dialog width; the dialog
        // dims what lies behind it by 0.2.
        val dialogWidth = UiUtilLib.dp2px(277f + 36f).toInt()
        val binding = DialogLaunchPrivacyBinding.inflate(LayoutInflater.from(activity))
        initView(binding)
        return CustomDialog
            .Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .setParams(dialogWidth, WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(
                    0,
                    0,
                    UiUtilLib.dp2px(16f)
                )
            )
            .setDimAmount(0.2f)
            .build()
    }

    /**
     * Runs inside createDialog, before the dialog exists; the button handlers only capture the
     * lazy dialog and resolve it when clicked.
     */
    private fun initView(binding: DialogLaunchPrivacyBinding) {
        binding.webView.apply {
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()
            settings.apply {
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = true
                domStorageEnabled = true
                // A wide viewport together with overview mode makes the page fit the dialog width
                // instead of opening zoomed in.
                useWideViewPort = true
                loadWithOverviewMode = true
                //缩放支持
                displayZoomControls = false
            }
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = true
            loadUrl(ConstPrivacy.LAUNCH_PRIVACY_URL())
        }
        val privacyPolicy = activity.getString(R.string.string_privacy_policy)
        val termsOfUse = activity.getString(R.string.string_terms_of_use)
        val thirdPartyInformation = activity.getString(R.string.string_third_party_information)
        // The three labels are joined with no separator, and each span covers just its own label,
        // found by cumulative lengths: with lengths 4, 4 and 6 the ranges are [0,4), [4,8) and
        // [8,14). EXCLUSIVE_EXCLUSIVE stops a span from growing when text is inserted at its
        // edges.
        binding.tvViewDetail.text = SpannableStringBuilder()
            .append(privacyPolicy)
            .append(termsOfUse)
            .append(thirdPartyInformation)
            .also { spannableStringBuilder ->
                spannableStringBuilder.setSpan(
                    CustomClickableSpan(Color.RED) {
                        WebActivity.start(activity, ConstPrivacy.PRIVACY_URL())
                    },
                    0,
                    privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    CustomClickableSpan(Color.RED) {
                        WebActivity.start(activity, ConstPrivacy.USER_AGREEMENT())
                    },
                    privacyPolicy.length,
                    privacyPolicy.length + termsOfUse.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    CustomClickableSpan(Color.RED) {
                        WebActivity.start(activity, ConstPrivacy.THIRD_PARTY_INFORMATION())
                    },
                    privacyPolicy.length + termsOfUse.length,
                    privacyPolicy.length + termsOfUse.length + thirdPartyInformation.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        // Declining closes the hosting activity, so the flow never reaches next.
        binding.tvCancel.onAvoidFastClick {
            activity.finish()
        }
        binding.tvConfirm.onAvoidFastClick {
            // The flag is cleared before next runs, so a later check() goes straight to next
            // without showing the dialog.
            isShowLaunchPrivacy = false
            dialog.dismiss()
            next()
        }
        // Shows only a toast; it neither dismisses the dialog nor calls next.
        binding.tvBasicMode.onAvoidFastClick {
            activity.toast("打开基本模式")
        }
    }

    fun check() {
        if (isShowLaunchPrivacy) {
            dialog.show()
        } else {
            next()
        }
    }

    /**
     * isShowLaunchPrivacy is delegated to SPPropertyLib under the key "isShowLaunchPrivacy" with
     * default true, so check() shows the dialog until confirm sets it to false.
     */
    companion object {
        /**
         * 是否需要显示app启动隐私协议弹窗
         * */
        var isShowLaunchPrivacy: Boolean by SPPropertyLib("isShowLaunchPrivacy", true)
    }
}
