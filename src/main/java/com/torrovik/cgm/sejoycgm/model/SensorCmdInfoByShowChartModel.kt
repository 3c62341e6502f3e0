/*
 * Carries one chart reading's time, device, MAC and number, exposing the private Long show value
 * as an Int.
 */
package com.torrovik.cgm.sejoycgm.model

data class SensorCmdInfoByShowChartModel(
    val measureTime: Long,
    val deviceId: Long?,
    val mac: String,
    val number: Int,
    private val oneMinuteArray: Int,
    private val showArray: Long,
) {
    fun getNativeShowValue(): Int {
        return showArray.toInt()
    }

    /**
     * JvmName avoids a JVM clash with getNativeShowValue; toInt keeps only the low 32 bits.
     */
    val nativeShowValue: Int
        @JvmName("nativeShowValue") get() = showArray.toInt()
}
