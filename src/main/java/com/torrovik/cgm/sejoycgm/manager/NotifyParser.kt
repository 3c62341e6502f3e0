/*
 * Turns each new glucose reading into user alerts and builds the app's other status notifications.
 * parseNotifyWithCallBackParseTrend checks the displayed value against four user thresholds, then
 * the trend. An alert that fires saves a notice record (level alerts only), shows a system
 * notification, picks sound and vibration, and posts a cached-notice event. If nothing fires,
 * sound and vibration stop and a null event clears the cached notice. Each alert kind is
 * rate-limited by a last-fired time in SPManager.LocalConfig, checked against a minute interval in
 * the matching RuntimeManager config. Sensor disconnect, sensor expiry, Bluetooth-off and network
 * notices, plus the ongoing monitor notification, are handled separately.
 */
package com.torrovik.cgm.sejoycgm.manager

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.manager.TTSManager
import com.dallelor.tools.base.manager.VibrationManager
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.receiver.BluetoothStatusManager
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.dialog.GlucoseNoticeDialog
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.model.EnumNotifyType
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeModel
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.TempNotificationViewState
import com.torrovik.cgm.sejoycgm.model.TrendEnum
import com.torrovik.cgm.sejoycgm.push.EmptyActivity
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own: all rate-limit times live in SPManager.LocalConfig and all switches,
 * intervals and notice types are read from RuntimeManager on each call, so two instances share the
 * same limits.
 */
class NotifyParser {

    //这里也需要发个事件出去，记录缓存的提醒和用户确定对应提醒的数据
    suspend fun parseNotifyWithCallBackParseTrend(
        cmdInfoModel: SensorCmdInfoModel,
        preCmdInfoModel: SensorCmdInfoModel?,
        trendEnum: TrendEnum,
        sensorBaseInfo: SensorBaseInfoModel,
    ) {
        // Thresholds use strict comparisons, so a value exactly equal to highTarget or lowTarget
        // raises no level alert. Severe bands are tested first: if seriouslyHighTarget is above
        // highTarget, a value above both only ever takes the severe branch.
        val value = cmdInfoModel.getNativeShowValue()
        // Voice broadcast runs before any threshold check and has its own interval, so it speaks
        // even when do-not-disturb blocks the normal high and low alerts.
        notifyVoiceBroadcast(cmdInfoModel)
        // The severe branches are not wrapped in isDisturbState and their methods check no switch,
        // so severe alerts still fire during do-not-disturb.
        if (value > SPManager.UserConfig.seriouslyHighTarget) {
            //严重高血糖
            if (notifySeriouslyHigh(cmdInfoModel, sensorBaseInfo)) return
        } else if (value > SPManager.UserConfig.highTarget) {
            //每天免打扰到的时候不在通知了
            if (isDisturbState()) {
                //高血糖
            } else {
                // Returns only when an alert actually fired. A rate-limited, switched-off or
                // do-not-disturb high falls through to the trend check and possibly to the
                // clearing code below.
                if (notifyHigh(cmdInfoModel, sensorBaseInfo)) return
            }
        } else if (value < SPManager.UserConfig.seriouslyLowTarget) {
            //严重低血糖
            if (notifySeriouslyLow(cmdInfoModel, sensorBaseInfo)) return
        } else if (value < SPManager.UserConfig.lowTarget) {
            //每天免打扰到的时候不在通知了
            if (isDisturbState()) {
                //低血糖
            } else {
                // Same fall-through as the high branch: return only when the low alert was shown.
                if (notifyLow(cmdInfoModel, sensorBaseInfo)) return
            }
        }
        //检查趋势提醒
        var isNotify = false
        // Reached only when no level alert fired. Trend alerts are not gated by do-not-disturb and
        // save no notice record. Any other trend value leaves isNotify false.
        when (trendEnum) {
            TrendEnum.QuickUP -> {
                //快速上升
                isNotify = notifyQuickRise(cmdInfoModel)
            }

            TrendEnum.QuickDown -> {
                //快速下降
                isNotify = notifyQuickFall(cmdInfoModel)
            }

            else -> {}
        }
        //有弹窗了需要退出方法，避免弹窗的同时，又进入else分支清空弹窗
        if (isNotify) return
        //执行到这里，本次有可能都不会提醒，因为在免打扰范围内，有可能当前还有缓存的提醒或者是缓存的提醒已经是正常范围的了，都需要清空
        stopAlarmSound()
        // Stops any vibration still running from an earlier alert, since playVibration starts a
        // repeating pattern that nothing else in the alert path cancels.
        stopVibration()
        // A null theme tells listeners that no cached notice is pending, so an earlier dialog
        // state is dropped once readings stop triggering alerts.
        EventBusManager.getInstance().post(EventBusModel.CachedGlucoseNoticeStateEvent(null))
    }

