package com.torrovik.cgm.library.model

/**
 * Not a data class, so equality is by identity even when every field matches.
 */
class CGMSensorParamsInfo(
    val deviceType: String, // 探头型号
    val algorithmType: Int, // 算法型号
    val deviceMaxDays: Int, // 探头最大有效天数
    val refreshMinute: Int, // 刷新间隔，分
    val collectionInterval: Int, // 采集间隔，秒
    val oneDayDataPoint: Int, // 一天采集点数
    val oneDayShowPoint: Int, // 一天显示点数
    val maxDataPointID: Int, // 最大采集点ID
    val maxShowPointID: Int, // 最大显示点ID
    val deviceReservedCnt: Int, // 探头保留点数
    val reservedLength: Int, // 算法输入长度
    val initDataPoint: Int // 初始数据点数
)
