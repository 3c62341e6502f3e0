/*
 * Thin wrappers over the system BluetoothManager service. Each function fetches the service from
 * the given Context on every call and reads its adapter, so no state is kept between calls.
 */
package com.torrovik.cgm.library.util

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context

object BluetoothUtl {
    /**
     * 检查蓝牙是否开启
     * @param context 上下文对象
     * @return 若蓝牙已启用，返回 true；否则返回 false
     */
    fun isBluetoothEnabled(context: Context): Boolean {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        // A device without Bluetooth has a null adapter, and the safe call with the elvis operator
        // turns that case into false.
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * 检查设备是否支持蓝牙功能
     * @param context 上下文对象
     * @return 若设备支持蓝牙，返回 true；否则返回 false
     */
    fun isBluetoothSupport(context: Context): Boolean {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter != null
    }

    fun getDevice(context: Context, mac: String): BluetoothDevice {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // Unlike the checks above, the adapter is used without a null check, so callers should
        // confirm isBluetoothSupport first. getRemoteDevice throws IllegalArgumentException for a
        // malformed address.
        return bluetoothManager.adapter.getRemoteDevice(mac)
    }

}
