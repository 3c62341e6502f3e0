/*
 * Extracts bits from a single Byte with bit 0 as the least significant bit. offset is the lowest
 * bit taken and length counts upward from it. The string and number forms walk from the highest
 * requested bit down, so results read most significant bit first.
 */
package com.torrovik.cgm.library.extend

//返回指定distance的比特位
fun Byte.readBinaryInt(offset: Int) :Int{
    // toInt sign-extends, so for a negative byte any offset from 8 to 31 reads as 1.
    val result = this.toInt()
    return result.shr(offset) and 1
}

//返回字符串
fun Byte.readBinaryString(offset: Int, length: Int) :String{
    var result = StringBuilder()
    val end = offset + length - 1
    for (i in end downTo offset) {
        result.append((this.toInt() shr i) and 1)
    }
    return result.toString()
}

//返回byte值
fun Byte.readBinaryStringAsByte(offset: Int, length: Int) :Byte{
    var result = 0
    val end = offset + length - 1
    for (i in end downTo offset) {
        result = result shl 1
        result = result or ((this.toInt() shr i) and 1)
    }
    return result.toByte()
}

//返回Int值
fun Byte.readBinaryStringAsInt(offset: Int, length: Int) :Int{
    var result = 0
    val end = offset + length - 1
    for (i in end downTo offset) {
        result = result shl 1
        result = result or ((this.toInt() shr i) and 1)
    }
    return result
}
