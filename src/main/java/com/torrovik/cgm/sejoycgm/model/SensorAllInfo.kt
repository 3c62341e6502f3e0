/*
 * Bundles an optional base record with reserve and command lists, which default to empty.
 */
package com.torrovik.cgm.sejoycgm.model

class SensorAllInfo {
    var baseInfo: SensorBaseInfoModel? = null
    var reserveInfo:List< SensorReserveInfoModel> = emptyList()
    var cmdInfo:List< SensorCmdInfoModel> = emptyList()

}
