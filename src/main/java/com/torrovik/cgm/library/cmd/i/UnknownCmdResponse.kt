/*
 * Fallback handler used when a frame's function matches no registered handler. It claims only
 * ResponseFunction.Unknown, logs instead of parsing, and keeps no state to reset. Its parseCmd
 * does not call super, so no retry mode is exited for such frames.
 */
package com.torrovik.cgm.library.cmd.i

import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.util.LoggerLib
import no.nordicsemi.android.ble.data.Data

class UnknownCmdResponse : ICmdResponse {

    override val tag: String
        get() = super.tag

    override fun functions(): Array<IResponseFunction> {
        return arrayOf(ResponseFunction.Unknown)
    }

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
        LoggerLib.e("命令无法解析")
    }

    override fun reset() {
    }

}
