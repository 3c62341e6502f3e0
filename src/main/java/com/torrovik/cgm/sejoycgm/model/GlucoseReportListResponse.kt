/*
 * Holds one page of glucose report records parsed from JSON with Gson, along with the paging
 * counters that place that page within the full result set.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers must handle an absent list or paging
 * value.
 */
data class GlucoseReportListResponse(
    val endRow: Long? = null,
    val hasNextPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val isFirstPage: Boolean? = null,
    val isLastPage: Boolean? = null,
    val list: List<GlucoseReportDTO>? = null,
    val navigateFirstPage: Long? = null,
    val navigateLastPage: Long? = null,
    val navigatepageNums: List<Long>?= null,
    val navigatePages: Long? = null,
    val nextPage: Long? = null,
    val pageNum: Long? = null,
    val pages: Long? = null,
    val pageSize: Long? = null,
    val prePage: Long? = null,
    val size: Long? = null,
    val startRow: Long? = null,
    val total: Long? = null
) {
    /**
     * SerializedName binds the JSON keys deviceId and userId to the differently cased deviceID and
     * userID properties.
     */
    data class GlucoseReportDTO(
        val beginTime: String? = null,
        val createTime: String? = null,
        val csv: String? = null,
        val deviceCode: String? = null,
        @SerializedName("deviceId")
        val deviceID: Long? = null,
        val endTime: String? = null,
        val id: Long? = null,
        val pdf: String? = null,
        val ssid: String? = null,
        val recordNum: Long? = null,
        @SerializedName("userId")
        val userID: Long? = null
    )
}
