/*
 * Tracks the one reply currently expected from the CGM device, arms a main-looper timer for it and
 * checks each incoming packet's checksum, command sequence number and function code against it.
 * startTimeoutRunnable, startTimeoutRunnableForMonitor and configNextTimeoutRunnable each replace
 * currentTimeoutTask under taskLock. checkResponseIsOk and exitRetryMode read that task to choose
 * between delivering notLostPacket to the tagged response handler and handing the request to
 * TimeOutManager.onTimeout. The first failed check turns on retry mode, and while it is on,
 * passing packets are not delivered until exitRetryMode clears it. Timeouts scale from measured
 * reply times by TIMEOUT_MULTIPLIER, and reset restores the defaults.
 */
package com.torrovik.cgm.library.cmd.timeout

import android.os.Handler
import android.os.Looper

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.cmd.CmdResponseNumber
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.RequestFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.cmd.product2.response.imp.HistoryDataCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.HistoryDataCountCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.MonitorDataCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.ReserveInfoCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.StartTimeCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.UnbindCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.VerifyCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.VersionCmdResponse
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib

import no.nordicsemi.android.ble.data.Data

/**
 * 包丢失监听与超时重试管理
 */
class LostPacketManager {

    /**
     * Second timer slot, used only by configLostPackerTimeoutRunnable; it is accessed without
     * taskLock and is not touched by cancelTimeoutTask or reset.
     */
    private var lostRetryTimeoutTask: TimeoutTask? = null

    companion object {

        /*
         * 全局唯一的单例
         */
        val instance: LostPacketManager by lazy { LostPacketManager() }

        /**
         * Returns the same lazily created instance; Java callers see this method as instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance

        /*
         * MonitorData 历史数据超时间隔默认值
         */
        const val DEFAULT_TIMEOUT_MILLS_6000 = 6000L
        /*
         * 首次超时间隔默认值，根据实际收到包的回复时间来更新
         */
        const val DEFAULT_TIMEOUT_MILLS_300 = 300L

        /*
         * MonitorData 超时时间
         */
        const val DEFAULT_TIMEOUT_MILLS_65000 = 65000L

        /*
        * 超时间隔与实际收包间隔的比例
        * */
        const val TIMEOUT_MULTIPLIER = 6

    }

    /** 当前正在监听的请求 */
    @Volatile
    private var currentTimeoutTask: TimeoutTask? = null
    /** 首次超时间隔 */
    @Volatile
    private var firstTimeoutInterval = DEFAULT_TIMEOUT_MILLS_300 // 默认300ms
    /** MonitorData 历史数据超时间隔，根据实际收到包的回复时间来更新  */
    @Volatile
    var monitorHistoryTimeoutInterval = DEFAULT_TIMEOUT_MILLS_6000 // 默认6s
        /**
         * Only refreshMonitorHistoryTimeoutInterval and reset change this value.
         */
        private set

    /** 线程锁，保证多请求并发安全 */
    private val taskLock = Any()
    /** 是否处于重试阶段 */
    @Volatile
    private var inRetryMode = false

    /**
     * Holds the request that started the current retry episode; it is set once by enterRetryMode
     * and cleared by exitRetryMode.
     */
    @Volatile
    private var retryRequestFunction: IRequestFunction? = null

