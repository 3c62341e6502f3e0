package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Runs the upload on the IO dispatcher, then resumes the caller with true once it returns.
 */
private suspend fun uploadSensorGlucoseInfo(sensorBaseInfo: SensorBaseInfoModel, it: HttpResult<List<UploadGlucoseRequest>>, continuation: Continuation<Boolean>) {
    withContext(Dispatchers.IO) {
        uploadGlucoseData(sensorBaseInfo, it)
    }
    continuation.resume(true)
}
