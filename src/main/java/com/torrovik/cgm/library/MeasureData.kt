package com.torrovik.cgm.library

import com.torrovik.cgm.library.model.SensorState

/**
 * 用于标記最新的測量資料
 */
data class MeasureData(
    //最新計算的下標
    var latestNumber: Int,
    //上一次刷新的下標範圍
    var numberRange: Pair<Int, Int>? = null,
    //當前的感測器的狀態
    var sensorState: SensorState,
    // 码表数据的进度
    var process: Int = -1
)
