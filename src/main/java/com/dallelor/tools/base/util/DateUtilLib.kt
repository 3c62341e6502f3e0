/*
 * Converts between date-time strings, epoch timestamps and java.time values, and answers questions
 * about today, the current hour and time ranges, using the system default zone unless UTC is
 * named. Each pattern is defined once in FORMATTER, which pairs the pattern text with a prebuilt
 * DateTimeFormatter. The two format overloads, formatUTC and formatMillis try java.time first; if
 * it throws, they run a SimpleDateFormat fallback with the same pattern text, which returns "" or
 * 0L instead of throwing. Most other helpers parse through getLocalDateTime, getLocalDate or
 * getLocalTime and let parse exceptions reach the caller, while getMillisecond returns 0L on
 * failure. The formatters are immutable, and a new SimpleDateFormat is created on every fallback
 * call.
 */
package com.dallelor.tools.base.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtilLib {
    /**
     * 格式化
     */
    enum class FORMATTER(val formatterString: String, val formatter: DateTimeFormatter) {
        /**
         * The pattern constants are declared below this enum, but they are compile-time const vals
         * inlined here, so their order of declaration does not affect initialisation.
         */
        YMD_HMS(FORMATTER_STRING_YMD_HMS, DateTimeFormatter.ofPattern(FORMATTER_STRING_YMD_HMS)),
        YMDHMS(FORMATTER_STRING_YMDHMS, DateTimeFormatter.ofPattern(FORMATTER_STRING_YMDHMS)),
        YMD_HM(FORMATTER_STRING_YMD_HM, DateTimeFormatter.ofPattern(FORMATTER_STRING_YMD_HM)),
        YMD(FORMATTER_STRING_YMD, DateTimeFormatter.ofPattern(FORMATTER_STRING_YMD)),
        MD_HM(FORMATTER_STRING_MD_HM, DateTimeFormatter.ofPattern(FORMATTER_STRING_MD_HM)),
        MD(FORMATTER_STRING_MD, DateTimeFormatter.ofPattern(FORMATTER_STRING_MD)),
        HM(FORMATTER_STRING_HM, DateTimeFormatter.ofPattern(FORMATTER_STRING_HM)),
        HMS(FORMATTER_STRING_HMS, DateTimeFormatter.ofPattern(FORMATTER_STRING_HMS))
    }

    /**
     * 字符串格式
     */
    private const val FORMATTER_STRING_YMD_HMS = "yyyy-MM-dd HH:mm:ss"
    private const val FORMATTER_STRING_YMDHMS = "yyyyMMddHHmmss"
    private const val FORMATTER_STRING_YMD_HM = "yyyy-MM-dd HH:mm"
    private const val FORMATTER_STRING_YMD = "yyyy-MM-dd"
    private const val FORMATTER_STRING_MD_HM = "MM-dd HH:mm"
    private const val FORMATTER_STRING_MD = "MM-dd"
    /**
     * HH is the 0–23 hour with zero padding, so two HM strings order the same way as text and as
     * times ("09:05" < "18:00"); isInHHMMTimeRange relies on this.
     */
    private const val FORMATTER_STRING_HM = "HH:mm"
    private const val FORMATTER_STRING_HMS = "HH:mm:ss"


    /**
     * 格式化后的时间格式(yyyy-MM-dd HH:mm:ss)
     */
    val YMD_HMS = FORMATTER.YMD_HMS

    /**
     * 格式化后的时间格式(yyyyMMddHHmmss)
     */
    val YMDHMS = FORMATTER.YMDHMS


    /**
     * 格式化后的时间格式(yyyy-MM-dd HH:mm)
     */
    val YMD_HM = FORMATTER.YMD_HM


    /**
     * 格式化后的时间格式(yyyy-MM-dd)
     */
    val YMD = FORMATTER.YMD


    /**
     * 格式化后的时间格式(MM-dd HH:mm)
     */
    val MD_HM = FORMATTER.MD_HM


    /**
     * 格式化后的时间格式(MM-dd)
     */
    val MD = FORMATTER.MD


    /**
     * 格式化后的时间格式(HH:mm)
     */
    val HM = FORMATTER.HM


    /**
     * 格式化后的时间格式(HH:mm:ss)
     */
    val HMS = FORMATTER.HMS


    /**
     * 时间单位
     */
    const val ONE_DAY_SECOND = 24 * 60 * 60
    const val ONE_HOUR_MINUTE = 60
    /**
     * 86_400_000 still fits in an Int, but multiplying it by a day count in Int arithmetic would
     * overflow beyond about 24 days.
     */
    const val ONE_DAY_MILLISECOND = 24 * 60 * 60 * 1000
    const val ONE_HOUR_MILLISECOND = 60 * 60 * 1000
    const val ONE_SECOND_MILLISECOND = 1000
    const val ONE_MINUTE_SECOND = 60


    /**
     * 时间格式化
     *
     * @param formatString 需要格式化的时间
     * @param oldFormatter 需要格式化之前的时间格式，例如：yyyy-MM-dd HH:mm:ss
     * @param newFormatter 格式化之后的时间格式，例如：yyyy-MM-dd
     * @return 返回格式化后的时间
     */
    fun format(formatString: String, oldFormatter: FORMATTER, newFormatter: FORMATTER): String {
        try {
            // LocalDateTime.parse needs both date and time fields, so with YMD, MD, MD_HM, HM or
            // HMS it always throws and the SimpleDateFormat fallback produces the result.
            val localDateTime = LocalDateTime.parse(formatString, oldFormatter.formatter)
            return localDateTime.format(newFormatter.formatter)!!
        } catch (e: Exception) {
        }
        // The fallback returns "" when formatString does not match oldFormatter, so callers
        // receive an empty string rather than an exception.
        return fallbackFormat(formatString, oldFormatter.formatterString, newFormatter.formatterString)
    }

    /**
     * 时间格式化
     *
     * @param formatString 需要格式化的时间
     * @param formatter    需要格式化之前的时间格式，例如：yyyy-MM-dd HH:mm:ss
     * @return 返回对应的时间戳(ms)
     */
    fun format(formatString: String, formatter: FORMATTER): Long {
        try {
            val localDateTime = LocalDateTime.parse(formatString, formatter.formatter)
            // The parsed wall-clock time is read in the system default zone, so the same string
            // gives different millis on devices in different zones.
            return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: Exception) {
        }
        // On a mismatch the fallback yields 0L. For a time-only pattern such as HM, "08:30"
        // becomes 08:30 local time on the epoch day.
        return fallbackFormatToMillis(formatString, formatter.formatterString)
    }

    /**
     * 时间格式化
     *
     * @param formatString 需要格式化的时间
     * @param formatter    需要格式化之前的时间格式，例如：yyyy-MM-dd HH:mm:ss
     * @return 返回对应的 UTC 时间戳(ms)
     */
    fun formatUTC(formatString: String, formatter: FORMATTER): Long {
        try {
            val localDateTime = LocalDateTime.parse(formatString, formatter.formatter)
            // Reading the wall-clock time as UTC makes the result independent of the device zone.
            return localDateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
        } catch (e: Exception) {
        }
        // Unlike the other fallbacks, this one uses Locale.US and the UTC zone, so the two paths
        // agree on the zone.
        return fallbackFormatUTCToMillis(formatString, formatter.formatterString)
    }


    /**
     * 时间格式化
     *
     * @param timeMillis 时间
     * @param formatter  需要格式化后的时间格式，例如：yyyy-MM-dd
     * @return 返回格式化后的时间
     */
    fun formatMillis(timeMillis: Long, formatter: FORMATTER): String {
        try {
            val instant = Instant.ofEpochMilli(timeMillis)
            // Converts the instant to wall-clock time in the system default zone before
            // formatting.
            val localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
            return localDateTime.format(formatter.formatter)!!
        } catch (e: Exception) {
        }
        return fallbackFormat(timeMillis, formatter.formatterString)
    }

    /**
     * 时间格式化
     *
     * @param timeSeconds 时间
     * @param formatter   需要格式化后的时间格式，例如：yyyy-MM-dd
     * @return 返回格式化后的时间
     */
    fun formatSecond(timeSeconds: Long, formatter: FORMATTER): String {
        // The multiplication happens in Long because timeSeconds is a Long, so 90 s becomes 90_000
        // ms without overflow.
        return formatMillis(timeSeconds * ONE_SECOND_MILLISECOND, formatter)
    }


    /**
     * 获取日期格式：年，月，日
     *
     * @param timeMillis 时间
     * @return Triple<Int, Int, Int> (first: 年，second: 月，third: 日)
     */
    fun formatMillis(
        timeMillis: Long
    ): Triple<Int, Int, Int> {
        val instant = Instant.ofEpochMilli(timeMillis)
        val localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
        // Month is 1–12 and day is 1–31, both taken in the system default zone.
        return Triple(localDateTime.year, localDateTime.monthValue, localDateTime.dayOfMonth)
    }


    /**
     * 获取当前时间 并格式化
     *
     * @param formatter 格式化之后的时间格式，例如：yyyy-MM-dd
     * @return 返回格式化后的时间
     */
    fun now(formatter: FORMATTER): String {
        // Uses the system clock in the system default zone.
        return LocalDateTime.now().format(formatter.formatter)
    }


    /**
     * 获取当前时间戳(s)
     */
    fun nowSecond(): Long {
        // Epoch seconds are zone-independent.
        return Instant.now().epochSecond
    }


    /**
     * Throws DateTimeParseException unless the pattern has both date and time, so it works only
     * with YMD_HMS, YMDHMS and YMD_HM.
     */
    fun getLocalDateTime(formatString: String, formatter: FORMATTER): LocalDateTime {
        return LocalDateTime.parse(formatString, formatter.formatter)
    }


    /**
     * Works with any pattern that has year, month and day, and ignores the time part. MD, HM and
     * similar patterns throw.
     */
    fun getLocalDate(formatString: String, formatter: FORMATTER): LocalDate {
        return LocalDate.parse(formatString, formatter.formatter)
    }


    /**
     * Works with HM, HMS or a full date-time pattern, and throws for date-only patterns.
     */
    fun getLocalTime(formatString: String, formatter: FORMATTER): LocalTime {
        return LocalTime.parse(formatString, formatter.formatter)
    }

    /**
     * 获取当前时间的下一个整点(距离现在最近的一个整点)的秒级时间戳(s)
     */
    fun getCurrentMaxHourSecond(): Long {
        // Adding an hour before truncating gives a result strictly after now: 14:20 becomes 15:20
        // and then 15:00, and exactly 14:00:00 also gives 15:00.
        return Instant.now()
            .atZone(ZoneId.systemDefault())
            .plusHours(1)
            .truncatedTo(ChronoUnit.HOURS)
            .toInstant()
            .epochSecond
    }

    /**
     * 获取当前时间的下一个整点(距离现在最近的一个整点)的毫秒级时间戳(ms)
     */
    fun getCurrentMaxHourMillis(): Long {
        return Instant.now()
            .atZone(ZoneId.systemDefault())
            .plusHours(1)
            .truncatedTo(ChronoUnit.HOURS)
            .toInstant()
            .toEpochMilli()
    }


    /**
     * 获取今天的开始时间(s)
     */
    fun getTodayStartSecond(): Long {
        // Truncating a ZonedDateTime to DAYS gives local midnight at the start of today in the
        // system zone.
        return Instant.now()
            .atZone(ZoneId.systemDefault())
            .truncatedTo(ChronoUnit.DAYS)
            .toInstant()
            .epochSecond
    }


    /**
     * 获取今天的开始时间(ms)
     */
    fun getTodayStartMillis(): Long {
        return Instant.now()
            .atZone(ZoneId.systemDefault())
            .truncatedTo(ChronoUnit.DAYS)
            .toInstant()
            .toEpochMilli()
    }

    /**
     * The same local time [days] calendar days later (earlier when negative), in ms. A day across a
     * daylight-saving change is 23 or 25 hours, so midnight stays midnight.
     */
    fun plusDaysMillis(timeMillis: Long, days: Int): Long {
        return Instant.ofEpochMilli(timeMillis)
            .atZone(ZoneId.systemDefault())
            .plusDays(days.toLong())
            .toInstant()
            .toEpochMilli()
    }

    /**
     * plusDaysMillis for a time in seconds.
     */
    fun plusDaysSecond(timeSeconds: Long, days: Int): Long {
        return Instant.ofEpochSecond(timeSeconds)
            .atZone(ZoneId.systemDefault())
            .plusDays(days.toLong())
            .toEpochSecond()
    }


    /**
     * 获取今日年份
     */
    fun getYear(): Int {
        return LocalDate.now().year
    }


    /**
     * 获取今日月份
     */
    fun getMonth(): Int {
        return LocalDate.now().monthValue
    }


    /**
     * 获取今日天数
     */
    fun getDay(): Int {
        return LocalDate.now().dayOfMonth
    }


    /**
     * 获取今日周
     */
    fun getWeek(): Int {
        // ISO numbering: 1 is Monday and 7 is Sunday.
        return LocalDate.now().dayOfWeek.value
    }


    /**
     * 获取对应时间的年份
     */
    fun getYear(formatString: String, formatter: FORMATTER): Int {
        // These getters go through getLocalDateTime, so they throw for date-only or time-only
        // patterns.
        return getLocalDateTime(formatString, formatter).year
    }


    /**
     * 获取对应时间的月份
     */
    fun getMonth(formatString: String, formatter: FORMATTER): Int {
        return getLocalDateTime(formatString, formatter).monthValue
    }


    /**
     * 获取对应时间的天数
     */
    fun getDay(formatString: String, formatter: FORMATTER): Int {
        return getLocalDateTime(formatString, formatter).dayOfMonth
    }


    /**
     * 获取对应时间的小时
     */
    fun getHour(formatString: String, formatter: FORMATTER): Int {
        return getLocalDateTime(formatString, formatter).hour
    }


    /**
     * 获取对应时间的分钟
     */
    fun getMinute(formatString: String, formatter: FORMATTER): Int {
        return getLocalDateTime(formatString, formatter).minute
    }


    /**
     * 获取对应时间的秒
     */
    fun getSecond(formatString: String, formatter: FORMATTER): Int {
        return getLocalDateTime(formatString, formatter).second
    }


    /**
     * 获取当前时间的小时
     */
    fun getHour(): Int {
        // Wall-clock hour 0–23 in the system default zone.
        return LocalTime.now().hour
    }


    /**
     * 获取当前时间的分钟
     */
    fun getMinute(): Int {
        return LocalTime.now().minute
    }


    /**
     * 获取对应时间的毫秒
     */
    fun getMillisecond(formatString: String?, formatter: FORMATTER): Long {
        // Null or empty input, and any string that LocalDateTime.parse rejects (including every
        // YMD string), return 0L. There is no SimpleDateFormat fallback here.
        if (formatString.isNullOrEmpty()) {
            return 0L
        }
        try {
            val localDateTime = LocalDateTime.parse(formatString, formatter.formatter)
            return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: Exception) {
        }
        return 0L
    }


    /**
     * 是否是同一天
     * @param formatString 需要判断的时间
     * @param formatter    需要对比的字符串的时间格式
     */
    fun isSameDay(formatString: String, formatter: FORMATTER): Boolean {
        // Throws on a mismatch, and compares only the calendar date with today's date in the
        // system zone.
        val date = getLocalDate(formatString, formatter)
        return date.isEqual(LocalDate.now())
    }


    /**
     * 是否是同一天
     * @param timeMillis 需要判断的时间
     */
    fun isSameDay(timeMillis: Long): Boolean {
        // The instant is turned into a local date in the system zone before comparing, so the
        // answer depends on the device zone.
        val date = Instant.ofEpochMilli(timeMillis).atZone(ZoneId.systemDefault()).toLocalDate()
        return date.isEqual(LocalDate.now())
    }


    /**
     * 是否是同一天
     * @param formatString1 第一个需要判断的日期时间
     * @param formatString2 第二个需要判断的日期时间
     * @param formatter     格式化类型
     */
    fun isSameDay(formatString1: String, formatString2: String, formatter: FORMATTER): Boolean {
        val date1 = getLocalDate(formatString1, formatter)
        val date2 = getLocalDate(formatString2, formatter)
        // Only the dates are compared, so different times on the same day count as equal.
        return date1.isEqual(date2)
    }


    /**
     * 获取与当前时间的毫秒差值
     * @param formatString 需要对比的日期时间
     * @param formatter    格式化类型
     */
    fun getDiffMillisValue(formatString: String, formatter: FORMATTER): Long {
        val dateTime = getLocalDateTime(formatString, formatter)
        val now = LocalDateTime.now()
        // The result is positive when the parsed time is in the past. Both values are local
        // date-times, so a daylight-saving shift between them is not counted.
        return ChronoUnit.MILLIS.between(dateTime, now)
    }


    /**
     * 获取日期时间差值
     * @param formatString1 第一个日期时间
     * @param formatString2 第二个日期时间
     * @param formatter     格式化类型
     */
    fun getDiffValue(formatString1: String, formatString2: String, formatter: FORMATTER): Long {
        val dateTime1 = getLocalDateTime(formatString1, formatter)
        val dateTime2 = getLocalDateTime(formatString2, formatter)
        // Returns time1 minus time2, so "10:00:00" against "09:00:00" on the same day gives
        // 3_600_000.
        return ChronoUnit.MILLIS.between(dateTime2, dateTime1)
    }


    /**
     * 获取 formatString 到当前时间的毫秒数
     */
    fun getLeftTime(formatString: String, format: String): Long {
        // format is upper-cased and matched against the enum constant names, so "ymd_hms" selects
        // YMD_HMS and any other text makes valueOf throw IllegalArgumentException. A positive
        // result means the time is still ahead.
        return getMillisecond(formatString, FORMATTER.valueOf(format.uppercase())) - System.currentTimeMillis()
    }


    /**
     * 是否在指定日期时间范围
     */
    fun isInTime(startTime: String, endTime: String, formatter: FORMATTER): Boolean {
        val time = LocalDateTime.now()
        return isInTime(time, startTime, endTime, formatter)
    }


    /**
     * 是否在指定日期时间范围
     */
    fun isInTime(timeDate: LocalDateTime, startTime: String, endTime: String, formatter: FORMATTER): Boolean {
        val startDateTime = LocalDateTime.parse(startTime, formatter.formatter)
        val endDateTime = LocalDateTime.parse(endTime, formatter.formatter)
        // Both ends are inclusive. If startTime is after endTime, only an exact match with either
        // end returns true.
        val isInTime = timeDate.isEqual(startDateTime)
                || timeDate.isEqual(endDateTime)
                || (timeDate.isAfter(startDateTime) && timeDate.isBefore(endDateTime))
        return isInTime
    }


    /**
     * 是否在 HH:mm 时间范围
     */
    fun isInHHMMTimeRange(
        startTime: String,
        endTime: String,
    ): Boolean {
        // Inputs must be zero-padded "HH:mm" like this value, because the checks below compare
        // plain strings.
        val currentHHMM = formatMillis(System.currentTimeMillis(), HM)
        // With start at or after end, the range wraps past midnight: for "22:00" and "08:00", both
        // "23:15" and "07:00" are inside. Equal start and end match every minute.
        if (startTime >= endTime) {
            // 跨天，例如 "22:00-08:00"
            return currentHHMM >= startTime || currentHHMM <= endTime
        }
        // 8:00-18:00
        return currentHHMM >= startTime && currentHHMM <= endTime
    }


    /**
     * 判断时间是否是未来时间
     */
    fun isFutureTime(string: String, formatter: FORMATTER): Boolean {
        // format returns 0L when the string cannot be parsed, so unparseable input gives false.
        val tempTimeMillis = format(string, formatter)
        return tempTimeMillis > System.currentTimeMillis()
    }


    /**
     * 获取对比当前日期 相差天数 （仅比较年月日）
     */
    fun getDayOffsetByToday(formatString: String, formatter: FORMATTER): Int {
        val date = getLocalDate(formatString, formatter)
        val today = LocalDate.now()
        // Tomorrow gives 1, yesterday gives -1, and today gives 0.
        return ChronoUnit.DAYS.between(today, date).toInt()
    }


    /**
     * 获取对应时间之前/之后 的那一整天的开始和结束的时间戳毫秒数
     *
     * @param tagTime 默认为当前时刻
     */

    fun getDayByOffset(tagTime: Long = System.currentTimeMillis(), offset: Int): Pair<Long, Long>? {
        // Zero is not treated as a range, so callers must handle null.
        if (offset == 0) {
            return null
        }

        var start = 0L;
        var end = 0L;

        // A positive offset starts at local midnight of tagTime's day and extends forward by whole
        // 86_400_000 ms steps, so offset 2 covers that day and the next one.
        if (offset > 0) {
            //向后 offset 天
            start =
                Instant.ofEpochMilli(tagTime)
                    .atZone(ZoneId.systemDefault())
                    .truncatedTo(ChronoUnit.DAYS)
                    .toInstant()
                    .toEpochMilli()

            end = start + offset * 24 * 60 * 60 * 1000L

        } else if (offset < 0) {
            //向前 offset 天
            end =
                Instant.ofEpochMilli(tagTime)
                    .atZone(ZoneId.systemDefault())
                    .truncatedTo(ChronoUnit.DAYS)
                    .toInstant()
                    .toEpochMilli() + 60 * 60 * 24 * 1000L

            start = end + offset * 24 * 60 * 60 * 1000L
        }

        return Pair(start, end)

    }


    /**
     * 转时间格式化 （由小时和分钟 转 "HH:mm"）
     */
    fun formatHourAndMinute(hour: Int, minute: Int): String {
        // Pads each value to two digits, so (8, 5) becomes "08:05". The values are not
        // range-checked.
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
    }


    /**
     * 转小时和分钟 （由"HH:mm" 转小时和分钟）
     */
    fun formatHourAndMinute(hourAndMinute: String): Pair<Int, Int> {
        // Throws DateTimeParseException unless the input is a valid zero-padded "HH:mm".
        val time = getLocalTime(hourAndMinute, HM)
        return Pair(time.hour, time.minute)
    }


    /**
     * 转时间格式化 （由"HH:mm" 转当天时间）
     */
    fun getTimePointLocalDateTime(hourAndMinute: String, offset: Int): LocalDateTime {
        val time = getLocalTime(hourAndMinute, HM)
        // The date is today in the system zone shifted by offset days, so offset 1 gives the time
        // tomorrow.
        val date = LocalDate.now().plusDays(offset.toLong())
        return LocalDateTime.of(date, time)
    }


    /**
     * 获取时间往后分钟时间 并格式化
     *
     * @param formatter 格式化之后的时间格式，例如：yyyy-MM-dd
     * @return 返回格式化后的时间
     */
    fun getAfterMinutesLocalDateTime(minutes: Int, formatter: FORMATTER): String {
        val futureTime = LocalDateTime.now().plusMinutes(minutes.toLong())
        // The formatted result can fall on the next day when minutes pushes past midnight.
        return futureTime.format(formatter.formatter)
    }


    /**
     * 获取时间往后分钟时间
     *
     * @return 返回对应的 LocalDateTime
     */
    fun getAfterMinutesLocalDateTime(minutes: Int): LocalDateTime {
        return LocalDateTime.now().plusMinutes(minutes.toLong())
    }


    /**
     * 获取 formatString 前/后（负值向前）days 天时间 并格式化
     *
     * @param days days >0 为向后 days=0 为当天 days<0 为向前
     */
    fun getPreviousOrNextDay(
        formatString: String,
        formatter: FORMATTER,
        days: Int
    ): String {
        // The same formatter both parses and formats a LocalDate. Parsing needs a year and
        // formatting rejects time fields, so of the enum only YMD passes both steps.
        val date = getLocalDate(formatString, formatter).plusDays(days.toLong())
        return date.format(formatter.formatter)
    }


    /**
     * 获取当前日期 前/后（负值向前）days 天时间 并格式化
     *
     * @param days days >0 为向后 days=0 为今天 days<0 为向前
     */
    fun getPreviousOrNextDay(
        formatter: FORMATTER,
        days: Int
    ): String {
        val date = LocalDate.now().plusDays(days.toLong())
        // Formatting a LocalDate accepts only date fields, so YMD and MD work and the others
        // throw.
        return date.format(formatter.formatter)
    }


    /**
     * 格式化
     *
     * @param oldFormat 原先的格式
     * @param newFormat 新的格式
     */
    private fun fallbackFormat(formatString: String, oldFormat: String, newFormat: String): String {
        // SimpleDateFormat is lenient by default and parse reads only a matching prefix, so
        // out-of-range fields roll over and trailing text is ignored.
        val oldSimpleDateFormat = SimpleDateFormat(oldFormat, Locale.getDefault())
        val newSimpleDateFormat = SimpleDateFormat(newFormat, Locale.getDefault())
        try {
            val oldDate: Date = oldSimpleDateFormat.parse(formatString) ?: return ""
            return newSimpleDateFormat.format(oldDate)
        } catch (e: ParseException) {
        }
        return ""
    }


    /**
     * 格式化
     *
     * @param format 原先的格式
     */
    private fun fallbackFormatToMillis(formatString: String, format: String): Long {
        // Fields missing from the pattern default to the epoch day or midnight, in the system
        // default zone.
        val oldSimpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
        try {
            val oldDate: Date = oldSimpleDateFormat.parse(formatString) ?: return 0L
            return oldDate.time
        } catch (e: ParseException) {
        }
        return 0L
    }


    /**
     * 格式化
     *
     * @param format 原先的格式
     */
    private fun fallbackFormatUTCToMillis(formatString: String, format: String): Long {
        val oldSimpleDateFormat = SimpleDateFormat(format, Locale.US)
        // Parsing in UTC matches the java.time path in formatUTC, so the result does not depend on
        // the device zone.
        oldSimpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val oldDate: Date = oldSimpleDateFormat.parse(formatString) ?: return 0L
            return oldDate.time
        } catch (e: ParseException) {
        }
        return 0L
    }


    /**
     * 格式化
     *
     * @param timeMillis 需要格式化的时间（毫秒值）
     * @param format     需要格式化之后的时间格式，例如：yyyy-MM-dd
     */
    private fun fallbackFormat(timeMillis: Long, format: String): String {
        val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
        // Formats in the SimpleDateFormat default zone, which is the system default, to match
        // formatMillis.
        return simpleDateFormat.format(Date(timeMillis))
    }


}
