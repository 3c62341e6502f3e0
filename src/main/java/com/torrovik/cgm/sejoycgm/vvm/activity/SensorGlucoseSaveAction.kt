/*
 * Turns a cloud glucose response into local sensor command records using
 * SensorCmdInfoModel.toLocalData, inserts them through the DAO and returns the insert ids.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlinx.coroutines.CoroutineScope

internal class SensorGlucoseSaveAction(
    private val baseInfoModel: SensorBaseInfoModel,
    private val result: HttpResult<List<UploadGlucoseRequest>>
) {

    suspend operator fun invoke(scope: CoroutineScope): List<Long>? {
        //保存血糖
        var initDataPoint = 60
        // The initial data point stays at 60 unless the model resolves to a product type that has
        // device info, so an unknown model keeps 60.
        val productType = CGMSensorProductType.getSensorProductType(baseInfoModel.model)
        val deviceInfo = productType?.deviceInfo
        if (deviceInfo != null) {
            initDataPoint = deviceInfo.initDataPoint
        }
        // Returns null without touching the database when the response has no data.
        val data = result.data ?: return null
        val list = data.map {
            SensorCmdInfoModel.toLocalData(
                it,
                baseInfoModel.mac,
                baseInfoModel.activationTime,
                initDataPoint
            )
        }
        val ids = DBManager.getDB().sensorCmdInfoDao().insert(list)
        return ids
    }

}
