/*
 * Runs a reconnect attempt after a disconnect. It skips when Bluetooth is off, reports CONNECTING,
 * then asks the business side through the reconnect listener whether and how to reconnect. A
 * refusal or a missing device or product type reports DISCONNECTED; otherwise the supplied
 * parameters start a fresh connection.
 */
package com.torrovik.cgm.library.manager

import com.torrovik.cgm.library.ApplicationGetter
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.util.BluetoothUtl
import com.torrovik.cgm.library.util.Log2FileUtil

/**
 *
 * 连接控制
 */
class CGMConnectManager {

    companion object {
        val instance: CGMConnectManager by lazy { Holder.instance }
    }

    private object Holder {
        val instance = CGMConnectManager()
    }

    fun disconnect() {
        val tempCurrentDevice = CGMManager.INSTANCE.currentDevice()
        Log2FileUtil.instance.writeI("重连前打印当前设备信息 mac ： ${tempCurrentDevice?.address}")
        // Returns before any state callback, so the reported state stays as it was.
        if (!BluetoothUtl.isBluetoothEnabled(ApplicationGetter.getApplication())) {
            Log2FileUtil.instance.writeI("蓝牙未开启，不触发重连")
            return
        }

        CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(ConnectState.CONNECTING)
        CGMManager.INSTANCE.configParams.reConnectListener.reConnect { nextStep, device, productType, bindCode, connectCode ->
            Log2FileUtil.instance.writeI("业务侧是否需要触发重连： $nextStep, ${device?.address}")
            // firstConnect needs both device and productType to be non-null; the bind and connect
            // codes pass through unchecked.
            if (!nextStep || device == null || productType == null) {
                CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(ConnectState.DISCONNECTED)
                return@reConnect
            }
            CGMManager.INSTANCE.firstConnect(productType, device, bindCode, connectCode)
        }
    }
}
