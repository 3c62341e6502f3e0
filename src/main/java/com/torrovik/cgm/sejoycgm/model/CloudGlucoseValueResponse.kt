/*
 * Holds one glucose reading from the cloud, with device, timing and flag fields; as a plain class,
 * two instances are equal only by reference.
 */
package com.torrovik.cgm.sejoycgm.model

import java.util.Date

class CloudGlucoseValueResponse(
    val deviceCode: String? = null,
    val deviceID: Long,
    val exFlag: Boolean,
    val glucoseValue: Double,
    val id: Long? = null,
    val lowFlag: Boolean,
    val measuredAt: Date,
    val sn: Long,
    val transition: String? = null,
    val userID: Long? = null)
