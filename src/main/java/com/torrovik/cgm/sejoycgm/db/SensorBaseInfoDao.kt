/*
 * Room access to sensor_base_info, which holds one row per device_sn. insert replaces an existing
 * row with the same key, and end_use_time splits rows into sensors still counted as current (below
 * 1) and ended ones (above 0), the two counts below. getSensorAllInfo loads a row together with
 * its related data inside one transaction.
 */
package com.torrovik.cgm.sejoycgm.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torrovik.cgm.sejoycgm.model.SensorAllInfo
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel

@Dao
interface SensorBaseInfoDao {
    // 插入单条记录（设备序列号唯一，冲突时替换）
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sensorBaseInfoModel: SensorBaseInfoModel)

    /**
     * 根据设备序列号删除记录
     * @param mac 设备序列号（主键）
     */
    @Query("DELETE FROM sensor_base_info WHERE device_sn = :mac")
    fun delete(mac: String)

    // 清空表
    @Query("DELETE FROM sensor_base_info")
    fun deleteAll()

    /**
     * 根据设备序列号查询信息
     * @param mac 设备序列号（主键）
     * @return 传感器信息，不存在返回 null
     */
    @Query("SELECT * FROM sensor_base_info WHERE device_sn = :mac LIMIT 1")
    fun getSensorBaseInfo(mac: String): SensorBaseInfoModel?

    @Query("SELECT * FROM sensor_base_info ORDER BY insertTime DESC")
    fun getSensorBaseInfoList(): List<SensorBaseInfoModel>

    /**
     * Re-emits the list, newest insertTime first, whenever the table changes.
     */
    @get:Query("SELECT * FROM sensor_base_info ORDER BY insertTime DESC")
    val sensorBaseInfoLiveData: LiveData<List<SensorBaseInfoModel>>?

    @Query("SELECT COUNT(device_sn) FROM sensor_base_info")
    fun getSensorBaseCountLiveData(): LiveData<Long>

    /**
     * Counts rows of every device whose end_use_time is above 0.
     */
    @Query("SELECT COUNT(device_sn) FROM sensor_base_info WHERE end_use_time > 0")
    fun getHistorySensorCount(mac: String): Int

    /**
     * Counts rows whose end_use_time is below 1, such as 0.
     */
    @Query("SELECT COUNT(device_sn) FROM sensor_base_info WHERE end_use_time < 1")
    fun getSensorCount(): Int

    /**
     * 更新传感器状态
     * @param mac 设备序列号
     * @param state 要更新的状态值
     */
    @Query("UPDATE sensor_base_info SET state = :state WHERE device_sn = :mac")
    fun updateState(mac: String, state: Int)

    /**
     * 上传传感器设备ID
     * @param mac 传感器设备序列号
     * @param deviceId 传感器设备ID
     */
    @Query("UPDATE sensor_base_info SET device_id = :deviceId WHERE device_sn = :mac")
    fun uploadSensorServiceDeviceId(mac: String, deviceId: Long)

    /**
     * Setting end_use_time to 1 together with state 7 moves the row out of getSensorCount and into
     * getHistorySensorCount.
     */
    @Query("UPDATE sensor_base_info SET state = 7, end_use_time = 1 WHERE device_sn = :mac")
    fun updateSensorStateToError(mac: String)

    /**
     * As a suspend function, Room runs this update off the calling thread.
     */
    @Query("UPDATE sensor_base_info SET reserve_data_for_c = :stackDataForC WHERE device_sn = :mac")
    suspend fun updateStackDataForC(mac: String, stackDataForC: ByteArray)

    /**
     * 获取传感器完整数据（基础信息 + 预留区 + command数据）
     * @param mac 设备序列号
     * @return SensorAllInfo 实例，不存在返回 null
     */
    @Transaction
    @Query("SELECT * FROM sensor_base_info WHERE device_sn = :mac")
    fun getSensorAllInfo(mac: String): SensorAllInfo?
}
