/*
 * Marks the sensor at SPManager.currentSensorMac as errored inside a Room transaction, then
 * launches a disconnect on the main dispatcher in the receiver scope without waiting for it.
 */
package com.torrovik.cgm.sejoycgm.service

import androidx.room.withTransaction
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleUnrecoverableError() {
    DBManager.DB.withTransaction {
        DBManager.DB.sensorBaseInfoDao()
            .updateSensorStateToError(SPManager.currentSensorMac)
    }
    this.launch(Dispatchers.Main) {
        CGMManager.INSTANCE.disconnect()
    }
}
