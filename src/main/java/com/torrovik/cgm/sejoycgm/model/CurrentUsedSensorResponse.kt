/*
 * Describes the sensor now in use: its hardware and firmware details, the phone and app it runs
 * with, its validity times and its record counts. Nullable fields default to null when not
 * supplied.
 */
package com.torrovik.cgm.sejoycgm.model

data class CurrentUsedSensorResponse (
    val appVersion: String,
    val beginTime: String,
    val code: String,
    val endTime: Long? = null,
    val exp: Long,
    val expectedRecordNum: Long,
    val firmwareVersion: String,
    val id: Long? = null,
    val linkKey: String,
    val mac: String,
    val mfg: Long,
    val model: String,
    val osVersion: String,
    val phoneManufacturer: String,
    val phoneModel: String,
    val recordNum: Long? = null,
    val removeTime: Long? = null,
    val softVersion: String,
    val state: State? = null,
    val usageRate: Double? = null,
    val userID: Long? = null,
)
