/*
 * Holds one calendar cell's date, weekday, month membership and status, and compares its date with
 * another given year, month and day.
 */
package com.torrovik.cgm.sejoycgm.widget.calender

data class CalendarDay(
    val year: Int,
    val month: Int,
    val day: Int,
    val dayOfWeek: Int,
    val isCurrentMonth: Boolean,
    /**
     * 当前日期的状态
     */
    val dateStatus: Int = 0,
) {
    /**
     * Fields are checked in year, month, day order; for example, 2024-05-03 against 2024-05-10
     * fails the day check and gives -1.
     */
    fun parseDate(tempYear: Int, tempMonth: Int, tempDay: Int): Int {
        // -1: 早于给定日期
        // 1: 晚于给定日期
        // 0: 与给定日期是同一天
        return if (
            year >= tempYear
            && (year != tempYear || month >= tempMonth)
            && (year != tempYear || month != tempMonth || day >= tempDay)
        ) {
            if (year == tempYear && month == tempMonth && day == tempDay) {
                0
            } else {
                1
            }
        } else {
            -1
        }
    }
}
