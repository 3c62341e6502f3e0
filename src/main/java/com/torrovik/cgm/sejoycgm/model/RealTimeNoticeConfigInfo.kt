/*
 * Holds a real-time notice setting that travels as a pipe-delimited string; parseString reads it,
 * toString writes the same shape, and tag marks parsed instances.
 */
package com.torrovik.cgm.sejoycgm.model

// 实时通知配置
class RealTimeNoticeConfigInfo(
    var switch: Boolean,
    var noticeType: String,
    var timeInterval: Int,
) {
    companion object {
        // 缺省属性
        fun empty(): RealTimeNoticeConfigInfo {
            return RealTimeNoticeConfigInfo(false, "", 0)
        }

        // 解析字符串
        fun parseString(string: String): RealTimeNoticeConfigInfo {
            // The pipe is escaped because the argument is a regex; "ON|sound|30" yields switch
            // true, noticeType "sound", timeInterval 30.
            val split = string.split("\\|".toRegex()).toTypedArray()
            val switch =
                (split.getOrNull(0) ?: "") == "ON" // 使用 ?: "" 是为了防止split[0]不存在
            val noticeType = split.getOrNull(1) ?: ""  // 使用 ?: "" 是为了防止split[1]不存在
            // A present but non-numeric third field makes toInt throw NumberFormatException.
            val timeInterval = split.getOrNull(2)?.toInt() ?: 0  // 使用 ?: 0 是为了防止split[2]不存在

            val config = RealTimeNoticeConfigInfo(switch, noticeType, timeInterval)
            config.tag = System.currentTimeMillis() // 设置本地用的标签
            return config
        }
    }

    var tag: Long? = null // 解析后, 打个标签
    /**
     * Only parseString sets tag, so instances from empty() or the constructor report false.
     */
    fun isValid(): Boolean {
        return tag != null
    }

    override fun toString(): String {
        val on = if (switch) "ON" else "OFF"
        return "${on}|${noticeType}|$timeInterval" // 他是一个Sting,而不是一个对象
    }
}
