package com.torrovik.cgm.sejoycgm.oauth

/** 血糖数据 */
data class GlucoseData(
    val glucoseValueMgDl: Double,   // 血糖值 (mg/dL)
    val measureTime: Long,          // 测量时间
)
