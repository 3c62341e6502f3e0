/*
 * Room access to glucose_notice_info: insert returns the new row id, getAll lists the highest id
 * first, a count is observed as LiveData, and deletes match rows by primary key.
 */
package com.torrovik.cgm.sejoycgm.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeModel

@Dao
interface GlucoseNoticeModelDao {
    @Insert
    fun insert(glucoseNoticeModel: GlucoseNoticeModel): Long

    @Query("SELECT * FROM glucose_notice_info ORDER BY id DESC")
    fun getAll(): List<GlucoseNoticeModel>

    /**
     * Returns up to maxCount (default 100) rows with cloud_tag 0 and mode 2, with no ORDER BY.
     */
    @Query("SELECT * FROM glucose_notice_info WHERE cloud_tag = 0 AND mode = 2 limit :maxCount")
    fun getWaitAsyncInfoList(maxCount: Int = 100): List<GlucoseNoticeModel>

    @get:Query("SELECT COUNT(id) FROM glucose_notice_info")
    val allCountLiveData: LiveData<Int>

    @Delete
    fun delete(glucoseNoticeModel: GlucoseNoticeModel)

    @Delete
    fun deleteList(glucoseNoticeModel: List<GlucoseNoticeModel>)
}
