/*
 * Request body for a target user's share settings; Gson sends targetUserID under the key
 * targetUserId.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null fields are left out of the JSON.
 */
data class UploadShareUserInfoRequest(@SerializedName("targetUserId") val targetUserID: Long,
                                      val remark: String? = null,
                                      val share: Boolean? = null,
                                      val special: Boolean? = null)
