/*
 * Entry points to decode an incoming frame and build an outgoing one.
 */
package com.torrovik.cgm.library.cmd.i

import no.nordicsemi.android.ble.data.Data

interface ICmdResponseParse {
    fun parseCmd(data: Data, isHistory: Boolean)

    fun assembleCmd(function: IRequestFunction, realData: ByteArray): ByteArray?
}
