/*
 * Shows whether a Google account is bound on a settings screen and lets the user bind or unbind
 * it. initView marks the row unbound and sends each click by the row's tag, and loadData asks the
 * view model for the current state. The observers then update the row's subtitle and tag from the
 * status list, bind results and unbind results. Binding runs Google sign-in first and hands the id
 * token to the view model, while unbinding asks for confirmation in a dialog first.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityThirdPartyAccountBindingBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.model.ThirdPlatform
import com.torrovik.cgm.sejoycgm.oauth.GoogleSignInManager
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountViewModel
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

class ThirdPartyAccountBindingActivity :
    BaseActivity<ActivityThirdPartyAccountBindingBinding, AccountViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(ThirdPartyAccountBindingActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Starting as unbound gives the tag a Boolean before the status from loadData arrives.
        binding.itemGoogle.configBindingStatus(false)
        binding.itemGoogle.onAvoidFastClick{
            // A missing or non-Boolean tag counts as unbound, so the click starts binding.
            val isBounding = (binding.itemGoogle.tag as? Boolean) ?: false
            if (isBounding) {
                unbindAccount(ThirdPlatform.GOOGLE)
            } else {
                bindGoogleAccount()
            }
        }
    }

    override fun initObserver() {

        viewModel?.ldThirdPlatformStatus?.observe(this) {
            // Only the GOOGLE entry is used, and if the list has none the row keeps its current
            // state.
            it.find { it.thirdPlatform == ThirdPlatform.GOOGLE }?.apply {
                // Only status "1" shows bound; any other value, such as "0", shows unbound.
                binding.itemGoogle.configBindingStatus("1" == status )
            }
        }
        viewModel?.ldThirdBind?.observe(this) {
            // The first value is the platform and the second is the success flag, so a failed bind
            // leaves the row unchanged.
            if(it.second && it.first == ThirdPlatform.GOOGLE){
                binding.itemGoogle.configBindingStatus(true)
            }
        }
        viewModel?.ldThirdUnBind?.observe(this) {
            if(ThirdPlatform.GOOGLE == it){
                binding.itemGoogle.configBindingStatus(false)
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getThirdBindState()
    }

    /**
     * The subtitle and tag are set together so the shown text always matches what the click
     * handler will do.
     */
    private fun ItemLayoutWidget.configBindingStatus(isBounding: Boolean) {
        val statusText = if (isBounding) {
            getString(R.string.string_bound)
        } else {
            getString(R.string.string_unbound)
        }
        setSubTitle(statusText)
        // The tag holds the current binding state for the click handler
        tag = isBounding
    }

    private fun bindGoogleAccount() {
        showLoading(LoadingDialog.STATE.LOADING)

        // Each of the three callbacks dismisses the loading dialog. On success the row is not
        // changed here: it changes once ldThirdBind reports the result.
        GoogleSignInManager.getInstance().signIn(
            this,
            onSuccess = { idToken, name, email, _ ->
                dismissLoading()
                LoggerLib.d("Google绑定成功: name=$name, email=$email")
                viewModel?.thirdBind(idToken, ThirdPlatform.GOOGLE)
            },
            onCancel = {
                dismissLoading()
                toast(getString(R.string.string_cancel))
            },
            onError = { error ->
                dismissLoading()
                LoggerLib.e("Google绑定失败: $error")
                toast("Google绑定失败")
            }
        )
    }

    private fun unbindAccount(thirdPlatform: ThirdPlatform) {
        val accountName = getString(thirdPlatform.displayNameResId)
        // Only the confirm button calls thirdUnBind, and the row switches to unbound when
        // ldThirdUnBind emits this platform.
        DialogBuilder.default(
            this,
            getString(R.string.string_unbind_account, accountName),
            getString(
                R.string.string_unbind_account_message,
                accountName
            )
        )
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                viewModel?.thirdUnBind(thirdPlatform)
            })
            .build().show()
    }
}
