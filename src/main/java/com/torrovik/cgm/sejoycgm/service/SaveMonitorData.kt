/*
 * Passes the two values of dataRange in order, plus the readings, to the shared uploader to save
 * as sensor history.
 */
package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.sejoycgm.manager.UploadDataToService

internal suspend fun handleNewMonitor(
    dataRange: Pair<Int, Int>,
    data: List<CmdParamInfo>,
) {
    UploadDataToService.getInstance().saveSensorHistoryData(
        dataRange.first,
        dataRange.second,
        data,
    )
}
