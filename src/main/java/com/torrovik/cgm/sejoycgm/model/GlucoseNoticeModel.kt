/*
 * Holds one glucose notice for a sensor, keyed by mac and device id, with its reading number,
 * measure time, display value and state.
 */
package com.torrovik.cgm.sejoycgm.model

class GlucoseNoticeModel(
    val mac:String,
    val deviceId:Long,
    val number:Int,
    val measureTime:Long,
    val showArray:Int,
    val state:Int
) {
    var id:Long? = null
    companion object{
        /**
         * deviceId becomes 0 when serverDeviceId is null, and showArray takes
         * getNativeShowValue().
         */
        fun fromCmdInfoModel(cmdInfoModel: SensorCmdInfoModel,stateInt: Int,sensorBaseInfo:SensorBaseInfoModel): GlucoseNoticeModel {
            return GlucoseNoticeModel(
                cmdInfoModel.mac,
                sensorBaseInfo.serverDeviceId?:0,
                cmdInfoModel.number,
                cmdInfoModel.measureTime,
                cmdInfoModel.getNativeShowValue(),
                stateInt
            )
        }
    }
}
