/*
 * Wraps the system notification service for the app: it registers channels from
 * NotificationChannelType entries, posts notifications to them, cancels them and checks
 * permissions. The service is looked up again on each access rather than held.
 */
package com.dallelor.tools.base.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.provider.Settings
import com.dallelor.tools.base.util.AppUtilLib

object NotifyManager {

    /*
     * 系统通知管理者
     */
    private val systemNotificationManager: NotificationManager
        get() = AppUtilLib.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * 当前APP通知是否开启
     */
    fun enabledNotify(context: Context): Boolean {
        return systemNotificationManager.areNotificationsEnabled()
    }

    /**
     * 创建通知通道
     */
    fun createNotificationChannel(channelList: List<NotificationChannelType>) {
        // Entries with an empty id or name are skipped without error.
        channelList
            .filter { it.channelID.isNotEmpty() && it.name.isNotEmpty() }
            .forEach { info ->
                val importance = NotificationManager.IMPORTANCE_HIGH
                // Every channel is created with high importance, with badges and lights on.
                val channel = NotificationChannel(info.channelID, info.name, importance).apply {
                    description = info.description
                    setShowBadge(true)
                    enableVibration(info.enableVibration)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    if (info.ring)
                        // With ring false the channel has no sound at all; otherwise it uses the
                        // system default notification sound.
                        setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    else setSound(null, null)
                    enableLights(true)
                    // This runs after the public default set above, so a non-null value from the
                    // entry overrides it.
                    info.lockScreenVisibility?.let { lockscreenVisibility = it }
                }
                systemNotificationManager.createNotificationChannel(channel)
            }
    }

    /**
     * 发送通知
     * @param channelID 通道id
     * @param title 标题
     * @param content 内容
     * @param canCancel 是否可取消
     * @param notifyId 通知id
     * @param iconResId 小图标
     * @param pendingIntent 跳转意图
     */
    fun showNotification(
        channelID: String,
        title: String,
        content: String,
        canCancel: Boolean = true,
        notifyId: Int = NotificationId.id,
        iconResId: Int = AppUtilLib.app.applicationInfo.icon,
        pendingIntent: PendingIntent? = null
    ) {
        // The notification is silently dropped when the user has disabled notifications for the
        // app.
        if (!systemNotificationManager.areNotificationsEnabled()) {
            //没有通知权限
            return
        }
        // With canCancel true a tap dismisses the notification; with false it is ongoing and stays
        // after a tap.
        val notification =
            Notification.Builder(AppUtilLib.app, channelID)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(content)
                .setVisibility(Notification.VISIBILITY_PUBLIC) //公开：在所有锁屏界面上显示此通知的完整内容
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(canCancel)
                .setOngoing(!canCancel)
                .apply {
                    pendingIntent?.let { setContentIntent(it) }
                }
                .build()
        // With the default notifyId each call draws a fresh id, so posts add new notifications;
        // passing an existing id updates that one.
        systemNotificationManager.notify(notifyId, notification)
    }

    /**
     * 发送通知
     * @notificationId 通知id
     * @notification 通知
     */
    fun showNotification(notificationId: Int, notification: Notification) {
        // Unlike the overload above, this posts without checking whether notifications are
        // enabled.
        systemNotificationManager.notify(notificationId, notification)
    }

    /**
     * 取消所有通知
     */
    fun cancelAll() {
        systemNotificationManager.cancelAll()
    }

    /**
     * 取消通知
     */
    fun cancelNotification(notifyId: Int) {
        try {
            // Exceptions from the cancel are caught and ignored.
            systemNotificationManager.cancel(notifyId)
        } catch (e: Exception) {
        }
    }

    fun hasNotificationPolicyPermission(): Boolean {
        // Reports whether the app may change Do Not Disturb policy.
        return systemNotificationManager.isNotificationPolicyAccessGranted
    }
}
