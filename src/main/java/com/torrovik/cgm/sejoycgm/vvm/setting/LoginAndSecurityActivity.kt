/*
 * Shows the signed-in user's contact number, email and emergency contact, and links to password
 * change, third-party account binding and account cancellation. loadData asks AccountViewModel for
 * the personal info. initObserver fills the fields from ldGetPersonalInfo and stores the loaded
 * mobile and email in each item's tag. When either edit field loses focus, the shared focus
 * listener compares its trimmed text with that tag and sends only the changed values through
 * updatePersonalInfo. Pressing Done hides the keyboard and clears focus, which leads into the same
 * save path.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityLoginAndSecurityBinding
import com.torrovik.cgm.sejoycgm.model.PersonalInformationRequest
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountCancellationActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountViewModel
import com.torrovik.cgm.sejoycgm.vvm.activity.RegisterOrRestPasswordActivity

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

    override fun enableAutoClearFocusOnTouchOutside(): Boolean = true

    //编辑框失去焦点后调用保存API，只发送有变化的手机号、邮箱
    private val mOnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) return@OnFocusChangeListener
        // takeIf yields null when the text equals the tag, so an unchanged field is left out of
        // the request; a missing tag counts as empty, so an untouched empty field also yields
        // null.
        val mobile = binding.itemContactNumber.editTextString.trim().takeIf { it != (binding.itemContactNumber.tag ?: "") }
        val email = binding.itemEmail.editTextString.trim().takeIf { it != (binding.itemEmail.tag ?: "") }
        // Nothing is sent when both values are null; editing only the email, for example, sends a
        // request with mobile = null.
        if (mobile != null || email != null) viewModel?.updatePersonalInfo(PersonalInformationRequest(mobile = mobile, email = email))
    }

    override fun initView(savedInstanceState: Bundle?) {
        listOf(binding.itemContactNumber, binding.itemEmail).forEach { item ->
            item.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            item.editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    // Clearing focus fires mOnFocusChangeListener with hasFocus false, so Done
                    // saves just as leaving the field does.
                    v.clearFocus()
                }
                // Returning false leaves the action unconsumed, so the editor's own handling of it
                // can still run.
                false
            }
            item.editText.onFocusChangeListener = mOnFocusChangeListener
        }
        binding.itemPassword.onAvoidFastClick { RegisterOrRestPasswordActivity.start(this) }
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
                // The tag keeps the loaded value as the baseline the focus listener compares
                // against; a null from the model becomes an empty string in both the field and the
                // tag.
                binding.itemContactNumber.tag = model.mobile ?: ""
                binding.itemEmail.setEditText(model.email ?: "")
                binding.itemEmail.tag = model.email ?: ""
                // This item gets no tag and no focus listener here, so only its text is filled.
                binding.itemEmergencyContacts.setEditText(model.emergencyContact ?: "")
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getPersonalInfo()
    }
}
