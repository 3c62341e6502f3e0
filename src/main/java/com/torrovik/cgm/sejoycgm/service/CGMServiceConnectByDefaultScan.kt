/*
 * Looks up the stored record of the sensor saved as current, then starts a scan for that MAC
 * address and hands the outcome to nextStep through DefaultScanListener. A missing record, an
 * unknown model or a record in error ends the step at once.
 */
package com.torrovik.cgm.sejoycgm.service

import android.bluetooth.BluetoothDevice

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager

/**
 * 根据mac进行连接
 */
internal fun CGMService.connectByDefaultScanStep(nextStep: (success: Boolean, bleDevice: BluetoothDevice?, sensorType: CGMSensorProductType?, model: String, activationTime: String) -> Unit) {
    // Every early exit reports false with null device and type and empty model and activation
    // time, so callers can test the flag alone.
    val sensor = DBManager.getDB().sensorBaseInfoDao().getSensorBaseInfo(SPManager.getCurrentSensorMac())
        ?: return nextStep.invoke(false, null, null, "", "")
    val sensorType =
        CGMSensorProductType.getSensorProductType(sensor.model) ?: return nextStep.invoke(false, null, null, "", "")
    if (sensor.isError()) {
        return nextStep.invoke(false, null, null, "", "")
    }
    CGMManager.INSTANCE.startScanDeviceByAddress(
        this, SPManager.getCurrentSensorMac(), 30000L,
        DefaultScanListener(nextStep, sensorType, sensor)
    )
}
