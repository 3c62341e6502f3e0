/*
 * Holds one page of followed or shared users as filled in by Gson from a JSON response. The outer
 * class carries the paging counters and the list of users. Each FollowUserInfoDTO nests a
 * GlucoseTarget and three enums, which Gson matches to lowercase JSON strings through
 * @SerializedName. parseFollowedDay is the only logic, and it turns the user's createTime into a
 * day count for display.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.ceil

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null rather
 * than failing.
 */
data class MyShareAndFollowResponse (
    val endRow: Long? = null,
    val hasNextPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val isFirstPage: Boolean? = null,
    val isLastPage: Boolean? = null,
    val list: List<FollowUserInfoDTO>? = null,
    val navigateFirstPage: Long? = null,
    val navigateLastPage: Long? = null,
    @SerializedName("navigatepageNums")
    val navigatePageNums: List<Long>? = null,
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
     * remark and special are var, so they can be changed after parsing, unlike the other fields.
     */
    data class FollowUserInfoDTO(
        val account: String? = null,
        val avatar: String? = null,
        val createTime: String? = null,
        val glucoseTrend: GlucoseTrend? = null,
        @SerializedName("institutionId") val institutionID: Long? = null,
        val institutionName: String? = null,
        val lastGlucoseValue: Double? = null,
        @SerializedName("nick") val nickName: String? = null,
        var remark: String? = null,
        val source: Source? = null,
        @SerializedName("userId") val userID: Long? = null,
        val userType: UserType? = null,
        var special: Boolean? = null,

        val glucoseTarget: GlucoseTarget? = null

    ) : Serializable {
        // Whole days (rounded up) since createTime, or "--" when missing or unparsable
        fun parseFollowedDay(): String {
            var resultDay = "--"
            try {
                // createTime must hold epoch milliseconds as text. A non-numeric value throws
                // NumberFormatException and a null one throws at the !! below. Both are caught, so
                // the result stays "--".
                val createTime = createTime?.toLong()
                val currMillis = System.currentTimeMillis()
                val timeDiff = currMillis - createTime!!
                val day = 24 * 3600 * 1000f
                // Example: a difference of 129,600,000 ms divided by 86,400,000 gives 1.5, which
                // ceil raises to 2, so the result is "2".
                val totalDay = ceil((timeDiff / day).toDouble())
                resultDay = totalDay.toFloat().toInt().toString()
            } catch (e: java.lang.Exception) {
            }
            return resultDay
        }

    }
    data class GlucoseTarget(
        val high: Double? = null,
        val low: Double? = null,
        val severeHigh: Double? = null,
        val severeLow: Double? = null,
        @SerializedName("userId") val userId: String? = null
    ):Serializable

    enum class GlucoseTrend(val value: String) {
        @SerializedName("decline") Decline("decline"),
        @SerializedName("none") None("none"),
        @SerializedName("rapid_descent") RapidDescent("rapid_descent"),
        @SerializedName("rise") Rise("rise"),
        @SerializedName("rise_rapidly") RiseRapidly("rise_rapidly"),
        @SerializedName("smooth") Smooth("smooth");
    }

    enum class Source(val value: String) {
        @SerializedName("manual") Manual("manual"),
        @SerializedName("scan") Scan("scan");
    }

    enum class UserType(val value: String) {
        @SerializedName("doctor") Doctor("doctor"),
        @SerializedName("user") User("user");
    }
}
