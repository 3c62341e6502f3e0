/*
 * Handles the verify (bind) response. Byte 0 carries error bits, an activation bit and a two-bit
 * sensor state, and bytes 1 and 2 carry the stored record count. Any set error bit reports a
 * StateErrorMessage to the state listener and disconnects. Otherwise the state and count go into
 * the shared SyncParams and the listener. The next step then depends on what SensorParams already
 * holds: request version info, request reserved info, or rearm a LostPacketManager timer. A lost
 * response resends the verify command.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.RequestFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.extend.readBinaryInt
import com.torrovik.cgm.library.extend.readBinaryString
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.manager.SensorParams
import com.torrovik.cgm.library.manager.SyncParams
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib

import no.nordicsemi.android.ble.data.Data

class VerifyCmdResponse: ICmdResponse {
    override val tag: String
        get() = super.tag
    override fun notLostPacket(
        request: IRequestFunction,
        responseFunction: IResponseFunction,
        lastTimeoutTaskMs: Long,
    ) {
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)
    }

    private fun getSyncParams(): SyncParams {
        return CGMCoreManager.getInstance().coreParams.innerSyncParams
    }

    private fun getSensorParams(): SensorParams {
        return CGMCoreManager.getInstance().coreParams.innerSensorParams
    }

    override fun parseCmd(
        function: IResponseFunction,
        data: Data,
        validData: ByteArray
    ) {
        super.parseCmd(function, data, validData)

        var errorMsg: StateErrorMessage? = null

        val bindByte = validData[0]
        // Bits 6 down to 2 are checked from highest to lowest, and the first set bit wins. For
        // example, with bits 5 and 3 both set, i=5 is reached first, so BIND_CODE_ERROR is
        // reported and bit 3 is never examined.
        for (i in 6 downTo 2) {
            when (bindByte.readBinaryInt(i)) {
                1 -> {
                    when (i) {
                        2 -> {
                            errorMsg = StateErrorMessage.BIND_BLE_ERROR
                        }

                        3 -> {
                            errorMsg = StateErrorMessage.BIND_WORK_ERROR
                        }

                        4 -> {
                            errorMsg = StateErrorMessage.BIND_NOT_INSERT
                        }

                        5 -> {
                            errorMsg = StateErrorMessage.BIND_CODE_ERROR
                        }

                        6 -> {
                            errorMsg = StateErrorMessage.BIND_CODE_INVALID
                        }
                    }

                    LoggerLib.e("bind error: $errorMsg")
                    Log2FileUtil.getInstance().writeLog("bind error: $errorMsg")
                    if (errorMsg != null) {
                        CGMManager.INSTANCE.configParams.stateListener.onNewError(errorMsg)
                        CGMManager.INSTANCE.disconnect()
                    }
                    // Returning here skips the state, count and follow-up steps, so a bind error
                    // leaves SyncParams unchanged.
                    return
                }

                0 -> {
                    //值为0的时候，什么也不需要做
                }
            }
        }

        // 绑定完成状态
        val bindStatus = bindByte.readBinaryInt(7)
        // Bit 7 is only logged and does not affect the state or the next command.
        Log2FileUtil.getInstance()
            .writeI("设备状态激活状态：bindStatus = " + bindStatus + ",  (0: 未激活，1:已激活)")

        // bit0 和 bit1
        val binarySensorStatic = bindByte.readBinaryString(0, 2)
        var statusEnum: SensorState = SensorState.UNKNOWN
        // Any string other than the four listed leaves the state UNKNOWN, which is still stored
        // and reported.
        when (binarySensorStatic) {
            "00" -> {
                statusEnum = SensorState.INIT
            }

            "01" -> {
                statusEnum = SensorState.NORMAL
            }

            "10" -> {
                statusEnum = SensorState.EXPIRED
            }

            "11" -> {
                statusEnum = SensorState.WAIT_INIT
            }
        }

        getSyncParams().currentSensorState = statusEnum
        CGMManager.INSTANCE.configParams.stateListener.onNewSensorState(statusEnum)

        // 设备内存多少条数据
        val memory = validData.readLong(1, 2)
        // This overwrites the total that StartTimeCmdResponse may also set.
        getSyncParams().sensorDataTotalCount = memory.toInt()
        Log2FileUtil.getInstance().writeI("传感器状态： $statusEnum , memory 记忆总数 = $memory")

        var command: RequestCmd? = null
        // The follow-up is chosen in order. Without sensor info, a version request is sent. With
        // sensor info but no reserved info, a reserved-info request is sent. With both, nothing is
        // sent and only a timeout is armed.
        if (getSensorParams().isSensorInfoOK()) {
            CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(ConnectState.CONNECTED)
            if (getSensorParams().isReserveInfoOK()) {
                // 如果数据也都正常了：开启实时数据检测
                if (getSyncParams().alreadyAsyncDataCount == getSyncParams().sensorDataTotalCount) {
                    Log2FileUtil.getInstance().writeI("当前绑定指令返回 --> 内存数据与传感器数据一致 --> 应该将定时机制调整：实时数据检测定时机制")
                    // 根据定时任务信息重新发送定时
                    LostPacketManager.getInstance()
                        .startTimeoutRunnableForMonitor(LostPacketManager.getInstance().responseToResponseWithTimeout.second)
                } else {
                    // Unsynced records arm a history-data timeout with the last timeout value,
                    // falling back to 300 when none is recorded.
                    LostPacketManager.getInstance()
                        .configNextTimeoutRunnable(RequestFunction.HistoryDataRequest, LostPacketManager.getInstance().getLastTimeoutTaskMs() ?: 300L)
                }
            } else {
                command = CGMManager.INSTANCE.cmdRequest.assembleReservedRequestCmd()
            }
        } else {
            command = CGMManager.INSTANCE.cmdRequest.assembleVersionRequestCmd()
        }
        if (command != null) {
            CGMManager.INSTANCE.sendData(command)
        }
    }

    /**
     * Registers VerifyResponse as the only response function this handler receives.
     */
    override fun functions(): Array<IResponseFunction> {
        return arrayOf(ResponseFunction.VerifyResponse)
    }

    override fun reset() {

    }

    /**
     * The verify command is rebuilt and resent whichever request was lost. If it cannot be
     * assembled the connection is dropped; otherwise the timeout is rearmed with the same
     * lastTimeoutTaskMs.
     */
    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)

        // 重新发送验证指令
        val verifyRequestCmd = CGMManager.INSTANCE.cmdRequest.assembleVerifyRequestCmd()
        if (verifyRequestCmd == null) {
            CGMManager.INSTANCE.disconnect()
        } else {
            CGMManager.INSTANCE.sendRetry(verifyRequestCmd)
            LostPacketManager.getInstance().configNextTimeoutRunnable(verifyRequestCmd.requestFunction, lastTimeoutTaskMs)
        }

    }
}