    /**
     * Bound to the main looper, so every timeout runnable runs on the main thread whichever thread
     * posted it.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Each request maps to the function codes accepted as its reply and a tag naming the response
     * handler and retry counter. A request missing here gets no timer. Multi-code entries let a
     * stream pass the function check packet by packet: any history variant or the completion
     * packet for HistoryDataRequest, and any of the ten reserve-info parts or its completion for
     * ReserveInfoRequest.
     */
    val requestToResponseMap = mutableMapOf<RequestFunction, ResponseWithTimeout>(
        RequestFunction.VerifyRequest to ResponseWithTimeout(
            response = listOf(ResponseFunction.VerifyResponse),
            responseTag = VerifyCmdResponse::class.java.simpleName
        ),
        RequestFunction.VersionRequest to ResponseWithTimeout(
            response = listOf(ResponseFunction.VersionResponse),
            responseTag = VersionCmdResponse::class.java.simpleName
        ),
        RequestFunction.ActiveDeviceRequest to ResponseWithTimeout(
            response = listOf(ResponseFunction.StartTimeResponse),
            responseTag = StartTimeCmdResponse::class.java.simpleName
        ),
        RequestFunction.StartTimeRequest to ResponseWithTimeout(
            response = listOf(ResponseFunction.StartTimeResponse),
            responseTag = StartTimeCmdResponse::class.java.simpleName
        ),
        RequestFunction.HistoryDataCountRequest to ResponseWithTimeout(
            response = listOf(ResponseFunction.HistoryDataCountResponse),
            responseTag = HistoryDataCountCmdResponse::class.java.simpleName
        ),
        RequestFunction.HistoryDataRequest to ResponseWithTimeout(
            response = listOf(
                ResponseFunction.HistoryDataResponseWithNoCheckNoReserve,
                ResponseFunction.HistoryDataResponseWithCheckNoReserve,
                ResponseFunction.HistoryDataResponseWithCheckReserve,
                ResponseFunction.HistoryDataCompleteResponse
            ),
            responseTag = HistoryDataCmdResponse::class.java.simpleName
        ),
        RequestFunction.UnbindRequest to ResponseWithTimeout(
            response = listOf(ResponseFunction.UnbindResponse),
            responseTag = UnbindCmdResponse::class.java.simpleName
        ),
        RequestFunction.ReserveInfoRequest to ResponseWithTimeout(
            response = listOf(
                ResponseFunction.ReserveInfo1Response,
                ResponseFunction.ReserveInfo2Response,
                ResponseFunction.ReserveInfo3Response,
                ResponseFunction.ReserveInfo4Response,
                ResponseFunction.ReserveInfo5Response,
                ResponseFunction.ReserveInfo6Response,
                ResponseFunction.ReserveInfo7Response,
                ResponseFunction.ReserveInfo8Response,
                ResponseFunction.ReserveInfo9Response,
                ResponseFunction.ReserveInfo10Response,
                ResponseFunction.ReserveInfoResponseComplete
            ),
            responseTag = ReserveInfoCmdResponse::class.java.simpleName
        )
    )

    /**
     * A Pair: first lists the responses treated as triggers for monitor watching, and second is
     * the expectation for monitor packets. The second includes MonitorDataResponseWithError, so an
     * error-type monitor packet still passes the function check.
     */
    val responseToResponseWithTimeout = listOf<ResponseFunction>(
        ResponseFunction.HistoryDataCompleteResponse,
        ResponseFunction.MonitorDataResponseWithCheckReserve,
        ResponseFunction.MonitorDataResponseWithNoCheckNoReserve,
        ResponseFunction.MonitorDataResponseWithCheckNoReserve
    ) to ResponseWithTimeout(
        response = listOf(
            ResponseFunction.MonitorDataResponseWithCheckReserve,
            ResponseFunction.MonitorDataResponseWithNoCheckNoReserve,
            ResponseFunction.MonitorDataResponseWithCheckNoReserve,
            ResponseFunction.MonitorDataResponseWithError
        ),
        responseTag = MonitorDataCmdResponse::class.java.simpleName
    )


    /**
     * response is matched with contains against the parsed function code; responseTag is the
     * handler's simple class name and is passed both to getCmdResponseByTag and to TimeOutManager.
     */
    class ResponseWithTimeout(
        val response: List<ResponseFunction>,
        val responseTag: String
    )


    /** 封装一次监听任务 */
    @ConsistentCopyVisibility
    data class TimeoutTask(
        val requestFunction: IRequestFunction,
        val mResponseWithTimeOut: ResponseWithTimeout,
        val timeoutRunnable: Runnable,
        val timeoutMs: Long
    )

    /**
     * 进入重试
     */
    fun enterRetryMode(requestFunction: IRequestFunction) {
        // Only the first call in an episode records its request; later calls keep the original
        // until exitRetryMode.
        if (!inRetryMode) {
            inRetryMode = true
            retryRequestFunction = requestFunction
        }

    }

    /**
     * 是否处于重试阶段
     */
    fun isRetryMode(): Boolean {
        return inRetryMode
    }


