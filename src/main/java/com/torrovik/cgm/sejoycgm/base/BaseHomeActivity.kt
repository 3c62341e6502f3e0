/*
 * Base for the home screens. start and startWithRebuild launch HomeActivity when the logged-in
 * user is in monitor mode and HomeFollowActivity otherwise, and they differ only in their task
 * flags. Every home activity calls PushMessageDispatch.checkDispatch right after it is created.
 */
package com.torrovik.cgm.sejoycgm.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dallelor.tools.base.extend.safeStartIntent
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.push.PushMessageDispatch
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity

abstract class BaseHomeActivity<RealViewBinding : ViewBinding, RealViewModel : BaseViewModel>: BaseActivity<RealViewBinding, RealViewModel>() {
    companion object {
        const val PARAMS_REBUILD = "params_rebuild"

        /**
         * 根据用户模式启动 监测者HomeActivity 还是 跟随者HomeFollowActivity
         */
        @JvmStatic
        fun start(context: Context) {
            safeStartIntent(context, if (RuntimeManager.instance.getLoginUserInfo().isMonitorMode) HomeActivity::class.java else HomeFollowActivity::class.java) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
        @JvmStatic
        fun startWithRebuild(context: Context) {
            // Unlike start, this adds FLAG_ACTIVITY_NEW_TASK together with CLEAR_TASK, so the
            // existing task is cleared and the home screen becomes the root of a new task.
            safeStartIntent(context, if (RuntimeManager.instance.getLoginUserInfo().isMonitorMode) HomeActivity::class.java else HomeFollowActivity::class.java) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the inherited loading-dialog observer is already
        // registered.
        PushMessageDispatch.instance.checkDispatch()
    }

}
