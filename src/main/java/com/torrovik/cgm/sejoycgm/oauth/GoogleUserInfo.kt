package com.torrovik.cgm.sejoycgm.oauth

/**
 * Google 用户信息
 */
data class GoogleUserInfo(
    val idToken: String,
    val displayName: String,
    val email: String,
    val profilePictureUri: String
)
