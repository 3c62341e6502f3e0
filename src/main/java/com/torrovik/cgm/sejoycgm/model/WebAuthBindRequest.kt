/*
 * Carries a challenge, platform and token for a bind call, with uniqueNative taken from
 * AndroidIDUtilLib.getValue() at construction.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.AndroidIDUtilLib

data class WebAuthBindRequest(
    val challenge: String? = null,
    val platform: String,
    val token: String,
    val googleWebClientId: String = "YOUR_GOOGLE_WEB_CLIENT_ID",
    val uniqueNative: String? = AndroidIDUtilLib.getValue()
)
