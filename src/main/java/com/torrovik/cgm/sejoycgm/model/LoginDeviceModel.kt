/*
 * Holds one logged-in device record for Gson, using the listed JSON keys. Every field is nullable
 * and defaults to null, so a missing key leaves null. The class is Serializable.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginDeviceModel(
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("lastLogin")
    val lastLogin: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("system")
    val system: String? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("uniqueNative")
    val uniqueNative: String? = null,
    @SerializedName("version")
    val version: String? = null

):Serializable
