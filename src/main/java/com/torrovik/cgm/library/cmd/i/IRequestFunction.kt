/*
 * Identifies a request by its function code and expected data length.
 */
package com.torrovik.cgm.library.cmd.i

interface IRequestFunction {
    val code: Int
    val realDataLength: Int
}
