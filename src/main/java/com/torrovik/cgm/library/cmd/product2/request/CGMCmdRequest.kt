/*
 * Builds the outgoing command for each request function and wraps its payload with RequestCmd.of
 * and the matching RequestFunction. The verify and history builders read bind codes and sync
 * progress from the shared CGMCoreManager parameters. The other builders send an empty payload or
 * the current time.
 */
package com.torrovik.cgm.library.cmd.product2.request

import com.torrovik.cgm.library.cmd.i.ICmdRequest
import com.torrovik.cgm.library.cmd.product2.CmdConst
import com.torrovik.cgm.library.cmd.product2.function.RequestFunction
import com.torrovik.cgm.library.extend.hexStringToByteArray
import com.torrovik.cgm.library.extend.to2Bytes
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.util.DateUtil
import com.torrovik.cgm.library.util.LoggerLib

class CGMCmdRequest : ICmdRequest {

    /**
     * 构造认证请求指令
     */
    override fun assembleVerifyRequestCmd(): RequestCmd? {
        // Until both sensor info and reserve info are OK, the fixed value 65244 is sent. After
        // that, the count of records already synced is sent.
        val currentMemoryCount =
            if (!CGMCoreManager.instance.coreParams.innerSensorParams.isSensorInfoOK() || !CGMCoreManager.instance.coreParams.innerSensorParams.isReserveInfoOK()) {
                65244
            } else {
                CGMCoreManager.instance.coreParams.innerSyncParams.alreadyAsyncDataCount
            }

        val bindCode = CGMCoreManager.instance.coreParams.innerBindCode
        val connectCode = CGMCoreManager.instance.coreParams.innerConnectCode
        // A verify command cannot be formed without both codes, so callers must handle null.
        if (bindCode.isNullOrEmpty() || connectCode.isNullOrEmpty()) {
            return null
        }
        // Keeps the last seven characters of the bind code and puts a zero in front. For example,
        // "AB1234567" becomes "01234567".
        val realBindCode = "0" + bindCode.takeLast(7)
        // The payload is the connect code bytes, then the bind code bytes, then the two-byte
        // count. VerifyRequest declares 10 payload bytes.
        val realData = connectCode.hexStringToByteArray() + realBindCode.hexStringToByteArray() + currentMemoryCount.to2Bytes() // bindCode = connectCode + option(0) + bindCode + num
        LoggerLib.e("bindCode:${realBindCode}, 连接信息：${connectCode}, 是否连接过:${CGMCoreManager.instance.coreParams.innerSensorParams.isSensorInfoOK()}")
        return RequestCmd.of(RequestFunction.VerifyRequest, realData)
    }

    /**
     * 构造获取传感器版本号命令
     */
    override fun assembleVersionRequestCmd(): RequestCmd {
        return RequestCmd.of(RequestFunction.VersionRequest, byteArrayOf())
    }

    override fun assembleReservedRequestCmd(): RequestCmd {
        return RequestCmd.of(RequestFunction.ReserveInfoRequest, byteArrayOf())
    }

    override fun assembleActiveRequestCmd(): RequestCmd {
        // The only payload is the current time in seconds, read as hex text and converted to
        // bytes.
        val currentTimeSeconds = DateUtil.getSecondToHex4ByteString().hexStringToByteArray()
        return RequestCmd.of(RequestFunction.ActiveDeviceRequest, currentTimeSeconds)
    }

    override fun assembleStartTimeRequestCmd(): RequestCmd {
        return RequestCmd.of(RequestFunction.StartTimeRequest, byteArrayOf())
    }

    override fun assembleHistoryDataCountRequestCmd(): RequestCmd {
        return RequestCmd.of(RequestFunction.HistoryDataCountRequest, byteArrayOf())
    }

    override fun assembleHistoryDataRequestCmd(): RequestCmd {
        // Resumes from the count already synced, so records below that number are not requested
        // again.
        val startNumber = CGMCoreManager.instance.coreParams.innerSyncParams.alreadyAsyncDataCount
        // Four bytes: the start number, then the fixed CMD_HISTORY_COUNT_TAG, matching the
        // declared HistoryDataRequest length of 4.
        val validData = startNumber.to2Bytes() + CmdConst.CMD_HISTORY_COUNT_TAG.to2Bytes()
        return RequestCmd.of(RequestFunction.HistoryDataRequest, validData)
    }

    override fun assembleUnbindRequestCmd(): RequestCmd {
        return RequestCmd.of(RequestFunction.UnbindRequest, byteArrayOf())
    }
}
