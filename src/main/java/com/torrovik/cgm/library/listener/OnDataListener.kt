/*
 * Receives sensor data results: raw stack bytes, history sync progress, and ranged parameter lists
 * to draw.
 */
package com.torrovik.cgm.library.listener

import com.torrovik.cgm.library.model.CmdParamInfo

interface OnDataListener {
    /**
     * Empty default body, so overriding is optional.
     */
    fun onStackDataUpdate(stackDataForC: ByteArray, index: Int) {}
    /**
     * 获取并更新历史数据的进度，
     */
    fun onNewHistoryData(process: Int, isComplete: Boolean)

    /**
     * 返回 需要绘图的数据
     * dataRange 代表 这一次更新的数据开始、结束位置
     */
    fun onNewMonitor(dataRange: Pair<Int, Int>, data: MutableList<CmdParamInfo>, isMonitorData: Boolean)
}
