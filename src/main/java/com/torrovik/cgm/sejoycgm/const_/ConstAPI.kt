/*
 * Holds the backend request paths as compile-time string constants, grouped by account, device,
 * glucose sync, reports, push, warnings, events, family and following, and preferences. Paths
 * containing %s are templates and are incomplete until formatted with their arguments in
 * placeholder order. Each entry is a const val, so its text is copied into every use site at
 * compile time, and a change reaches only code that is recompiled.
 */
package com.torrovik.cgm.sejoycgm.const_

object ConstAPI {
    //---- 注册、登录及账户信息 ---//
    const val REGISTER = "ac/subject"
    const val POST_WEB_AUTH_BIND = "ac/web-authn/binding"
    const val POST_WEB_AUTH_VERIFY = "ac/web-authn/verify"
    const val POST_WEB_AUTH_BIND_INNER = "ac/web-authn/binding-innner"
    const val POST_POST_WEB_AUTH_UNBINDING = "ac/web-authn/unbinding"
    const val LOGIN = "ac/st/login"
    const val LOGOUT = "ac/st/logout"
    const val GET_WEB_AUTH_STATES = "ac/web-authn"
    const val GET_CAPTCHA_VERIFICATION_CODE = "ac/st/captcha"
    const val GET_VERIFICATION_CODE = "ac/base/email-verification"
    const val RESET_PASSWORD = "ac/subject/reset-password"
    /**
     * Same text as REGISTER, so the two cannot be told apart by the path string alone; any
     * difference between the requests has to come from how they are sent.
     */
    const val UPDATE_PERSONAL_INFO = "ac/subject"
    const val GET_PERSONAL_INFO = "/ac/subject/profile"
    const val UPDATE_HEALTH_RECORD = "ac/subject/health"
    /**
     * Names the same segments as UPDATE_PERSONAL_INFO but starts with '/', so the two strings are
     * not equal.
     */
    const val GET_PERSONAL_BASE_INFO = "/ac/subject"
    const val CHANGE_LANGUAGE = "ac/subject/user/profile/language"
    const val CHANGE_PASSWORD = "ac/subject/password"
    const val CANCELLATION_ACCOUNT = "ac/subject/remove"
    const val GET_DICT_PRIVATE = "ac/dict/private"
    const val OSS_CONFIG = "/ac/oss/sts"

    // ---- 设备信息 --- //
    const val BIND_SENSOR = "/cgm/device/bind"
    /**
     * Takes two arguments in order. For example, String.format(UNBIND_SENSOR, "A1", "B2") yields
     * "/cgm/device/un-bind/A1/B2", and passing only one argument makes the format call throw.
     */
    const val UNBIND_SENSOR = "/cgm/device/un-bind/%s/%s"
    /**
     * Single-placeholder template: the formatted argument becomes the last path segment.
     */
    const val CHECK_SENSOR = "cgm/device/pre-check/%s"
    const val RENAME_DEVICE = "ac/subject/device/%s/rename"
    const val GET_DEVICE_STACK = "/cgm/device/stack/%s"
    const val UPLOAD_DEVICE_STACK = "/cgm/device/stack"
    const val TEST_DELETE_SENSOR_DATA = "/cgm/debug/device/%s"
    const val SENSOR_ON_CONNECT = "/cgm/device/on-connect"
    const val CURRENT_SENSOR = "/cgm/device/current"
    const val SENSOR_LIST = "/cgm/device/page"
    const val USED_SENSOR_LIST = "/cgm/device/last/%s"
    const val CHANGE_USAGE_MODE = "/ac/subject/device/%s/model"
    const val DELETE_DEVICE = "ac/subject/device/%s"

    //------ 上传下载血糖数据  ----//
    const val BATCH_UPLOAD_GLUCOSE_DATA = "cgm/glucose/sync/batch-upload"
    const val SYNC_CLOUD_GLUCOSE_DATA = "/cgm/glucose/sync/query"
    const val QUERY_GLUCOSE_DAYS_BY_MONTH = "cgm/glucose/days"

    //---- 分析报告 ---- //
    const val ANALYSIS_DAILY_RECORD = "cgm/glucose/app/stat/day-stat"
    const val ANALYSIS_AGP = "cgm/glucose/app/stat/agp"
    const val ANALYSIS_OVER_VIEW = "cgm/glucose/stat/overview"
    const val GLUCOSE_REPORT_LIST = "cgm/report/page"
    const val ANALYSIS_MULTI_DAY = "cgm/glucose/app/stat/multi-day"

    // ---- 注册push通知 ---- //
    const val BIND_PUSH_CLIENT_ID = "notification/push/bind/%s"

    // --- 上传血糖提醒阈值 ---- //
    const val UPLOAD_GLUCOSE_NOTICE = "cgm/glucose/warning"
    const val GLUCOSE_NOTICE_LIST = "cgm/glucose/warning/app/page"

    //校准事件相关API
    const val SYNC_EVENT = "/cgm/check-event/query-by-date"
    const val ADD_UPDATE_EVENT = "cgm/check-event"
    const val DELETE_EVENT = "cgm/check-event/%s"
    const val FAMILY_INFO = "ac/subject/family"
    const val UPLOAD_NOTICE_MESSAGE = "notification/message"
    const val MESSAGE_CENTER_UNREAD = "notification/message/unread"
    const val UPLOAD_SHARE_USER_INFO = "cgm/follow"
    /**
     * Same template as FAMILY_REMOVE, so formatting both with one id gives identical paths.
     */
    const val JOIN_FAMILY_POST = "ac/subject/family/member/%s"
    const val REFUSE_FAMILY_POST = "ac/subject/family/member/refuse/%s"
    const val FAMILY_INFO_BY_MEMBER = "ac/subject/family/%s"
    const val FAMILY_REMOVE = "ac/subject/family/member/%s"
    const val FAMILY_QUIT = "ac/subject/family/quit"
    const val FAMILY_INVITE = "ac/subject/family/member/invest"
    const val SEARCH_ACCOUNT = "ac/subject/user/account"
    const val MY_SHARE_AND_FOLLOW = "cgm/follow/page"
    const val GET_SERVER_TIME = "cgm/common/current-time"

    // 用户偏好参数 ---- //
    const val USER_CONFIG = "cgm/user-preference"
    const val UPLOAD_USER_CONFIG_BATCH = "cgm/user-preference/batch"
    const val FAMILY_UPLOAD_REMARK = "ac/subject/family/member/remark"
    const val HOME_CARE_INVITE_OR_APPLY = "cgm/follow/request"
    const val HOME_CARE_INVITE_OR_APPLY_HISTORY = "cgm/follow/request/page"
    /**
     * Two placeholders filled in order. For example, arguments "7" and "1" give
     * "cgm/follow/agree/7/1".
     */
    const val HOME_CARE_REJECT_OR_ACCEPT = "cgm/follow/agree/%s/%s"
    const val REMOVE_SHARE_USER = "cgm/follow/share/cancel/%s"
    const val REMOVE_FOLLOW_USER = "cgm/follow/cancel/%s"
    const val FEEDBACK = "cgm/feedback"
    const val GLUCOSE_TARGET_RANGE = "cgm/user-preference/glucose-target"
}
