/*
 * Handles the unbind response by reading a one-byte result at offset 0 and writing it to both the
 * debug log and the file log. It changes no shared state and sends no follow-up command. Lost and
 * not-lost packet handling fall through to the interface defaults.
 */
package com.torrovik.cgm.library.cmd.product2.response.imp

import com.torrovik.cgm.library.cmd.i.ICmdResponse
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.cmd.i.IResponseFunction
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.extend.readLong
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib

import no.nordicsemi.android.ble.data.Data

class UnbindCmdResponse: ICmdResponse {
    override val tag: String
        get() = super.tag

    override fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        super.lostPacket(request, lastTimeoutTaskMs)
    }

    override fun notLostPacket(
        request: IRequestFunction,
        responseFunction: IResponseFunction,
        lastTimeoutTaskMs: Long,
    ) {
        super.notLostPacket(request, responseFunction, lastTimeoutTaskMs)
    }

    override fun parseCmd(
        function: IResponseFunction,
        data: Data,
        validData: ByteArray
    ) {
        super.parseCmd(function, data, validData)

        // A value other than 0 or 1 is logged as it is, without any check.
        val result: Long = validData.readLong(0, 1)
        LoggerLib.d("UnbindCmdResponse: result = $result")
        Log2FileUtil.getInstance().writeLog("UnbindCmdResponse: result: $result , (0: 失败，1: 成功)")
    }

    override fun functions(): Array<IResponseFunction> {
        return arrayOf(ResponseFunction.UnbindResponse)
    }

    override fun reset() {
    }
}
