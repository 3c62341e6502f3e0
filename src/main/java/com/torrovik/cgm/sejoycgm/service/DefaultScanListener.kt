/*
 * Turns each scan outcome into one call of nextStep, always forwarding the configured product type
 * and the bound and connect codes from the sensor base info. The Boolean is true only for a found
 * device whose RSSI is not below Constants.RSSI_ONE; weak signals, timeouts and cancellations pass
 * false, and the last two also pass a null device.
 */
package com.torrovik.cgm.sejoycgm.service

import android.bluetooth.BluetoothDevice
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.model.CGMScanResult
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel

internal class DefaultScanListener(
    val nextStep:  (
        rescan: Boolean,
        device: BluetoothDevice?,
        sensorProductType: CGMSensorProductType,
        boundCode: String,
        connectCode: String
    ) -> Unit,
    private val sensorProductType: CGMSensorProductType,
    private val sensorBaseInfo: SensorBaseInfoModel
) : OnScanResultListenerImp() {

    override fun onScanResult(result: CGMScanResult) {
        Log2FileUtil.instance.writeI("自动扫描设备成功：${result.device}, ${result.scanRecord?.deviceName}, ${result.rssi}")
        // Stops scanning on any result, before the signal check, so weak results also end the
        // scan.
        CGMManager.INSTANCE.stopScanDevice()

        // 信号强度太低时以 false 回调
        if (result.rssi < Constants.RSSI_ONE) {
            Log2FileUtil.instance.writeI("自动重连，蓝牙信号弱 ${result.rssi} < -85")
            nextStep.invoke(false, result.device, this.sensorProductType, sensorBaseInfo.boundCode, sensorBaseInfo.connectCode)
            return
        }
        // A result exactly at the threshold reaches here, since the check above is strict.
        nextStep.invoke(true, result.device, this.sensorProductType, sensorBaseInfo.boundCode, sensorBaseInfo.connectCode)
    }

    override fun onScanTimeout() {
        Log2FileUtil.instance.writeI("自动重连，扫描超时：")
        nextStep.invoke(false, null, this.sensorProductType, sensorBaseInfo.boundCode, sensorBaseInfo.connectCode)
    }

    override fun onScanCancel() {
        nextStep.invoke(false, null, this.sensorProductType, sensorBaseInfo.boundCode, sensorBaseInfo.connectCode)
    }
}
