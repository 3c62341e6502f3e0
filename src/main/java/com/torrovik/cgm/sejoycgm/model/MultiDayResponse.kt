/*
 * Holds a parsed multi-day glucose response: a target date, event records, a list of glucose
 * readings and two TIRStatDTO statistics blocks. The nested GlucoseDTO and TIRStatDTO types are
 * filled by Gson, and SerializedName maps JSON keys whose spelling differs from the Kotlin
 * property names.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

/**
 * glucoseData is the only var property, so it can be reassigned after parsing while the other
 * fields stay fixed.
 */
data class MultiDayResponse(
    val bestDayStat: TIRStatDTO? = null,
    val eventData: List<CheckEventModel>? = null,
    var glucoseData: List<GlucoseDTO>? = null,
    val targetDate: String? = null,
    val tirStat: TIRStatDTO? = null
) {
    /**
     * measuredAt is kept as the raw string and is not parsed into a time type here.
     */
    data class GlucoseDTO(
        val deviceCode: String? = null,
        @SerializedName("deviceId")
        val deviceID: Long,
        val exFlag: Boolean,
        val glucoseValue: Double,
        val id: Long? = null,
        val lowFlag: Boolean,
        val measuredAt: String,
        val sn: Long,
        val transition: String? = null,
        @SerializedName("userId")
        val userID: Long? = null
    )

    /**
     * Every statistic is nullable, so a key missing from the JSON leaves its property null.
     */
    data class TIRStatDTO(
        val avg: Double? = null,
        val cv: Double? = null,
        val deviceUsage: Double? = null,
        @SerializedName("ehba1c")
        val ehba1C: Double? = null,
        val gmi: Double? = null,
        val gri: Double? = null,
        val highRatio: Double? = null,
        val lage: Double? = null,
        val lowRatio: Double? = null,
        val mage: Double? = null,
        val max: Double? = null,
        val min: Double? = null,
        val modd: Double? = null,
        val num: Long? = null,
        val sdbg: Double? = null,
        val severeHighRatio: Double? = null,
        val severeLowRatio: Double? = null,
        val slc: Long? = null,
        val tar: Double? = null,
        val tbr: Double? = null,
        val tir: Double? = null
    )
}