    /**
     * 退出重试
     * 收到结果后，重试模式下验证成功！
     * 1. 取消之前的超时监听
     * 2. 重置重试次数
     * 3. 执行成功回调
     * @param responseFunction 用于确定回调的回调来源是哪个接口
     */
    fun exitRetryMode(responseFunction: IResponseFunction) {
        // Does nothing outside retry mode, so a repeated success report cannot cancel or deliver a
        // second time.
        if (!inRetryMode) return

        // The flags are cleared before the lookups below, so the manager leaves retry mode even on
        // the disconnect paths.
        inRetryMode = false
        retryRequestFunction = null

        // A snapshot taken under the lock lets the rest of the method work on one task even if
        // another thread replaces it meanwhile.
        val taskSnapshot = synchronized(taskLock) {
            currentTimeoutTask
        } ?: run {
            // 获取不到当前的超时任务，说明出现不可预知的错误，此时直接主动断链，等待重新连接
            CGMManager.INSTANCE.disconnect()
            return
        }
        // The tag comes from the armed task, not from the responseFunction argument, so it picks
        // both the handler and the retry counter.
        val requestTag = taskSnapshot.mResponseWithTimeOut.responseTag
        // The first element of cmdParams holds the response handlers that are looked up by tag.
        val cmdResponses = CGMManager.INSTANCE.configParams.cmdParams.first
        val cmdResponse = cmdResponses.getCmdResponseByTag(requestTag) ?: run {
            CGMManager.INSTANCE.disconnect()
            return
        }
        // 1. 取消之前的超时监听
        cancelTimeoutTask()

        // 2. 重置重试次数
        TimeOutManager.resetRetryCount(requestTag) // 需要传入 tag

        // 3. 执行成功回调
        cmdResponse.notLostPacket(
            request = taskSnapshot.requestFunction,
            responseFunction = responseFunction,
            lastTimeoutTaskMs = taskSnapshot.timeoutMs
        )
    }

    /**
     * 第一次超时机制与第一次收包的比例
     * */
    fun refreshFirstTimeoutInterval(timeMs: Long) {
        // For example, a first reply after 50 ms gives 6 × 50 = 300 ms, the default. No bounds are
        // applied, so 0 gives an immediate timeout. The new value applies only to timers armed
        // later.
        firstTimeoutInterval = TIMEOUT_MULTIPLIER * timeMs
    }

    /**
     * For example, packets 1000 ms apart give 6000 ms, which equals the default.
     */
    fun refreshMonitorHistoryTimeoutInterval(timeMs: Long) {
        monitorHistoryTimeoutInterval = TIMEOUT_MULTIPLIER * timeMs
    }

    /**
     * 根据requestFunction找到预期的响应，并启动超时监听，如果超时则触发重试
     */
    fun startTimeoutRunnable(requestCmd: RequestCmd) {
        // An unmapped request returns before taking the lock, so any timer that is already armed
        // keeps running.
        val responseWithTimeout = requestToResponseMap[requestCmd.requestFunction]
        if (responseWithTimeout == null || responseWithTimeout.response.isEmpty()) {
            Log2FileUtil.instance.writeLog("CGM-LOSTPACKET: startTimeoutRunnable, request:${requestCmd.requestFunction}, responseWithTimeout is null or empty")
            return
        }

        // Removing, replacing and posting happen under one lock, so two callers cannot both leave
        // a timer armed in this slot.
        synchronized(taskLock) {
            // 注销之前的任务
            currentTimeoutTask?.timeoutRunnable?.let { mHandler.removeCallbacks(it) }

            // Captured so that the log and timeoutMs record the interval in force at arming, even
            // if refreshFirstTimeoutInterval changes it later.
            val specificTimeout = firstTimeoutInterval
            val timeoutTask = TimeoutTask(
                requestFunction = requestCmd.requestFunction,
                mResponseWithTimeOut = responseWithTimeout,
                timeoutRunnable = Runnable {
                    // The runnable does not clear currentTimeoutTask, so packets that arrive after
                    // a timeout are still compared against this task.
                    Log2FileUtil.instance.writeI("超时了，触发重试机制 ： startTimeoutRunnable, 超时阈值=${specificTimeout}ms")
                    TimeOutManager.onTimeout(
                        requestCmd.requestFunction,
                        responseWithTimeout.responseTag
                    )
                },
                timeoutMs = specificTimeout
            )

            // checkResponseIsOk and exitRetryMode read this field as the expectation that is now
            // in force.
            currentTimeoutTask = timeoutTask

            // 启动新定时器
            mHandler.postDelayed(timeoutTask.timeoutRunnable, specificTimeout)
        }
    }

