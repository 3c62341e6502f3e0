package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.databinding.ActivityAboutBinding
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity

/**
 * 关于
 */
class AboutActivity: BaseActivity<ActivityAboutBinding, BaseViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(AboutActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val currentYear: Double = DateUtilLib.getYear().toDouble()
        binding.tvCopyright.text =
            getString(R.string.string_copyright, currentYear.toInt().toString())
        AppUtilLib.getAppVersion()
        binding.itemSoftwareReleaseVersion.setSubTitle("V1")
        binding.itemSoftwareCompleteVersion.setSubTitle("V1.0.0")
        // onAvoidFastClick wraps each handler so that a quick double tap does not open the same
        // web page twice.
        binding.itemUserAgreement.onAvoidFastClick {
            WebActivity.start(this, ConstPrivacy.USER_AGREEMENT())
        }
        binding.itemPrivacyPolicy.onAvoidFastClick {
            WebActivity.start(this, ConstPrivacy.PRIVACY_URL())
        }
        binding.itemCollectPersonalInformation.onAvoidFastClick {
            WebActivity.start(this, ConstPrivacy.USER_INFORMATION_COLLECTION_LIST())
        }
        binding.itemSharedThirdParties.onAvoidFastClick {
            WebActivity.start(this, ConstPrivacy.THIRD_PARTY_INFORMATION())
        }
        // A release build hides the label with GONE, so it takes no layout space.
        if (AppUtilLib.isDebug()) {
            binding.tvBuildShowVersion.visibility = View.VISIBLE
            binding.tvBuildShowVersion.text = "Build: 26020609001-dev"
        } else {
            binding.tvBuildShowVersion.visibility = View.GONE
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun initObserver() {
    }
}
