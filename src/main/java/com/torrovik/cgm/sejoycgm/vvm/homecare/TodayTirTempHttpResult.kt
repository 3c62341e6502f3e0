package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse

/**
 * A null followedId is passed through unchanged for getTodayData to interpret.
 */
suspend fun getTodayTirTempHttpResult(model: HomeCareViewModel, followedId: String?): HttpResult<DailyRecordResponse?> {
    return model.getTodayData(followedId)
}
