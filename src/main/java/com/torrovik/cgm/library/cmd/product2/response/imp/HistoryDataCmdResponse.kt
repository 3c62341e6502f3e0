/*
 * Handles history-sync responses from the sensor. Each record block is checked against the next
 * expected record number, stored through DataManager, and counted toward reported progress. A
 * completion block checks the final count, reports errors or sensor state, and starts glucose
 * calculation. Shared state lives in SyncParams: currentIndex holds the last accepted record and
 * alreadyAsyncDataCount the first one requested. The lost-packet callbacks resend the history
 * request from the expected number and rearm timeouts through LostPacketManager.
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

import kotlin.math.abs
import kotlin.math.max

import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.MutableData

/**
 * 历史记录数据解析指令
 */
class HistoryDataCmdResponse : ICmdResponse {
    /**
     * A getter rather than a stored field, so each access reads the SyncParams the core manager
     * holds at that moment.
     */
    private val syncParams: SyncParams get() = CGMCoreManager.instance.coreParams.innerSyncParams

    /**
     * 期望的下一条历史数据编号
     * - 如果当前索引有效（>=0），期望下一条为 currentIndex + 1
     * - 如果当前索引无效（<0），期望第一条为 alreadyAsyncDataCount
     */
    private val expectedDataNumber: Int
        get() = if (syncParams.currentIndex >= 0) {
            // For example, once record 41 has been accepted, the next expected record is 42.
            syncParams.currentIndex + 1
        } else {
            syncParams.alreadyAsyncDataCount
        }

    /**
     * 校验数据编号是否为期望值，并处理异常情况
     * @return true表示数据有效可以继续处理，false表示数据无效需要跳过
     */
    private fun isValidDataNumber(dataNumber: Int, function: IResponseFunction): Boolean {
        // Records ahead of the expected number are dropped rather than stored, so a gap leaves
        // currentIndex where it was. A later request from expectedDataNumber can then fill the
        // gap.
        val expected = expectedDataNumber

        return when {
            dataNumber == expected -> {
                // 正常情况：收到期望的历史数据编号
                Log2FileUtil.instance.writeI("收到期望的历史数据编号: $dataNumber，退出重试模式")
                // Only an exact match leaves retry mode for this function.
                LostPacketManager.instance.exitRetryMode(function)
                true
            }

            dataNumber > expected -> {
                // 异常情况：收到残留数据编号
                Log2FileUtil.instance.writeW("检测到残留数据，编号: $dataNumber，期望: $expected，丢弃")
                false
            }

            else -> {
                // 异常情况：收到重复数据编号
                Log2FileUtil.instance.writeW("检测到重复数据，编号: $dataNumber，期望: $expected，丢弃")
                false
            }
        }
    }

    /**
     * 解析历史数据指令
     * 每条数据依次为 编号(2字节)、工作计时(3字节)、DC(2字节)、VCE与温度(2字节)，以及可选的校验位和预留位
     */
    override fun parseCmd(function: IResponseFunction, data: Data, validData: ByteArray) {
        // 如果是完成记忆响应，调用完成处理方法
        if (function == ResponseFunction.HistoryDataCompleteResponse) {
            parseCompleteCmd(data, validData)
            return
        }

        // 根据功能码确定单条数据长度，负数取绝对值
        val fixLen = if (function.realDataLength < 0) abs(function.realDataLength) else function.realDataLength

        // 逐条解析历史数据
        var currentNumber = -1
        // Integer division counts whole records only. For example, a 0x0f packet of 30 bytes gives
        // two 11-byte records and an 8-byte remainder, which is handled below.
        for (index in 0 until (validData.size / fixLen)) {
            val offset = index * fixLen
            val number = parseValidData(function,validData, offset)
            // A negative result means the record was rejected, so currentIndex keeps the last
            // accepted number.
            if (number >= 0) {
                syncParams.currentIndex = number
                currentNumber = number
            }
        }

        //通过number == -1 为无效数据的条件
        if (currentNumber == -1) {
            // No record in this packet was accepted, so progress reporting and any trailing block
            // are skipped.
            Log2FileUtil.instance.writeI("无效数据：currentNumber = $currentNumber， 不处理")
            return
        }

        //同步历史数据的进度
        val process =
            ((syncParams.currentIndex - syncParams.alreadyAsyncDataCount) * 100.0 / (syncParams.sensorDataTotalCount - syncParams.alreadyAsyncDataCount)).toInt()
        // Progress is the share of the range from alreadyAsyncDataCount to sensorDataTotalCount
        // that currentIndex has reached. For example, start 100, total 300 and index 150 give 25.
        // Only increases are reported, and because reset sets lastProcess to -1, a first value of
        // 0 is still reported.
        if (process > syncParams.lastProcess) {
            syncParams.lastProcess = process
            CGMManager.INSTANCE.configParams.dataListener.onNewHistoryData(process, false)
        }

        // 处理剩余数据
        val hasTrailingBlock = validData.size % fixLen != 0
        // Bytes left over after the last whole record are parsed as an appended completion block.
        if (hasTrailingBlock) {
            val deviceState =
                validData.sliceArray((validData.size - (validData.size % fixLen))..validData.lastIndex)
            // The first 8 bytes of that block are skipped and the rest is parsed as completion
            // data.
            parseCompleteCmd(MutableData(deviceState), deviceState.sliceArray((8..deviceState.lastIndex)))
        }
    }

