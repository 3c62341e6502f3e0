/*
 * Describes the JSON body of a paged glucose warning query as Gson reads it. Paging counters such
 * as pageNum, pages and total sit beside list, which holds one GlucoseWarningDTO per warning. Each
 * paging field is nullable with a null default. @SerializedName maps the server's "Id" spellings
 * and lowercase warn types onto these Kotlin names.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

data class GlucoseNoticeListResponse(
    val endRow: Long? = null,
    val hasNextPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val isFirstPage: Boolean? = null,
    val isLastPage: Boolean? = null,
    val list: List<GlucoseWarningDTO>? = null,
    val navigateFirstPage: Long? = null,
    val navigateLastPage: Long? = null,
    val navigatepageNums: List<Long>? = null,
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
     * One warning. It holds the person it concerns, the device and glucose value that raised it,
     * warnTime kept as the raw server string, and its level.
     */
    data class GlucoseWarningDTO(
        val account: String? = null,
        val avatar: String? = null,
        @SerializedName("createId")
        val createID: Long? = null,
        @SerializedName("deviceId")
        val deviceID: Long,
        val firstName: String? = null,
        val glucoseValue: Double,
        val id: Long? = null,
        val lastName: String? = null,
        val nick: String? = null,
        val remark: String? = null,
        @SerializedName("userId")
        val userID: Long? = null,
        val warnTime: String,
        val warnType: WarnType
    ) {
        enum class WarnType(val value: String) {
            @SerializedName("high")
            High("high"),

            @SerializedName("low")
            Low("low"),

            @SerializedName("normal")
            Normal("normal"),

            @SerializedName("severe_high")
            SevereHigh("severe_high"),

            @SerializedName("severe_low")
            SevereLow("severe_low");
        }
    }
}
