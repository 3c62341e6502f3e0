/*
 * Sensor details read from the device; a non-zero startTime marks sensor info as received, and a
 * positive reserveInfoListSize marks reserve info as received.
 */
package com.torrovik.cgm.library.manager

class SensorParams {
    var startTime: Long = 0
    var endTime: Long = 0
    var producedTime: Long = 0
    var productValidityTime: Long = 0
    var hardwareVersion = ""
    var firmwareVersion = ""

    var reserveInfoListSize: Int = 0

    fun isSensorInfoOK(): Boolean {
        return startTime != 0L
    }

    fun isReserveInfoOK(): Boolean {
        return reserveInfoListSize > 0
    }
}