    /**
     * 响应功能码
     * - HistoryDataResponseWithNoCheckNoReserve 0x0e 无校验 无预留
     * - HistoryDataResponseWithCheckNoReserve 0x0f 有校验 无预留
     * - HistoryDataResponseWithCheckReserve 0x10 有校验 有预留
     * - HistoryDataCompleteResponse 0x11 历史数据传输完成
     */
    override fun functions(): Array<IResponseFunction> {
        // One handler serves all three record layouts plus the completion code; parseCmd tells
        // them apart by function.
        return arrayOf(
            ResponseFunction.HistoryDataResponseWithNoCheckNoReserve,
            ResponseFunction.HistoryDataResponseWithCheckNoReserve,
            ResponseFunction.HistoryDataResponseWithCheckReserve,
            ResponseFunction.HistoryDataCompleteResponse
        )
    }

    /**
     * Returns the record number once the record is stored, or -1 when the number check rejects it.
     * offset is where the record starts inside validData.
     */
    private fun parseValidData(function: IResponseFunction, validData: ByteArray, offset: Int): Int {
        // 0x0e 无校验 无预留 （9字节）
        // 0x0f 有校验 无预留 （11字节）
        // 0x10 有校验 有预留 （13字节）

        // 解析历史数据结构
        val number = validData.readLong(offset + 0, 2) // 数据批号
        // The number is checked before the rest is read, so a rejected record is never stored.
        if (!isValidDataNumber(number.toInt(), function)) return -1

        val timer = validData.readLong(offset + 2, 3) // 工作计时
        val dc = validData.readSignedLong(offset + 5, 2) // 原始数据 DC
        // VCE and temperature share the two bytes at offset 7 and are split into bit fields by
        // readBinaryInt. VCE is raised by 200.
        val vce = validData.readBinaryInt(offset + 7, 2, 0, 7) + 200 // 原始数据 VCE
        val temperature = validData.readBinaryInt(offset + 7, 2, 7, 9) // 温度

        // 初始化校验和与预留位
        var checkSum: Long = 0
        var reserve: Long = 0

        // 根据功能码读取校验位与预留位
        if (function == ResponseFunction.HistoryDataResponseWithNoCheckNoReserve) {
            // 无校验位与预留位
        } else if (function == ResponseFunction.HistoryDataResponseWithCheckNoReserve) {
            // Check bytes follow the 9 common bytes, which makes this layout 11 bytes per record.
            checkSum = validData.readLong(offset + 9, 2) // 校验密码
        } else if (function == ResponseFunction.HistoryDataResponseWithCheckReserve) {
            checkSum = validData.readLong(offset + 9, 2) // 校验密码
            // Reserve bytes follow the check bytes, which makes this layout 13 bytes per record.
            reserve = validData.readLong(offset + 11, 2) // 预留位
        }

        // 将历史数据存入数据管理器
        DataManager.instance.configItemData(number.toInt(), dc, vce, temperature, reserve, checkSum)
        LoggerLib.d("monitorData: number = $number, workTime = $timer")
        return number.toInt()
    }

