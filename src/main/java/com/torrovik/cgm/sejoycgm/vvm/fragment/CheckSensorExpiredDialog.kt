/*
 * Extension on MonitorFragment2 that asks SensorDialogParser whether the sensor expiry reminder is
 * due, then shows it through the fragment's sensorDialogParser.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import com.torrovik.cgm.sejoycgm.manager.SensorDialogParser

/**
 * 检查并显示传感器到期提醒弹窗
 */
suspend fun MonitorFragment2.checkSensorExpiredDialog() {
    // 使用SensorDialogParser进行判断
    SensorDialogParser.checkAndShowSensorExpiredDialog { shouldShow ->
        if (shouldShow) {
            sensorDialogParser.showSensorExpiredDialog()
        }
    }
}