    /**
     * 接收到HistoryDataCompleteResponse 或者MonitorDataResponse时特殊处理， 更新超时时间
     */
    fun startTimeoutRunnableForMonitor(responseWithTimeout: ResponseWithTimeout) {
        // The task always names HistoryDataRequest as its request, whatever expectation is passed
        // in, so a timeout here retries the history request.
        synchronized(taskLock) {
            // 注销之前的任务
            currentTimeoutTask?.timeoutRunnable?.let { mHandler.removeCallbacks(it) }
            // A fixed 65 s, independent of both adaptive intervals.
            val specificTimeout = DEFAULT_TIMEOUT_MILLS_65000
            val timeoutTask = TimeoutTask(
                requestFunction = RequestFunction.HistoryDataRequest,
                mResponseWithTimeOut = responseWithTimeout,
                timeoutRunnable = Runnable {
                    // Unlike the other timers, this one logs at error level.
                    Log2FileUtil.instance.writeE("超时了，触发重试 ： startTimeoutRunnableForMonitor, 超时阈值=${specificTimeout}ms")
                    TimeOutManager.onTimeout(
                        RequestFunction.HistoryDataRequest,
                        responseWithTimeout.responseTag
                    )
                },
                timeoutMs = specificTimeout
            )

            currentTimeoutTask = timeoutTask

            // 启动新定时器
            mHandler.postDelayed(timeoutTask.timeoutRunnable, specificTimeout)
        }
    }

    /**
     * 检查响应包是否丢包，通过则停止当前超时监听并回调，否则进入重试
     *
     * 检查逻辑
     * 1. 校验和
     * 2. 指令序号验证
     * 3. 接口响应验证
     */
    fun checkResponseIsOk(data: Data): Boolean {
        // All three checks run before any decision, so the failure log below shows every result.
        val sumVerified = checkResponseSumIsOK(data)

        val cmdNumVerified = checkResponseCdmNum(data)
        LoggerLib.e("校验指令序号状态： " + cmdNumVerified)

        // With no task, for example after reset and before a new timer, the link is dropped and
        // the packet is rejected.
        val taskSnapshot = synchronized(taskLock) {
            currentTimeoutTask
        } ?: run {
            // 获取不到当前的超时任务，说明出现不可预知的错误，此时直接主动断链，等待重新连接
            CGMManager.INSTANCE.disconnect()
            return false
        }

        // Bytes 3 and 4 of the raw packet carry the function code that is parsed below.
        val functionByte = data.value!!
        val function = parseFunction(functionByte)

        // 接口响应状态是不是符合预期的返回结果
        val functionVerified =
            taskSnapshot.mResponseWithTimeOut.response.contains(function)

        // A packet counts as received intact only if all three checks pass.
        if (sumVerified && cmdNumVerified && functionVerified) {
            LoggerLib.e("没有丢包")
            val requestTag = taskSnapshot.mResponseWithTimeOut.responseTag
            val cmdResponses = CGMManager.INSTANCE.configParams.cmdParams.first
            // The packet itself passed, so a missing handler still returns true after the
            // disconnect.
            val cmdResponse = cmdResponses.getCmdResponseByTag(requestTag) ?: run {
                CGMManager.INSTANCE.disconnect()
                return true
            }
            /**
             * 检查成功，但是需要判断是否处于重试状态，如果是重试状态，则忽略本次结果
             */
            if (!isRetryMode()) {
                // 1. 不在重试状态, 取消之前的超时监听
                cancelTimeoutTask()

                // 2. 重置重试次数
                TimeOutManager.resetRetryCount(requestTag) // 需要传入 tag

                // 3. 执行成功回调
                cmdResponse.notLostPacket(
                    request = taskSnapshot.requestFunction,
                    responseFunction = function,
                    lastTimeoutTaskMs = taskSnapshot.timeoutMs
                )
            }
            // True is returned even when retry mode skipped the callback; in that mode, delivery
            // is left to exitRetryMode.
            return true
        } else {
            // 如果丢包了， 1. 取消之前的超时监听 2. 启动重试
            Log2FileUtil.instance.writeE("可能有丢包:校验和结果： $sumVerified , 指令序号结果： $cmdNumVerified, 预期类型结果： $functionVerified, 重试对象:${taskSnapshot.requestFunction}")
            // 只有未进入重试阶段时才取消当前超时、进入重试并启动新的超时，避免多次启动
            if (!isRetryMode()) {
                // Only the first bad packet of an episode cancels the timer and triggers
                // onTimeout. For example, two corrupt packets in a row produce one retry.
                cancelTimeoutTask()
                // Entered before onTimeout, so isRetryMode is already true while TimeOutManager
                // handles the retry.
                enterRetryMode(taskSnapshot.requestFunction)
                TimeOutManager.onTimeout(
                    requestCmd = taskSnapshot.requestFunction,
                    responseTag = taskSnapshot.mResponseWithTimeOut.responseTag
                )
            }
            // False is returned both for the packet that starts retry mode and for bad packets
            // that arrive during it.
            return false
        }
    }


