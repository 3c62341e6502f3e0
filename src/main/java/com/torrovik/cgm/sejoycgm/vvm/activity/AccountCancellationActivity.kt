/*
 * Walks the user through cancelling the signed-in account with a verification code. loadData fills
 * the account field from RuntimeManager's login info. The get-code click sends that displayed text
 * to AccountViewModel, and the next button sends the typed code. Results come back through two
 * LiveData observers. A true code result starts the countdown, and a true cancellation result
 * hands off to RuntimeManager and closes the screen.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.widget.DefaultTextWatcher
import com.dallelor.tools.base.widget.WhitespaceInputFilter
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.ActivityAccountCancellationBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager

class AccountCancellationActivity :
    BaseActivity<ActivityAccountCancellationBinding, AccountViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.etVerificationCode.filters = arrayOf(WhitespaceInputFilter())
        binding.etVerificationCode.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-checked on every edit, so the next button is enabled only while the field
                // holds at least one character.
                binding.tvNext.isEnabled = binding.etVerificationCode.text.isNotEmpty()
            }
        })
        // 60-second countdown before another code can be requested
        binding.tvGetCode.setParams(Constants.VERIFICATION_CODE_TIME)
        binding.tvGetCode.onAvoidFastClick {
            viewModel?.getVerificationCode(binding.tvAccount.text.toString(), 4)
        }
        binding.tvNext.onAvoidFastClick {
            val verificationCode = binding.etVerificationCode.text.toString()
            viewModel?.cancellationAccount(verificationCode)
        }
    }

    override fun initObserver() {
        viewModel?.ldGetVerificationCode?.observe(this) {
            if (it == true) {
                // The countdown starts only when the request reports true, so a false or null
                // result leaves the button free to retry.
                binding.tvGetCode.start()
            }
        }
        viewModel?.ldCancellationAccount?.observe(this) {
            if (it) {
                // Local account teardown runs only after the cancellation result is true, and the
                // screen closes right after.
                RuntimeManager.instance.cancellationAccount(this)
                finish()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        binding.tvAccount.text = RuntimeManager.instance.loginUserInfo.account
    }

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(AccountCancellationActivity::class.java)
        }
    }
}
