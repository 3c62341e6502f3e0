package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityLoginAndSecurityBinding
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountCancellationActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountViewModel

/**
 * 登录与安全：联系方式、邮箱、紧急联系人，第三方账号绑定，注销账号
 */
class LoginAndSecurityActivity : BaseActivity<ActivityLoginAndSecurityBinding, AccountViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(LoginAndSecurityActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemThirdPartyAccount.setTitle(getString(R.string.string_third_party_account_binding))
        binding.itemThirdPartyAccount.onAvoidFastClick {
            ThirdPartyAccountBindingActivity.start(this)
        }
        // The bottom button leads to account cancellation.
        binding.tvNext.text = getString(R.string.string_account_cancellation)
        binding.tvNext.onAvoidFastClick {
            AccountCancellationActivity.start(this)
        }
    }

    override fun initObserver() {
        viewModel?.ldGetPersonalInfo?.observe(this) {
            it?.let { model ->
                binding.itemContactNumber.setEditText(model.mobile ?: "")
                binding.itemEmail.setEditText(model.email ?: "")
                binding.itemEmergencyContacts.setEditText(model.emergencyContact ?: "")
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getPersonalInfo()
    }
}
