/*
 * Carries an invite or follow application for Gson JSON mapping; applyType, handlerID and source
 * are required, and all other fields default to null.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

data class HomeCareInviteOrApplyRequest(
    @SerializedName("applicantId")
    val applicantID: Long? = null,
    val applyType: ApplyType,
    val createTime: String? = null,
    @SerializedName("handlerId")
    val handlerID: String,
    val handlerRemark: String? = null,
    val id: Long? = null,
    val source: Source,
    val state: Long? = null
){

    /**
     * SerializedName makes Gson write and read lowercase values such as follow, not constant names
     * like Follow.
     */
    enum class ApplyType(val value: String) {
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
}
