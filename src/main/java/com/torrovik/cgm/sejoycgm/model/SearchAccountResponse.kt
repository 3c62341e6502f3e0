/*
 * Models a paged account-search result as Gson would map it: page counters (pageNum, pages,
 * pageSize, total) sit beside a list of users, and each user may list institutions. Every property
 * is nullable and defaults to null, so a key absent from the JSON leaves its property null and
 * callers must null-check.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

data class SearchAccountResponse(
    val extend: String? = null,
    val list: List<UserVO>? = null,
    val pageNum: Long? = null,
    val pages: Long? = null,
    val pageSize: Long? = null,
    val total: Long? = null
) {
    data class UserVO(
        val account: String? = null,
        val avatar: String? = null,
        val domain: String? = null,
        val institutions: List<InstitutionVO>? = null,
        val nick: String? = null,
        val sid: String? = null,
        val uid: String? = null,
        @SerializedName("uniqueId") val uniqueID: String? = null,
        val uniqueName: String? = null,
        val uniqueRole: Long? = null,
        val uniqueType: String? = null
    )

    data class InstitutionVO(
        val address: String? = null,
        val contactEmail: String? = null,
        val contactMobile: String? = null,
        val contactName: String? = null,
        val createTime: String? = null,
        val domain: String? = null,
        val enable: Boolean? = null,
        val id: String? = null,
        val name: String? = null,
        val updateTime: String? = null
    )
}
