/*
 * Room access to sensor_cmd_info, where each row is a reading tied to a device_sn. cloud_tag marks
 * upload state: rows at 0 are picked up by the unuploaded queries and later set to 1 by row id
 * through updateSensorCmdInfoCloudTag, and most display queries read only rows at 1. Rows whose
 * exception is above 0 are left out of the display and chart queries.
 */
package com.torrovik.cgm.sejoycgm.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoByShowChartModel
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel

@Dao
interface SensorCmdInfoDao {
    /**
     * Returns the new row ids in the same order as the input list.
     */
    @Insert
    fun insert(sensorCmdInfoModel: List<SensorCmdInfoModel>):List<Long>

    /**
     * Orders by conversion_minute, then by data_time among rows with the same minute.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE device_sn = :mac AND cloud_tag = 0 ORDER BY conversion_minute ASC, data_time ASC")
    fun getUnuploadedDataLiveData(mac: String): List<SensorCmdInfoModel>

    /**
     * Matches on the row id, so only the rows in source change; the Boolean is stored as 0/1.
     */
    @Query("UPDATE sensor_cmd_info SET cloud_tag = :cloudTag WHERE id IN (:source)")
    fun updateSensorCmdInfoCloudTag(cloudTag: Boolean, source: List<Int>)

    /**
     * COUNT(conversion_minute) skips rows where that column is NULL; the default false counts rows
     * not yet uploaded.
     */
    @Query("SELECT COUNT(conversion_minute) FROM sensor_cmd_info WHERE cloud_tag = :cloudTag")
    fun getCountLiveDataByCloudTagLiveData(cloudTag: Boolean = false): LiveData<Int>

    /**
     * Takes up to maxCount (default 500) rows with no ORDER BY.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE device_sn = :mac AND cloud_tag = 0 LIMIT :maxCount")
    fun getWaitAsyncSensorCmdInfo(mac: String, maxCount: Int = 500): List<SensorCmdInfoModel>

    /**
     * Returns a list of zero or one row: the uploaded row with the highest id.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE cloud_tag = 1 ORDER BY id DESC LIMIT 1")
    fun getLastData(): List<SensorCmdInfoModel>

    @Query("SELECT COUNT(conversion_minute) FROM sensor_cmd_info WHERE exception <= 0")
    fun getAllCmdCountFilterInitData(): Int

    /**
     * OFFSET steps back from the newest shown row: 0 gives the latest, 1 the one before it, and
     * null comes back when fewer rows exist.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE device_sn = :mac AND cloud_tag = 1 AND exception <= 0 ORDER BY id DESC LIMIT 1 OFFSET :lastNumber")
    fun getLastShowDataByCurrentData(lastNumber: Int, mac: String):SensorCmdInfoModel?

    @Query("SELECT * FROM sensor_cmd_info WHERE cloud_tag = 1 AND exception <= 0 ORDER BY id ASC LIMIT :initDataMaxPoint")
    fun getLastShowData(initDataMaxPoint: Int): List<SensorCmdInfoModel>

    /**
     * Unlike the shown-data queries, this one does not check exception.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE cloud_tag = 1 ORDER BY id DESC LIMIT 1")
    fun getLastNormalData(): List<SensorCmdInfoModel>

    /**
     * BETWEEN includes both ends; at most 4000 rows, lowest id first, mapped to the chart model,
     * and cloud_tag is not checked.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE data_time BETWEEN :startTime AND :endTime AND exception <= 0 ORDER BY id ASC LIMIT 4000")
    fun getSensorCmdInfoByTime(startTime: Long, endTime: Long): List<SensorCmdInfoByShowChartModel>

    @Query("SELECT * FROM sensor_cmd_info WHERE device_sn = :mac AND cloud_tag = 1 ORDER BY id DESC")
    fun getSensorCmdInfoByDesc(mac: String): List<SensorCmdInfoModel>

    /**
     * Returns up to limit uploaded rows, highest id first.
     */
    @Query("SELECT * FROM sensor_cmd_info WHERE cloud_tag = 1 ORDER BY id DESC LIMIT :limit")
    fun getRecentDataWithLimit(limit: Int): List<SensorCmdInfoModel>

    /**
     * 获取指定起始时间及以后且cloudTag=1的最近三个数据（按时间升序排序）
     * @param mac 设备序列号
     * @param startTime 起始时间戳
     */
    @Query("SELECT * FROM (SELECT * FROM sensor_cmd_info WHERE device_sn = :mac AND cloud_tag = 1 AND data_time >= :startTime AND exception <= 0 ORDER BY data_time DESC LIMIT 3) ORDER BY data_time ASC")
    fun getRecentDataForAbnormalDetection(mac: String, startTime: Long): List<SensorCmdInfoModel>

    @Query("SELECT COUNT(conversion_minute) FROM sensor_cmd_info WHERE device_sn = :mac")
    fun getSensorCmdInfoCount(mac: String): Int

    @Query("SELECT COUNT(id) FROM sensor_cmd_info")
    fun getSensorCmdInfoCountLiveData(): LiveData<Long>
}
