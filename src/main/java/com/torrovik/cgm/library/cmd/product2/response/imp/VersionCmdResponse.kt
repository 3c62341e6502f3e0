/*
 * Handles the device's reply to the version request. It reads fixed-offset fields from the
 * payload: two ASCII version strings and two 4-byte time values. It logs them, stores them in the
 * shared inner sensor parameters, and then sends the active request as the next command. If the
 * reply is treated as lost, it resends the version request through the retry path and re-arms the
 * timeout from the previous timeout timestamp.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.extend.readAsciiString
import com.torrovik.cgm.library.extend.readHexString
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.util.DateUtil
import com.torrovik.cgm.library.util.Log2FileUtil

import no.nordicsemi.android.ble.data.Data

class VersionCmdResponse : ICmdResponse {

    override fun functions(): Array<IResponseFunction> {
        // Registers this handler for the version response only, so parseCmd is called just for
        // that function.
        return arrayOf(ResponseFunction.VersionResponse)
    }

    override fun parseCmd(function: IResponseFunction, data: Data, validData: ByteArray) {
        super.parseCmd(function, data, validData)
        // 解析数据
        // 总体参数设置以及保存
        val hardwareVersion      = validData.readAsciiString(0, 10).trim()
        val firmwareVersion      = validData.readAsciiString(10, 6).trim()
        // The same four bytes are read twice: once as a number to store, and again as hex text
        // that the log line turns into a readable date.
        val producedTime         = validData.readLong(17, 4) // 产生时间
        val productValidityTime  = validData.readLong(21, 4)
        val unknownA             = validData.readHexString(25, 6)
        val unknownB             = validData.readHexString(31, 1)
        val unknownC             = validData.readHexString(32, 1)
        Log2FileUtil.getInstance().writeLog("获取到版本信息: 硬件版本=$hardwareVersion，固件版本=$firmwareVersion，出厂日期=${
            DateUtil.hex4ByteStringToTime(validData.readHexString(17, 4), DateUtil.DateTimeFormatterType.YMD_HM)}，过期时间=${DateUtil.hex4ByteStringToTime(validData.readHexString(21, 4), DateUtil.DateTimeFormatterType.YMD_HM)}")

        (CGMCoreManager.getInstance().coreParams.innerSensorParams).run {
            // The explicit this targets the shared params object's properties, because the local
            // vals carry the same names.
            this.firmwareVersion = firmwareVersion
            this.hardwareVersion = hardwareVersion
            this.producedTime = producedTime
            this.productValidityTime = productValidityTime
        }

        // 接下来应该运行什么指令
        CGMManager.INSTANCE.cmdRequest.assembleActiveRequestCmd().apply {
            // Sending the active request here chains the exchange, so a successful version reply
            // moves the device on to the next command.
            CGMManager.INSTANCE.sendData(this)
        }
    }

    /**
     * Nothing to clear, since this handler keeps no fields.
     */
    override fun reset() {}

    /**
     * 可能丢包了，需要检查重试
     */
    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)
        // A fresh version request is built and sent with sendRetry rather than sendData. The next
        // timeout is then scheduled from lastTimeoutTaskMs, so repeated losses keep re-arming the
        // check.
        CGMManager.INSTANCE.cmdRequest.assembleVersionRequestCmd().apply {
            CGMManager.INSTANCE.sendRetry(this)
            LostPacketManager.getInstance().configNextTimeoutRunnable(this.requestFunction, lastTimeoutTaskMs)
        }
    }

    override fun notLostPacket(
        request: IRequestFunction,
        responseFunction: IResponseFunction,
        lastTimeoutTaskMs: Long
    ) {
        // Adds nothing beyond the interface's default handling.
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)
    }

}
