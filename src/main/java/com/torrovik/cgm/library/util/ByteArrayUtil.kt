/*
 * Converts between byte arrays and hex or character text. toHexString and fromHexString are built
 * so that a formatted string can be parsed back into the same bytes.
 */
package com.torrovik.cgm.library.util

import java.io.IOException

object ByteArrayUtil {
    @JvmStatic
    @Throws(IOException::class)
    fun toHexString(
        bytes: ByteArray?,
        separator: String = "",
        prefix: String = "",
    ): String {
        if (bytes == null || bytes.isEmpty()) return ""

        // %02X formats a Byte as unsigned, so [10, -1] with separator " " and prefix "0x" gives
        // "0x0A 0xFF".
        return bytes.joinToString(separator = separator) { byte ->
            String.format("$prefix%02X", byte)
        }
    }

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun fromHexString(hexString: String): ByteArray {
        // Removing spaces and every "0x" lets "0x0A 0xFF" parse back to [10, -1]. Non-hex pairs
        // make toInt(16) throw NumberFormatException.
        val cleanHex = hexString.replace(" ", "").replace("0x", "")
        require(cleanHex.length % 2 == 0) { "Invalid hex string length" }

        return cleanHex.chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    fun hexStringToAscii(hex: String): String? {
        // An odd length returns null. Each pair becomes one char code, so "4142" gives "AB".
        if (hex.length % 2 != 0) return null
        return try {
            hex.chunked(2)
                .map { it.toInt(16).toChar() }
                .joinToString("")
        } catch (e: NumberFormatException) {
            null
        }
    }

    fun toAscii(bytes: ByteArray): String? {
        return try {
            bytes.map { it.toInt().toChar() }.joinToString("")
        } catch (e: NumberFormatException) {
            null
        }
    }
}
