/*
 * History sync progress; reset returns every field to its initial value, with -1 meaning no
 * progress or index yet.
 */
package com.torrovik.cgm.library.manager

import com.torrovik.cgm.library.model.SensorState

class SyncParams {
    var currentSensorState = SensorState.UNKNOWN
    var alreadyAsyncDataCount = 0
    var sensorDataTotalCount = 0
    var lastProcess = -1
    var currentIndex = -1

    fun reset() {
        currentSensorState = SensorState.UNKNOWN
        alreadyAsyncDataCount = 0
        sensorDataTotalCount = 0
        lastProcess = -1
        currentIndex = -1
    }
}
