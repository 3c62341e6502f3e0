/*
 * Holds a verify reply, where every field is nullable, so any may be absent.
 */
package com.torrovik.cgm.sejoycgm.model

data class WebAuthVerifyResponse(
    val account: String? = null,
    val binding: Boolean? = null,
    val bindingAvatar: String? = null,
    val bindingNick: String? = null,
    val token: String? = null
)
