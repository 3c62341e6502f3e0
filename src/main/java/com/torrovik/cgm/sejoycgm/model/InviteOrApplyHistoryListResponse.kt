/*
 * Holds one page of request history as Gson decodes it from JSON: the outer class carries paging
 * counters and flags, and each list item is a RequestInfoDTO whose type, source and state are
 * enums picked by their serialized strings.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

/**
 * Every paging field is nullable with a null default, so a key absent from the JSON leaves it
 * null, not zero or false.
 */
data class InviteOrApplyHistoryListResponse(
    val endRow: Long? = null,
    val hasNextPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val isFirstPage: Boolean? = null,
    val isLastPage: Boolean? = null,
    val list: List<RequestInfoDTO>? = null,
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
     * state is the only var, so a request's state can be changed in place; id alone is non-null
     * with no default.
     */
    data class RequestInfoDTO(
        val account: String? = null,
        val avatar: String? = null,
        val createTime: String? = null,
        @SerializedName("nick")
        val nickName: String? = null,
        val remark: String? = null,
        val requestType: RequestType? = null,
        val source: Source? = null,
        var state: State? = null,
        val updateTime: String? = null,
        @SerializedName("userId")
        val userID: Long? = null,
        val id: Long
    )

    enum class RequestType(val value: String) {
        /**
         * Gson matches the JSON string against each SerializedName, so "follow" decodes to Follow;
         * value holds that same string.
         */
        @SerializedName("follow")
        Follow("follow"),

        @SerializedName("invite")
        Invite("invite");
    }

    enum class Source(val value: String) {
        @SerializedName("manual")
        Manual("manual"),

        @SerializedName("scan")
        Scan("scan");
    }

    enum class State(val value: String) {
        @SerializedName("accept")
        Accept("accept"),

        @SerializedName("cancel")
        Cancel("cancel"),

        @SerializedName("pending")
        Pending("pending"),

        @SerializedName("refuse")
        Refuse("refuse");
    }
}
