/*
 * Holds app-wide session state in a lazily created singleton: the logged-in user's profile, cached
 * in memory and mirrored as JSON in SPManager, plus reminder settings that are parsed from and
 * written back to SPManager.UserConfig on every access. An invalid setting is never stored; its
 * setter writes the matching EnumUserDefaultReminderConfig default instead. logout and
 * cancellationAccount disconnect the sensor, wipe preferences and the database, reset the
 * in-memory profile, then hand the user to LoginActivity.
 */
package com.torrovik.cgm.sejoycgm.manager

import android.content.Context
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.SPPropertyLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.model.DoNotDisturbConfigInfo
import com.torrovik.cgm.sejoycgm.model.EnumUserDefaultReminderConfig
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel
import com.torrovik.cgm.sejoycgm.model.RealTimeNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.model.SensorDisconnectNoticeConfigInfo
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.vvm.activity.LoginActivity
import com.torrovik.web.WebCacheManager

class RuntimeManager private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance by lazy { Holder.instance }
        fun getInstance(): RuntimeManager = instance
    }

    private object Holder {
        val instance = RuntimeManager()
    }

    /**
     * Renames the property getter on the JVM so it does not clash with the explicit
     * getLoginUserInfo function below.
     */
    @get:JvmName("loginUserInfoValue")
    var loginUserInfo: PersonalBaseModel = PersonalBaseModel()
        get() {
            if (field.isAvailable())
                return field
            try {
                val model = GsonUtilLib.gson.fromJson(
                    SPManager.loginPersonalBaseInfoJson, PersonalBaseModel::class.java
                )!!
                field = model
                return field
            } catch (e: Exception) {
                field = PersonalBaseModel()
                return field
            }
        }
        set(value) {
            // The in-memory value is replaced even when unavailable; only an available profile is
            // persisted, any other clears the stored JSON.
            field = value
            if (value.isAvailable()) {
                val jsonValue = GsonUtilLib.gson.toJson(value)
                SPManager.loginPersonalBaseInfoJson = jsonValue
            } else {
                SPManager.loginPersonalBaseInfoJson = ""
            }
        }
    fun getLoginUserInfo(): PersonalBaseModel = loginUserInfo

    /**
     * Reads two preferences, warning and target, but the setter writes only the warning, leaving
     * the target unchanged. Nothing is cached, so each read parses again.
     */
    var highGlucoseConfig: GlucoseNoticeConfigInfo
        get() = GlucoseNoticeConfigInfo.parseString(SPManager.UserConfig.highWarning, SPManager.UserConfig.highTarget)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.highWarning = value.toString()
            } else {
                SPManager.UserConfig.highWarning = EnumUserDefaultReminderConfig.HIGH_WARNING.value
            }
        }

    var lowGlucoseConfig: GlucoseNoticeConfigInfo
        get() = GlucoseNoticeConfigInfo.parseString(SPManager.UserConfig.lowWarning, SPManager.UserConfig.lowTarget)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.lowWarning = value.toString()
            } else {
                SPManager.UserConfig.lowWarning = EnumUserDefaultReminderConfig.LOW_WARNING.value
            }
        }

    var seriouslyHighGlucoseConfig: GlucoseNoticeConfigInfo
        get() = GlucoseNoticeConfigInfo.parseString(SPManager.UserConfig.seriouslyHighWarning, SPManager.UserConfig.seriouslyHighTarget)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.seriouslyHighWarning = value.toString()
            } else {
                SPManager.UserConfig.seriouslyHighWarning = EnumUserDefaultReminderConfig.SERIOUSLY_HIGH_WARNING.value
            }
        }

    var seriouslyLowGlucoseConfig: GlucoseNoticeConfigInfo
        get() = GlucoseNoticeConfigInfo.parseString(SPManager.UserConfig.seriouslyLowWarning, SPManager.UserConfig.seriouslyLowTarget)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.seriouslyLowWarning = value.toString()
            } else {
                SPManager.UserConfig.seriouslyLowWarning = EnumUserDefaultReminderConfig.SERIOUSLY_LOW_WARNING.value
            }
        }

    var quickRiseGlucoseConfig: GlucoseNoticeConfigInfo
        get() = GlucoseNoticeConfigInfo.parseQuickUpOrDownString(SPManager.UserConfig.quickRiseWarning)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.quickRiseWarning = value.toQuickUpOrDownString()
            } else {
                SPManager.UserConfig.quickRiseWarning = EnumUserDefaultReminderConfig.QUICK_RISE_WARNING.value
            }
        }

    var quickFallGlucoseConfig: GlucoseNoticeConfigInfo
        get() = GlucoseNoticeConfigInfo.parseQuickUpOrDownString(SPManager.UserConfig.quickFallWarning)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.quickFallWarning = value.toQuickUpOrDownString()
            } else {
                SPManager.UserConfig.quickFallWarning = EnumUserDefaultReminderConfig.QUICK_FALL_WARNING.value
            }
        }

    var realTimeGlucoseConfig: RealTimeNoticeConfigInfo
        get() = RealTimeNoticeConfigInfo.parseString(SPManager.UserConfig.voiceBroadcast)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.voiceBroadcast = value.toString()
            } else {
                SPManager.UserConfig.voiceBroadcast = EnumUserDefaultReminderConfig.VOICE_BROADCAST.value
            }
        }

    var sensorDisconnectNoticeConfigInfo: SensorDisconnectNoticeConfigInfo
        get() = SensorDisconnectNoticeConfigInfo.parseString(SPManager.UserConfig.disconnectWarning)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.disconnectWarning = value.toString()
            } else {
                SPManager.UserConfig.disconnectWarning = EnumUserDefaultReminderConfig.DISCONNECT_WARNING.value
            }
        }

    var doNotDisturbConfig: DoNotDisturbConfigInfo
        get() = DoNotDisturbConfigInfo.parseString(SPManager.UserConfig.doNotDisturbConfig)
        set(value) {
            if (value.isValid()) {
                SPManager.UserConfig.doNotDisturbConfig = value.toString()
            } else {
                SPManager.UserConfig.doNotDisturbConfig = EnumUserDefaultReminderConfig.DO_NOT_DISTURB_CONFIG.value
            }
        }

    private fun clear() {
        // Goes through the setter, so the stored JSON is rewritten or cleared according to whether
        // the blank model is available.
        loginUserInfo = PersonalBaseModel()
    }

    /**
     * 恢复默认的数据配置
     */
    fun resetReminderConfig() {
        // Removes every key named in EnumUserDefaultReminderConfig in one editor; apply saves in
        // the background, so the removal may not be on disk when this returns.
        SPPropertyLib.preference.edit().apply {
            EnumUserDefaultReminderConfig.entries.forEach {
                remove(it.key)
            }
            apply()
        }
    }

    /**
     * 登出
     */
    fun logout(fromUser: Boolean, activity: BaseActivity<*, *>? = null) {
        // 断开连接
        CGMManager.INSTANCE.disconnect()
        // 停止服务
        CGMService.stop(AppUtilLib.app)
        // 通知提醒取消
        NotifyManager.cancelAll()
        // 停止播放
        SoundManage.INSTANCE.stopSound()
        // 清空数据
        SPManager.clear()
        EventBusManager.instance.clearAll()
        DBManager.clearDatabase()
        // Runs after SPManager.clear, so the profile setter writes into preferences that were just
        // emptied.
        clear()
        // When the login screen is already on top, nothing new is opened, so a repeated logout
        // does not stack another LoginActivity.
        if (ActivityStackManager.INSTANCE.topActivity is LoginActivity)
            return
        val topActivity = activity ?: ActivityStackManager.INSTANCE.topActivity
        // A logout not asked for by the user shows an offline notice first and opens login only
        // from the dialog button; a user logout, or no BaseActivity on top, opens login at once,
        // with the application context when no activity exists.
        if (!fromUser && topActivity != null && topActivity is BaseActivity<*, *>) {
            // 弹框提示
            DialogBuilder.noticeDialog(
                activity = topActivity,
                title = UiUtilLib.getString(R.string.string_offline_notification),
                message = UiUtilLib.getString(R.string.string_offline_notification_message)
            ) { _, _ ->
                LoginActivity.newLoginStart(topActivity)
            }.show()
        } else {
            LoginActivity.newLoginStart(topActivity ?: AppUtilLib.app)
        }
    }

    /**
     * Unlike logout, it does not stop CGMService, cancel notifications or stop sound, but it also
     * clears the web cache and always opens LoginActivity without checking what is on top.
     */
    fun cancellationAccount(activity: BaseActivity<*, *>? = null) {
        // 断开连接
        CGMManager.INSTANCE.disconnect()
        // 清空数据
        SPManager.clear()
        DBManager.clearDatabase()
        WebCacheManager.clearAll(AppUtilLib.app)
        clear()
        // Falls back from the given activity to the top activity, then to the application context.
        val topActivity: Context = activity ?: ActivityStackManager.INSTANCE.topActivity ?: AppUtilLib.app
        LoginActivity.newLoginStart(topActivity)
    }

}