    /**
     * 严重高血糖
     */
    private suspend fun notifySeriouslyHigh(
        cmdInfoModel: SensorCmdInfoModel,
        sensorBaseInfo: SensorBaseInfoModel,
    ): Boolean {
        // timeInterval is in minutes, converted to milliseconds. With an interval of 30 the limit
        // is 1,800,000 ms; a last alert 10 minutes ago gives 600,000, which is below it, so the
        // alert is skipped and false is returned.
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastSeriouslyHighWarningTime
            < (RuntimeManager.getInstance().seriouslyHighGlucoseConfig.timeInterval * 60 * 1000)
        ) {
            // Logs the elapsed time in minutes as a float. Dividing by 60.0f keeps fractions, so
            // 90 seconds logs as 1.5.
            Log2FileUtil.getInstance()
                .writeLog("serious high：【不提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastSeriouslyHighWarningTime) / 1000 / 60.0f} 分钟")
            return false
        }
        Log2FileUtil.getInstance()
            .writeLog("serious high：【提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastSeriouslyHighWarningTime) / 1000 / 60.0f} 分钟")
        // The time is stored before the record is saved and the notification shown, so the
        // interval restarts even if a later step throws.
        SPManager.LocalConfig.lastSeriouslyHighWarningTime = System.currentTimeMillis()

        // State code 10 marks a severe-high record. notifyHigh uses 1, notifyLow -1 and
        // notifySeriouslyLow -10, so these four codes must stay distinct for the saved notices.
        saveGlucoseNotice(cmdInfoModel, 10, sensorBaseInfo)

        //嚴重高血糖通知
        NotifyManager.showNotification(
            EnumNotifyType.fromNeedChannelId(
                RuntimeManager.getInstance().seriouslyHighGlucoseConfig.noticeType,
                "CHANNEL_ID_WARNING"
            ),
            UiUtilLib.getString(R.string.string_notice_severe_high_glucose_reminder),
            UiUtilLib.getString(
                R.string.string_notice_severe_high_glucose_reminder_content,
                getShowValue(cmdInfoModel)
            ),
            true,
            pendingIntent = defaultPendIntent()
        )

