package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Saves the sensor's cloud glucose list locally on the IO dispatcher, then resumes the caller with
 * true once it returns.
 */
internal suspend fun uploadSensorGlucoseInfo(sensorBaseInfo: SensorBaseInfoModel, it: HttpResult<List<UploadGlucoseRequest>>, continuation: Continuation<Boolean>) {
    withContext(Dispatchers.IO) {
        SensorGlucoseSaveAction(sensorBaseInfo, it)(this)
    }
    continuation.resume(true)
}
