/*
 * Runs the service's abnormal-state detector for the sensor MAC stored in SPManager.
 */
package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.sejoycgm.manager.SPManager

internal suspend fun CGMService.checkSensorAbnormal() {
    // 检查传感器异常状态
    sensorAbnormalDetector.checkSensorAbnormalState(SPManager.currentSensorMac)
}
