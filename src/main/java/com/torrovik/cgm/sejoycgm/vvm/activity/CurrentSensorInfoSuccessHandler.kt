/*
 * Converts the current-sensor response into a SensorBaseInfoModel, stores it in the local database
 * inside a Room transaction, and then resumes the suspended caller with that model. When the
 * response carries no data, it resumes with null instead. The database work runs in the activity's
 * lifecycleScope, and the resume comes after the insert.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.lifecycleScope
import androidx.room.withTransaction
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取当前使用传感器信息接口的成功回调
 */
class CurrentSensorInfoSuccessHandler(
    private val continuation: Continuation<SensorBaseInfoModel?>,
    private val activity: HomeActivity
) :
    (HttpResult<BindSensorRequest>) -> Unit {
    override fun invoke(it: HttpResult<BindSensorRequest>) {
        LoggerLib.e("当前使用传感器数据： " + it.data)
        val data = it.data
        if (data != null) {
            // Launching in lifecycleScope ties the database write to the activity, and invoke
            // returns right away without waiting for it.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                data.let { result ->
                    val needSaveSensorInfo = SensorBaseInfoModel.toSensorInfoModel(result)
                    withContext(Dispatchers.IO) {
                        DBManager.db.withTransaction {
                            DBManager.db.sensorBaseInfoDao().insert(needSaveSensorInfo)
                        }
                    }
                    // The caller is resumed only after the transaction, so it receives a model
                    // whose row is already stored.
                    continuation.resume(needSaveSensorInfo)
                }
            }
        } else {
            continuation.resume(null)
        }
    }
}
