/*
 * Handles the monitor reply variant that carries only a state byte, turning it into sensor-state,
 * low-battery and device-error notifications for the stateListener. Unlike the full monitor
 * parser, it reads the stored sensor state but does not update it. It returns after the first
 * condition it reports, so low battery masks the error bits, and only the highest set error bit is
 * reported.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.extend.readBinaryInt
import com.torrovik.cgm.library.extend.readBinaryString
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib
import no.nordicsemi.android.ble.data.Data

internal class MonitorDataWithErrorCmdResponse : ICmdResponse {

    override val tag: String
        get() = super.tag

    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)
    }

    override fun notLostPacket(
        request: IRequestFunction,
        responseFunction: IResponseFunction,
        lastTimeoutTaskMs: Long
    ) {
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)
    }

    override fun parseCmd(function: IResponseFunction, data: Data, validData: ByteArray) {
        super.parseCmd(function, data, validData)

        // The whole payload is one state byte at offset 0, decoded with the same bit meanings as
        // the state byte of the full monitor packet.
        val stateByte = validData[0]
        val sensorError = stateByte.readBinaryString(1, 2)
        val sensorState = when (sensorError) {
            "00" -> SensorState.NORMAL
            "01" -> SensorState.INIT
            "10" -> SensorState.ERROR
            "11" -> SensorState.EXPIRED
            else -> SensorState.UNKNOWN
        }
        val batteryLow = stateByte.readBinaryInt(0)


        // 感受器状态有更新
        if (sensorState != CGMCoreManager.instance.coreParams.innerSyncParams.currentSensorState) {
            CGMManager.INSTANCE.configParams.stateListener.onNewSensorState(sensorState)

        }

        // Low battery is reported as an error but does not disconnect; returning here skips the
        // device-error checks.
        if (batteryLow == 1) {
            Log2FileUtil.instance.writeE("MonitorDataWithError:电池电压低")
            CGMManager.INSTANCE.configParams.stateListener.onNewError(StateErrorMessage.MONITOR_BATTERY_ERROR)
            return
        }

        var stateError: StateErrorMessage? = null
        // Scanning from bit 7 down and returning on the first hit means that, for example, with
        // bits 6 and 3 both set only MONITOR_AFE_ERROR is reported, with a single disconnect.
        for (i in 7 downTo 3) {
            if (stateByte.readBinaryInt(i) == 1) {
                stateError = when (i) {
                    3 -> StateErrorMessage.MONITOR_BLE_ERROR
                    4 -> StateErrorMessage.MONITOR_TIME_ERROR
                    5 -> StateErrorMessage.MONITOR_WORK_ERROR
                    6 -> StateErrorMessage.MONITOR_AFE_ERROR
                    7 -> StateErrorMessage.MONITOR_STORAGE_ERROR
                    else -> null
                }


                if (stateError != null) {
                    LoggerLib.e("MonitorDataWithError:Error bit[$i] $stateError")
                    Log2FileUtil.instance.writeE("MonitorDataWithError:Error bit[$i] $stateError")
                    CGMManager.INSTANCE.configParams.stateListener.onNewError(stateError)
                    CGMManager.INSTANCE.disconnect()
                    return
                }
            }

        }


    }


    override fun functions(): Array<IResponseFunction> =
        arrayOf(ResponseFunction.MonitorDataResponseWithError)

    override fun reset() {

    }
}
