/*
 * CAPTCHA reply holding base64 image text, a switch flag and a uuid, each nullable.
 */
package com.torrovik.cgm.sejoycgm.model

data class CAPTCHAVerificationCodeResponse(

    val base64Img: String? = null,
    val switchFlag: Boolean? = null,
    val uuid: String? = null
)
