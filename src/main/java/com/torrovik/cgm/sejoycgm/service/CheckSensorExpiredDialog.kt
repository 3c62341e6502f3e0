/*
 * Delegates the expired-sensor check to SensorDialogParser and cancels nothing unless its callback
 * reports true, then targeting notification id Int.MAX_VALUE.
 */
package com.torrovik.cgm.sejoycgm.service

import com.dallelor.tools.base.notification.NotifyManager
import com.torrovik.cgm.sejoycgm.manager.SensorDialogParser

// 检查并显示传感器过期弹窗，结果为 true 时取消通知
internal suspend fun CGMService.checkSensorExpiredDialog() {
    SensorDialogParser.checkAndShowSensorExpiredDialog {
        if (it) {
            NotifyManager.cancelNotification(Int.MAX_VALUE)
        }
    }
}
