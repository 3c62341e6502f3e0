/*
 * Base for frame handling: holds the response handlers a subclass registers, finds the handler for
 * a frame's function code, and builds the 8-byte request header. Handlers are registered in init,
 * which runs before the subclass's own property initializers, so registerCmdResponses must not
 * rely on them.
 */
package com.torrovik.cgm.library.cmd.i

import com.torrovik.cgm.library.cmd.CmdRequestNumber
import com.torrovik.cgm.library.cmd.product2.CmdConst
import com.torrovik.cgm.library.cmd.product2.function.ResponseFunction
import com.torrovik.cgm.library.util.LoggerLib
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.MutableData

abstract class AbstractCmdResponseManager : ICmdResponseParse {

    private val cmdResponseMap: MutableList<ICmdResponse> = mutableListOf()

    private val unknownCmdResponse: UnknownCmdResponse by lazy {
        UnknownCmdResponse()
    }

    init {
        cmdResponseMap.addAll(registerCmdResponses())
    }


    abstract fun registerCmdResponses(): Array<ICmdResponse>


    internal fun resetCmdParams() {
        cmdResponseMap.forEach {
            it.reset()
        }
    }

    fun getCmdResponseByTag(responseTag: String): ICmdResponse? {
        return cmdResponseMap.firstOrNull { it.tag == responseTag }
    }


    fun getCmdResponse(function: IResponseFunction): ICmdResponse {
        // The first handler that lists the function wins; with none, the shared unknown handler is
        // returned, never null.
        return cmdResponseMap.firstOrNull { it.functions().contains(function) } ?: unknownCmdResponse
    }

    fun parseFunction(cmd: ByteArray): IResponseFunction {
        if (cmd.size < 5) {
            LoggerLib.e("cmd length ${cmd.size} too short")
            return ResponseFunction.Unknown
        }
        // Bytes 3 and 4 form the code with the high byte first, e.g. 0x01, 0x02 gives 258.
        val functionCode = (cmd[3].toInt() and 0xFF) shl 8 or (cmd[4].toInt() and 0xFF)
        val responseFunction = ResponseFunction.getByCode(functionCode)
        LoggerLib.e("functionCode = $functionCode, function: $responseFunction")
        return responseFunction
    }


    internal fun calculateCheckSum(data: ByteArray): Int {
        var checkSum = 0
        for (byte in data) {
            checkSum += byte.toInt() and 0xFF
        }
        // Sums the unsigned bytes and keeps the low 16 bits, e.g. a sum of 70000 gives 4464.
        return checkSum and 0xFFFF
    }


    fun getRequestCmdHeader(function: IRequestFunction): Data {
        return MutableData(ByteArray(8)).also {
            it.setValue(CmdConst.COMMON_HEAD, 290, 0) //head
            // Each header draws the next request number, so building one advances the shared
            // counter.
            it.setValue(CmdRequestNumber.getNumber(), 33, 2)
            it.setValue(function.code, 290, 3) // code
            it.setValue(function.realDataLength, 33, 5) // Length
            it.setValue(0, 290, 6)
        }
    }
}
