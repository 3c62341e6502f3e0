package com.torrovik.cgm.sejoycgm.model

/**
 * 高低血糖范围 Request
 */
data class UserGlucoseRangeRequest(
    val high: Int, val low: Int,
    val severeHigh: Int? = null, val severeLow: Int? = null
)
