/*
 * Hosts a jump from a push message and shows nothing itself. On load it either falls back to a
 * home screen that is already running or relaunches the app through its launcher intent. It then
 * closes without animation. Callers start it through start(), which stores the Action name under
 * PARAMS.
 */
package com.torrovik.cgm.sejoycgm.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.util.AppUtilLib.app
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.ActivityEmptyBinding
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity

/**
 * 用来承载 Push 消息跳转
 */
class EmptyActivity : BaseActivity<ActivityEmptyBinding, BaseViewModel>() {

    /**
     * A missing extra defaults to FOREGROUND, which is the only Action value.
     */
    private val startAction: String by lazy {
        intent.getStringExtra(PARAMS) ?: Action.FOREGROUND.name
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initObserver() {
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Both branches call finishThis, so the action does not change the outcome.
        if (startAction == Action.FOREGROUND.name) {
            finishThis()
        } else {
            finishThis()
        }
    }

    private fun finishThis() {
        val homeActivity = ActivityStackManager.INSTANCE.getTargetActivity(HomeActivity::class.java)
        val homeFollowActivity = ActivityStackManager.INSTANCE.getTargetActivity(HomeFollowActivity::class.java)
        // The app is relaunched only when neither HomeActivity nor HomeFollowActivity is on the
        // stack. The launcher intent gets NEW_TASK and CLEAR_TOP. If the package has no launch
        // intent, nothing starts and this activity still finishes.
        if (homeActivity == null && homeFollowActivity == null) {
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            intent?.run {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this@EmptyActivity.safeStartIntent(this)
            }
            finish()
            // Zero for both animations makes the close instant.
            overridePendingTransition(0, 0)
        } else {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    enum class Action {
        FOREGROUND,
    }

    companion object {

        const val PARAMS = "params"

        @JvmStatic
        fun start(context: Context, action: Action) {
            safeStartIntent(
                context,
                EmptyActivity::class.java
            ) {
                putExtra(PARAMS, action.name)
            }
        }
    }
}
