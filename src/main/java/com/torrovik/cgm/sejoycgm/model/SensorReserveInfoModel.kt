/*
 * Stores one reserve-info record against a sensor MAC and converts it to and from the library's
 * ReserveInfo, copying number, cmd, validDataLength and validData.
 */
package com.torrovik.cgm.sejoycgm.model

import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.sejoycgm.manager.SPManager
import java.io.Serializable

data class SensorReserveInfoModel(
    val mac: String,
    val number: Int,
    val cmd: String,
    val validDataLength: Int,
    val validData: String
) :
    Serializable {

    /**
     * id sits outside the constructor, so equals, hashCode, toString and copy ignore it, and it
     * starts at 0.
     */
    var id: Int = 0

    fun thisToReserveInfo(): ReserveInfo {
        // ReserveInfo takes validDataLength before cmd, unlike this class's constructor.
        return ReserveInfo(number, validDataLength, cmd, validData)
    }

    companion object {
        /**
         * The MAC is not read from reserveInfo; it is the current sensor MAC from SPManager at
         * call time.
         */
        fun reserveInfoToThis(reserveInfo: ReserveInfo): SensorReserveInfoModel {
            return SensorReserveInfoModel(
                SPManager.getCurrentSensorMac(),
                reserveInfo.number,
                reserveInfo.cmd,
                reserveInfo.validDataLength,
                reserveInfo.validData
            )
        }
    }
}
