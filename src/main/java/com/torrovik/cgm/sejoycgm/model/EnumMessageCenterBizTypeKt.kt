/*
 * Defines the two reusable click handlers that the notification type enum assigns to several
 * entries; both fetch the top activity and skip navigation when there is none.
 */
@file:JvmName("EnumMessageCenterBizTypeKt")

package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseRemindersActivity
import com.torrovik.cgm.sejoycgm.vvm.homecare.HomeCareFollowDetailActivity

/**
 * The whole map is logged at error level first; a missing targetUserId becomes an empty string and
 * opens nothing.
 */
internal val OpenFollowDetailAction: (data: Map<String, Any>) -> Unit = {
    LoggerLib.e("解析消息中的 业务数据： $it")
    val targetUserId = it.getOrDefault("targetUserId", "").toString()
    if (targetUserId.isNotEmpty()) {
        ActivityStackManager.INSTANCE.topActivity?.let { context ->
            HomeCareFollowDetailActivity.start(
                context,
                targetUserId
            )
        }
    }
}

internal val OpenAlarmListAction: (Map<String, Any>) -> Unit = {
    ActivityStackManager.INSTANCE.topActivity?.let { context ->
        GlucoseRemindersActivity.start(context)
    }
}
