/*
 * Represents a date with a 1-based month and does date arithmetic, conversion and formatting
 * through java.util.Calendar in the device's default time zone. Each method builds a fresh
 * Calendar, subtracting 1 from the month on the way in and adding 1 on the way out.
 */
package com.torrovik.cgm.sejoycgm.widget.calender

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChooseDay(val year: Int, val month: Int, val day: Int) {
    fun daysBetween(other: ChooseDay): Int {
        val cal1 = Calendar.getInstance().apply {
            set(year, month - 1, day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val cal2 = Calendar.getInstance().apply {
            set(other.year, other.month - 1, other.day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Adding each zone and DST offset turns both midnights into wall-clock millis, so a DST
        // change between the two dates doesn't shift the result by an hour.
        val diffInMillis = (cal1.timeInMillis + cal1.get(Calendar.ZONE_OFFSET) + cal1.get(Calendar.DST_OFFSET)) -
            (cal2.timeInMillis + cal2.get(Calendar.ZONE_OFFSET) + cal2.get(Calendar.DST_OFFSET))
        // Integer division truncates, and the result is this minus other; for example, 2024-03-10
        // against 2024-03-01 gives 9.
        return (diffInMillis / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * 计算出相对于当前日期的其他日期日期
     * @param offset 偏移天数 例如
     * 1 表示需要明天的日期 即 40 的话，表示40天后的日期
     * -1 表示需要昨天的日期 即 -40，表示40天前的日期
     */
    fun calculationNewDay(offset: Int): ChooseDay {
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, day)
            // Adding to DAY_OF_YEAR carries over month and year boundaries; for example,
            // 2024-12-31 plus 1 gives 2025-01-01.
            add(Calendar.DAY_OF_YEAR, offset)
        }

        return ChooseDay(
            year = calendar.get(Calendar.YEAR),
            month = calendar.get(Calendar.MONTH) + 1,
            day = calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * 转换为毫秒时间戳（当天0:00:00）
     */
    fun toMillis(): Long {
        return Calendar.getInstance().apply {
            set(year, month - 1, day, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * 转换为秒时间戳（当天0:00:00）
     */
    fun toSeconds(): Long = toMillis() / 1000

    /**
     * 比较两个日期，用于排序
     * @return 负数表示当前日期在前，0表示相同，正数表示当前日期在后
     */
    fun compareTo(other: ChooseDay): Int {
        // This is a plain member, not a Comparable override, and the magnitude varies with the
        // field that differs; for example, 2024-01-31 against 2024-03-01 gives -2.
        if (this.year != other.year) return this.year - other.year
        if (this.month != other.month) return this.month - other.month
        return this.day - other.day
    }

    /**
     * 格式化为日期字符串
     * 默认格式：yyyy-MM-dd
     */

    fun toDateString(pattern: String = "yyyy-MM-dd"): String {
        // Formats the same default-zone midnight that toMillis builds, so the printed date matches
        // year, month and day.
        return SimpleDateFormat(pattern, Locale.getDefault()).apply {
            // 使用设备默认时区
            timeZone = TimeZone.getDefault()
        }.format(Date(this.toMillis()))
    }

    override fun toString(): String {
        return "ChooseDya: $year-$month-$day"
    }

    companion object {
        fun toIns(yearMonthDay: Triple<Int, Int, Int>): ChooseDay {
            return ChooseDay(yearMonthDay.first, yearMonthDay.second, yearMonthDay.third)
        }
    }
}
