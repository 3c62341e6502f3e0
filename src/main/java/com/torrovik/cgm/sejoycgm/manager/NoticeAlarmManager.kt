/*
 * Schedules and cancels two wake-up alarms through the system AlarmManager, each carried by a
 * broadcast PendingIntent to AlarmReceiver that is told apart by its AlarmID request code. Create
 * methods build the PendingIntent with FLAG_UPDATE_CURRENT, and the matching get methods rebuild
 * the same request code and intent with FLAG_NO_CREATE, so the cancel and has methods find only
 * what a create call left in place. Scheduling tries an exact alarm when allowed and falls back to
 * an inexact one on SecurityException.
 */
package com.torrovik.cgm.sejoycgm.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.AlarmReceiver

object NoticeAlarmManager {

    /**
     * Looked up from the application context on every access, not cached.
     */
    private val alarmManager: AlarmManager
        get() = AppUtilLib.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * On API 33 and above the answer comes from AlarmManager.canScheduleExactAlarms; below that
     * the combined check fails and the method returns true.
     */
    private fun canScheduleExactAlarms(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true // 低版本系统不需要精确闹钟权限
        }
    }

    object AlarmID {
        /**
         * The two request codes must differ, or one alarm's PendingIntent would replace the
         * other's.
         */
        const val INIT_ALARM_ID = Int.MAX_VALUE
        const val BLUETOOTH_DISCONNECT_ALARM_ID = Int.MAX_VALUE - 1
    }

    /**
     * The saved time is the unshifted notifyTime, while the alarm fires one minute later:
     * notifyTime 1,000,000 ms fires at 1,060,000 ms. A repeat call reuses the same PendingIntent,
     * so the earlier alarm is replaced. If the inexact retry also throws, the error is rethrown
     * with the time already saved.
     */
    fun createInitCompletedAlarm(notifyTime: Long) {
        Log2FileUtil.instance.writeLog("create Init Completed alarm, time: $notifyTime, 真正通知时间会偏移 一分钟")
        SPManager.LocalConfig.initCompletedAlarmTime = notifyTime
        val operation = createInitCompletedPendIntent()
        val realNoticeTime = notifyTime + 60000
        try {
            if (canScheduleExactAlarms()) {
                // 使用精确闹钟
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, realNoticeTime, operation)
                Log2FileUtil.instance.writeLog("使用精确闹钟设置极化完成提醒")
            } else {
                // 使用非精确闹钟作为后备方案
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, realNoticeTime, operation)
                Log2FileUtil.instance.writeLog("使用非精确闹钟设置极化完成提醒（无精确闹钟权限）")
            }
        } catch (e: SecurityException) {
            Log2FileUtil.instance.writeLog("设置闹钟失败: ${e.message}")
            // 降级到非精确闹钟
            try {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, realNoticeTime, operation)
                Log2FileUtil.instance.writeLog("降级使用非精确闹钟设置极化完成提醒")
            } catch (e2: Exception) {
                Log2FileUtil.instance.writeLog("降级设置闹钟也失败: ${e2.message}")
                throw e2
            }
        }
    }

    fun cancelInitCompletedAlarm() {
        Log2FileUtil.instance.writeLog("cancel Init Completed alarm")
        // Cancelling the PendingIntent itself is what makes hasInitCompletedAlarm return false
        // afterwards; the saved time is reset even when nothing was found.
        getInitCompletedPendIntent()?.let {
            alarmManager.cancel(it)
            it.cancel()
        }
        SPManager.LocalConfig.initCompletedAlarmTime = 0L
    }

    private fun createInitCompletedPendIntent(): PendingIntent {
        val requestCode = AlarmID.INIT_ALARM_ID
        return PendingIntent.getBroadcast(
            AppUtilLib.app, requestCode,
            AlarmReceiver.getNotifyIntent(AppUtilLib.app, requestCode),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Must use the same request code and intent as createInitCompletedPendIntent to match it;
     * FLAG_NO_CREATE returns null instead of creating one.
     */
    private fun getInitCompletedPendIntent(): PendingIntent? {
        val requestCode = AlarmID.INIT_ALARM_ID
        return PendingIntent.getBroadcast(
            AppUtilLib.app, requestCode,
            AlarmReceiver.getNotifyIntent(AppUtilLib.app, requestCode),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Reports whether the PendingIntent exists, not whether AlarmManager still holds the alarm, so
     * a fired alarm counts until it is cancelled.
     */
    fun hasInitCompletedAlarm(): Boolean {
        return getInitCompletedPendIntent() != null
    }

    /**
     * Same exact-then-inexact flow as createInitCompletedAlarm, but with no one-minute shift and
     * nothing saved to SPManager.
     */
    fun createBluetoothDisconnectAlarm(notifyTime: Long) {
        Log2FileUtil.instance.writeLog("create Bluetooth Disconnect alarm")
        val operation = createBluetoothDisconnectPendIntent()
        try {
            if (canScheduleExactAlarms()) {
                // 使用精确闹钟
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime, operation)
                Log2FileUtil.instance.writeLog("使用精确闹钟设置传感器断连提醒")
            } else {
                // 使用非精确闹钟作为后备方案
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime, operation)
                Log2FileUtil.instance.writeLog("使用非精确闹钟设置传感器断连提醒（无精确闹钟权限）")
            }
        } catch (e: SecurityException) {
            Log2FileUtil.instance.writeLog("设置闹钟失败: ${e.message}")
            // 降级到非精确闹钟
            try {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime, operation)
                Log2FileUtil.instance.writeLog("降级使用非精确闹钟设置传感器断连提醒")
            } catch (e2: Exception) {
                Log2FileUtil.instance.writeLog("降级设置闹钟也失败: ${e2.message}")
                throw e2
            }
        }
    }

    /**
     * Returns the object itself so calls can be chained.
     */
    fun cancelBluetoothDisconnectAlarm(): NoticeAlarmManager {
        Log2FileUtil.instance.writeLog("cancel Bluetooth Disconnect alarm")
        run {
            getBluetoothDisconnectPendIntent()?.let {
                alarmManager.cancel(it)
                it.cancel()
            }
        }
        return NoticeAlarmManager
    }

    private fun createBluetoothDisconnectPendIntent(): PendingIntent {
        val requestCode = AlarmID.BLUETOOTH_DISCONNECT_ALARM_ID
        return PendingIntent.getBroadcast(
            AppUtilLib.app, requestCode,
            AlarmReceiver.getNotifyIntent(AppUtilLib.app, requestCode, AlarmID.BLUETOOTH_DISCONNECT_ALARM_ID),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun getBluetoothDisconnectPendIntent(): PendingIntent? {
        val requestCode = AlarmID.BLUETOOTH_DISCONNECT_ALARM_ID
        // Passes the same three arguments to getNotifyIntent as
        // createBluetoothDisconnectPendIntent, which the lookup needs in order to match.
        return PendingIntent.getBroadcast(
            AppUtilLib.app, requestCode,
            AlarmReceiver.getNotifyIntent(AppUtilLib.app, requestCode, AlarmID.BLUETOOTH_DISCONNECT_ALARM_ID),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun hasBluetoothDisconnectAlarm(): Boolean {
        return getBluetoothDisconnectPendIntent() != null
    }

}
