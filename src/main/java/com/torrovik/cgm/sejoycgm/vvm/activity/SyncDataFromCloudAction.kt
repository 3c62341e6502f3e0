/*
 * Syncs HomeActivity data from the cloud in order: current sensor info, 48-hour glucose, then
 * stack and sensor glucose only when a server device id exists, and reports the outcome to syncOk.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.manager.SPManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class SyncDataFromCloudAction(
    private val syncOk: (it: Boolean) -> Unit,
    private val activity: HomeActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // Each async is awaited at once, so the steps run one after another instead of at the same
        // time.
        val sensorBaseInfoModel = scope.async {
            activity.syncCurrentSensorInfo()
        }.await()

        //上传到服务器的使用中的传感器数据
        val serverDeviceId = sensorBaseInfoModel?.serverDeviceId

        //同步48h血糖数据
        scope.async {
            activity.sync48hGlucoseInfo(serverDeviceId)
        }.await()

        //没有使用中的传感器处理
        if (serverDeviceId == null) {
            syncOk.invoke(true)
            return
        }

        SPManager.setCurrentSensorMac(sensorBaseInfoModel.mac)

        //同步堆栈
        scope.async {
            activity.syncStackForC(serverDeviceId)
        }.await()

        //同步当前使用的传感器血糖数据
        val succeed = scope.async {
            activity.syncSensorGlucoseInfo(serverDeviceId, sensorBaseInfoModel)
        }.await()

        syncOk.invoke(succeed)

    }


}
