/*
 * Immutable data class bundling the values of one command-parameter record; value equality, copy
 * and toString are generated from its twenty-two constructor properties.
 */
package com.torrovik.cgm.library.model

data class CmdParamInfo(
    val activeTime: Long,
    val measureTime: Long,
    val number: Int,
    val dc: Long,
    val voltage: Int,
    val temperatureArray: Int,
    val reservedArray: Long,
    val vceArray: Long,
    val otherArray1: Int,
    val otherArray2: Int,
    val otherArray3: Int,
    val otherArray4: Int,
    val otherArray5: Int,
    val otherArray6: Int,
    val otherArray7: Int,
    val otherArray8: Int,
    val oneMinuteArray: Int,
    val showArray: Int,
    val stateArray: Int,
    val forecastArray: Int,
    val isInitData: Boolean,
    val state: Int
)
