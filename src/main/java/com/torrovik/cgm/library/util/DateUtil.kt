/*
 * Formats epoch times as text using fixed patterns and zones. It also converts between epoch
 * seconds and the 8-digit uppercase hex strings exchanged elsewhere. The sealed classes pair each
 * pattern or zone with a prebuilt object, which callers pass in. The hex builders write the value
 * to the file log through Log2FileUtil before returning.
 */
package com.torrovik.cgm.library.util

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateUtil {
    const val YMD: String = "yyyy-MM-dd"
    const val HM: String = "HH:mm"
    const val YMD_HM: String = "yyyy-MM-dd HH:mm"
    const val YMD_HMS_2 = "yyyy-MM-dd HH:mm:ss"
    const val MD = "MM-dd"
    const val MD_HM = "MM-dd HH:mm"

    /**
     * DateTimeFormatter is immutable and thread-safe, so each singleton formatter can be shared
     * across threads.
     */
    sealed class DateTimeFormatterType(val formatter: DateTimeFormatter) {
        object YMD : DateTimeFormatterType(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        object HM : DateTimeFormatterType(DateTimeFormatter.ofPattern("HH:mm"))
        object YMD_HM : DateTimeFormatterType(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        object MD : DateTimeFormatterType(DateTimeFormatter.ofPattern("MM-dd"))
        object MD_HM : DateTimeFormatterType(DateTimeFormatter.ofPattern("MM-dd HH:mm"))
        object YMD_HMS : DateTimeFormatterType(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    }

    sealed class DateTimeZoneId(val zoneId: ZoneId) {
        /**
         * systemDefault is read once, when the object is first accessed. A later change to the
         * device zone is not picked up.
         */
        object Default : DateTimeZoneId(ZoneId.systemDefault())
        object Beijing : DateTimeZoneId(ZoneId.of("Asia/Shanghai"))
        object UTC : DateTimeZoneId(ZoneId.of("UTC"))
    }

    fun hex4ByteStringToTime(
        hex: String,
        formatterType: DateTimeFormatterType,
        zoneId: DateTimeZoneId = DateTimeZoneId.Default
    ): String {
        // The hex is read as a base-16 number of seconds, so "000000FF" gives 255. A non-hex
        // character throws NumberFormatException.
        val seconds = hex.toLong(16)
        val instant = Instant.ofEpochSecond(seconds).atZone(zoneId.zoneId)
        return formatterType.formatter.format(instant)
    }

    fun secondsToTime(seconds: Long, formatterType: DateTimeFormatterType): String {
        // Zero is treated as no time and yields an empty string rather than the epoch start.
        if (seconds == 0L) return ""
        return Instant.ofEpochSecond(seconds).atZone(DateTimeZoneId.Default.zoneId)
            .let { formatterType.formatter.format(it) }
    }

    fun millisecondsToTime(milliseconds: Long, formatterType: DateTimeFormatterType): String {
        if (milliseconds == 0L) return ""
        return Instant.ofEpochMilli(milliseconds).atZone(DateTimeZoneId.Default.zoneId)
            .let { formatterType.formatter.format(it) }
    }

    fun hex4ByteStringToSecond(hex: String): Long {
        val seconds = hex.toLong(16)
        return seconds
    }

    /**
     * This is the first use of Log2FileUtil.instance here, which builds the logger if it does not
     * exist yet.
     */
    fun getSecondToHex4ByteString(): String {
        val seconds = Instant.now().epochSecond
        Log2FileUtil.instance.writeLog(
            "激活的时间戳：" + "seconds: $seconds : " + secondsToTime(
                seconds,
                DateTimeFormatterType.YMD_HMS
            )
        )
        // For example, 255 gives "FF", which is padded to "000000FF". padStart never truncates, so
        // values above 0xFFFFFFFF give more than 8 digits.
        var hex = seconds.toString(16).uppercase()
        hex = hex.padStart(8, '0')
        return hex
    }

    /**
     * Does the same as the overload above but for a supplied value instead of the current time.
     */
    fun getSecondToHex4ByteString(seconds: Long): String {
        Log2FileUtil.instance.writeLog(
            "激活的时间戳：" + "seconds: $seconds : " + secondsToTime(
                seconds,
                DateTimeFormatterType.YMD_HMS
            )
        )
        var hex = seconds.toString(16).uppercase()
        hex = hex.padStart(8, '0')
        return hex
    }
}
