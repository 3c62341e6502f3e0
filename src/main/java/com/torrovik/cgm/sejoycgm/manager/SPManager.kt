/*
 * Keeps the app's persisted flags, login data, sensor identity, glucose targets, reminder switches
 * and last-alarm timestamps as Kotlin properties delegated to SPPropertyLib or
 * SPSecurityPropertyLib. Each delegate gets a string key and a default value, and reading or
 * assigning the property goes through that delegate. The nested UserConfig and LocalConfig objects
 * group user settings and per-alarm time stamps under the same scheme. clear() resets both
 * delegate classes at once rather than property by property.
 */
package com.torrovik.cgm.sejoycgm.manager

import com.dallelor.tools.base.util.SPPropertyLib
import com.dallelor.tools.base.util.SPSecurityPropertyLib
import com.torrovik.cgm.sejoycgm.model.EnumUserDefaultReminderConfig

/**
 * The first argument of every delegate is the stored key, so changing a key string detaches the
 * property from values written under the old one.
 */
object SPManager {
    /** 是否已同步云端数据 */
    var isSynchronizedCloudData by SPPropertyLib("isSynchronizedCloudData", false)

    /** token */
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token by SPSecurityPropertyLib("token", "")
    fun getToken(): String = token
    /**
     * Writing here goes through the same SPSecurityPropertyLib delegate as assigning token
     * directly.
     */
    fun setToken(value: String) { token = value }

    /** 登录后的用户个人信息 */
    var loginPersonalBaseInfoJson by SPSecurityPropertyLib("loginPersonalBaseInfoJson", "")

    /** 当前使用的传感器MAC地址 */
    @get:JvmName("currentSensorMacValue") @set:JvmName("currentSensorMacValue")
    var currentSensorMac by SPSecurityPropertyLib("currentSensorMac", "")
    /**
     * Same accessor renaming as token: currentSensorMacValue on the JVM keeps these explicit
     * functions from clashing with the property's own getter and setter.
     */
    fun getCurrentSensorMac(): String = currentSensorMac
    /**
     * Stored through the security-prefixed delegate like token and loginPersonalBaseInfoJson,
     * unlike the plain-delegate properties around it.
     */
    fun setCurrentSensorMac(value: String) { currentSensorMac = value }

    /** 使用过的传感器包装型号列表 */
    @get:JvmName("usedSensorProductTypeListValue") @set:JvmName("usedSensorProductTypeListValue")
    var usedSensorProductTypeList by SPPropertyLib("usedSensorProductTypeList", "")
    /**
     * Despite the name, the value is held as a single String with an empty default, so any list
     * structure is up to callers.
     */
    fun getUsedSensorProductTypeList(): String = usedSensorProductTypeList
    fun setUsedSensorProductTypeList(value: String) { usedSensorProductTypeList = value }

    /** 是否开启血糖数据对比 */
    var compareYesterdaySwitch by SPPropertyLib("compareYesterdaySwitch", false)

    /** 用药记录（JSON 数组） */
    var medRecordJson by SPPropertyLib("medRecordJson", "[]")

    /** 是否已请求电池优化权限 */
    var hasRequestBatteryPermission by SPPropertyLib("hasRequestBatteryPermission", false)

    /**
     * Unlike the other flags, this one defaults to true when nothing has been written.
     */
    var useTestData by SPPropertyLib("useTestData", true)

    /** 用户配置 */
    object UserConfig {
        /** 血糖目标值 */
        var highTarget by SPPropertyLib("highTarget", 140)
        // The defaults order as seriouslyLow 55 < low 70 < high 140 < seriouslyHigh 250, but
        // nothing here enforces that order when a caller assigns new values.
        var lowTarget by SPPropertyLib("lowTarget", 70)
        var seriouslyHighTarget by SPPropertyLib("seriouslyHighTarget", 250)
        var seriouslyLowTarget by SPPropertyLib("seriouslyLowTarget", 55)

        /** 血糖单位 */
        @get:JvmName("glucoseUnitValue")
        var glucoseUnit by SPPropertyLib("glucoseUnit", "")
        // Only the getter is renamed to glucoseUnitValue, since this is the only explicit accessor
        // function; the property setter keeps its default JVM name.
        fun getGlucoseUnit(): String = glucoseUnit

