/*
 * Receives bonding callbacks from the BLE library and only writes a debug log line for each one,
 * without changing any state or notifying the state listener.
 */
package com.torrovik.cgm.library.imp

import android.bluetooth.BluetoothDevice

import com.torrovik.cgm.library.util.LoggerLib

import no.nordicsemi.android.ble.observer.BondingObserver

class InnerBondingObserverImp:BondingObserver {
    override fun onBondingRequired(device: BluetoothDevice) {
        LoggerLib.d("onBondingRequired")
    }

    override fun onBonded(device: BluetoothDevice) {
        LoggerLib.d("onBonded")
    }

    override fun onBondingFailed(device: BluetoothDevice) {
        LoggerLib.d("onBondingFailed")
    }
}
