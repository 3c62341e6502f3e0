/*
 * Wraps a request function and its payload together with the command bytes built from them.
 */
package com.torrovik.cgm.library.model

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.cmd.i.IRequestFunction

class RequestCmd private constructor( val cmd: ByteArray, val requestFunction: IRequestFunction, val realData: ByteArray) {
    companion object {
        internal fun of(requestFunction: IRequestFunction, realData: ByteArray): RequestCmd {
            // Builds the bytes through the global CGMManager config; !! throws if assembleCmd
            // returns null, so no RequestCmd is created.
            val cmd = CGMManager.INSTANCE.configParams.cmdParams.first
                .assembleCmd(
                    requestFunction,
                    realData
                )!!
            return RequestCmd(cmd, requestFunction, realData)
        }
    }
}
