/*
 * Reads big-endian numbers, hex text, ASCII text and bit strings out of byte arrays. Each reader
 * cuts length down to the bytes or bits left after offset. When offset is at or past the end, a
 * reader returns 0 or an empty string instead of reading.
 */
package com.torrovik.cgm.library.extend

fun ByteArray.readLong(offset: Int, length: Int): Long {
    if (offset >= this.size) {
        return 0
    }

    val length = if (length <= this.size - offset) {
        // 有效的长度要动态调整，否则会越界
        length
    } else {
        this.size - offset
    }

    // Each byte is masked to 0..255 and shifted in first byte highest, e.g. {0x01, 0x02} with
    // length 2 gives 0x0102 = 258; more than 8 bytes overflow the Long.
    var result = this[offset].toLong() and 0xFF
    for (i in 1 until length) {
        result = (result shl 8) + (this[offset + i].toLong() and 0xFF)
    }

    return result
}

fun ByteArray.readSignedLong(offset: Int, length: Int): Long {
    if (offset >= this.size) {
        return 0
    }

    val length = if (length <= size - offset) {
        length
    } else {
        size - offset
    }

    var result = this[offset].toLong()
    for (i in 1 until length) {
        result = (result shl 8) or (this[offset + i].toLong() and 0xFF)
    }

    // 检查0x80位来确定是否需要符号扩展
    val isNegative = (result and 0x80L) != 0L
    if (isNegative) {
        // 通过先左移再算术右移来做符号扩展
        val shift = 64 - length * 8
        // Shifting left by 64 - length*8 and then arithmetically right copies the top bit of the
        // read width into all higher bits, e.g. one byte 0xFF stays -1.
        result = (result shl shift) shr shift
    }

    return result
}

fun ByteArray.readHexString(offset: Int, length: Int = this.size): String {
    if (offset >= this.size) {
        return ""
    }

    val length = if (length <= size - offset) {
        length
    } else {
        size - offset
    }

    var resultStr = ""
    for (i in 0 until length) {
        // %02X prints each Byte as two uppercase hex digits, treating negatives as unsigned, e.g.
        // -1 becomes FF.
        resultStr += String.format("%02X", this[offset + i])
    }
    return resultStr
}

fun ByteArray.readAsciiString(offset: Int, length: Int = this.size): String {
    if (offset >= this.size) {
        return ""
    }

    val length = if (length <= size - offset) {
        length
    } else {
        size - offset
    }

    var resultStr = ""
    for (i in 0 until length) {
        // Each byte becomes one char through toChar, with no charset decoding.
        resultStr += this[offset + i].toChar()
    }
    return resultStr
}

fun ByteArray.readBinaryString(offset: Int = 0, length: Int = this.size * 8): String {
    // Here offset and length count bits, not bytes, so the limit is size*8.
    if (offset >= this.size * 8) {
        return ""
    }

    val totalBits = this.size * 8
    val endBit = (offset + length).coerceAtMost(totalBits)
    val resultArray = CharArray(endBit - offset)
    var arrayIndex = 0

    for (i in offset until endBit) {
        val byteIndex = i / 8
        // Bits are numbered from the most significant bit of byte 0, so bit 0 is the 0x80 bit of
        // the first byte.
        val bitIndex = 7 - (i % 8)
        resultArray[arrayIndex++] = (((this[byteIndex].toInt() and 0xFF shr bitIndex) and 1) + '0'.code).toChar()
    }

    return String(resultArray)
}

fun ByteArray.readBinaryInt(byteOffset: Int = 0, byteLength: Int, bitOffset: Int = 0, bitLength: Int): Int {
    val value = readLong(byteOffset, byteLength)
    val mask = (1L shl bitLength) - 1
    // Takes bitLength bits starting bitOffset bits from the left of the byteLength-byte value,
    // e.g. 0xB4 (10110100) with byteLength 1, bitOffset 2 and bitLength 3 shifts right by 3 to
    // 10110, masks with 111 and returns 6.
    return ((value ushr (byteLength * 8 - bitOffset - bitLength)) and mask).toInt()
}
