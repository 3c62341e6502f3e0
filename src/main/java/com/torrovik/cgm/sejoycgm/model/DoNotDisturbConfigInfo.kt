/*
 * Do-not-disturb settings that round-trip through a pipe-delimited string such as
 * ON|22:00~07:00|1111100. toString writes that form and parseString reads it back, stamping tag
 * with the current time; isValid only checks tag, so instances from empty() or the constructor
 * report invalid until tag is set.
 */
package com.torrovik.cgm.sejoycgm.model

class DoNotDisturbConfigInfo(
    var switch: Boolean,
    var startTime: String,
    var endTime: String,
    // week txt
    var weekString: String
) {
    fun isValid(): Boolean {
        return tag != null
    }

    override fun toString(): String {
        val state = if (switch) "ON" else "OFF"
        return "$state|$startTime~$endTime|$weekString"
    }

    var tag: Long? = null

    companion object {
        // 提供一个静态方法，作为类的工厂方法
        fun empty(): DoNotDisturbConfigInfo {
            return DoNotDisturbConfigInfo(false, "00:00", "00:00", "0000000")
        }

        fun parseString(string: String): DoNotDisturbConfigInfo {
            // The pipe is escaped since a bare | is regex alternation.
            return string.split(Regex("\\|")).let {
                val switch = (it.getOrNull(0) ?: "") == "ON"
                val time = it.getOrNull(1)?.split("~") ?: listOf("","")
                val startTime = time.getOrNull(0) ?: ""
                val endTime = time.getOrNull(1) ?: ""
                val weekString = it.getOrNull(2) ?: "0000000"
                DoNotDisturbConfigInfo(switch, startTime, endTime, weekString).apply {
                    tag = System.currentTimeMillis()
                }
            }
        }
    }
}
