/*
 * Decodes each live monitor packet into sensor readings, device error flags and sensor state, then
 * hands the readings to DataManager for glucose calculation. The parsed sensor state is written
 * into the shared sync parameters held by CGMCoreManager. The timeout path reads those same
 * parameters to decide where history sync resumes. When a reply goes missing, lostPacket
 * re-requests history and schedules a new timeout; when a reply arrives, notLostPacket restarts
 * the monitor timeout. Error bits and state changes reach the app through the stateListener in
 * CGMManager's config params.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.DataManager
import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.CmdConst
import com.torrovik.cgm.library.cmd.product2.function.RequestFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.extend.readBinaryInt
import com.torrovik.cgm.library.extend.readBinaryString
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.extend.readSignedLong
import com.torrovik.cgm.library.extend.to2Bytes
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.manager.SyncParams
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib
import no.nordicsemi.android.ble.data.Data

internal class MonitorDataCmdResponse : ICmdResponse {

    override val tag: String
        get() = super.tag


    /**
     * Looked up on every access rather than cached, so reads and writes go to whatever coreParams
     * CGMCoreManager holds at that moment.
     */
    private val syncParams: SyncParams
        get() {
            val value = CGMCoreManager.instance.coreParams
            return value.innerSyncParams
        }


    override fun parseCmd(function: IResponseFunction, data: Data, validData: ByteArray) {
        super.parseCmd(function, data, validData)

        // Payload layout: bytes 0–1 record number, 2–4 work time, 5–6 signed current, 7–8 voltage
        // and temperature packed at different bit ranges, 9 state flags, 10–11 signed current used
        // for calculation, 12–13 reserve value. Indexing byte 9 directly needs at least 10 bytes.
        val number = validData.readLong(0, 2)
        val workTime = validData.readLong(2, 3)
        val electricCurrent = validData.readSignedLong(5, 2)
        val voltage = validData.readBinaryInt(7, 2, 0, 7)
        val temperature = validData.readBinaryInt(7, 2, 7, 9)
        val stateByte = validData[9]
        var stateError: StateErrorMessage? = null
        // Bits 7 down to 3 of the state byte are checked with no early exit, so every set bit
        // reports its own error and calls disconnect. The rest of the packet is still parsed
        // afterwards.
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
                    LoggerLib.e("MonitorData:Error bit[$i] $stateError")
                    Log2FileUtil.instance.writeE("MonitorData:Error bit[$i] $stateError")
                    CGMManager.INSTANCE.configParams.stateListener.onNewError(stateError)

                    CGMManager.INSTANCE.disconnect()
                }
            }
        }
        // The two-bit sensor field maps to a state; for example, a field reading "10" gives ERROR,
        // and any other string falls to UNKNOWN.
        val sensorError = stateByte.readBinaryString(1, 2)
        val sensorState = when (sensorError) {
            "00" -> SensorState.NORMAL
            "01" -> SensorState.INIT
            "10" -> SensorState.ERROR
            "11" -> SensorState.EXPIRED
            else -> SensorState.UNKNOWN
        }
        // The previous state must be read before it is overwritten, otherwise the change check
        // below could never fire.
        val previousSensorState = syncParams.currentSensorState
        syncParams.currentSensorState = sensorState
        val batteryLow = stateByte.readBinaryInt(0) == 1

        val vce = validData.readSignedLong(10, 2) // 用于计算的电流值
        val reserveData = validData.readSignedLong(12, 2) // 预留数据


        LoggerLib.e(
            "monitorData: number = $number, " +
                    "workTime = $workTime, " +
                    "electricCurrent = $electricCurrent, " +
                    "voltage = $voltage, " +
                    "temperature = $temperature, " +
                    "sensorState = $sensorState, " +
                    "batteryLow = $batteryLow, " +
                    "calibrationData = $vce, " +
                    "reserveData = $reserveData"
        )


        // 感受器状态有更新
        if (sensorState != previousSensorState) {
            CGMManager.INSTANCE.configParams.stateListener.onNewSensorState(sensorState)

        }
        // configItemData takes the record number as an Int and reports whether it produced new
        // data. Glucose is calculated only in that case, using the state just parsed.
        val hasNewData = DataManager.instance.configItemData(
            number.toInt(),
            electricCurrent, voltage, temperature, reserveData, vce
        )
        if (hasNewData) {
            DataManager.instance.calculateGlucoseData(number.toInt(), sensorState)
        }
    }


    /**
     * All three monitor reply variants are routed to this one parser, which does not look at the
     * function, so the same byte offsets are read for each.
     */
    override fun functions(): Array<IResponseFunction> = arrayOf(
        ResponseFunction.MonitorDataResponseWithNoCheckNoReserve,
        ResponseFunction.MonitorDataResponseWithCheckNoReserve,
        ResponseFunction.MonitorDataResponseWithCheckReserve
    )

    override fun reset() {
    }

    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)
        // On timeout, history is requested again starting at syncParams.currentIndex, or at the
        // synced count before any record. Each field of the request is 2 bytes. The next timeout
        // uses monitorHistoryTimeoutInterval, not lastTimeoutTaskMs.
        val startNumber: Int = if (syncParams.currentIndex >= 0) syncParams.currentIndex else syncParams.alreadyAsyncDataCount
        val validData: ByteArray = startNumber.to2Bytes() + CmdConst.CMD_HISTORY_COUNT_TAG.to2Bytes()
        val cmd: RequestCmd =
            RequestCmd.of(
                requestFunction = RequestFunction.HistoryDataRequest,
                realData = validData
            )
        CGMManager.INSTANCE.sendRetry(cmd)
        LostPacketManager.instance.configNextTimeoutRunnable(
            cmd.requestFunction,
            LostPacketManager.instance.monitorHistoryTimeoutInterval
        )
    }

    override fun notLostPacket(
        request: IRequestFunction,
        responseFunction: IResponseFunction,
        lastTimeoutTaskMs: Long
    ) {
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)
        // A received monitor packet re-arms the monitor timeout, using the second element of
        // responseToResponseWithTimeout as its interval.
        LostPacketManager.instance.startTimeoutRunnableForMonitor(
            LostPacketManager.instance.responseToResponseWithTimeout.second
        )
    }
}
