/*
 * Stores a sensor's stack bytes under its MAC, then uploads them with the server device id from
 * the stored base info and logs the result. The save comes first, so the bytes stay stored when
 * the upload is skipped or fails.
 */
package com.torrovik.cgm.sejoycgm.service

import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.UploadDataToService

internal suspend fun CGMService.handleStackData(
    currentMac: String,
    stackDataForC: ByteArray,
    index: Int
) {
    try {
        DBManager.DB.sensorBaseInfoDao()
            .updateStackDataForC(currentMac, stackDataForC)
        Log2FileUtil.instance.writeI("onStackDataUpdate: stackDataForC 已保存到数据库，大小: ${stackDataForC.size} bytes")
        LoggerLib.e("当前下标： $index， 符合上传时机，将 stackForC  上传给服务")
        // 上传堆栈数据到服务器
        val sensorBaseInfo =
            DBManager.DB.sensorBaseInfoDao().getSensorBaseInfo(currentMac)
                ?: return
        // No base-info row or no serverDeviceId ends the function silently, with no upload log.
        val deviceId = sensorBaseInfo.serverDeviceId ?: return
        val uploadSuccess =
            UploadDataToService.instance.uploadDeviceStack(
                deviceId = deviceId,
                stackDataForC = stackDataForC
            )
        if (uploadSuccess) {
            Log2FileUtil.instance.writeI("stackDataForC 数据上传成功: deviceId=$deviceId, size=${stackDataForC.size}")
        } else {
            Log2FileUtil.instance.writeE("stackDataForC 数据上传失败: deviceId=$deviceId")
        }
    } catch (e: Exception) {
        // Errors from the save, lookup or upload all land here and are only logged.
        Log2FileUtil.instance.writeE("onStackDataUpdate: 保存 stackDataForC 失败: ${e.message}")
    }
}
