/*
 * Turns glucose readings into time-in-range figures and posts them to ldTirData. Each reading goes
 * into one of five bands, band shares are rounded to one decimal, and the average, maximum and
 * minimum are added; an empty list posts null.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.model.TodayTirModel
import kotlin.math.roundToInt

/**
 * 根据高低血糖目标值，将葡萄糖值列表解析为 TIR 统计数据。
 */
fun HomeCareViewModel.parseTirCoroutine(
    glucoseList: List<DailyRecordResponse.GlucoseDTO>,
    lowTarget: Int,
    highTarget: Int,
    veryLowTarget: Int,
    veryHighTarget: Int

) {

    val totalCount: Int = glucoseList.size
    // Empty input posts null and returns early, which also keeps the divisions below from dividing
    // by zero.
    if (totalCount == 0) {
        ldTirData.postValue(null)
        return
    }
    var veryLowCount = 0
    var lowCount = 0
    var inRangeCount = 0
    var highCount = 0
    var veryHighCount = 0

    var maxValue = Int.MIN_VALUE
    var minValue = Int.MAX_VALUE
    var sum = 0L

    glucoseList.forEach {
        sum += it.glucoseValue.toInt()
        if (maxValue < it.glucoseValue.toInt()) {
            maxValue = it.glucoseValue.toInt()
        }
        if (minValue > it.glucoseValue.toInt()) {
            minValue = it.glucoseValue.toInt()
        }

        when {
            // Checks run in order, so a reading below veryLowTarget counts only as very low, and a
            // value equal to a target lands in the milder band.
            it.glucoseValue < veryLowTarget -> {
                veryLowCount += 1
            }

            it.glucoseValue < lowTarget -> {
                lowCount += 1
            }

            it.glucoseValue > veryHighTarget -> {
                veryHighCount += 1
            }

            it.glucoseValue > highTarget -> {
                highCount += 1
            }

            else -> {
                inRangeCount += 1
            }
        }

    }

    // Shares are scaled to tenths of a percent. For example, 1 of 3 readings gives 333.33, which
    // rounds to 333 and is divided by 10 below to give 33.3.
    val veryLowBfb = (veryLowCount * 1000f / totalCount).let {
        if (it > 0) it else null
    }?.roundToInt() ?: 0
    val lowBfb = (lowCount * 1000f / totalCount).let {
        if (it > 0) it else null
    }?.roundToInt() ?: 0
    val normalBfb = (inRangeCount * 1000f / totalCount).let {
        if (it > 0) it else null
    }?.roundToInt() ?: 0
    val highBfb = (highCount * 1000f / totalCount).let {
        if (it > 0) it else null
    }?.roundToInt() ?: 0
    val veryHighBfb = (veryHighCount * 1000f / totalCount).let {
        if (it > 0) it else null
    }?.roundToInt() ?: 0

    ldTirData.postValue(TodayTirModel().apply {
        veryLow = veryLowBfb / 10f
        low = lowBfb / 10f
        inRange = normalBfb / 10f
        high = highBfb / 10f
        veryHigh = veryHighBfb / 10f

        // Integer division truncates the tenths, then rounding gives a whole number: sum 305 over
        // 3 readings gives 1016, then 101.6, rounded to 102.
        avg = ((sum * 10 / totalCount)).toFloat().div(10).roundToInt()
        max = maxValue
        min = minValue

    })
}
