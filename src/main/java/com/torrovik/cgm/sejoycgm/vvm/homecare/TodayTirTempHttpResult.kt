/*
 * Returns today's daily record for followedId by calling getTodayData on the model, with no
 * handling of its own.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse

suspend fun getTodayTirTempHttpResult(model: HomeCareViewModel, followedId: String): HttpResult<DailyRecordResponse?> {
    return model.getTodayData(followedId)
}
