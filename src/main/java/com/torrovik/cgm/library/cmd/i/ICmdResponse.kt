/*
 * Contract for a handler of one or more response functions. The default parseCmd exits retry mode
 * for the answered function, and lostPacket enters retry mode for the timed-out request, so
 * overrides that skip super lose that step; tag defaults to the class's simple name.
 */
package com.torrovik.cgm.library.cmd.i

import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import no.nordicsemi.android.ble.data.Data

interface ICmdResponse {
    val tag: String
        get() = this.javaClass.simpleName

    // 处理过程是否能与重发中出现的递增num冲突？？
    fun parseCmd(function: IResponseFunction, data: Data, validData: ByteArray) {
        // 退出重试
        LostPacketManager.getInstance().exitRetryMode(function)
    }

    fun lostPacket(request: IRequestFunction, lastTimeoutTaskMs: Long) {
        // 进入重试
        LostPacketManager.getInstance().enterRetryMode(request)
    }

    // 没有丢包时的判断
    fun notLostPacket(request: IRequestFunction, responseFunction: IResponseFunction, lastTimeoutTaskMs: Long) {
    }

    // 一次命令指令做的事情
    fun functions(): Array<IResponseFunction>

    // reset cmd values
    fun reset()

}
