/*
 * Binds a newly connected sensor on the server, then either reports failure or stores the sensor
 * locally and announces it. The server device id from the bind decides the path. On null, nextStep
 * gets false and an error dialog may be shown. Otherwise, the base info is saved, the MAC is
 * stored, an event is posted and the model is recorded before nextStep gets true.
 */
package com.torrovik.cgm.sejoycgm.service

import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.manager.EventBusManager
import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.utils.UsedSensorTypeUtils

import androidx.lifecycle.lifecycleScope
import androidx.room.withTransaction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleSensorInfo(
    nextStep: (Boolean) -> Unit,
    data: CGMSensorInfo,
    service: CGMService
) {
    // The job is awaited at once, so the bind runs in a child of this scope but still finishes
    // before anything below runs.
    val serviceDeviceIdJob = async {
        bindSensor(data)
    }
    val serviceDeviceId = serviceDeviceIdJob.await()
    // 服务器接口失败时
    if (serviceDeviceId == null) {
        Log2FileUtil.getInstance().writeLog("服务接口绑定失败")
        nextStep(false)
        // nextStep(false) has already been called; the dialog appears only if the top activity is
        // a BaseActivity, otherwise there is no on-screen notice.
        ActivityStackManager.INSTANCE.topActivity?.let { activity ->
            if (activity is BaseActivity<*, *>) {
                // Uses the activity's lifecycleScope on Main, so the dialog is cancelled with the
                // activity and this function returns without waiting for it.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    showBindErrorNotice(activity, service)
                }
            }
        }
        return
    } else {
        Log2FileUtil.getInstance().writeLog("服务接口 deviceId: $serviceDeviceId")
        // The transaction makes saveSensorBaseInfo's clear and insert commit together.
        DBManager.getDB().withTransaction {
            saveSensorBaseInfo(data, serviceDeviceId)
        }
        SPManager.setCurrentSensorMac(data.mac)
        EventBusManager.getInstance().post(
            EventBusModel.BindNewSensorSuccess(
                System.currentTimeMillis()
            )
        )
        // 记录已使用的传感器型号
        UsedSensorTypeUtils.addDeviceTypeToUsedList(data.model)
        // Called only after all local state and the event are written.
        nextStep(true)
    }
}
