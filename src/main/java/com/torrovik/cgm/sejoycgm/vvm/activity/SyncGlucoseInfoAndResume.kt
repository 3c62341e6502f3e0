/*
 * Maps downloaded glucose readings to SensorCmdInfoModel rows, inserts them on the IO dispatcher,
 * and then resumes the waiting coroutine with true.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将通过接口请求下来的血糖数据加工，再存入本地数据库
 */
suspend fun syncGlucoseInfoAndResume(
    result: HttpResult<List<UploadGlucoseRequest>>,
    continuation: Continuation<Boolean>
) {
    // The resume below runs only after this block finishes, because withContext suspends until the
    // insert completes.
    withContext(Dispatchers.IO) {
        val initDataPoint = 60
        // When data is null, nothing is inserted, but the caller is still resumed with true.
        result.data?.map {
            SensorCmdInfoModel.toLocalData(it, "", 0L, initDataPoint)
        }?.let {
            DBManager.db.sensorCmdInfoDao().insert(it)
        }
    }
    continuation.resume(true)
}