    /**
     * 验证校验和
     */
    private fun checkResponseSumIsOK(data: Data): Boolean {
        // The layout assumed here puts a big-endian 16-bit checksum at bytes 6–7, so at least 8
        // bytes are required.
        val value = data.value ?: return false

        // 检查数据长度是否足够（至少8字节）
        if (value.size < 8) {
            Log2FileUtil.instance.writeE("数据包长度不足: ${value.size}")
            return false
        }

        // 解析接收到的校验和（第6-7字节，Big-Endian）
        val receivedCRC = data.getIntValue(Data.FORMAT_UINT16_BE, 6) ?: return false

        // 计算校验和（除第6-7字节外的数据）
        val dataWithoutCRC = value.filterIndexed { index, _ -> index !in 6..7 }.toByteArray()
        // Sums every byte except indices 6 and 7. For example, the packet 01 02 03 04 05 06 ?? ??
        // sums to 21 = 0x0015, so bytes 6–7 must be 00 15.
        val calculatedCRC = calculateCheckSum(dataWithoutCRC)

        // Both sides lie in 0..0xFFFF, so this compares unsigned 16-bit values.
        val isValid = receivedCRC == calculatedCRC

        val receivedCRCHex = String.format("0x%04X", receivedCRC)
        val calculatedCRCHex = String.format("0x%04X", calculatedCRC)
        Log2FileUtil.instance.writeI("校验和验证: 接收=$receivedCRCHex, 计算=$calculatedCRCHex, 结果=$isValid")

        return isValid
    }

    /**
     * 计算校验和：所有字节无符号累加
     */
    private fun calculateCheckSum(data: ByteArray): Int {
        // An Int accumulator cannot overflow for any realistic packet length before the final
        // mask.
        var sum = 0
        for (byte in data) {
            // Masking stops sign extension: without it, byte 0xFF would add -1 instead of 255.
            sum += (byte.toInt() and 0xFF)
        }
        // Keeps only the low 16 bits. For example, 300 bytes of 0xFF sum to 76500 = 0x12AD4, which
        // becomes 0x2AD4.
        return sum and 0xFFFF // 限制为16位
    }

    /**
     * 校验指令序号
     * true 指令序号相关 校验通过，false 指令序号相关 校验不通过
     */
    private fun checkResponseCdmNum(data: Data): Boolean {
        // Byte 2, read unsigned, is the sequence number; the nullable result goes to checkNumber
        // as it is.
        val receivedCmdNum = data.getIntValue(Data.FORMAT_UINT8, 2)
        val isCmdNumMessageValid = CmdResponseNumber.checkNumber(receivedCmdNum)
        // Read after checkNumber and used only in the log line.
        val nextNumber = CmdResponseNumber.number
        Log2FileUtil.instance.writeI("指令序号 " + receivedCmdNum + ", 预期下一个序号： "
                + nextNumber + ", 校验指令编号 结果 " + isCmdNumMessageValid + " ")
        return isCmdNumMessageValid
    }

    /**
     * 获取当前数据包的功能类型
     */
    private fun parseFunction(cmd: ByteArray): IResponseFunction {
        // Big-endian from bytes 3 (high) and 4 (low); for example, 0x01 and 0x82 give 0x0182 =
        // 386. Masking with 255 keeps negative bytes from corrupting the high bits.
        val functionCode = (cmd[3].toInt().and(255) shl 8) or cmd[4].toInt().and(255)
        val function = ResponseFunction.getByCode(functionCode)
        LoggerLib.e("functionCode = " + functionCode + ", function: " + function)
        return function
    }


    /**
     * 取消当前超时任务，不进行重试
     */
    fun cancelTimeoutTask() {
        // Only the pending callback is removed; currentTimeoutTask stays, so later packets still
        // have an expectation to be checked against, unlike after reset.
        synchronized(taskLock) {
            currentTimeoutTask?.timeoutRunnable?.let {
                mHandler.removeCallbacks(it)
            }
        }
    }

