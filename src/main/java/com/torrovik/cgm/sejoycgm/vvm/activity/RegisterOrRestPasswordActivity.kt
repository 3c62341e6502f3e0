/*
 * One screen serves both account registration and password reset, choosing the mode from a boolean
 * intent extra. initView sets the mode's labels, input filters and click handlers, and a shared
 * text watcher enables the confirm button only while all four fields are long enough. Tapping
 * confirm runs checkDataValidity and then register or resetPassword, which pass the field text to
 * the view model. initObserver reacts to the view model's live data by starting the code
 * countdown, or by showing a toast and leaving the screen. Register mode also requires the
 * agreement checkbox to be selected.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultTextWatcher
import com.dallelor.tools.base.widget.WhitespaceInputFilter
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.ActivityRegisterOrResetPasswordBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.vvm.GeneralLogicHandle

class RegisterOrRestPasswordActivity :
    BaseActivity<ActivityRegisterOrResetPasswordBinding, AccountViewModel>() {
    /**
     * Read lazily from the intent. A missing extra gives false, which means reset-password mode;
     * callers set it through start.
     */
    private val isRegister by lazy { intent.getBooleanExtra(PARAMS_REGISTER, false) }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.onAvoidFastClick { onBackPressed() }

        if (isRegister) {
            binding.tvTitle.text = getString(R.string.string_register)
            binding.tvConfirm.text = getString(R.string.string_register)
            binding.groupAgreement.visibility = View.VISIBLE
            binding.ivAgreement.onAvoidFastClick {
                // Acceptance of the agreement is stored only as this view's selected flag, which
                // checkDataValidity and register read.
                it.isSelected = !it.isSelected
            }
            binding.tvAgreement.text =
                GeneralLogicHandle.configArgument(this, UiUtilLib.getString(R.string.string_of_the_torrovik_account))
            // LinkMovementMethod is needed so that clickable spans in the agreement text respond
            // to taps.
            binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.tvTitle.text = getString(R.string.string_reset_password)
            binding.tvConfirm.text = getString(R.string.string_reset)
            binding.groupAgreement.visibility = View.GONE
        }

        GeneralLogicHandle.changePasswordType(binding.ivPasswordInputMode, binding.etPassword)
        GeneralLogicHandle.changePasswordType(binding.ivConfirmPasswordInputMode, binding.etConfirmPassword)

        binding.tvGetCode.setParams(Constants.VERIFICATION_CODE_TIME).setOnClickListener {
            // An empty account field makes the tap do nothing. Code type 1 requests a registration
            // code and 2 a reset code.
            if (binding.etAccount.text.isNullOrEmpty()) return@setOnClickListener
            viewModel?.getVerificationCode(
                binding.etAccount.text.toString().trim(), if (isRegister) 1 else 2
            )
        }

        // 存在账号则获取输入
        binding.etAccount.setText(RuntimeManager.instance.getLoginUserInfo().account ?: "")
        // In reset mode with a signed-in account, the field stays locked to that account. Before
        // login it is editable, and in register mode it is always editable.
        if (!isRegister) {
            // 重置密码需要输入账号，如果是登陆成功后则不可修改输入框
            if (RuntimeManager.instance.getLoginUserInfo().account.isNullOrEmpty())
                binding.etAccount.isEnabled = true
            else
                binding.etAccount.isEnabled = false
        } else {
            binding.etAccount.isEnabled = true
        }
        binding.etAccount.filters = arrayOf(WhitespaceInputFilter())
        binding.etAccount.addTextChangedListener(textWatcher)
        binding.etVerificationCode.filters = arrayOf(WhitespaceInputFilter())
        binding.etVerificationCode.addTextChangedListener(textWatcher)
        // The 16-character cap here, together with the watcher's minimum of 8, limits passwords to
        // 8 to 16 characters.
        binding.etPassword.filters = arrayOf(WhitespaceInputFilter(), InputFilter.LengthFilter(16))
        binding.etPassword.addTextChangedListener(textWatcher)
        binding.etConfirmPassword.filters = arrayOf(WhitespaceInputFilter(), InputFilter.LengthFilter(16))
        binding.etConfirmPassword.addTextChangedListener(textWatcher)

        binding.tvConfirm.onAvoidFastClick {

            // On failure, checkDataValidity has already shown a dialog or toast, so the tap simply
            // ends here.
            if (!checkDataValidity()) return@onAvoidFastClick

            if (isRegister) {
                // 检查协议是否同意
                register()
            } else {
                // 重置密码
                resetPassword()
            }
        }
    }

    override fun initObserver() {
        viewModel?.let {
            // Only true starts the countdown; false or null leave the button unchanged.
            it.ldGetVerificationCode?.observe(this) { isStart ->
                if (isStart == true) binding.tvGetCode.start()
            }
            // Any emission is treated as success, and its value is not inspected.
            it.ldRegister?.observe(this) {
                toast(R.string.string_register_success)
                onBackPressed()
            }
            // An empty stored account separates a reset done before login from one done while
            // logged in, and each case gets its own toast.
            it.ldReset?.observe(this) {
                // 如果是登录前重置则提示重置成功
                if (RuntimeManager.instance.getLoginUserInfo().account.isNullOrEmpty())
                    toast(R.string.string_reset_password_success_for_login)
                else
                    toast(R.string.string_reset_password_success)
                onBackPressed()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    /**
     * Returns false in two cases: register mode without the agreement (shows a dialog), or
     * passwords that differ (shows a toast). For example, "abcd1234" against "abcd1235" gives
     * false.
     */
    private fun checkDataValidity(): Boolean {
        if (isRegister) {
            if (!binding.ivAgreement.isSelected) {
                val title = getString(R.string.string_agreement)
                val content = GeneralLogicHandle.configArgument(
                    this, UiUtilLib.getString(R.string.string_of_the_torrovik_account)
                )
                val cancel = getString(R.string.string_reject)
                val confirm = getString(R.string.string_agree)
                // Agreeing only selects the checkbox, so the user must tap confirm again to
                // submit.
                DialogBuilder
                    .default(this, // 协议弹框
                        title, content, cancel, confirm
                    ).addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
                    .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                        binding.ivAgreement.isSelected = true
                    }).build().show()
                return false  // 结束执行
            }
        }
        if (binding.etPassword.text.toString() != binding.etConfirmPassword.text.toString()) {
            toast(R.string.string_double_check_password_error)
            return false
        }
        return true
    }

    private fun register() {
        // Uses the same agreement guard and dialog as checkDataValidity. When reached from
        // confirm, that check has already passed.
        if (!binding.ivAgreement.isSelected) {
            val title = getString(R.string.string_agreement)
            val content = GeneralLogicHandle.configArgument(
                this, UiUtilLib.getString(R.string.string_of_the_torrovik_account)
            )
            val cancel = getString(R.string.string_reject)
            val confirm = getString(R.string.string_agreement)
            DialogBuilder.default(this, title, content, cancel, confirm).addClickListener(
                ClickListenerBean.obtain(R.id.tvCancel, true)).addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                    binding.ivAgreement.isSelected = true
                }).build().show()
            return
        }
        // Field text is sent as typed, without trimming.
        viewModel?.registerAccount(
            binding.etAccount.text.toString(),
            binding.etPassword.text.toString(),
            binding.etVerificationCode.text.toString()
        )
    }

    private fun resetPassword() {
        viewModel?.resetPassword(
            binding.etAccount.text.toString(),
            binding.etPassword.text.toString(),
            binding.etVerificationCode.text.toString()
        )
    }

    /**
     * As a property initializer it is created during construction, so it exists before initView
     * attaches it.
     */
    private val textWatcher = object : DefaultTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Example: account "a", code "1234", an 8-character password and a 7-character
            // confirmation leave the button disabled. Whether the passwords match is checked later
            // by checkDataValidity, not here.
            binding.tvConfirm.isEnabled = binding.etAccount.text.toString().isNotEmpty()
                    && binding.etVerificationCode.text.toString().isNotEmpty()
                    && binding.etPassword.text.toString().length >= 8
                    && (binding.etConfirmPassword.text.toString().length >= 8)
        }
    }

    companion object {
        const val PARAMS_REGISTER = "params_register"

        /**
         * JvmStatic lets Java call start on the class directly. The default register=false opens
         * reset mode.
         */
        @JvmStatic
        fun start(
            context: Context, register: Boolean = false
        ) {
            // The extra key must match the one isRegister reads.
            context.safeStartIntent(RegisterOrRestPasswordActivity::class.java) {
                putExtra(PARAMS_REGISTER, register)
            }
        }

    }
}
