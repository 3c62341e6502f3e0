/*
 * Turns two scheduled alarm broadcasts, a sensor-disconnect alarm and a warm-up completion alarm,
 * into user notifications. getNotifyIntent packs the alarm request code and an optional
 * notification id into an Intent. onReceive reads them back, cancels the matching alarm, picks a
 * channel, title and message, and posts through NotifyManager. The disconnect path is gated by
 * do-not-disturb state, the disconnect switch and a minimum interval kept in SPManager.
 */
package com.torrovik.cgm.sejoycgm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.manager.NoticeAlarmManager
import com.torrovik.cgm.sejoycgm.manager.NotifyParser
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.EnumNotifyType
import java.io.Serializable

class AlarmReceiver : BroadcastReceiver() {

    companion object {
        const val PARAMS_ALARM_REQUEST_CODE = "alarmRequestCode"
        const val PARAMS_NOTIFY_ID = "notifyId"

        /**
         * 创建一个跳转到[AlarmReceiver]的Intent
         */
        @JvmStatic
        fun getNotifyIntent(context: Context, alarmRequestCode: Int, notifyId: Int? = null): Intent {
            // A null notifyId is stored as a null extra, which onReceive reads back as -1, so the
            // notification gets a fresh id.
            return Intent(context, AlarmReceiver::class.java)
                    .putExtra(PARAMS_ALARM_REQUEST_CODE, alarmRequestCode)
                    .putExtra(PARAMS_NOTIFY_ID, notifyId as Serializable?)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        intent ?: return
        // A missing request code reads as -1, falls to the empty else branch and leaves channelId
        // null, so nothing is posted.
        val alarmRequestCode = intent.getIntExtra(PARAMS_ALARM_REQUEST_CODE, -1)
        val notifyId = intent.getIntExtra(PARAMS_NOTIFY_ID, -1)

        var channelId: String? = null
        var title = ""
        var message = ""

        when(alarmRequestCode){
            // The alarm is cancelled before any gating, so a suppressed or throttled alert is
            // dropped; with do-not-disturb on or the switch off, channelId stays null and nothing
            // posts.
            2147483646 -> {//蓝牙断连
                // 清除蓝牙断连告警闹钟
                NoticeAlarmManager.cancelBluetoothDisconnectAlarm()
                
                //如果处于免打扰模式，或信息未开启则不提醒
                if (!NotifyParser.isDisturbState() && RuntimeManager.instance.sensorDisconnectNoticeConfigInfo.switch) {
                    // 检查是否已经发送过提醒，如果发送过则在设置的时间间隔内不再重复发送
                    val currentTime = System.currentTimeMillis()
                    val lastWarningTime = SPManager.LocalConfig.lastDisconnectWarningTime
                    // Minutes to milliseconds: an interval of 5 gives 300000, so an alarm 240000
                    // ms after the last warning returns without posting.
                    val timeIntervalMillis = RuntimeManager.instance.sensorDisconnectNoticeConfigInfo.timeInterval * 60 * 1000 // 转换为毫秒
                    
                    // 如果距离上次提醒时间小于设置的时间间隔，则不发送新的提醒
                    if (currentTime - lastWarningTime < timeIntervalMillis) {
                        // The stored time is left unchanged here, so the interval runs from the
                        // last warning actually sent.
                        return
                    }
                    
                    // 更新提醒时间
                    SPManager.LocalConfig.lastDisconnectWarningTime = System.currentTimeMillis()
                    
                    channelId = EnumNotifyType.fromNeedChannelId(RuntimeManager.instance.sensorDisconnectNoticeConfigInfo.noticeType, "CHANNEL_ID_DISCONNECT")
                    title = UiUtilLib.getString(R.string.string_notice_sensor_disconnect)
                    message = UiUtilLib.getString(R.string.string_notice_sensor_disconnect_content)
                }
            }
            2147483647 -> {//初始化完成
                // 清除初始化完成提醒闹钟
                NoticeAlarmManager.cancelInitCompletedAlarm()
                
                channelId = "CHANNEL_ID_INIT_COMPLETE"
                title = UiUtilLib.getString(R.string.string_sensor_warm_up_completed_title)
                message = UiUtilLib.getString(R.string.string_sensor_warm_up_completed_message)
            }
            else -> {}
        }
        channelId ?: return
        if (title.isEmpty() && message.isEmpty()) return
        // An alarm that names its notification posts under that id (the disconnect notice's, which a reconnect
        // cancels); one without gets a fresh id.
        if (notifyId > 0)
            NotifyManager.showNotification(channelId!!, title, message, notifyId = notifyId, pendingIntent = NotifyParser.defaultPendIntent())
        else
            NotifyManager.showNotification(channelId!!, title, message, pendingIntent = NotifyParser.defaultPendIntent())
    }
}
