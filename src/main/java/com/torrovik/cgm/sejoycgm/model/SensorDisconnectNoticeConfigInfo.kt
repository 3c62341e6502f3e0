/*
 * Holds the sensor-disconnect notice settings; toString and parseString move them through one
 * pipe-separated string, and only parsed instances get a tag.
 */
package com.torrovik.cgm.sejoycgm.model

class SensorDisconnectNoticeConfigInfo(
    var switch: Boolean,
    var timeInterval: Int,
    var noticeType: String,
) {
    override fun toString(): String {
        return "${if (switch) "ON" else "OFF"}|$timeInterval|$noticeType"
    }

    /**
     * Only parseString sets the tag, so instances from the constructor or empty() stay invalid.
     */
    var tag: Long? = null

    fun isValid(): Boolean = tag != null


    companion object {
        fun empty(): SensorDisconnectNoticeConfigInfo = SensorDisconnectNoticeConfigInfo(false, 0, "")

        /**
         * Missing or non-numeric parts fall back to defaults, so "ON|abc" gives switch on,
         * interval 0 and an empty notice type; any first part other than ON reads as off.
         */
        fun parseString(string: String): SensorDisconnectNoticeConfigInfo {
            val list = string.split("|")
            val _switch = list.getOrNull(0) ?: ""
            val _timeInterval = list.getOrNull(1)?.toIntOrNull() ?: 0
            val _noticeType = list.getOrNull(2) ?: ""
            val result = SensorDisconnectNoticeConfigInfo(_switch == "ON", _timeInterval, _noticeType)
            result.tag = System.currentTimeMillis()
            return result
        }
    }
}
