/*
 * Mutable holder, with every field starting at zero, for today's five TIR range shares and the
 * average, maximum and minimum glucose.
 */
package com.torrovik.cgm.sejoycgm.model

/**
 * 今日 TIR 统计：五个区间的占比（百分数，一位小数）和平均、最高、最低血糖值
 */
class TodayTirModel {
    var veryLow = 0f
    var low = 0f
    var inRange = 0f
    var high = 0f
    var veryHigh = 0f
    var avg = 0
    var max = 0
    var min = 0
}
