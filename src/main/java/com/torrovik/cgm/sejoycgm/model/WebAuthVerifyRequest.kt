/*
 * Holds the same fields as the bind request, plus an optional role.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.AndroidIDUtilLib
import com.google.gson.annotations.SerializedName

data class WebAuthVerifyRequest(
    val challenge: String? = null,
    val platform: String,
    val role: Long? = null,
    val token: String,
    val uniqueNative: String? = AndroidIDUtilLib.getValue(),
    @SerializedName("googleWebClientId")
    val googleWebClientId: String = "YOUR_GOOGLE_WEB_CLIENT_ID"
)
