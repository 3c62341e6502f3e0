/*
 * Acts as the start screen. A privacy check runs first, and next() runs its environment checks
 * only from that check's callback. A rooted device or one with developer mode on stops on a
 * warning screen. Otherwise nextStep creates the notification channels and either goes home while
 * offline or asks the view model for launch info. When ldGetStartParams emits, its observer picks
 * home, usage mode or login from the saved token, the login user and the glucose unit, then
 * finishes this activity.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dallelor.tools.base.manager.LanguageManager
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.RouterUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.const_.ConstNotify
import com.torrovik.cgm.sejoycgm.databinding.ActivityLaunchBinding
import com.torrovik.cgm.sejoycgm.dialog.LaunchPrivacyChecker
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.vvm.setting.UsageModeActivity

class LaunchActivity : BaseActivity<ActivityLaunchBinding, AccountViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        LaunchPrivacyChecker(this) {
            next()
        }.check()
        LoggerLib.i("当前语言环境：${LanguageManager.getLanguage(this)}")
    }

    override fun initObserver() {
        viewModel?.ldGetStartParams?.observe(this) {
            // All four conditions must hold to go home. A token and an available user with an
            // empty glucoseUnit, or with needConfigModel true, goes to UsageModeActivity. A
            // missing token or an unavailable user goes to LoginActivity.
            if (SPManager.token.isNotEmpty()
                && RuntimeManager.instance.loginUserInfo.isAvailable()
                && SPManager.UserConfig.glucoseUnit.isNotEmpty()
                && !RuntimeManager.instance.loginUserInfo.needConfigModel()
            ) {
                BaseHomeActivity.start(this)
            } else {
                if (SPManager.token.isNotEmpty() && RuntimeManager.instance.loginUserInfo.isAvailable()) {
                    UsageModeActivity.start(this)
                } else {
                    LoginActivity.start(this)
                }
            }
            // Finishes after every branch, so Back never returns to this screen.
            finish()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    private fun next() {
        // Debug builds only: a long press on iv skips the environment warnings and runs nextStep
        // directly.
        if (AppUtilLib.isDebug()) {
            binding.iv.setOnLongClickListener {
                nextStep()
                return@setOnLongClickListener true
            }
            // When a user is already logged in on a rooted or developer-mode device, the long
            // press fires at once, so nextStep runs even though the warning screen below is still
            // set up.
            if (SPManager.token.isNotEmpty() && RuntimeManager.instance.loginUserInfo.isAvailable()
                && (AppUtilLib.isRoot() || AppUtilLib.isDeveloperMode())
            ) {
                binding.iv.performLongClick()
            }
        }
        // Root is checked first, so a rooted device with developer mode on shows the root warning,
        // which has no settings button.
        if (AppUtilLib.isRoot()) {
            binding.viewBackground.setBackgroundResource(R.drawable.bg_check_runtime_env)
            binding.iv.visibility = View.VISIBLE
            binding.tvTitle.text = getString(R.string.string_open_root_title)
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvMessage.text = getString(R.string.string_open_root_message, getString(R.string.app_name))
            binding.tvMessage.visibility = View.VISIBLE
        } else {
            if (AppUtilLib.isDeveloperMode()) {
                binding.viewBackground.setBackgroundResource(R.drawable.bg_check_runtime_env)
                binding.iv.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.string_open_developer_title)
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvMessage.text = getString(R.string.string_open_developer_message, getString(R.string.app_name))
                binding.tvMessage.visibility = View.VISIBLE
                binding.tvToDeveloper.visibility = View.VISIBLE
                binding.tvToDeveloper.text = getString(R.string.string_go_to_developer)
                binding.tvToDeveloper.setOnClickListener {
                    // 跳转到开发者设置页面
                    RouterUtilLib.openDeveloperSetting(this)
                }
            } else {
                nextStep()
            }
        }
    }

    private fun nextStep() {
        NotifyManager.createNotificationChannel(ConstNotify.NOTIFICATION_CHANNEL_LIST)
        // While offline, a logged-in user with a saved glucose unit goes home without the launch
        // request and without the needConfigModel check. Anyone else gets a toast and stays on
        // this screen.
        if (!NetWorkConnectStateManager.instance.networkAvailable) {
            if (SPManager.token.isNotEmpty() && RuntimeManager.instance.loginUserInfo.isAvailable()
                && SPManager.UserConfig.glucoseUnit.isNotEmpty()
            ) {
                BaseHomeActivity.start(this)
                finish()
            } else {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show()
            }
        } else {
            viewModel?.getLaunchInfo()
        }
    }

    override fun edgeToEdge(): Pair<Boolean, Boolean> {
        return true to true
    }
}
