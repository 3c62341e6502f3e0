/*
 * Frame handler for this device family. An incoming frame is checked for null and minimum length,
 * logged, and split so that validData holds everything after the 8-byte header. It then passes the
 * lost-packet check and only after that goes to the handler registered for its function code. An
 * outgoing frame gets a header with the next request number, then its data, then a checksum over
 * both written into bytes 6 and 7.
 */
package com.torrovik.cgm.library.cmd.product2

import com.torrovik.cgm.library.cmd.i.AbstractCmdResponseManager
import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.cmd.product2.response.imp.HistoryDataCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.HistoryDataCountCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.MonitorDataCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.MonitorDataWithErrorCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.ReserveInfoCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.StartTimeCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.UnbindCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.VerifyCmdResponse
import com.torrovik.cgm.library.cmd.product2.response.imp.VersionCmdResponse
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.extend.readHexString
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.MutableData

class CGMCmdManager : AbstractCmdResponseManager() {
    override fun parseCmd(data: Data, isHistory: Boolean) {
        if (data.value == null) {
            LoggerLib.e("cmd == null")
            return
        }
        // Frames shorter than 8 bytes are dropped; a frame of exactly 8 bytes passes with empty
        // validData.
        if (data.value!!.size < CmdConst.CMD_VALID_INDEX) {
            LoggerLib.e("cmd length ${data.value!!.size} < ${CmdConst.CMD_VALID_INDEX}")
            return
        }
        // The number and code read here only feed the log line; dispatch reads the code again in
        // parseFunction.
        val cmdNumber = data.getIntValue(Data.FORMAT_UINT8, 2)
        val functionCode = (data.value!![3].toInt() and 0xFF) shl 8 or (data.value!![4].toInt() and 0xFF)
        val responseFunction = ResponseFunction.getByCode(functionCode)
        Log2FileUtil.getInstance()
            .writeLog("指令信息：num: $cmdNumber, code:${responseFunction.code}, $responseFunction, ${data.value?.readHexString(0)}")

        val validData = data.value!!.sliceArray(CmdConst.CMD_VALID_INDEX until data.value!!.size)

        //检测是否丢包
        val isLostPackerCheckResult = LostPacketManager.getInstance().checkResponseIsOk(data)
        LoggerLib.e("丢包检验逻辑结果： $isLostPackerCheckResult")
        // A failed check drops the frame before any handler sees it.
        if (!isLostPackerCheckResult) return


        // 丢包检测通过，开始处理数据
        val currentFunction = parseFunction(data.value!!)
        val cmdResponse = getCmdResponse(currentFunction)
        cmdResponse.parseCmd(currentFunction, data, validData)
    }

    override fun assembleCmd(function: IRequestFunction, realData: ByteArray): ByteArray? {

        // A mismatch throws rather than send a frame whose length byte, taken from the function,
        // disagrees with its data.
        if (function.realDataLength != realData.size) {
            LoggerLib.e("realData.length != function.realDataLength")
            throw RuntimeException("realData.length != function.realDataLength")
        }

        val header = getRequestCmdHeader(function)

        // 数据校验-校验和计算
        // 校验和：从帧头开始累加至数据字段，结果取低16 位

        //计算校验和从帧头开始一直累加到数据字段末尾
        val completeCmd = (header.value ?: byteArrayOf()) + realData // 暂时填0

        // The sum covers header plus data while the checksum bytes are still zero, so they add
        // nothing; e.g. bytes summing to 0x1234 give checksum 0x1234.
        val checkSum = calculateCheckSum(completeCmd)

        val cmd = MutableData(completeCmd)
        // Overwrites bytes 6 and 7 of the same buffer, leaving the data from byte 8 onward
        // unchanged.
        cmd.setValue(checkSum, 290, 6)

        //log2file
        Log2FileUtil.getInstance().writeLog("组转指令 ：$function ${cmd.value?.readHexString(0)}")

        return cmd.value
    }

    override fun registerCmdResponses(): Array<ICmdResponse> {
        // Order matters only where two handlers list the same function, since lookup takes the
        // first match.
        return arrayOf(
            VerifyCmdResponse(),
            VersionCmdResponse(),
            StartTimeCmdResponse(),
            ReserveInfoCmdResponse(),
            HistoryDataCountCmdResponse(),
            UnbindCmdResponse(),
            HistoryDataCmdResponse(),
            MonitorDataCmdResponse(),
            MonitorDataWithErrorCmdResponse(),
        )
    }
}
