/*
 * Parses pairs of hex digits into bytes, e.g. "0AFF" gives {10, -1}.
 */
package com.torrovik.cgm.library.extend

fun String.hexStringToByteArray(): ByteArray {
    return chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()
}