        // The event carries the theme the dialog will show plus the raw value and measure time of
        // this reading.
        val event = EventBusModel.CachedGlucoseNoticeStateEvent(
            GlucoseNoticeDialog.Theme.SEVERE_HIGH,
            cmdInfoModel.getNativeShowValue(),
            cmdInfoModel.measureTime
        )
        // The notification above is shown whatever isOkData returns. Only sound, vibration and the
        // event depend on it, and true is returned either way.
        if (event.isOkData()) {
            // Severe alerts use the warning channel and the warning sound. If the notice type
            // rules out sound, any alarm still playing from an earlier alert is stopped instead.
            if (EnumNotifyType.checkPlaySound(
                    RuntimeManager.getInstance().seriouslyHighGlucoseConfig.noticeType,
                    "CHANNEL_ID_WARNING"
                )
            ) {
                playWarningAlarmSound()
            } else {
                stopAlarmSound()
            }

            // 播放震动
            if (checkNeedVibrate(RuntimeManager.getInstance().seriouslyHighGlucoseConfig.noticeType)) {
                // Passing true only changes the log text in playVibration; the vibration call is
                // the same as for normal alerts.
                playVibration(true) // 紧急震动
            }

            EventBusManager.getInstance().post(event)
        }
        return true
    }

    /**
     * 高血糖
     */
    private suspend fun notifyHigh(
        cmdInfoModel: SensorCmdInfoModel,
        sensorBaseInfo: SensorBaseInfoModel,
    ): Boolean {
        // Unlike the severe alerts, the plain high alert can be turned off entirely by its switch.
        if (RuntimeManager.getInstance().highGlucoseConfig.switch.not()) return false
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastHighWarningTime
            < (RuntimeManager.getInstance().highGlucoseConfig.timeInterval * 60 * 1000)
        ) {
            Log2FileUtil.getInstance()
                .writeLog(" high：【不提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastHighWarningTime) / 1000 / 60.0f} 分钟")
            return false
        }
        Log2FileUtil.getInstance()
            .writeLog(" high：【提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastHighWarningTime) / 1000 / 60.0f} 分钟")
        SPManager.LocalConfig.lastHighWarningTime = System.currentTimeMillis()

        // State code 1 marks a plain high record.
        saveGlucoseNotice(cmdInfoModel, 1, sensorBaseInfo)

        //高血糖
        NotifyManager.showNotification(
            EnumNotifyType.fromNeedChannelId(
                RuntimeManager.getInstance().highGlucoseConfig.noticeType,
                "CHANNEL_ID_GLUCOSE_REMIND"
            ),
            UiUtilLib.getString(R.string.string_notice_high_glucose_reminder),
            UiUtilLib.getString(
                R.string.string_notice_high_glucose_reminder_content,
                getShowValue(cmdInfoModel)
            ),
            true,
            pendingIntent = defaultPendIntent()
        )

        val event = EventBusModel.CachedGlucoseNoticeStateEvent(
            GlucoseNoticeDialog.Theme.HIGH,
            cmdInfoModel.getNativeShowValue(),
            cmdInfoModel.measureTime
        )
        if (event.isOkData()) {
            if (EnumNotifyType.checkPlaySound(
                    RuntimeManager.getInstance().highGlucoseConfig.noticeType,
                    "CHANNEL_ID_GLUCOSE_REMIND"
                )
            ) {
                // Plain high and low alerts play the R.raw.nomal_alarm sound, not the warning
                // sound used for severe and trend alerts.
                playNormalAlarmSound()
            } else {
                stopAlarmSound()
            }

            // 播放震动
            if (checkNeedVibrate(RuntimeManager.getInstance().highGlucoseConfig.noticeType)) {
                playVibration(false) // 普通震动
            }

            EventBusManager.getInstance().post(event)
        }
        return true
    }

    /**
     * 严重低血糖
     */
    private suspend fun notifySeriouslyLow(
        cmdInfoModel: SensorCmdInfoModel,
        sensorBaseInfo: SensorBaseInfoModel,
    ): Boolean {
        // Same rate-limit rule as severe high, using its own last time, so severe low and severe
        // high never suppress each other.
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastSeriouslyLowWarningTime
            < (RuntimeManager.getInstance().seriouslyLowGlucoseConfig.timeInterval * 60 * 1000)
        ) {
            Log2FileUtil.getInstance()
                .writeLog("serious low：【不提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastSeriouslyLowWarningTime) / 1000 / 60.0f} 分钟")
            return false
        }
        Log2FileUtil.getInstance()
            .writeLog("serious low：【提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastSeriouslyLowWarningTime) / 1000 / 60.0f} 分钟")
        SPManager.LocalConfig.lastSeriouslyLowWarningTime = System.currentTimeMillis()

        // State code -10 marks a severe-low record.
        saveGlucoseNotice(cmdInfoModel, -10, sensorBaseInfo)

        //嚴重低血糖
        NotifyManager.showNotification(
            EnumNotifyType.fromNeedChannelId(
                RuntimeManager.getInstance().seriouslyLowGlucoseConfig.noticeType,
                "CHANNEL_ID_WARNING"
            ),
            UiUtilLib.getString(R.string.string_notice_urgent_low_glucose_reminder),
            UiUtilLib.getString(
                R.string.string_notice_urgent_low_glucose_reminder_content,
                getShowValue(cmdInfoModel)
            ),
            true,
            pendingIntent = defaultPendIntent()
        )

        val event = EventBusModel.CachedGlucoseNoticeStateEvent(
            GlucoseNoticeDialog.Theme.URGENT_LOW,
            cmdInfoModel.getNativeShowValue(),
            cmdInfoModel.measureTime
        )
        // As with severe high, the notification is already shown; this block only controls sound,
        // vibration and the event.
        if (event.isOkData()) {
            if (EnumNotifyType.checkPlaySound(
                    RuntimeManager.getInstance().seriouslyLowGlucoseConfig.noticeType,
                    "CHANNEL_ID_WARNING"
                )
            ) {
                playWarningAlarmSound()
            } else {
                stopAlarmSound()
            }

            // 播放震动
            if (checkNeedVibrate(RuntimeManager.getInstance().seriouslyLowGlucoseConfig.noticeType)) {
                playVibration(true) //紧急震动
            }

            EventBusManager.getInstance().post(event)
        }
        return true
    }

    /**
     * 低血糖
     */
    private suspend fun notifyLow(
        cmdInfoModel: SensorCmdInfoModel,
        sensorBaseInfo: SensorBaseInfoModel,
    ): Boolean {
        // The plain low alert has its own switch; when off, parseNotifyWithCallBackParseTrend
        // falls through to the trend check.
        if (RuntimeManager.getInstance().lowGlucoseConfig.switch.not()) return false
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastLowWarningTime
            < (RuntimeManager.getInstance().lowGlucoseConfig.timeInterval * 60 * 1000)
        ) {
            Log2FileUtil.getInstance()
                .writeLog(" low：【不提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastLowWarningTime) / 1000 / 60.0f} 分钟")
            return false
        }
        Log2FileUtil.getInstance()
            .writeLog(" low：【提醒】，时差：${(System.currentTimeMillis() - SPManager.LocalConfig.lastLowWarningTime) / 1000 / 60.0f} 分钟")
        SPManager.LocalConfig.lastLowWarningTime = System.currentTimeMillis()

        // State code -1 marks a plain low record.
        saveGlucoseNotice(cmdInfoModel, -1, sensorBaseInfo)

        //低血糖
        NotifyManager.showNotification(
            EnumNotifyType.fromNeedChannelId(
                RuntimeManager.getInstance().lowGlucoseConfig.noticeType,
                "CHANNEL_ID_GLUCOSE_REMIND"
            ),
            UiUtilLib.getString(R.string.string_notice_low_glucose_reminder),
            UiUtilLib.getString(
                R.string.string_notice_low_glucose_reminder_content,
                getShowValue(cmdInfoModel)
            ),
            true,
            pendingIntent = defaultPendIntent()
        )

        val event = EventBusModel.CachedGlucoseNoticeStateEvent(
            GlucoseNoticeDialog.Theme.LOW,
            cmdInfoModel.getNativeShowValue(),
            cmdInfoModel.measureTime
        )
        if (event.isOkData()) {
            if (EnumNotifyType.checkPlaySound(
                    RuntimeManager.getInstance().lowGlucoseConfig.noticeType,
                    "CHANNEL_ID_GLUCOSE_REMIND"
                )
            ) {
                playNormalAlarmSound()
            } else {
                stopAlarmSound()
            }

            // 播放震动
            if (checkNeedVibrate(RuntimeManager.getInstance().lowGlucoseConfig.noticeType)) {
                playVibration(false) // 普通震动
            }

            EventBusManager.getInstance().post(event)
        }
        return true
    }

    /**
     * 实时血糖播报
     */
    private fun notifyVoiceBroadcast(cmdInfoModel: SensorCmdInfoModel) {
        // Runs only when real-time broadcast is on and its interval in minutes has passed since
        // lastVoiceBroadcastTime.
        if (RuntimeManager.getInstance().realTimeGlucoseConfig.switch.not()) return
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastVoiceBroadcastTime
            < (RuntimeManager.getInstance().realTimeGlucoseConfig.timeInterval * 60 * 1000)
        ) return
        // The time is stored before speaking, so a failing TTS call still waits a full interval
        // before the next try.
        SPManager.LocalConfig.lastVoiceBroadcastTime = System.currentTimeMillis()
        // Speaks the same converted value and unit text that the notifications show.
        TTSManager.instance.play(getShowValue(cmdInfoModel))
    }

    private fun getShowValue(cmdInfoModel: SensorCmdInfoModel): String {
        // The raw value is converted for display, then a space and the user's unit are added. This
        // string is used both for notification content and for speech.
        return GeneralShowValueHandle.convertGlucoseValue(cmdInfoModel.getNativeShowValue()) + " " + SPManager.UserConfig.glucoseUnit
    }

    /**
     * 将提醒数据存库，并且本地准备上传到服务器，因为网络环境未参与最终的提醒结果，所以这里即便网络不可用了也要去进行相关存在处理
     */
    private suspend fun saveGlucoseNotice(
        cmdInfoModel: SensorCmdInfoModel,
        stateInt: Int,
        sensorBaseInfo: SensorBaseInfoModel,
    ) {
        // The insert runs on the IO dispatcher and the caller suspends until it completes, so the
        // upload request below only follows a finished insert.
        withContext(Dispatchers.IO) {
            cmdInfoModel.id
            DBManager.getDB().glucoseNoticeModelDao().insert(
                GlucoseNoticeModel.fromCmdInfoModel(cmdInfoModel, stateInt, sensorBaseInfo)
            )
        }
        //告知上传服务有新数据需要上传
        UploadDataToService.getInstance().uploadNoticeData()
    }

    /**
     * 传感器断连
     */
    fun notifySensorDisconnect() {
        // The checks run in order: no sensor, do-not-disturb, switch off, Bluetooth off. Any of
        // them ends the call with no alarm set.
        if (SPManager.currentSensorMac.isEmpty()) return //当前没有传感器，是不需要断连的弹窗提醒的
        //每天免打扰到的时候不在通知了
        if (isDisturbState()) return
        //断连开关
        if (RuntimeManager.getInstance().sensorDisconnectNoticeConfigInfo.switch.not()) return
        //蓝牙不可用的时候也不提醒
        if (BluetoothStatusManager.getInstance()
                .isBluetoothOpen()
                .not()
        ) return

        // The notice comes from AlarmReceiver once the set interval has passed; a reconnect before
        // then cancels the alarm.
        NoticeAlarmManager.createBluetoothDisconnectAlarm(
            System.currentTimeMillis() + RuntimeManager.getInstance().sensorDisconnectNoticeConfigInfo.timeInterval * 60 * 1000L
        )
    }

    /**
     * 传感器过期
     */
    suspend fun notifySensorExpired() {
        // Without a current sensor MAC there is nothing to check, so the call logs and returns
        // before any database access.
        if (SPManager.currentSensorMac.isEmpty()) { //没有传感器，不需要提醒
            Log2FileUtil.getInstance()
                .writeLog("sensor expired：【不提醒】，原因：当前无传感器")
            return
        }
        // Each check inside returns false with its own log reason: missing sensor record, unknown
        // model, or too few stored readings. Only a full pass returns true.
        val canNotify = withContext(Dispatchers.IO) {
            val sensorBaseInfo =
                DBManager.getDB().sensorBaseInfoDao().getSensorBaseInfo(SPManager.currentSensorMac)
            //没有传感器，不需要提醒
            if (sensorBaseInfo == null) {
                Log2FileUtil.getInstance()
                    .writeLog("sensor expired：【不提醒】，原因：传感器信息不存在")
                return@withContext false
            }
            // The model string picks the product type. A model not known to CGMSensorProductType
            // yields null and no notice.
            val sensorProductType = CGMSensorProductType.getSensorProductType(sensorBaseInfo.model)
            if (sensorProductType == null) { //未知型号，不提醒
                Log2FileUtil.getInstance()
                    .writeLog("sensor expired：【不提醒】，原因：未知的传感器型号 ${sensorBaseInfo.model}")
                return@withContext false
            }

            val currentDataCount = //本地已存储的数据量
                DBManager.getDB().sensorCmdInfoDao()
                    .getSensorCmdInfoCount(SPManager.currentSensorMac)
            val maxDataPointID =  //当前型号的传感器最大存储量是多大，当本地数据量大于等于该量时，说明需要提醒过期提醒了
                sensorProductType.deviceInfo.maxDataPointID
            // Expiry is judged by data volume, not time. With maxDataPointID 100, a count of 99
            // gives no notice, while 100 or more does.
            if (currentDataCount < maxDataPointID) {
                Log2FileUtil.getInstance()
                    .writeW("sensor expired：【不提醒】，原因：数据量未达到最大值（$currentDataCount/$maxDataPointID）,型号：${sensorBaseInfo.model}")
                return@withContext false
            }

            Log2FileUtil.getInstance()
                .writeLog("sensor expired：【提醒】：$currentDataCount，最大数据量：$maxDataPointID，型号：${sensorBaseInfo.model}")
            return@withContext true
        }
        if (canNotify.not()) return

        // The expiry notice uses the fixed id 2147483645, and this call repeats whenever the check
        // passes.
        Log2FileUtil.getInstance()
            .writeLog("sensor expired：【提醒】，发送传感器过期通知")

        //传感器过期通知
        NotifyManager.showNotification(
            "CHANNEL_ID_SENSOR_EXPIRED",
            UiUtilLib.getString(R.string.string_notice_sensor_expired),
            UiUtilLib.getString(R.string.string_notice_sensor_expired_content),
            false,
            2147483645,
            pendingIntent = defaultPendIntent()
        )
    }

    /**
     * 蓝牙未打开通知
     */
    fun notifyBluetoothOff() {

        //蓝牙不可用通知
        NotifyManager.showNotification(
            "CHANNEL_ID_DISCONNECT",
            UiUtilLib.getString(R.string.string_notice_bluetooth_not_available),
            UiUtilLib.getString(R.string.string_notice_bluetooth_not_available_content),
            true,
            2147483644,
            pendingIntent = defaultPendIntent()
        )
    }

    /**
     * 取消蓝牙未打开通知
     */
    fun cancelBluetoothOffNotify() {
        // Must use the same fixed id that notifyBluetoothOff passes, 2147483644. Changing one
        // without the other would leave the notice uncancellable here.
        NotifyManager.cancelNotification(2147483644)
    }

    /**
     * 快速上升
     */
    private fun notifyQuickRise(cmdInfoModel: SensorCmdInfoModel): Boolean {
        // Trend alerts check their switch and interval like the level alerts, but save no notice
        // and do not check do-not-disturb.
        if (RuntimeManager.getInstance().quickRiseGlucoseConfig.switch.not()) {
            return false
        }
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastQuickRiseWarningTime
            < (RuntimeManager.getInstance().quickRiseGlucoseConfig.timeInterval * 60 * 1000)
        ) {
            return false
        }
        // Updated before showing, so the next rise alert waits the full interval from this moment.
        SPManager.LocalConfig.lastQuickRiseWarningTime = System.currentTimeMillis()

        NotifyManager.showNotification(
            EnumNotifyType.fromNeedChannelId(
                RuntimeManager.getInstance().quickRiseGlucoseConfig.noticeType,
                "CHANNEL_ID_GLUCOSE_REMIND"
            ),
            UiUtilLib.getString(R.string.string_notice_glucose_reminder),
            UiUtilLib.getString(R.string.string_notice_glucose_rapidly_rising_content),
            true,
            pendingIntent = defaultPendIntent()
        )

        val event = EventBusModel.CachedGlucoseNoticeStateEvent(
            GlucoseNoticeDialog.Theme.INCREASE,
            cmdInfoModel.getNativeShowValue(),
            cmdInfoModel.measureTime
        )
        if (event.isOkData()) {
            if (EnumNotifyType.checkPlaySound(
                    RuntimeManager.getInstance().quickRiseGlucoseConfig.noticeType,
                    "CHANNEL_ID_GLUCOSE_REMIND"
                )
            ) {
                // Trend alerts use the warning sound even though their notification goes to the
                // glucose-remind channel.
                playWarningAlarmSound()
            } else {
                stopAlarmSound()
            }

            // 播放震动
            if (checkNeedVibrate(RuntimeManager.getInstance().quickRiseGlucoseConfig.noticeType)) {
                playVibration(false) // 普通震动
            }

            EventBusManager.getInstance().post(event)
        }
        return true
    }

    /**
     * 快速下降
     */
    private fun notifyQuickFall(cmdInfoModel: SensorCmdInfoModel): Boolean {
        if (RuntimeManager.getInstance().quickFallGlucoseConfig.switch.not()) {
            return false
        }
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastQuickFallWarningTime
            < (RuntimeManager.getInstance().quickFallGlucoseConfig.timeInterval * 60 * 1000)
        ) {
            return false
        }
        // The fall interval is tracked apart from the rise interval, so alternating trends can
        // alert back to back.
        SPManager.LocalConfig.lastQuickFallWarningTime = System.currentTimeMillis()

        NotifyManager.showNotification(
            EnumNotifyType.fromNeedChannelId(
                RuntimeManager.getInstance().quickFallGlucoseConfig.noticeType,
                "CHANNEL_ID_GLUCOSE_REMIND"
            ),
            UiUtilLib.getString(R.string.string_notice_glucose_reminder),
            UiUtilLib.getString(R.string.string_notice_glucose_rapidly_falling_content),
            true,
            pendingIntent = defaultPendIntent()
        )

        val event = EventBusModel.CachedGlucoseNoticeStateEvent(
            GlucoseNoticeDialog.Theme.DECREASE,
            cmdInfoModel.getNativeShowValue(),
            cmdInfoModel.measureTime
        )
        // Sound and vibration depend on isOkData. The notification has already been shown by this
        // point.
        if (event.isOkData()) {
            if (EnumNotifyType.checkPlaySound(
                    RuntimeManager.getInstance().quickFallGlucoseConfig.noticeType,
                    "CHANNEL_ID_GLUCOSE_REMIND"
                )
            ) {
                playWarningAlarmSound()
            } else {
                stopAlarmSound()
            }

            // 播放震动
            if (checkNeedVibrate(RuntimeManager.getInstance().quickFallGlucoseConfig.noticeType)) {
                playVibration(false) // 普通震动
            }
        }
        EventBusManager.getInstance().post(event)
        return true
    }

    /**
     * Builds the persistent monitor notification. It is ongoing, silent, low priority and alerts
     * only once, so rebuilding it with new readings does not disturb the user. The same
     * RemoteViews serve as both the collapsed and the expanded view.
     */
    fun createMonitorNotification(notificationViewState: TempNotificationViewState): Notification {
        val remoteViews = createRemoteViews(notificationViewState)

        // 构建通知
        val notification =
            NotificationCompat.Builder(AppUtilLib.getApp(), "CHANNEL_ID_MONITOR_CGM")
                .setContentTitle(UiUtilLib.getString(R.string.string_monitor_fragment_name))
                .setSmallIcon(R.drawable.ic_logo)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContentIntent(defaultPendIntent())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .build()

        // The notification is only built here; the caller decides where to post it, for example
        // from a foreground service.
        return notification
    }

    /**
     * Fills the small monitor layout. One text color is chosen for the light or dark theme, then
     * exactly one of the two sections, init or monitor, is shown.
     */
    private fun createRemoteViews(notificationViewState: TempNotificationViewState): RemoteViews {
        val remoteViewsSmall =
            RemoteViews(AppUtilLib.getApp().packageName, R.layout.service_monitor_notification_small)

        // Read once so the text color and the trend icon variant stay consistent within one build.
        val isDarkModel = UiUtilLib.isDarkMode()

        // 设置字体颜色：浅色模式用color_252525，深色模式用color_ffffff
        val realColor = if (isDarkModel) {
            UiUtilLib.getColor(R.color.color_ffffff)
        } else {
            UiUtilLib.getColor(R.color.color_252525)
        }

        // 设置文字颜色
        remoteViewsSmall.setTextColor(R.id.tvTimeLabel, realColor)
        remoteViewsSmall.setTextColor(R.id.tvTime, realColor)
        remoteViewsSmall.setTextColor(R.id.tvValue, realColor)
        remoteViewsSmall.setTextColor(R.id.tvUnit, realColor)
        remoteViewsSmall.setTextColor(R.id.tvInitLabel, realColor)
        remoteViewsSmall.setTextColor(R.id.tvInitOkTime, realColor)

        // 根据状态值确定显示哪个布局
        val isInitState =
            notificationViewState.isInitState

        // While the sensor initialises, only the expected completion time is shown.
        // initCompleteSecond is formatted as hours and minutes via DateUtilLib.HM.
        if (isInitState) {
            // 初始化中：隐藏正常布局，显示初始化布局
            remoteViewsSmall.setViewVisibility(R.id.layoutMonitor, View.GONE)
            remoteViewsSmall.setViewVisibility(R.id.layoutInit, View.VISIBLE)
            remoteViewsSmall.setTextViewText(
                R.id.tvInitOkTime,
                DateUtilLib.formatSecond(
                    notificationViewState.initCompleteSecond,
                    DateUtilLib.HM
                )
            )
        } else {
            // 正常状态：显示正常布局，隐藏初始化布局
            remoteViewsSmall.setViewVisibility(R.id.layoutMonitor, View.VISIBLE)
            remoteViewsSmall.setViewVisibility(R.id.layoutInit, View.GONE)
            // The time, value and unit texts arrive preformatted in the view state; this method
            // only places them.
            remoteViewsSmall.setTextViewText(R.id.tvTime, notificationViewState.timeText)
            remoteViewsSmall.setTextViewText(R.id.tvValue, notificationViewState.valueText)
            remoteViewsSmall.setTextViewText(R.id.tvUnit, notificationViewState.unitText)
            // Each trend carries a separate dark-mode icon so it stays visible on the dark
            // background.
            if (isDarkModel) {
                remoteViewsSmall.setImageViewResource(
                    R.id.ivTrend,
                    notificationViewState.trendEnum.imageDarkResId
                )
            } else {
                remoteViewsSmall.setImageViewResource(
                    R.id.ivTrend,
                    notificationViewState.trendEnum.imageResId
                )
            }
        }

        return remoteViewsSmall
    }

    /**
     * Companion members can be called without an instance; notifySensorDisconnect also relies on
     * isDisturbState.
     */
    companion object {
        /**
         * All three conditions must hold: the switch is on, today's weekday is marked, and the
         * current time lies within startTime and endTime. weekString holds one character per day,
         * indexed by getWeek() minus 1. If getWeek() returns 3, index 2 must be '1'. An index past
         * the string's end gives null, which counts as not marked.
         */
        fun isDisturbState(): Boolean {
            val doNotDisturbConfigInfo =
                RuntimeManager.getInstance().doNotDisturbConfig
            //关闭免打扰
            if (doNotDisturbConfigInfo.switch.not()) return false
            //不是提醒时间内
            if (doNotDisturbConfigInfo.weekString.getOrNull(DateUtilLib.getWeek() - 1) != '1') return false
            // The time window test is delegated to DateUtilLib.isInHHMMTimeRange with the stored
            // start and end strings.
            if (DateUtilLib.isInHHMMTimeRange(
                    doNotDisturbConfigInfo.startTime,
                    doNotDisturbConfigInfo.endTime
                ).not()
            ) return false

            return true
        }

        /**
         * Every notification here uses this intent. Request code 0 with FLAG_UPDATE_CURRENT means
         * each call refers to the same PendingIntent and refreshes its extras. FLAG_IMMUTABLE
         * satisfies Android 12+, which requires a mutability flag.
         */
        fun defaultPendIntent(): PendingIntent {
            // 创建点击通知时启动 Activity 的 Intent
            val intent = Intent(AppUtilLib.getApp(), EmptyActivity::class.java)
            intent.putExtra("params", "FOREGROUND")
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // CLEAR_TOP removes activities above an existing EmptyActivity instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent = PendingIntent.getActivity(
                AppUtilLib.getApp(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return pendingIntent
        }

        /**
         * 通知网络不可用
         */
        fun notifyNetworkUnavailable() {
            // Uses its own fixed id, 2147483643, which stays distinct from the Bluetooth and
            // expiry ids.
            NotifyManager.showNotification(
                "CHANNEL_ID_GENERAL_REMIND",
                UiUtilLib.getString(R.string.string_notice_network_unavailable),
                UiUtilLib.getString(R.string.string_notice_network_unavailable_content),
                false,
                2147483643,
                pendingIntent = defaultPendIntent()
            )
        }
    }

    /**
     * 播放警告警报声
     */
    private fun playWarningAlarmSound() {
        // Failures are logged, not thrown, so a sound error never stops vibration or the event
        // post in the calling alert.
        try {
            SoundManage.INSTANCE.playSound()
            LoggerLib.e("播放警告音了")
        } catch (e: Exception) {
            Log2FileUtil.getInstance().writeE("播放警告音失败: ${e.message}")
        }
    }

    private fun playNormalAlarmSound() {
        try {
            // Plays the bundled normal alarm resource rather than SoundManage's default sound.
            SoundManage.INSTANCE.playSound(R.raw.nomal_alarm)
            LoggerLib.e("播放普通警告音了")
        } catch (e: Exception) {
            Log2FileUtil.getInstance().writeE("播放警告音失败: ${e.message}")
        }
    }

    /**
     * 停止警报声
     */
    fun stopAlarmSound() {
        // Public and exception-safe, so it can be called even when nothing is playing. The alert
        // methods call it whenever the notice type rules out sound.
        try {
            SoundManage.INSTANCE.stopSound()
        } catch (e: Exception) {
            Log2FileUtil.getInstance().writeE("停止警告音失败: ${e.message}")
        }
    }

    /**
     * 检查通知类型是否包含震动
     * @param noticeType 通知类型：2=提示音+震动, 3=震动
     * @return true表示需要震动，false表示不需要震动
     */
    private fun checkNeedVibrate(noticeType: String): Boolean {
        // Only notice types "2" (sound plus vibration) and "3" (vibration only) vibrate. Any other
        // string, such as "1", returns false.
        return noticeType == "2" //提示音+震动
                || noticeType == "3" //震动
    }

    /**
     * 播放震动
     * @param isSevere 是否紧急情况（严重高血糖/严重低血糖）
     */
    private fun playVibration(isSevere: Boolean = false) {
        // isSevere only changes the log text. Both kinds call vibrateRepeat, and
        // parseNotifyWithCallBackParseTrend stops it through stopVibration when no alert fires.
        try {
            // Devices without a vibrator log a warning and skip vibration; the rest of the alert
            // still proceeds.
            if (VibrationManager.getInstance().hasVibrator().not()) {
                Log2FileUtil.getInstance().writeW("设备不支持震动功能")
                return
            }

            // 使用重复震动
            VibrationManager.getInstance().vibrateRepeat()

            Log2FileUtil.getInstance().writeLog("震动提醒已触发，模式：${if (isSevere) "严重" else "普通"}")
        } catch (e: Exception) {
            Log2FileUtil.getInstance().writeE("震动提醒失败: ${e.message}")
        }
    }

    /**
     * 停止震动
     */
    fun stopVibration() {
        // Exceptions from cancel are logged rather than thrown, so the clearing path in
        // parseNotifyWithCallBackParseTrend always continues on to post its null event.
        try {
            VibrationManager.getInstance().cancel()
            Log2FileUtil.getInstance().writeLog("震动已停止")
        } catch (e: Exception) {
            Log2FileUtil.getInstance().writeE("停止震动失败: ${e.message}")
        }
    }
}
