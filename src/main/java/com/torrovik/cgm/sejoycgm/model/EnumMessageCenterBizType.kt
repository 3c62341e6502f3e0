/*
 * Maps each numeric notification type code (bizType) to a category string, a title and body, and
 * two optional click handlers: one for a tapped push notification and one for a tapped
 * message-center entry. Callers fetch a handler by code through the companion object and call it
 * with the message's business-data map; null means there is nothing to open. Each handler reads
 * the current top activity from the activity stack and does nothing when there is none. The shared
 * follow-detail and alarm-list handlers are file-level values defined in the same package.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseReportActivity
import com.torrovik.cgm.sejoycgm.vvm.homecare.FamilyHomeActivity
import com.torrovik.cgm.sejoycgm.vvm.message.HomeCareMessageActivity
import com.torrovik.cgm.sejoycgm.vvm.message.MessageCenterActivity

/**
 * Codes run from 1002 to 1029 with no gaps and no duplicates, and the lookups below rely on this
 * because they return the first match. Every entry passes the same string as title and content.
 * The category is passed by position and the other arguments by name. Both actions default to
 * null, so entries such as 1004 to 1008 open nothing from either source.
 */
enum class EnumMessageCenterBizType(
    val subCategory: String, // 消息的分类
    val bizType: Long, // 提醒任务的类型
    val title: String, // 标题
    val content: String, // 内容
    val pushAction: ((data: Map<String, Any>) -> Unit)? = null, // 推送消息的跳转动作
    val messageAction: ((data: Map<String, Any>) -> Unit)? = null // 消息中心的跳转动作
) {

    // 1002 严重高血糖告警
    SEVERE_HIGH_GLUCOSE_ALARM(
        Category.DEFAULT,
        bizType = 1002,
        title = "严重高血糖告警",
        content = "严重高血糖告警",
        messageAction = OpenAlarmListAction
    ),

    // 1003 严重低血糖告警
    SEVERE_LOW_GLUCOSE_ALARM(
        Category.DEFAULT,
        bizType = 1003,
        title = "严重低血糖告警",
        content = "严重低血糖告警",
        messageAction = OpenAlarmListAction
    ),

    // 1004 血糖值快速上升告警
    GLUCOSE_RAPID_RISE_ALARM(
        Category.DEFAULT,
        bizType = 1004,
        title = "血糖值快速上升告警",
        content = "血糖值快速上升告警",
    ),

    // 1005 血糖值快速下降告警
    GLUCOSE_RAPID_DROP_ALARM(
        Category.DEFAULT,
        bizType = 1005,
        title = "血糖值快速下降告警",
        content = "血糖值快速下降告警",
    ),

    // 1006 血糖值极速上升告警
    GLUCOSE_EXTREME_RISE_ALARM(
        Category.DEFAULT,
        bizType = 1006,
        title = "血糖值极速上升告警",
        content = "血糖值极速上升告警",
    ),

    // 1007 血糖值极速下降告警
    GLUCOSE_EXTREME_DROP_ALARM(
        Category.DEFAULT,
        bizType = 1007,
        title = "血糖值极速下降告警",
        content = "血糖值极速下降告警",
    ),

    // 1008 实时血糖值通知
    REAL_TIME_GLUCOSE_NOTICE(
        Category.DEFAULT,
        bizType = 1008,
        title = "实时血糖值通知",
        content = "实时血糖值通知",
    ),

    // 1009 高血糖提醒
    HIGH_GLUCOSE_REMINDER(
        Category.DEFAULT,
        bizType = 1009,
        title = "高血糖提醒",
        content = "高血糖提醒",
        messageAction = OpenAlarmListAction
    ), // 消息中心的跳转动作

    // 1010 低血糖提醒
    LOW_GLUCOSE_REMINDER(
        Category.DEFAULT,
        bizType = 1010,
        title = "低血糖提醒",
        content = "低血糖提醒",
        messageAction = OpenAlarmListAction
    ), // 消息中心的跳转动作

    // 1011 预热完成提醒
    WARM_UP_COMPLETE_REMINDER(
        Category.DEFAULT,
        bizType = 1011,
        title = "预热完成提醒",
        content = "预热完成提醒",
    ),

    // 1012 APP与传感器断开连接提醒
    SENSOR_DISCONNECT_REMINDER(
        Category.DEFAULT,
        bizType = 1012,
        title = "APP与传感器断开连接提醒",
        content = "APP与传感器断开连接提醒",
    ),

    // 1013 蓝牙功能被关闭提醒
    BLUETOOTH_OFF_REMINDER(
        Category.SYSTEM,
        bizType = 1013,
        title = "蓝牙功能被关闭提醒",
        content = "蓝牙功能被关闭提醒",
    ),

    // 1014 传感器即将过期提醒
    SENSOR_EXPIRING_REMINDER(
        Category.DEFAULT,
        bizType = 1014,
        title = "传感器即将过期提醒",
        content = "传感器即将过期提醒",
    ),

    // 1015 传感器过期提醒
    SENSOR_EXPIRED_REMINDER(
        Category.DEFAULT,
        bizType = 1015,
        title = "传感器过期提醒",
        content = "传感器过期提醒",
    ),

    // 1016 传感器提前移除提醒
    SENSOR_EARLY_REMOVAL_REMINDER(
        Category.DEFAULT,
        bizType = 1016,
        title = "传感器提前移除提醒",
        content = "传感器提前移除提醒",
    ),

    // 1017 网络断开提醒
    NETWORK_DISCONNECT_REMINDER(
        Category.DEFAULT,
        bizType = 1017,
        title = "网络断开提醒",
        content = "网络断开提醒",
    ),

    // 1018 传感器异常提醒
    SENSOR_ABNORMAL_REMINDER(
        Category.DEFAULT,
        bizType = 1018,
        title = "传感器异常提醒",
        content = "传感器异常提醒",
    ),

    // 1019 营销活动提醒
    MARKETING_ACTIVITY_REMINDER(
        Category.DEFAULT,
        bizType = 1019,
        title = "营销活动提醒",
        content = "营销活动提醒",
        pushAction = {
            LoggerLib.e("需要跳转到 活动的详情页")
        },
        messageAction = null, // 消息中心的跳转动作
    ),

    // 1020 收到关注申请通知
    FOLLOW_REQUEST_NOTICE(
        Category.DEFAULT,
        bizType = 1020,
        title = "收到关注申请通知",
        content = "收到关注申请通知",
        pushAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                // Push and message-center taps for this type run identical bodies that ignore the
                // data map, so both land on the same screen whatever the message carries.
                HomeCareMessageActivity.starter(context = it) // 跳转到关注消息
            }
        },
        messageAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                HomeCareMessageActivity.starter(context = it) // 跳转到关注消息
            }
        }
    ),


    //  1021 收到邀请关注通知
    INVITE_FOLLOW_NOTICE(
        Category.DEFAULT,
        bizType = 1021,
        title = "收到邀请关注通知",
        content = "收到邀请关注通知",
        pushAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                HomeCareMessageActivity.starter(context = it) // 跳转到关注消息
            }
        },
        messageAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                HomeCareMessageActivity.starter(context = it) // 跳转到关注消息
            }
        }
    ),

    // 1022 收到家庭组邀请
    FAMILY_INVITE_NOTICE(
        Category.DEFAULT,
        bizType = 1022,
        title = "收到家庭组邀请",
        content = "收到家庭组邀请",
        pushAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                // A push tap only opens the message center and ignores the map; the family member
                // id is read only by the message-center action below.
                MessageCenterActivity.start(context = it) // 跳转到消息中心
            }
        },
        messageAction = {
            val familyMemberId = it.getOrDefault("familyMemberId", "").toString()
            if (familyMemberId.isNotEmpty()) {
                // The id comes from getOrDefault(...).toString(), so a numeric value also works:
                // {familyMemberId=42} yields "42" and opens the family home page, while a missing
                // key yields an empty string and nothing opens.
                ActivityStackManager.INSTANCE.topActivity?.let { context ->
                    FamilyHomeActivity.starter(
                        context,
                        familyMemberId = familyMemberId
                    )
                }
            }
        } // 消息中心的跳转动作
    ),

    // 1023 APP进程被杀死通知
    APP_KILLED_NOTICE(
        Category.DEFAULT,
        bizType = 1023,
        title = "APP进程被杀死通知",
        content = "APP进程被杀死通知",
    ),

    // 1024 血糖报告生成完成通知
    REPORT_GENERATED_NOTICE(
        Category.DEFAULT,
        bizType = 1024,
        title = "血糖报告生成完成通知",
        content = "血糖报告生成完成通知",
        pushAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                // Like the follow-request types, the report type ignores the map and opens the
                // report screen the same way from a push or from the message center.
                GlucoseReportActivity.start(context = it) // 跳转到血糖报告
            }
        },
        messageAction = {
            ActivityStackManager.INSTANCE.topActivity?.let {
                GlucoseReportActivity.start(context = it) // 跳转到血糖报告
            }
        } // 消息中心的跳转动作
    ),

    // 1025 实时血糖播报
    REAL_TIME_GLUCOSE_BROADCAST(
        Category.DEFAULT,
        bizType = 1025,
        title = "实时血糖播报",
        content = "实时血糖播报",
    ),

    // 1026 关注的人严重高血糖提醒
    FOLLOWED_SEVERE_HIGH_GLUCOSE(
        Category.DEFAULT,
        bizType = 1026,
        title = "关注的人严重高血糖提醒",
        content = "关注的人严重高血糖提醒",
        pushAction = OpenFollowDetailAction,
        messageAction = OpenFollowDetailAction
    ),

    // 1027 关注的人严重低血糖提醒
    FOLLOWED_SEVERE_LOW_GLUCOSE(
        Category.DEFAULT,
        bizType = 1027,
        title = "关注的人严重低血糖提醒",
        content = "关注的人严重低血糖提醒",
        pushAction = OpenFollowDetailAction,
        messageAction = OpenFollowDetailAction
    ),

    // 1028 关注的人高血糖提醒
    FOLLOWED_HIGH_GLUCOSE(
        Category.DEFAULT,
        bizType = 1028,
        title = "关注的人高血糖提醒",
        content = "关注的人高血糖提醒",
        pushAction = OpenFollowDetailAction,
        messageAction = OpenFollowDetailAction
    ),

    // 1029 关注的人低血糖提醒
    FOLLOWED_LOW_GLUCOSE(
        Category.DEFAULT,
        bizType = 1029,
        title = "关注的人低血糖提醒",
        content = "关注的人低血糖提醒",
        pushAction = OpenFollowDetailAction,
        messageAction = OpenFollowDetailAction
    );

    /**
     * These are plain string constants rather than an enum, so subCategory holds a raw String;
     * every entry above takes DEFAULT except the Bluetooth-off reminder (1013), which takes
     * SYSTEM.
     */
    object Category {
        const val DEFAULT = "DEFAULT" // 默认
        const val SYSTEM = "SYSTEM" // 系统
        const val GLUCOSE = "GLUCOSE" // 血糖相关的消息
        const val ACTIVITY = "ACTIVITY" // 活动类的
        const val FOLLOW = "FOLLOW" // 关注 分类：是 关注的消息

    }

    companion object {

        // 根据消息的bizType 获取对应的推送跳转动作
        fun getPushActionByCode(code: Long): ((data: Map<String, Any>) -> Unit)? {
            // Scans entries in declaration order and returns the matching entry's push handler. An
            // unknown code and a known code without a push handler both give null; for example,
            // 1002 gives null because only its message action is set.
            return entries.firstOrNull { it.bizType == code }?.pushAction
        }

        // 根据消息的bizType 获取对应的跳转动作
        fun getMessageActionByCode(code: Long): ((data: Map<String, Any>) -> Unit)? {
            // Runs the same scan for the message-center handler: 1002 gives OpenAlarmListAction
            // here, while 1019 gives null because its message action is explicitly null.
            return entries.firstOrNull { it.bizType == code }?.messageAction
        }

        /**
         * True only for the four followed-person glucose types 1026 to 1029. A null code
         * short-circuits to false, as does any other code, such as 1002 for the user's own severe
         * high alarm.
         */
        fun isFollowGlucose(code: Long?): Boolean {
            return code != null &&
                    (code == FOLLOWED_SEVERE_HIGH_GLUCOSE.bizType ||
                            code == FOLLOWED_HIGH_GLUCOSE.bizType ||
                            code == FOLLOWED_LOW_GLUCOSE.bizType ||
                            code == FOLLOWED_SEVERE_LOW_GLUCOSE.bizType)

        }
    }

}