    /**
     * 重置 LostPacketManager 状态
     *
     * 重置内容:
     * - 取消并清理当前超时任务
     * - 重置首次超时间隔为默认值 300ms
     * - 重置历史数据连续传输间隔为默认值 6000ms
     */
    fun reset() {
        // Nulling the task means the next checkResponseIsOk before a new timer disconnects. The
        // retry-mode flags and lostRetryTimeoutTask are left as they are.
        synchronized(taskLock) {
            // 取消并清理当前超时任务
            currentTimeoutTask?.timeoutRunnable?.let { mHandler.removeCallbacks(it) }
            currentTimeoutTask = null
        }

        // 重置超时间隔为默认值
        firstTimeoutInterval = DEFAULT_TIMEOUT_MILLS_300
        monitorHistoryTimeoutInterval = DEFAULT_TIMEOUT_MILLS_6000
        Log2FileUtil.instance.writeI("LostPacketManager: 已重置，清理超时定时任务和连接间隔")
    }


    fun getLastTimeoutTaskMs(): Long? {
        // Read without taskLock; the field is @Volatile, so the result is the latest task's
        // interval, or null after reset.
        return currentTimeoutTask?.timeoutMs
    }

    /**
     * 为了配置请求重试的机制，专门配置下次超时时间
     */
    fun configNextTimeoutRunnable(requestFunction: IRequestFunction, timeoutMs: Long) {
        // Unlike startTimeoutRunnable, the old task is cleared before the lookup, so an unmapped
        // request leaves no task and no timer.
        synchronized(taskLock) {
            // 注销之前的任务
            currentTimeoutTask?.timeoutRunnable?.let { mHandler.removeCallbacks(it) }
            currentTimeoutTask  = null
            val responseWithTimeout = requestToResponseMap[requestFunction]
            if (responseWithTimeout == null || responseWithTimeout.response.isEmpty()) {
                Log2FileUtil.instance.writeLog("CGM-LOSTPACKET: startTimeoutRunnable, request:${requestFunction}, responseWithTimeout is null or empty")
                return
            }

            // The delay is chosen by the caller instead of coming from firstTimeoutInterval, so
            // retry logic can set its own wait.
            val timeoutTask = TimeoutTask(
                requestFunction = requestFunction,
                mResponseWithTimeOut = responseWithTimeout,
                timeoutRunnable = Runnable {
                    Log2FileUtil.instance.writeI("configNextTimeoutRunnable ${requestFunction}, "+timeoutMs + " , 超时了")
                    TimeOutManager.onTimeout(
                        requestFunction,
                        responseWithTimeout.responseTag
                    )
                },
                timeoutMs = timeoutMs
            )

            // From here on, incoming packets are checked against this task.
            currentTimeoutTask = timeoutTask

            // 启动新定时器
            mHandler.postDelayed(timeoutTask.timeoutRunnable, timeoutMs)
        }
    }


    /**
     * Uses its own slot, so this timer can run alongside the one in currentTimeoutTask; both call
     * TimeOutManager.onTimeout when they fire.
     */
    fun configLostPackerTimeoutRunnable(requestFunction: IRequestFunction, timeoutMs: Long) {
        // 注销之前的任务
        lostRetryTimeoutTask?.timeoutRunnable?.let { mHandler.removeCallbacks(it) }
        lostRetryTimeoutTask  = null
        val responseWithTimeout = requestToResponseMap[requestFunction]
        if (responseWithTimeout == null || responseWithTimeout.response.isEmpty()) {
            Log2FileUtil.instance.writeLog("CGM-LOSTPACKET: startTimeoutRunnable, request:${requestFunction}, responseWithTimeout is null or empty")
            return
        }

        val timeoutTask = TimeoutTask(
            requestFunction = requestFunction,
            mResponseWithTimeOut = responseWithTimeout,
            timeoutRunnable = Runnable {
                Log2FileUtil.instance.writeI("configNextTimeoutRunnable ${requestFunction}, "+timeoutMs + " , 超时了")
                TimeOutManager.onTimeout(
                    requestFunction,
                    responseWithTimeout.responseTag
                )
            },
            timeoutMs = timeoutMs
        )

        lostRetryTimeoutTask = timeoutTask

        // 启动新定时器
        mHandler.postDelayed(timeoutTask.timeoutRunnable, timeoutMs)
    }
}
