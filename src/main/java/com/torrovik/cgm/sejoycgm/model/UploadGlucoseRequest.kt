/*
 * Holds one glucose reading for upload: device, measurement time, sn, value, four flags and
 * transition.
 */
package com.torrovik.cgm.sejoycgm.model

data class UploadGlucoseRequest(
    val deviceId: Long,
    val measuredAt: Long,
    val sn: Int,
    val glucoseValue: Int,
    val lowFlag: Boolean,
    val exFlag: Boolean,
    val errFlag: Boolean,
    val polarFlag: Boolean,
    val transition: String
)
