/*
 * Help screen that loads ConstPrivacy.HELP_FEEDBACK into a web view. Its bottom actions open
 * FeedbackActivity or dial the customer service number from resources. The screen draws edge to
 * edge and pads its bottom bar by the navigation bar height. Back presses go to the web view
 * first.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.databinding.ActivityHelpBinding

/**
 * 帮助
 */
class HelpActivity : BaseActivity<ActivityHelpBinding, BaseViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.webView.loadUrl(ConstPrivacy.HELP_FEEDBACK())
        binding.viewFeedback.onAvoidFastClick {
            FeedbackActivity.start(this)
        }
        binding.viewCustomService.onAvoidFastClick {
            AppUtilLib.callPhone(this, UiUtilLib.getString(R.string.string_customer_service_phone))
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun initObserver() {
    }

    override fun edgeToEdge(): Pair<Boolean, Boolean> {
        // Both flags are true, so content extends under the system bars, which is why the bottom
        // bar needs the padding below.
        return true to true
    }

    override fun navigationBarHeightChange(navigationBarHeight: Int) {
        super.navigationBarHeightChange(navigationBarHeight)
        // Keeps the existing top padding, zeroes the sides and sets the bottom to the navigation
        // bar height, so the buttons sit above that bar.
        binding.layoutBottom.setPadding(0, binding.layoutBottom.paddingTop, 0, navigationBarHeight)
    }

    override fun onBackPressed() {
        // The activity closes only when onBackPressedInterception returns false, meaning the web
        // view did not handle the press itself.
        if (!binding.webView.onBackPressedInterception()) {
            super.onBackPressed()
        }
    }

}
