/*
 * Models a paged sensor-list reply that Gson fills from JSON, where every paging field is nullable
 * so missing keys stay null and list carries DeviceDTO records. DeviceDTO is Serializable and can
 * also be built from a local SensorBaseInfoModel through toIns, which scales its times by 1000
 * into strings and fills model-dependent fields from a product-type lookup.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName
import com.torrovik.cgm.library.model.CGMSensorProductType
import java.io.Serializable

data class SensorListResponse(
    val endRow: Long? = null,
    val hasNextPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val isFirstPage: Boolean? = null,
    val isLastPage: Boolean? = null,
    val list: List<DeviceDTO>? = null,
    val navigateFirstPage: Long? = null,
    val navigateLastPage: Long? = null,
    val navigatepageNums: List<Long>? = null,
    val navigatePages: Long? = null,
    val nextPage: Long? = null,
    val pageNum: Long? = null,
    val pages: Long? = null,
    val pageSize: Long? = null,
    val prePage: Long? = null,
    val size: Long? = null,
    val startRow: Long? = null,
    val total: Long? = null
) {
    data class DeviceDTO(
        val appVersion: String = "",
        var beginTime: String,
        var code: String,
        var endTime: String? = null,
        var exp: String,
        var expectedRecordNum: Long,
        var firmwareVersion: String,
        var id: Long? = null,
        var linkKey: String,
        var mac: String,
        var mfg: String,
        var model: String,
        var osVersion: String? = null,
        var phoneManufacturer: String? = null,
        var phoneModel: String? = null,
        val recordNum: Long? = null,
        var removeTime: String? = null,
        var softVersion: String? = null,
        var ssid: String? = null,
        var state: State? = null,
        var usageRate: Double? = null,
        @SerializedName("userId") val userID: Long? = null
    ) : Serializable {
        /**
         * Each constant holds its wire text twice: SerializedName lets Gson map JSON text such as
         * in_use to InUse, while value gives code the same string; Gson turns an unrecognised
         * string into a null state.
         */
        enum class State(val value: String) {
            @SerializedName( "early_unbinding") EarlyUnbinding("early_unbinding"),
            @SerializedName("fault_unbinding") FaultUnbinding("fault_unbinding"),
            @SerializedName("in_use") InUse("in_use"),
            @SerializedName("unbinding") Unbinding("unbinding")
        }

        companion object {
            /**
             * Every time field is multiplied by 1000 before toString, so an activationTime of 5
             * becomes beginTime "5000". The product type is looked up twice from model and
             * unwrapped with !!, so an unrecognised model throws NullPointerException before any
             * DeviceDTO is built. connectCode fills both code and linkKey, and fields not passed
             * here, such as state, recordNum and userID, keep their null defaults.
             */
            fun toIns(sensorBaseInfo: SensorBaseInfoModel): DeviceDTO {
                return DeviceDTO(
                    id = sensorBaseInfo.serverDeviceId,
                    ssid = sensorBaseInfo.name,
                    beginTime = (sensorBaseInfo.activationTime * 1000).toString(),
                    code =sensorBaseInfo.connectCode,
                    endTime = (sensorBaseInfo.expirationTime * 1000).toString(),
                    exp = (sensorBaseInfo.productExpireTime * 1000).toString(),
                    expectedRecordNum = CGMSensorProductType.getSensorProductType(
                        sensorBaseInfo.model
                    )!!.deviceInfo.maxDataPointID.toLong(),
                    firmwareVersion = sensorBaseInfo.firmwareVersion,
                    linkKey = sensorBaseInfo.connectCode,
                    mac = sensorBaseInfo.mac,
                    mfg = (sensorBaseInfo.productionTime * 1000).toString(), //产品生产日期
                    model = CGMSensorProductType.getSensorProductType(sensorBaseInfo.model)!!.deviceType.toString(),
                    softVersion = sensorBaseInfo.hardwareVersion
                )
            }
        }
    }
}
