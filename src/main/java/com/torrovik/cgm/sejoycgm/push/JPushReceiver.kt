/*
 * Receives JPush callbacks for custom messages, notification arrival, notification taps and
 * registration. Each override calls super first to keep the base receiver's behaviour. It then
 * only logs the payload at error level, serialized to JSON with Gson.
 */
package com.torrovik.cgm.sejoycgm.push

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib

class JPushReceiver : JPushMessageReceiver() {

    /**
     * 接收自定义消息
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        LoggerLib.e("接收 Push 消息： ${GsonUtilLib.gson.toJson(customMessage)}")
    }

    /**
     * 用户点击通知栏消息后回调
     */
    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        super.onNotifyMessageOpened(context, notificationMessage)
        // A tap is only logged here; this receiver does not route it anywhere.
        LoggerLib.e("点击通知，可以执行的操作： ${GsonUtilLib.gson.toJson(notificationMessage)}")
    }

    /**
     * 收到通知栏消息后，回调这个方法，可以获取到通知栏消息内容
     */
    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        super.onNotifyMessageArrived(context, notificationMessage)
        LoggerLib.e("接收到通知： ${GsonUtilLib.gson.toJson(notificationMessage)}")
    }

    /**
     * 注册成功
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        // The registration ID is logged as received and can be null.
        LoggerLib.e("JPush 注册成功： $registrationId")
    }
}
