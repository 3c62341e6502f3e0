/*
 * Settings screen that sends taps to the permission, language and about screens and starts logout.
 * Logout is a round trip: the button asks accountViewModel to log out, and only when its ldLogout
 * emits true does the screen run the app-wide logout and close.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivitySettingBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountViewModel
import com.torrovik.cgm.sejoycgm.vvm.activity.DeviceViewModel

class SettingActivity : BaseActivity<ActivitySettingBinding, DeviceViewModel>() {
    /**
     * Built lazily on first use with NewInstanceFactory, so AccountViewModel needs a no-argument
     * constructor; it is separate from the DeviceViewModel that BaseActivity is typed with.
     */
    private val accountViewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AccountViewModel::class.java) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(SettingActivity::class.java)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemPermissionManager.onAvoidFastClick {
            PermissionManagerActivity.start(this)
        }
        binding.itemLanguage.onAvoidFastClick {
            LanguageActivity.start(this)
        }
        binding.itemAbout.onAvoidFastClick {
            AboutActivity.start(this)
        }
        // Only sends the request; the result arrives through ldLogout in initObserver.
        binding.tvLoginOut.onAvoidFastClick {
            accountViewModel.logout()
        }
    }

    override fun initObserver() {
        accountViewModel.ldLogout.observe(this) {
            // A false value leaves the screen open and does nothing.
            if (it) {
                RuntimeManager.getInstance().logout(true, this)
                finish()
            }
        }
    }
}
