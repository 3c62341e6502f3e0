/*
 * Holds a set of numeric summary values that Gson fills from JSON. Every property is nullable and
 * defaults to null, so a key missing from the JSON leaves that property null.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

/**
 * Through SerializedName, ehba1C maps to the JSON key "ehba1c", while every other property uses
 * its own name as the key. num and slc are Long, and the rest are Double.
 */
data class OverViewResponse(
    val avg: Double? = null,
    val cv: Double? = null,
    val deviceUsage: Double? = null,
    @SerializedName("ehba1c")
    val ehba1C: Double? = null,
    val gmi: Double? = null,
    val gri: Double? = null,
    val severeHighRatio: Double? = null,
    val severeLowRatio: Double? = null,
    val highRatio: Double? = null,
    val lowRatio: Double? = null,
    val tar: Double? = null,
    val tbr: Double? = null,
    val tir: Double? = null,
    val lage: Double? = null,
    val mage: Double? = null,
    val max: Double? = null,
    val min: Double? = null,
    val modd: Double? = null,
    val num: Long? = null,
    val sdbg: Double? = null,
    val slc: Long? = null
)