        /** 提醒设置： 是否开启严重偏高血糖提醒 */
        var seriouslyHighWarning by SPPropertyLib(EnumUserDefaultReminderConfig.SERIOUSLY_HIGH_WARNING.key, EnumUserDefaultReminderConfig.SERIOUSLY_HIGH_WARNING.value)
        /** 提醒设置： 是否开启偏高血糖提醒 */
        var highWarning by SPPropertyLib(EnumUserDefaultReminderConfig.HIGH_WARNING.key, EnumUserDefaultReminderConfig.HIGH_WARNING.value)
        /** 提醒设置：是否开启偏低血糖提醒 */
        var lowWarning by SPPropertyLib(EnumUserDefaultReminderConfig.LOW_WARNING.key, EnumUserDefaultReminderConfig.LOW_WARNING.value)
        /** 提醒设置：是否开启严重偏低血糖提醒 */
        var seriouslyLowWarning by SPPropertyLib(EnumUserDefaultReminderConfig.SERIOUSLY_LOW_WARNING.key, EnumUserDefaultReminderConfig.SERIOUSLY_LOW_WARNING.value)
        /** 提醒设置： 是否开启血糖快升提醒 */
        var quickRiseWarning by SPPropertyLib(EnumUserDefaultReminderConfig.QUICK_RISE_WARNING.key, EnumUserDefaultReminderConfig.QUICK_RISE_WARNING.value)
        /** 提醒设置：是否开启血糖骤降提醒 */
        var quickFallWarning by SPPropertyLib(EnumUserDefaultReminderConfig.QUICK_FALL_WARNING.key, EnumUserDefaultReminderConfig.QUICK_FALL_WARNING.value)
        /** 提醒设置：是否开启语音播报 */
        var voiceBroadcast by SPPropertyLib(EnumUserDefaultReminderConfig.VOICE_BROADCAST.key, EnumUserDefaultReminderConfig.VOICE_BROADCAST.value)
        /** 提醒设置：是否开启蓝牙断开提醒 */
        var disconnectWarning by SPPropertyLib(EnumUserDefaultReminderConfig.DISCONNECT_WARNING.key, EnumUserDefaultReminderConfig.DISCONNECT_WARNING.value)
        /** 提醒设置：是否开启系统通知 */
        var systemMessageNotification by SPPropertyLib(EnumUserDefaultReminderConfig.SYSTEM_MESSAGE_NOTIFICATION.key, EnumUserDefaultReminderConfig.SYSTEM_MESSAGE_NOTIFICATION.value)
        /** 提醒设置：是否开启活动提醒 */
        var activityNotification by SPPropertyLib(EnumUserDefaultReminderConfig.ACTIVITY_NOTIFICATION.key, EnumUserDefaultReminderConfig.ACTIVITY_NOTIFICATION.value)
        /** 提醒设置：是否开启勿扰模式 */
        var doNotDisturbConfig by SPPropertyLib(EnumUserDefaultReminderConfig.DO_NOT_DISTURB_CONFIG.key, EnumUserDefaultReminderConfig.DO_NOT_DISTURB_CONFIG.value)
    }

    /** 本地缓存相关配置 */
    object LocalConfig {
        /** 最近一次严重高血糖报警时间*/
        var lastSeriouslyHighWarningTime by SPPropertyLib("lastSeriouslyHighWarningTime", 0L)

        /** 最近一次高血糖报警时间*/
        var lastHighWarningTime by SPPropertyLib("lastHighWarningTime", 0L)

        /** 最近一次低血糖报警时间*/
        var lastLowWarningTime by SPPropertyLib("lastLowWarningTime", 0L)

        /** 最近一次严重低血糖报警时间*/
        var lastSeriouslyLowWarningTime by SPPropertyLib("lastSeriouslyLowWarningTime", 0L)

        /** 最近一次血糖快升报警时间*/
        var lastQuickRiseWarningTime by SPPropertyLib("lastQuickRiseWarningTime", 0L)

        /** 最近一次血糖骤降报警时间*/
        var lastQuickFallWarningTime by SPPropertyLib("lastQuickFallWarningTime", 0L)

        /** 最近一次蓝牙断联报警时间*/
        var lastDisconnectWarningTime by SPPropertyLib("lastDisconnectWarningTime", 0L)

        /** 最近一次实时血糖播报时间*/
        var lastVoiceBroadcastTime by SPPropertyLib("lastVoiceBroadcastTime", 0L)

        /** 最近一次传感器异常报警时间*/
        var lastSensorAbnormalWarningTime by SPPropertyLib("lastSensorAbnormalWarningTime", 0L)

        /** 传感器初始化完成 设置闹钟时间 */
        var initCompletedAlarmTime by SPPropertyLib("initCompletedAlarmTime", 0L)

    }

    /**
     * Resets stored state through the two delegate classes' own clear functions instead of
     * resetting each property.
     */
    fun clear() {
        // The security-prefixed store is cleared with no arguments.
        SPSecurityPropertyLib.clear()
        // The plain store's clear receives a one-key list, isShowLaunchPrivacy, which is not a key
        // of any property declared in this object.
        SPPropertyLib.clear(listOf("isShowLaunchPrivacy"))
    }

}
