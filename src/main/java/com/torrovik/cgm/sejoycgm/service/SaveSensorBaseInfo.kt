/*
 * Keeps a single sensor base-info row: it clears the table, inserts the converted sensor with its
 * server device id, and returns the dao.
 */
package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.db.SensorBaseInfoDao
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel

/**
 * 保存传感器信息
 *
 * @param data 传感器信息
 */
internal fun saveSensorBaseInfo(data: CGMSensorInfo, serviceDeviceId: Long): SensorBaseInfoDao {
    val dao = DBManager.getDB().sensorBaseInfoDao()
    // handleSensorInfo calls this inside withTransaction, so the clear and insert commit together
    // there.
    dao.deleteAll()
    dao.insert(SensorBaseInfoModel.toSensorInfoModelFromCGM(data, serviceDeviceId))

    return dao
}
