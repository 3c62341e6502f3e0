/*
 * Holds one glucose alert setting and converts it to and from pipe-separated text, in a
 * three-field form without the threshold value and a four-field form with it. The parsers fill
 * missing fields with defaults and stamp tag with the current time, which isValid checks, so
 * empty() is never valid.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.LoggerLib

class GlucoseNoticeConfigInfo(
    var switch: Boolean,
    var value: Int,
    var noticeType: String,
    var timeInterval: Int
) {

    var tag: Long? = null

    companion object {

        fun empty(): GlucoseNoticeConfigInfo =
            GlucoseNoticeConfigInfo(false, 0, "", 0)

        fun parseString(string: String, value: Int): GlucoseNoticeConfigInfo {
            val split: List<String> = string.split("|").toList()
            // Only an exact first field of ON turns the alert on; anything else, or nothing, means
            // off.
            val switch = (split.getOrNull(0) ?: "") == "ON"
            val noticeType = (split.getOrNull(1)) ?: "1"
            val timeInterval = (split.getOrNull(2))?.toInt() ?: 10
            val result = GlucoseNoticeConfigInfo(switch, value, noticeType, timeInterval)
            result.tag = System.currentTimeMillis()
            return result
        }

        fun parseQuickUpOrDownString(
            string: String
        ): GlucoseNoticeConfigInfo {
            LoggerLib.e("解析数据： $string")
            val split: List<String> = string.split("|").toList()
            val switch = (split.getOrNull(0) ?: "") == "ON"
            // For example "ON|250" gives value 250, type "1" and interval 10.
            val value = (split.getOrNull(1))?.toIntOrNull() ?: 0
            val noticeType = (split.getOrNull(2)) ?: "1"
            val timeInterval = (split.getOrNull(3))?.toIntOrNull() ?: 10
            val result = GlucoseNoticeConfigInfo(switch, value, noticeType, timeInterval)
            result.tag = System.currentTimeMillis()
            return result
        }
    }

    fun isValid(): Boolean {
        return tag != null
    }

    override fun toString(): String {
        // Value is omitted here, so parseString takes it as a separate argument.
        return "${if (switch) "ON" else "OFF"}|${noticeType}|${timeInterval}"
    }

    fun toQuickUpOrDownString(): String {
        return "${if (switch) "ON" else "OFF"}|${value}|${noticeType}|${timeInterval}"
    }

}
