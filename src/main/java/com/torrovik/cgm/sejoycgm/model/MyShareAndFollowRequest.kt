/*
 * Paging and time-range properties in the body stay out of the generated equals, hashCode,
 * toString and copy.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

data class MyShareAndFollowRequest (
    val share: String? = null,
    val special: String? = null,
    val trend: String? = null
){
    var pageNum:String? = null
    var pageSize:String? = null
    var beginTime:String? = null
    var endTime:String? = null

    /**
     * Gson reads and writes this under key targetUserId.
     */
    @SerializedName("targetUserId")
    var targetUserID :String? = null
}
