/*
 * Collects a required account and an unchecked remark and sends both to inviteFamilyMember. The
 * invite button's enabled state follows whether the account field has text and is updated after
 * each edit. The keyboard's Next action moves from account to remark, and Done on the remark hides
 * the keyboard. The view model answers through ldAccountNotExist, which shows a notice dialog, and
 * ldInvite, which closes the screen on true so FamilyHomeActivity reloads in onRestart.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityFamilyInviteMemberBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.vvm.GeneralLogicHandle

class FamilyInviteMemberActivity : BaseActivity<ActivityFamilyInviteMemberBinding, FamilyViewModel>() {

    /**
     * Nothing to fetch; the form starts empty.
     */
    override fun loadData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemAccount.setTitle(GeneralLogicHandle.configMustInputLabel(this, getString(R.string.string_account)))
        binding.itemAccount.editText.inputType = InputType.TYPE_CLASS_TEXT
        binding.itemAccount.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Returning true consumes Next so only this focus move happens; other actions fall through
        // to default handling.
        binding.itemAccount.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.itemRemark.editText.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.itemAccount.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, including clearing the field, so the button turns off
                // again when the account is emptied.
                updateInviteButtonState()
            }
        })

        binding.itemRemark.editText.inputType = InputType.TYPE_CLASS_TEXT
        binding.itemRemark.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done hides the keyboard and clears focus and is consumed; other actions are left to the
        // default handling.
        binding.itemRemark.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtilLib.hideBoard(v)
                v.clearFocus()
                true
            } else {
                false
            }
        }

        binding.tvInvite.onAvoidFastClick {
            // Both fields are sent as typed, with no trimming here.
            viewModel?.inviteFamilyMember(
                binding.itemAccount.getEditTextString(),
                binding.itemRemark.getEditTextString()
            )
        }
    }

    private fun updateInviteButtonState() {
        // Any character counts, so a single space enables the button.
        binding.tvInvite.isEnabled = binding.itemAccount.getEditTextString().isNotEmpty()
    }

    override fun initObserver() {
        // Shown on every emission, whatever its value; only tvConfirm is wired, with no action of
        // its own.
        viewModel?.ldAccountNotExist?.observe(this) {
            DialogBuilder.default(
                this,
                getString(R.string.string_notice),
                getString(R.string.string_account_does_not_exist_please_check),
                ""
            ).addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true, null))
                .build().show()
        }
        // Only true closes; false or null keeps the form and its text.
        viewModel?.ldInvite?.observe(this) {
            if (it == true) {
                finish()
            }
        }
    }

    companion object {
        fun starter(context: Context) {
            context.safeStartIntent(FamilyInviteMemberActivity::class.java)
        }
    }
}
