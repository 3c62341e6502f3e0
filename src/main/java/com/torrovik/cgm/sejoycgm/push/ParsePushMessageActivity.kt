/*
 * Handles a push notification tap by reading the JSON payload from the intent and pulling out its
 * business extras. If HomeActivity or HomeFollowActivity is on the stack, the extras are
 * dispatched at once. If neither is, they go to PushMessageDispatch's cache and the launcher
 * intent is fired. The activity finishes itself in every case.
 */
package com.torrovik.cgm.sejoycgm.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.util.AppUtilLib.app
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeFollowActivity

private const val PUSH_MESSAGE_EXTRA_KEY = "JMessageExtra"
private const val PUSH_BUSINESS_EXTRA_KEY = "n_extras"

/**
 * 负责处理推送消息的 Activity
 *
 * 1. 解析推送消息
 * 2. 如果 App 未启动，就启动 App 并缓存推送消息
 * 3. 如果 App 已经启动，就直接分发消息处理
 */
class ParsePushMessageActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggerLib.e("ParsePushMessageActivity 启动")
        parseIntent()
    }

    private fun parseIntent() {
        try {
            // The JSON comes from the JMessageExtra extra, or else from the intent data URI as
            // text. With no data URI, this is the string "null".
            val jMessageStringExtra = intent.extras?.getString(PUSH_MESSAGE_EXTRA_KEY) ?: "${intent.data}"
            val dataMap = GsonUtilLib.toMap(jMessageStringExtra)
            val nExtras =  dataMap[PUSH_BUSINESS_EXTRA_KEY]
            Log2FileUtil.getInstance().writeI("通知栏额外字段数据: $nExtras")
            // Only a map-valued n_extras is passed on; any other value, or none, becomes null.
            val businessExtraMap = if (nExtras != null && nExtras is Map<*, *>) {
                nExtras as Map<String, *>?
            } else {
                null
            }
            if (ActivityStackManager.INSTANCE.getTargetActivity(HomeActivity::class.java) == null &&
                ActivityStackManager.INSTANCE.getTargetActivity(HomeFollowActivity::class.java) == null) {
                PushMessageDispatch.instance.cacheDispatchMap(businessExtraMap)
                val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                launchIntent?.let {
                    this@ParsePushMessageActivity.safeStartIntent(it)
                }
            } else {
                // 如果应用已经启动（可能是在前台或后台），则直接触发事件
                PushMessageDispatch.instance.dispatch(businessExtraMap)
            }
        } catch (e: Exception) {
            // Any exception is logged to file and swallowed, and the finally block still closes
            // the activity.
            Log2FileUtil.getInstance().writeLog("ParsePushMessageActivity 解析 intent 失败: ${e.message}")
        } finally {
            // 处理完成后立即关闭 Activity
            finish()
        }
    }
}