    /**
     * 解析历史数据完成指令
     * 包含完成数据个数、系统状态等信息
     * 根据系统状态触发相应的错误回调
     * 完成历史记录的后处理（计算血糖数据等）
     */
    private fun parseCompleteCmd(data: Data, validData: ByteArray) {
        //-----------------------------0-1 完成数据个数 ------------------------------------
        val realCount = validData.readLong(0, 2)

        //-----------------------------2 系统状态 ------------------------------------
        //系统状态byte
        val stateByte = validData[2]

        //处理错误码
        for (i in 7 downTo 3) {
            // Bits 7 down to 3 are error flags. The first set bit found is reported, the sensor is
            // disconnected, and completion handling stops there.
            val error = stateByte.readBinaryInt(i)
            if (error != 1) continue
            val errorMessage = when (i) {
                0x03 -> StateErrorMessage.MONITOR_BLE_ERROR
                0x04 -> StateErrorMessage.MONITOR_TIME_ERROR
                0x05 -> StateErrorMessage.MONITOR_WORK_ERROR
                0x06 -> StateErrorMessage.MONITOR_AFE_ERROR
                0x07 -> StateErrorMessage.MONITOR_STORAGE_ERROR
                else -> null
            } ?: continue

            val message = "MonitorDataWithError:Error bit[${i}] $errorMessage"
            LoggerLib.e(message)
            Log2FileUtil.instance.writeE(message)
            CGMManager.INSTANCE.configParams.stateListener.onNewError(errorMessage)
            CGMManager.INSTANCE.disconnect()
            return
        }

        //处理状态码
        val sensorState = when (stateByte.readBinaryString(1, 2)) {
            "00" -> SensorState.NORMAL // 正常状态
            "01" -> SensorState.INIT // 初始化状态
            "10" -> SensorState.ERROR // 错误状态
            "11" -> SensorState.EXPIRED // 已过期状态
            else -> SensorState.UNKNOWN
        }

        // Bit 0 marks low battery. Here it only appears in the log.
        val batteryLow = stateByte.readBinaryInt(0) == 1 // 是否低电量

        // Completion is accepted only when currentIndex + 1 equals the sensor's record count, for
        // example index 299 with a count of 300. On a mismatch, retry mode is left on.
        if (syncParams.currentIndex + 1 != realCount.toInt()) {
            val message =
                "内存数据量 ${syncParams.currentIndex + 1} 与传感器记忆数据量 $realCount 不一致，可能丢包了， 不执行完成指令逻辑"
            Log2FileUtil.instance.writeW(message)
            return
        }

        LostPacketManager.instance.exitRetryMode(ResponseFunction.HistoryDataCompleteResponse)
        Log2FileUtil.instance.writeI("同步历史记录完成，传感器状态： $sensorState , memory 记忆总数 = $realCount")

        //-----------------------------3-5 系统运行时长（s） ------------------------------------
        val runTime = validData.readLong(3, 3)

        LoggerLib.d(
            "HistoryDataCompleteCmdResponse: 当前设备中的记忆总数 = $realCount，" +
                    " 系统状态 = ${stateByte}，" +
                    " 系统运行了多久（s） = $runTime, " +
                    " 电池电压低 = $batteryLow"
        )

        //得到第一条与最后一条历史记录的index
        val firstHistoryIndex = syncParams.alreadyAsyncDataCount
        // max keeps the last index at 0 or above when nothing was accepted and currentIndex is
        // still -1.
        val lastHistoryIndex = max(0, syncParams.currentIndex)

        // Progress is forced to 100 with the completed flag set, and then the sensor state is
        // reported.
        CGMManager.INSTANCE.configParams.dataListener.onNewHistoryData(100, true)
        CGMManager.INSTANCE.configParams.stateListener.onNewSensorState(sensorState)

        //开始计算历史数据
        if (lastHistoryIndex > -1) {
            // Computes glucose values over the records from the first requested index to the last
            // accepted one.
            DataManager.instance.calculateGlucoseData(
                firstHistoryIndex,
                lastHistoryIndex,
                sensorState,
                false
            )
        }
    }

    /**
     * Clears sync progress. currentIndex and lastProcess go back to -1, so the next expected
     * record is 0 and a first progress value of 0 will be reported.
     */
    override fun reset() {
        syncParams.alreadyAsyncDataCount = 0
        syncParams.sensorDataTotalCount = 0
        syncParams.lastProcess = -1
        syncParams.currentIndex = -1
    }

    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)

        // The request restarts from the next expected number, so records already accepted are not
        // asked for again.
        val startNumber = expectedDataNumber
        // Same layout as the normal history request: start number, then CMD_HISTORY_COUNT_TAG, two
        // bytes each.
        val validData = startNumber.to2Bytes() + CmdConst.CMD_HISTORY_COUNT_TAG.to2Bytes()
        val cmd = RequestCmd.of(RequestFunction.HistoryDataRequest, validData)
        CGMManager.INSTANCE.sendRetry(cmd)
        // Rearms the timeout for the request that was just resent.
        LostPacketManager.instance.configNextTimeoutRunnable(cmd.requestFunction, lastTimeoutTaskMs)
    }
    override fun notLostPacket(request: IRequestFunction, responseFunction: IResponseFunction, lastTimeoutTaskMs: Long) {
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)

        // After completion, timeout watching switches to monitor data, using the second value held
        // in responseToResponseWithTimeout. Any other history response rearms the timeout for the
        // history request.
        if(responseFunction == ResponseFunction.HistoryDataCompleteResponse){
            //历史记录同步完成，开始监测数据的超时检测
            val data = LostPacketManager.instance.responseToResponseWithTimeout.second
            LostPacketManager.instance.startTimeoutRunnableForMonitor(data)
        }else{
            LostPacketManager.instance.configNextTimeoutRunnable(RequestFunction.HistoryDataRequest, lastTimeoutTaskMs)
        }
    }
}
