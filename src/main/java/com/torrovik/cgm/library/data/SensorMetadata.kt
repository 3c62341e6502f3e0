/*
 * Holds per-sensor settings whose upload interval and max-day defaults come from the product
 * type's deviceInfo. reset clears only the three timestamps and leaves product type, interval and
 * max days as they are. updateProductType changes the type and reloads the interval and max days,
 * so changing the type through it keeps all three in step.
 */
package com.torrovik.cgm.library.data

import com.torrovik.cgm.library.model.CGMSensorProductType

/** Seconds on the phone clock. */
typealias SystemTimeStamp = Long

/** Seconds since the epoch (UTC) as the sensor reports them. */
typealias UtcTimeStamp = Long

data class SensorMetadata(
    var productType: CGMSensorProductType = CGMSensorProductType.TYPE_102,
    var uploadInterval: Int = productType.deviceInfo.collectionInterval,
    var workMaxDays: Int = productType.deviceInfo.deviceMaxDays,
    var workStartTime: SystemTimeStamp = 0,
    var producedTime: UtcTimeStamp = 0,
    var periodValidityTime: UtcTimeStamp = 0,         // 有效期
) {
    // 重置
    fun reset() {
        workStartTime = 0
        producedTime = 0
        periodValidityTime = 0
    }

    fun updateProductType(newType: CGMSensorProductType) {
        productType = newType
        uploadInterval = newType.deviceInfo.collectionInterval
        workMaxDays = newType.deviceInfo.deviceMaxDays
    }
}
