/*
 * Reports connection and sensor state changes, the Bluetooth switch state, permission errors and
 * other errors to the caller.
 */
package com.torrovik.cgm.library.listener

import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage

/**
 * initiative defaults to false, so calls that pass only the state, as in CGMConnectManager, report
 * false.
 */
interface OnStateListener {
    /**
     * 传感器连接状态
     */
    fun onNewConnectState(connectState: ConnectState, initiative: Boolean? = false)

    /**
     * 传感器状态
     */
    fun onNewSensorState(sensorState: SensorState)


    /**
     * 蓝牙开关状态
     */
    fun bluetoothState(isOpen: Boolean)

    /**
     * 无权限异常
     */
    fun onNewPermissionError(errorMessage: StateErrorMessage)

    /**
     * 各种状态下的错误、异常，统一给到这里。
     */
    fun onNewError(errorMessage: StateErrorMessage)
}
