package com.torrovik.cgm.library.listener

import android.bluetooth.BluetoothDevice
import com.torrovik.cgm.library.model.CGMSensorProductType

/**
 * If the implementation never calls nextStep, the connect state stays at CONNECTING.
 */
interface OnReConnectListener {
    /**
     * 由业务端判断是否需要重连，
     * 如果需要重连：
     * 将重连需要的参数（设备、产品类型、绑定码、连接码）带入。
     * 不需要重连时 nextStep 传 false，连接状态置为 DISCONNECTED
     */
    fun reConnect(nextStep: (Boolean, BluetoothDevice?, CGMSensorProductType?, String, String) -> Unit)
}
