/*
 * Runs the sign-in screen. The login button is enabled only while the account is non-empty and the
 * password has at least 8 characters. Password or Google sign-in starts only once the agreement
 * toggle is selected. Password sign-in calls viewModel.login, and Google sign-in obtains an id
 * token and calls authVerifyCheck; both paths reach getLaunchInfo, whose result picks the home
 * screen or the usage-mode screen. A Google result without a token or binding asks for
 * confirmation before thirdBindAndLogin.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultTextWatcher
import com.dallelor.tools.base.widget.WhitespaceInputFilter
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityLoginBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.ThirdPlatform
import com.torrovik.cgm.sejoycgm.oauth.GoogleSignInManager
import com.torrovik.cgm.sejoycgm.vvm.GeneralLogicHandle
import com.torrovik.cgm.sejoycgm.vvm.setting.UsageModeActivity
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

class LoginActivity : BaseActivity<ActivityLoginBinding, AccountViewModel>() {

    companion object {

        fun start(context: Context) {
            context.safeStartIntent(LoginActivity::class.java) { }
        }

        /**
         * 清空当前已有的activity
         */
        fun newLoginStart(context: Context) {
            // On Android, FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
            // FLAG_ACTIVITY_NEW_TASK, so both are needed to leave this screen as the only activity
            // in a fresh task.
            context.safeStartIntent(LoginActivity::class.java) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * One watcher is shared by both fields, so an edit in either re-checks the button. For
     * example, account "a" with a 7-character password stays disabled, and typing an 8th character
     * enables it. With the 16-character cap, valid lengths are 8 to 16.
     */
    private val textWatcher = object : DefaultTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.tvLogin.isEnabled = binding.etAccount.length() > 0 && binding.etPassword.length() >= 8
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.ivPasswordInputMode.apply {
            GeneralLogicHandle.changePasswordType(this, binding.etPassword)
        }

        //协议勾选
        binding.ivAgreement.onAvoidFastClick {
            // The selected state is the only record of agreement, and checkBeforeLogin reads it
            // before any login.
            it.isSelected = !it.isSelected
        }

        //用户协议-隐私条款
        binding.tvAgreement.run {
            text = GeneralLogicHandle.configArgument(
                this@LoginActivity,
                UiUtilLib.getString(R.string.string_of_the_torrovik_cgm)
            )
            // Without LinkMovementMethod, the clickable spans in the agreement text would not
            // respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.etAccount.run {
            // Assigning filters replaces any filters already on the field rather than adding to
            // them.
            filters = arrayOf(WhitespaceInputFilter())
            addTextChangedListener(textWatcher)
        }

        binding.etPassword.run {
            filters = arrayOf(WhitespaceInputFilter(), InputFilter.LengthFilter(16))
            addTextChangedListener(textWatcher)
        }

        //忘记密码
        binding.tvForgetPassword.onAvoidFastClick { RegisterOrRestPasswordActivity.start(this) }

        //注册
        binding.tvRegister.onAvoidFastClick { RegisterOrRestPasswordActivity.start(this, true) }

        //登录
        binding.tvLogin.onAvoidFastClick { checkBeforeLogin(false) }

        //第三方登录
        binding.ivQuickLoginGoogle.onAvoidFastClick { checkBeforeLogin(true) }

        // Debug builds: long press on the logo fills in test credentials and logs in
        binding.ivLogo.setOnLongClickListener {
            // The fill-in happens only in debug builds, but true is returned either way, so the
            // long press is consumed in release builds too.
            if (AppUtilLib.isDebug()) {
                binding.etAccount.setText("test.user@mail.example")
                binding.etPassword.setText("<password>")
                binding.ivAgreement.isSelected = true
                // This goes through the same click handler as a tap, and the agreement is already
                // selected, so no agreement dialog appears.
                binding.tvLogin.performClick()
            }
            true
        }
    }

    override fun initObserver() {
        viewModel?.apply {
            // The emitted login value is not inspected: any emission moves on to fetching launch
            // info.
            ldLogin?.observe(this@LoginActivity) {
                viewModel?.getLaunchInfo()
            }

            ldGetStartParams?.observe(this@LoginActivity) {
                // This closes the loading dialog for every login path, because all of them end in
                // this observer.
                this@LoginActivity.dismissLoading()
                it?.run {
                    // Home opens only when no mode configuration is needed and a glucose unit is
                    // stored. Otherwise the usage-mode screen opens without finish(), so this
                    // screen stays in the back stack.
                    if (!needConfigModel() &&
                        SPManager.UserConfig.getGlucoseUnit().isNotEmpty()) {
                        BaseHomeActivity.start(this@LoginActivity)
                        finish()
                    } else {
                        UsageModeActivity.start(this@LoginActivity)
                    }
                }
            }

            ldAuthVerify?.observe(this@LoginActivity) {
                // The triple holds the HTTP result, the third-party token and the platform, taken
                // from one emission.
                val thirdToken = it.second
                val thirdPlatform = it.third
                val httpResult = it.first
                // A null binding counts as not bound, so it leads to the confirmation dialog just
                // like false.
                if (!httpResult.token.isNullOrEmpty() && httpResult.binding == true) {
                    // The token is stored before launch info is requested.
                    SPManager.setToken(httpResult.token)
                    viewModel?.getLaunchInfo()
                }
                else {
                    showNoticeDialog {
                        // Binding reuses the token and platform from this same emission.
                        viewModel?.thirdBindAndLogin(thirdToken, thirdPlatform)
                    }
                }

            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {}

    private fun googleLogin() {
        // Each of the three sign-in callbacks dismisses this dialog. Only the last one also shows
        // an error toast.
        showLoading(LoadingDialog.STATE.LOADING)
        GoogleSignInManager.getInstance().signIn(
            this, { idToken, name, email, _ ->
                dismissLoading()
                LoggerLib.d("name: $name")
                LoggerLib.d("email: $email")
                // Name and email are only logged; just the id token is passed on.
                viewModel?.authVerifyCheck(idToken, ThirdPlatform.GOOGLE)
            },
            {
                dismissLoading()
            },
            {
                dismissLoading()
                toast(getString(R.string.string_login_error_message))
            })
    }

    private fun login(third: Boolean) {
        // For third-party login, the typed account and password are ignored.
        if (third) googleLogin() else viewModel?.login(
            binding.etAccount.text.toString(),
            binding.etPassword.text.toString()
        )
    }

    /**
     * 登录前校验
     *  1.服务协议同意
     */
    private fun checkBeforeLogin(third: Boolean) {
        //1.服务协议同意
        if (!binding.ivAgreement.isSelected) {
            // Choosing agree selects the toggle and continues with the same third flag, so the
            // user need not tap login again. Choosing reject only closes the dialog.
            DialogBuilder.default(
                this,
                getString(R.string.string_agreement),
                GeneralLogicHandle.configArgument(
                    this,
                    UiUtilLib.getString(R.string.string_of_the_torrovik_cgm)
                ),
                getString(R.string.string_reject),
                getString(R.string.string_agree)
            )
                .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                    binding.ivAgreement.isSelected = true
                    login(third)
                })
                .build()
                .show()
        }
        else {
            login(third)
        }
    }

    /**
     * nextStep runs only from the confirm button; cancel just closes the dialog.
     */
    private fun showNoticeDialog(nextStep: () -> Unit) {
        DialogBuilder.default(this,
            getString(R.string.string_notice),
            getString(R.string.string_existing_account_detected_message),
            getString(R.string.string_cancel),
            getString(R.string.string_confirm)
        ).addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                nextStep()
            })
            .build()
            .show()
    }
}
