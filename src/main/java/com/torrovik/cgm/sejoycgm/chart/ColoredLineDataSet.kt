package com.torrovik.cgm.sejoycgm.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

/**
 * Line data set that also carries mutable low and high thresholds. CustomLineChartRenderer reads
 * them to choose a color for each curve segment.
 */
class ColoredLineDataSet(
    yVals: List<Entry>,     // 数值列表
    label: String,            // 图例标签
    var lowThreshold: Float,    // 低血糖阈值
    var highThreshold: Float  // 高血糖阈值
) : LineDataSet(yVals, label)
