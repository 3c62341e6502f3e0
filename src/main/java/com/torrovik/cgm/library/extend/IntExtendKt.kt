/*
 * Converts Ints to binary text and to bytes. readBinaryInt pads to 32 digits and cuts from the
 * left, so offset 0 is the highest bit. readBinaryString pads only to 8 digits, and to2Bytes keeps
 * the low 16 bits, high byte first.
 */
package com.torrovik.cgm.library.extend

//offset是偏移量，length是读取的长度
fun Int.readBinaryInt(offset : Int = 0, length: Int) :Int{
    var result = Integer.toBinaryString(this)
    //确保offset合法
    if (offset > 32){
        return 0
    }
    //左侧补0到32位
    while (result.length < 32) {
        result = "0" + result
    }
    result = result.substring(offset,offset + length)
    //打印
    println(result)
    return result.toLong(2).toInt()
}

fun Int.readBinaryString() :String{
    var result = this.toString(2)
    //左侧补0到8位
    while (result.length < 8) {
        result = "0" + result
    }
    return result
}

fun Int.to2Bytes() :ByteArray{
    val result = ByteArray(2)
    result[0] = ((this shr 8) and 255).toByte()
    result[1] = (this and 255).toByte()
    return result
}
