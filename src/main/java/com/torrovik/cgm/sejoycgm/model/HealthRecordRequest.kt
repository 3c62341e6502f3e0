/*
 * Optional health-profile fields for a request; each defaults to null, so callers fill only known
 * values.
 */
package com.torrovik.cgm.sejoycgm.model

data class HealthRecordRequest(
    val diabetesType: String? = null,
    val diseasePeriod: Long? = null,
    val height: Double? = null,
    val insulinType: String? = null,
    val treatmentMethod: String? = null,
    val weight: Double? = null,
    val medicalRecord:String? = null
)
