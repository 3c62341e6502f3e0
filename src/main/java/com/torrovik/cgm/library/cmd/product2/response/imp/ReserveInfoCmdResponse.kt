/*
 * Collects the numbered reserve-info packets into an ordered list. On the completion packet it
 * checks the count, passes a copy to DataManager and the sensorListener, and starts history sync.
 * The list lives in the companion object, so every instance shares it, while the retry counter
 * belongs to each instance. Packets are accepted only in strict sequence. A loss timeout clears
 * the list and re-requests the whole set, up to three times before disconnecting.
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
import com.torrovik.cgm.library.extend.readHexString
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import no.nordicsemi.android.ble.data.Data

internal class ReserveInfoCmdResponse : ICmdResponse {

    override val tag: String
        get() = super.tag

    override fun parseCmd(function: IResponseFunction, data: Data, validData: ByteArray) {
        // The completion packet has its own layout; every numbered packet goes to the per-item
        // parser.
        if (function == ResponseFunction.ReserveInfoResponseComplete)
            parseReserveInfoCompleteData(data, validData)
        else
            parseReserveInfoData(function, data, validData)
    }

    override fun functions(): Array<IResponseFunction> = arrayOf(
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
    )

    private fun parseReserveInfoData(
        function: IResponseFunction,
        data: Data,
        reserveInfoCmd: ByteArray
    ) {
        val reserveInfo = reserveInfoCmd.readHexString(0)
        Log2FileUtil.instance.writeI(
            "ReserveInfoCmdResponse： 接收预留信息: 第 ${function.code - 20} 条" +
                    "，有效数据：$reserveInfo"
        )

        // The index is the function code minus 20 minus 1, so a code of 21 gives index 0, which
        // starts a new round by clearing the list.
        val currentIndex = function.code - 20 - 1
        if (currentIndex == 0) { // 接收到第一条预留信息
            list.clear()
        }

        // A packet is kept only if its index equals the current list size, so duplicates and
        // out-of-order packets are logged and dropped. For example, with two items stored, only
        // index 2 is accepted.
        if (currentIndex != list.size) {
            Log2FileUtil.instance.writeE(
                "本条预留信息 $currentIndex 为脏数据, 应该丢弃"
            )
        } else {
            // 此时要退出丢包模式
            Log2FileUtil.instance.writeI("预留信息匹配上了， 即退出丢包模式")
            LostPacketManager.instance.exitRetryMode(function)
            // cmd keeps the hex of the whole raw packet, or an empty string when Data holds no
            // value, while validData keeps only the payload.
            list.add(
                ReserveInfo(
                    number = currentIndex,
                    cmd = data.value?.let { it.readHexString(0) } ?: "",
                    validDataLength = reserveInfoCmd.size,
                    validData = reserveInfoCmd.readHexString(0)
                )
            )
        }

    }

    private fun parseReserveInfoCompleteData(
        data: Data,
        reserveInfoCompleteCmd: ByteArray
    ) {
        // The first payload byte is the expected item count. A mismatch only logs: the list is
        // kept and no history request is sent.
        val reserveInfoCount: Long = reserveInfoCompleteCmd.readLong(0, 1)
        if (reserveInfoCount.toInt() == list.size) {
            Log2FileUtil.instance.writeI(
                "接收预留信息完成：" +
                        " 预留信息总数 = $reserveInfoCount, 已同步总数：${list.size}"
            )
            // A copy is handed out because reset below clears the shared list.
            val copyList: MutableList<ReserveInfo> = list.toMutableList()
            DataManager.instance.configReservedDataAndInit(copyList)
            CGMManager.INSTANCE.configParams.sensorListener.onReserveInfo(copyList)
            // 发送历史数据请求指令
            val nextCmd: RequestCmd =
                CGMManager.INSTANCE.cmdRequest.assembleHistoryDataRequestCmd()
            reset()
            CGMManager.INSTANCE.sendData(nextCmd)
        } else {
            Log2FileUtil.instance.writeE(
                "接收预留信息完成," +
                        "数据量对不上，认为本条是脏数据：" +
                        " 预留信息总数 = $reserveInfoCount, 已同步总数： ${list.size}"
            )
        }

    }

    override fun reset() {
        list.clear()
        lostCount = 0
    }

    companion object {
        private var list = ArrayList<ReserveInfo>()
    }

    private var lostCount: Int = 0
    /**
     * lostCount rises 0→1→2→3 over three retries. Each retry clears the list, resends the reserve
     * request and re-arms the timeout with the same interval. The fourth loss reports
     * RETRY_LIMIT_EXCEEDED and disconnects. Only reset sets the counter back to zero.
     */
    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)
        Log2FileUtil.instance.writeE("预留信息丢包了， 进入丢包模式，当前重试次数：$lostCount")
        if (lostCount < 3) {
            lostCount++
            // 先清空
            list.clear()
            // 可以重新拿一下参数了
            val cmd: RequestCmd = CGMManager.INSTANCE.cmdRequest.assembleReservedRequestCmd()
            CGMManager.INSTANCE.sendRetry(cmd)
            LostPacketManager.instance.configNextTimeoutRunnable(
                cmd.requestFunction,
                lastTimeoutTaskMs
            )
        } else {
            Log2FileUtil.instance.writeE("预留信息获取拿到最大次数， 断连")
            CGMManager.INSTANCE.configParams.stateListener.onNewError(StateErrorMessage.RETRY_LIMIT_EXCEEDED)
            CGMManager.INSTANCE.disconnect()
        }

    }

    override fun notLostPacket(
        request: IRequestFunction,
        responseFunction: IResponseFunction,
        lastTimeoutTaskMs: Long
    ) {
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)
        // Each numbered packet re-arms the reserve request timeout for the next one; the
        // completion packet does not re-arm it.
        if (responseFunction != ResponseFunction.ReserveInfoResponseComplete) {
            LostPacketManager.instance.configNextTimeoutRunnable(
                RequestFunction.ReserveInfoRequest,
                lastTimeoutTaskMs
            )
        }
    }
}
