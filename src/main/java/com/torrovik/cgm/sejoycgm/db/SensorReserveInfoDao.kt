/*
 * Room access to sensor_reserve_info, where one mac can have many rows: a list insert using Room's
 * default abort-on-conflict, per-mac reads and deletes, and a full clear.
 */
package com.torrovik.cgm.sejoycgm.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.torrovik.cgm.sejoycgm.model.SensorReserveInfoModel

@Dao
interface SensorReserveInfoDao {
    // 新增数据
    @Insert
    fun insert(sensorReserveInfoModel: List<SensorReserveInfoModel>)

    /**
     * 通过设备序列号删除该设备的预留区信息
     * @param mac 设备序列号
     */
    @Query("DELETE FROM sensor_reserve_info WHERE mac = :mac")
    fun delete(mac: String)

    // 清空表
    @Query("DELETE FROM sensor_reserve_info")
    fun deleteAll()

    /**
     * 通过设备序列号获取该设备的预留区信息
     * @param mac 设备序列号
     * @return 匹配的记录 对象
     */
    @Query("SELECT * FROM sensor_reserve_info WHERE mac = :mac")
    fun getSensorReserveInfos(mac: String): List<SensorReserveInfoModel>
}
