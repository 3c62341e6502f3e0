/*
 * Pairs a scanned Bluetooth device with its RSSI and optional scan record; toString prints the
 * name as null when there is no record.
 */
package com.torrovik.cgm.library.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

data class CGMScanResult(
    val device: BluetoothDevice,
    val rssi: Int,
    val scanRecord: ScanRecord?
) {
    override fun toString(): String {
        return "CGMScanResult(address=${device.address}, rssi=$rssi, name=${scanRecord?.deviceName})"
    }
}
