/*
 * Identifies a response by its function code and data length.
 */
package com.torrovik.cgm.library.cmd.i

interface IResponseFunction {
    val code: Int
    val realDataLength: Int
}
