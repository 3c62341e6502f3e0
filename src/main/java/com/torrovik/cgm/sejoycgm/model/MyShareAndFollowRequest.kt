package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

data class MyShareAndFollowRequest (
    val share: String? = null,
    val special: String? = null,
    val trend: String? = null
){
    /**
     * Setters are private, so these stay null unless this class assigns them.
     */
    var pageNum:String? = null
        private set
    var pageSize:String? = null
        private set
    var beginTime:String? = null
        private set
    var endTime:String? = null
        private set

    /**
     * Written as targetUserId in JSON.
     */
    @SerializedName("targetUserId")
    var targetUserID :String? = null
        private set
}
