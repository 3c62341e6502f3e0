/*
 * Holds shared numeric and text values and computes the earliest report date: the first midnight
 * of the month 35 months before the current one, so that month through the current one spans
 * MAX_MONTHS months.
 */
package com.torrovik.cgm.sejoycgm.const_

import java.util.Calendar

object Constants {
    // rssi值
    const val RSSI_ONE = -85
    const val RSSI_TWO = -75
    const val VALID_HIGH_TARGET = 500
    const val VALID_LOW_TARGET = 36

    //短信验证码发送间隔时间
    const val VERIFICATION_CODE_TIME = 60

    const val UP = 1
    const val QUICK_UP = 2

    const val DOWN = -1
    const val QUICK_DOWN = -2

    const val GLUCOSE_UNIT_MG_DL = "mg/dL"
    const val GLUCOSE_UNIT_MMOL_L = "mmol/L"

    // 最大显示36个月的检测报告
    const val MAX_MONTHS = 36

    fun getEarliestSelectableMillis(): Long {
        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH) + 1

        // Months are counted as one running total so subtraction can cross years: March 2024 gives
        // 2023*12 + 2 - 35 = 24243, so targetYear = 24243/12 + 1 = 2021 and targetMonth = 3 + 1 =
        // 4, April 2021.
        val totalMonths = (year - 1) * 12 + (month - 1) - (Constants.MAX_MONTHS - 1)
        val targetYear = totalMonths / 12 + 1
        val targetMonth = totalMonths % 12 + 1

        return Calendar.getInstance().apply {
            set(Calendar.YEAR, targetYear)
            set(Calendar.MONTH, targetMonth - 1)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
    fun getEarliestSelectableSeconds(): Long = getEarliestSelectableMillis() / 1000
    /**
     * Each property read recomputes the value from the current clock.
     */
    @get:JvmName("earliestSelectableMillis") val earliestSelectableMillis: Long get() = getEarliestSelectableMillis()
    @get:JvmName("earliestSelectableSeconds") val earliestSelectableSeconds: Long get() = getEarliestSelectableSeconds()

    //用药模式下拉框
    const val USAGE_MODE_MONITOR = "1"// 监测模式
    const val USAGE_MODE_FOLLOW  = "2"// 跟随模式
}
