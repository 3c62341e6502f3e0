/*
 * Parses the history-count reply. The first two payload bytes are read as the stored record count,
 * and the next three as a run time that the log labels in seconds. Both values are only logged;
 * nothing is stored or sent. The lost and not-lost packet hooks simply defer to the ICmdResponse
 * defaults.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.util.LoggerLib
import no.nordicsemi.android.ble.data.Data

internal class HistoryDataCountCmdResponse : ICmdResponse {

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

        val historyDataCount = validData.readLong(0, 2)
        val runTime = validData.readLong(2, 3)
        LoggerLib.d("HistoryDataCountCmdResponse: 历史数据查询总数 = $historyDataCount， 运行时间（s） = $runTime")
    }

    override fun functions(): Array<IResponseFunction> = arrayOf(ResponseFunction.HistoryDataCountResponse)

    /**
     * No state is held between packets, so there is nothing to clear.
     */
    override fun reset() {

    }
}
