/*
 * Replaces all stored reserve records with the given list, converting each entry into a database
 * model.
 */
package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.model.SensorReserveInfoModel

/**
 * 保存预留信息
 *
 * @param data 预留信息
 */
internal fun handleReserveInfo(data: List<ReserveInfo>) {
    val dao = DBManager.getDB().sensorReserveInfoDao()
    // Clearing first means an empty list leaves the table empty rather than keeping old records.
    dao.deleteAll()
    Log2FileUtil.getInstance().writeLog("写入预留信息:${data.size}")
    dao.insert(data.map { reserveInfo ->
        SensorReserveInfoModel.reserveInfoToThis(reserveInfo)
    })
}
