/*
 * Forwards the sensor info to the shared UploadDataToService instance to bind it, returning its
 * device id or null.
 */
package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.sejoycgm.manager.UploadDataToService

internal suspend fun bindSensor(data: CGMSensorInfo): Long? {
    return UploadDataToService.getInstance().bindSensor(data)
}
