/*
 * Lets the user grant or manage Health Connect access from a single button. The button's selected
 * state records whether permission is held. refreshState asks GoogleHealthConnectManager, and
 * config sets the button's text and selected flag. The click handler then reads that flag to
 * choose between opening settings and requesting permissions.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.ActivityDataShareBinding
import com.torrovik.cgm.sejoycgm.oauth.GoogleHealthConnectManager

class DataShareActivity: BaseActivity<ActivityDataShareBinding, BaseViewModel>() {

    /**
     * Created in initView before any click can use it; a granted result re-runs refreshState so
     * the button switches to manage mode.
     */
    private lateinit var healthConnectPermissionLauncher: ActivityResultLauncher<Set<String>>

    override fun initView(savedInstanceState: Bundle?) {
        healthConnectPermissionLauncher = GoogleHealthConnectManager.instance.createPermissionRequestLauncher(this) { granted ->
            if (granted) {
                LoggerLib.d("$TAG: 用户已授权 Health Connect 权限")
                refreshState()
            } else {
                LoggerLib.e("$TAG: 用户拒绝了 Health Connect 权限")
            }
        }

        //Goggle HC 授权
        binding.tvHealthConnectState.isEnabled = GoogleHealthConnectManager.instance.isHealthConnectAvailable()
        binding.tvHealthConnectState.onAvoidFastClick {
            // isSelected is only set by config, so it reflects the most recent permission check.
            if (binding.tvHealthConnectState.isSelected) {//管理 授权信息
                GoogleHealthConnectManager.instance.openHealthConnectSettings(this)
            } else {//GoogleHC 授权
                GoogleHealthConnectManager.instance.requestPermissions(healthConnectPermissionLauncher) {
                    LoggerLib.e("权限申请失败")
                }
            }
        }
    }

    override fun initObserver() {

    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Checks permission on every load so the button matches the current state before the first
        // tap.
        refreshState()
    }

    private fun refreshState() {
        GoogleHealthConnectManager.instance.checkPermissions(this, { hasPermission ->
            LoggerLib.e("授权检查： $hasPermission")
            config(hasPermission)
        }) {
            // A failed check is shown as a toast and treated as no permission, leaving the button
            // in authorize mode.
            toast("$it")
            config(false)
        }
    }


    private fun config(currentState: Boolean) {
        if (!currentState) {
            binding.tvHealthConnectState.text = getString(R.string.string_authorize)
            binding.tvHealthConnectState.isSelected = false
        } else {
            binding.tvHealthConnectState.text = getString(R.string.string_manage)
            binding.tvHealthConnectState.isSelected = true
        }
    }

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(DataShareActivity::class.java)
        }
    }
}
