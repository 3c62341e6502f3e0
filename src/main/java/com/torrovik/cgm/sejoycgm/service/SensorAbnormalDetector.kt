/*
 * Reads the newest stored sensor command on the IO dispatcher and posts a DataCheckErrorEvent:
 * DATA_ERROR when its state is 2, RESTORE for any other state. Nothing is posted for an empty MAC
 * or when no usable record remains.
 */
package com.torrovik.cgm.sejoycgm.service

import com.dallelor.tools.base.manager.EventBusManager
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.event.EventBusModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SensorAbnormalDetector {

    /**
     * 检查传感器的异常状态
     * @param mac 传感器MAC地址
     * @param isForce 是否是启动时检查
     */
    suspend fun checkSensorAbnormalState(mac: String, isForce: Boolean = false) {
        if (mac.isEmpty()) {
            return
        }

        // 查询最近1条数据
        val recentData = withContext(Dispatchers.IO) {
            // Only one row is fetched before filtering, so if that newest row is init data the
            // list becomes empty rather than falling back to an older row.
            DBManager.getDB().sensorCmdInfoDao().getRecentDataWithLimit(1).filter { !it.isInitData }
        }
        // 没有数据时直接返回
        if (recentData.isEmpty()) {
            return
        }
        //获取最近的数据刷新UI
        val newCmd = recentData.firstOrNull()
        if (newCmd != null && newCmd.state == 2) {
            EventBusManager.getInstance().post(EventBusModel.DataCheckErrorEvent(EventBusModel.DataCheckErrorEvent.State.DATA_ERROR))
        } else{
            EventBusManager.getInstance().post(EventBusModel.DataCheckErrorEvent(EventBusModel.DataCheckErrorEvent.State.RESTORE))
        }

        return
    }
}
