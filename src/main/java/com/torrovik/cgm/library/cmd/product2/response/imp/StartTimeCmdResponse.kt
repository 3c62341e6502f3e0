/*
 * Handles the sensor's start-time response. It decodes a start timestamp, a run duration, a stored
 * record count and an expired run time, and derives the start itself when the sensor reports zero.
 * It writes the start and end times into the shared sensor params held by the CGMCoreManager
 * singleton and initialises DataManager. It then builds a CGMSensorInfo and hands it to the sensor
 * listener, whose callback either disconnects or marks the connection usable and requests reserved
 * info. When the packet is lost, it resends the start-time or activation request and rearms the
 * timeout.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.DataManager
import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.RequestFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.manager.SyncParams
import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.util.DateUtil
import com.torrovik.cgm.library.util.Log2FileUtil

import no.nordicsemi.android.ble.data.Data

class StartTimeCmdResponse: ICmdResponse {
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

    /**
     * Fields are read as back-to-back slices of validData: offset 0 width 4, offset 4 width 3,
     * offset 7 width 2 and offset 9 width 4, so the slices end at byte 13.
     */
    override fun parseCmd(
        function: IResponseFunction,
        data: Data,
        validData: ByteArray
    ) {
        super.parseCmd(function, data, validData)

        var startTimeLong: Long = validData.readLong(0, 4)
        val recordTime: Long = validData.readLong(4, 3)
        val memory: Long = validData.readLong(7, 2)

        val expiredWorkTime: Long = validData.readLong(9, 4)
        // A zero start timestamp is replaced by the current epoch second minus both run durations.
        // For example, now 10,000 with recordTime 3,600 and expiredWorkTime 400 gives 6,000.
        if (startTimeLong == 0L) {
            val currentTime = System.currentTimeMillis() / 1000
            startTimeLong = currentTime - expiredWorkTime - recordTime
            Log2FileUtil.getInstance().writeLog(
                "自行计算极化时间戳：" + DateUtil.secondsToTime(
                    startTimeLong,
                    DateUtil.DateTimeFormatterType.YMD_HMS
                )
            )
        }

        Log2FileUtil.getInstance().writeLog(
            "极化时间戳：" + DateUtil.secondsToTime(
                startTimeLong,
                DateUtil.DateTimeFormatterType.YMD_HMS
            ) + " ," +
                    "记忆总数：" + memory + " ," +
                    "运行多久：" + recordTime + " ," +
                    "过期运行了多久：" + expiredWorkTime
        )


        val currentDevice = CGMManager.INSTANCE.currentDevice()
        Log2FileUtil.getInstance().writeLog("写入或者更新传感器信息 " + (currentDevice == null))
        // With no current device nothing is stored, the listener is not called and the lost-packet
        // timeout is not cancelled here.
        if (currentDevice == null) {
            Log2FileUtil.getInstance().writeLog("当前没有正常使用的传感器")
            return
        }
        // innerProductType must be non-null here and below, because the !! throws
        // NullPointerException otherwise.
        DataManager.getInstance()
            .initSensorBaseInfo(
                CGMCoreManager.getInstance().coreParams.innerProductType!!,
                startTimeLong,
                CGMCoreManager.getInstance().coreParams.innerSensorParams.producedTime,
                CGMCoreManager.getInstance().coreParams.innerSensorParams.productValidityTime
            )

        // 开始时间戳和结束时间戳
        CGMCoreManager.getInstance().coreParams.innerSensorParams.startTime = startTimeLong
        // The end time is the start plus deviceMaxDays in seconds, so a 14-day device adds
        // 1,209,600. Both times must be written before newDevice is built, because its last two
        // arguments read them back from the params.
        CGMCoreManager.getInstance().coreParams.innerSensorParams.endTime = startTimeLong + CGMCoreManager.getInstance().coreParams.innerProductType!!.deviceInfo.deviceMaxDays * 24 * 60 * 60


        val newDevice = CGMSensorInfo(
            CGMCoreManager.getInstance().coreParams.innerConnectCode!!,
            CGMCoreManager.getInstance().coreParams.innerBindCode!!,
            currentDevice.address,
            currentDevice.name,
            CGMCoreManager.getInstance().coreParams.innerProductType!!.deviceType.toString(),
            CGMCoreManager.getInstance().coreParams.innerSensorParams.firmwareVersion,
            CGMCoreManager.getInstance().coreParams.innerSensorParams.hardwareVersion,
            CGMCoreManager.getInstance().coreParams.innerSensorParams.producedTime,
            CGMCoreManager.getInstance().coreParams.innerSensorParams.productValidityTime,
            CGMCoreManager.getInstance().coreParams.innerSensorParams.startTime,
            CGMCoreManager.getInstance().coreParams.innerSensorParams.endTime)

        // The timeout is cancelled before the hand-off, so no retry fires while the listener
        // decides. From here on, the callback drives the next step.
        LostPacketManager.getInstance().cancelTimeoutTask()
        CGMManager.INSTANCE.configParams.sensorListener.onSensorInfo(newDevice) { nextStep ->
            if (!nextStep) {
                // 无法使用：disconnect
                CGMManager.INSTANCE.disconnect()
                // A false answer disconnects and skips the state, count and reserved-info steps
                // below.
                return@onSensorInfo
            }

            // 可使用：更新连接状态并请求预留信息
            CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(
                ConnectState.CONNECTED
            )
            // Only WAIT_INIT is promoted to INIT. Any other state is left as it is.
            if (getSyncParams().currentSensorState == SensorState.WAIT_INIT) {
                getSyncParams().currentSensorState = SensorState.INIT
            }

            // This record count becomes the total that VerifyCmdResponse compares
            // alreadyAsyncDataCount against.
            getSyncParams().sensorDataTotalCount = memory.toInt()
            CGMManager.INSTANCE.sendData(CGMManager.INSTANCE.cmdRequest.assembleReservedRequestCmd())
        }
    }

    /**
     * Registers StartTimeResponse as the only response function routed to this handler.
     */
    override fun functions(): Array<IResponseFunction> {
        return arrayOf(ResponseFunction.StartTimeResponse)
    }

    override fun reset() {
    }

    /**
     * Only the start-time and activation requests are rebuilt and resent. Any other lost request,
     * or one that assembles to null, disconnects instead.
     */
    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)

        var cmdRequest: RequestCmd? = null
        if (request == RequestFunction.StartTimeRequest) {
            cmdRequest = CGMManager.INSTANCE.cmdRequest.assembleStartTimeRequestCmd()
        } else if (request == RequestFunction.ActiveDeviceRequest) {
            cmdRequest = CGMManager.INSTANCE.cmdRequest.assembleActiveRequestCmd()
        }

        if (cmdRequest == null) {
            CGMManager.INSTANCE.disconnect()
            return
        }

        CGMManager.INSTANCE.sendRetry(cmdRequest)
        // The timeout is rearmed for the resent command's function, using the same
        // lastTimeoutTaskMs.
        LostPacketManager.getInstance().configNextTimeoutRunnable(cmdRequest.requestFunction, lastTimeoutTaskMs)
    }
}
