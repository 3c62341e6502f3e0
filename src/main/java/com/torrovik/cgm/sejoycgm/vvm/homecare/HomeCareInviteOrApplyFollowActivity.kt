/*
 * Sends a follow request for an account, as either an invite or an application, chosen by a
 * boolean extra that is read once per activity. The screen title and the view model call made on
 * send both branch on that flag. Account and remark text are read from two input items when send
 * is tapped, and typing in the account field re-evaluates whether send is enabled. Results come
 * back through the view model's live data: a success shows a toast and closes the screen, with the
 * invite path also setting RESULT_OK, while an account-not-exist signal opens a notice dialog.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.getSafeIntent
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareInviteOrApplyFollowBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.vvm.GeneralLogicHandle

class HomeCareInviteOrApplyFollowActivity : BaseActivity<ActivityHomeCareInviteOrApplyFollowBinding, HomeCareViewModel>() {
    companion object {
        const val PARAMS_IS_INVITE = "params_is_invite"
        /**
         * Returns an intent carrying the mode flag for the caller to launch, whereas starter
         * launches the screen directly with the same extra.
         */
        fun getStarter(content: Context, isInvite: Boolean): Intent {
            return content.getSafeIntent(HomeCareInviteOrApplyFollowActivity::class.java) {
                putExtra(PARAMS_IS_INVITE, isInvite)
            }
        }
        fun starter(context: Context, isInvite: Boolean) {
            context.safeStartIntent(HomeCareInviteOrApplyFollowActivity::class.java) {
                putExtra(PARAMS_IS_INVITE, isInvite)
            }
        }
    }

    /**
     * Evaluated on first access only; a missing extra or a null intent yields false, so the screen
     * falls back to the apply mode.
     */
    private val isInvite by lazy { intent?.getBooleanExtra(PARAMS_IS_INVITE, false) ?: false }

    override fun initView(savedInstanceState: Bundle?) {
        if (isInvite) {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_invite_follow))
        } else {
            binding.titleBar.setTitle(UiUtilLib.getString(R.string.string_apply_follow))
        }
        binding.itemAccount.apply {
            setTitle(GeneralLogicHandle.configMustInputLabel(this@HomeCareInviteOrApplyFollowActivity, getString(R.string.string_account)))
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            // The keyboard's next action moves focus to the remark field and consumes the event;
            // any other action returns false so default handling still runs.
            editText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.itemRemark.editText.requestFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            editText.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Runs after every edit, so the send button's enabled state follows the current
                // account text.
                override fun afterTextChanged(s: Editable?) {
                    updateSendButtonState()
                }

            })
        }
        binding.itemRemark.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // The done action hides the keyboard, drops focus from the remark field and consumes
            // the event; other actions are left to default handling.
            editText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        // Both values are passed exactly as typed, with no trimming, and the mode flag picks which
        // view model call receives them.
        binding.tvSend.onAvoidFastClick {
            val account = binding.itemAccount.editTextString
            val remark = binding.itemRemark.editTextString
            if (isInvite) {
                inviteFollow(account, remark)
            } else {
                applyFollow(account, remark)
            }
        }
    }

    private fun updateSendButtonState() {
        // Only emptiness is checked, so an account made of spaces still enables send.
        binding.tvSend.isEnabled = binding.itemAccount.editTextString.isNotEmpty()
    }

    override fun initObserver() {
        // Invite success sets RESULT_OK before finishing so the launching screen can see it; apply
        // success below finishes without setting a result.
        viewModel?.ldInviteFollow?.observe(this) {
            toast(UiUtilLib.getString(R.string.string_successful))
            setResult(RESULT_OK)
            finish()
        }
        viewModel?.ldApplyFollow?.observe(this) {
            toast(UiUtilLib.getString(R.string.string_successful))
            finish()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Each emission builds and shows a new notice dialog whose confirm button only dismisses
        // it, leaving the entered text in place for correction.
        viewModel?.ldAccountNotExist?.observe(this) {
            DialogBuilder.default(this@HomeCareInviteOrApplyFollowActivity,
                getString(R.string.string_notice),
                getString(R.string.string_account_does_not_exist_please_check),
                ""
            ).addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, clickToDismiss = true, clickListener = null)).build().show()
        }
    }

    private fun inviteFollow(account: String, remark: String) {
        viewModel?.inviteFollow(account, remark)
    }

    private fun applyFollow(account: String, remark: String) {
        viewModel?.applyFollow(account, remark)
    }
}
