/*
 * Request body carrying an id plus app and device details; Gson writes each field under its
 * SerializedName key.
 */
package com.torrovik.cgm.sejoycgm.model

import android.os.Build
import com.dallelor.tools.base.util.AppUtilLib
import com.google.gson.annotations.SerializedName

/**
 * Defaults are evaluated at each construction, so callers can pass only id and let app and device
 * values fill in.
 */
data class UploadBindPhoneInfoRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("appVersion") val appVersion: String = AppUtilLib.getAppVersion(),
    @SerializedName("osVersion") val osVersion: String = "Android ${Build.VERSION.RELEASE}",
    @SerializedName("phoneManufacturer") val phoneManufacturer: String = Build.MANUFACTURER,
    @SerializedName("phoneModel") val phoneModel: String = Build.MODEL
)
