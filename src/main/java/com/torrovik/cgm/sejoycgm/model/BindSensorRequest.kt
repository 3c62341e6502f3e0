/*
 * Carries a sensor binding to the server: the caller supplies sensor identity, time window, counts
 * and versions, device fields default to the running phone, and the binding state is serialized by
 * Gson.
 */
package com.torrovik.cgm.sejoycgm.model

import android.os.Build
import com.dallelor.tools.base.util.AppUtilLib
import com.google.gson.annotations.SerializedName

/**
 * Defaults are read at construction, so on a phone whose release is 13, osVersion becomes "Android
 * 13".
 */
data class BindSensorRequest(
    val id: Long? = null,
    val ssid: String,
    val mac: String,
    val model: String,
    val beginTime: String,
    val endTime: String,
    val linkKey: String,
    val code: String,
    val mfg: String,
    val exp: String,
    val expectedRecordNum: Long,
    val softVersion: String,
    val firmwareVersion: String,
    val appVersion: String = AppUtilLib.appVersion,
    val osVersion: String = ("Android " + Build.VERSION.RELEASE),
    val phoneManufacturer: String = Build.MANUFACTURER,
    val phoneModel: String = Build.MODEL,
    val recordNum: Long? = null,
    val state: BindSensorState?
) {

    /**
     * Each state's SerializedName equals its value, so Gson's output and value agree.
     */
    enum class BindSensorState(val value: String) {
        /**
         * 早解绑
         */
        @SerializedName("early_unbinding")
        EarlyUnbinding("early_unbinding"),

        /**
         * 问题解绑
         */
        @SerializedName("fault_unbinding")
        FaultUnbinding("fault_unbinding"),

        /**
         * 正常使用
         */
        @SerializedName("in_use")
        InUse("in_use"),

        /**
         * 正常解绑
         */
        @SerializedName("unbinding")
        Unbinding("unbinding")
    }

}
