/*
 * Handles a fetched stack payload on the IO dispatcher. It Base64-decodes the response string,
 * stores the bytes on the row for the current sensor MAC, then trims trailing zero bytes for the
 * log and resumes the caller. It resumes with false on empty data, with no current sensor or on
 * any exception, and with true only after both blocks finish.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.util.Base64
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private suspend fun syncStackForC(it: HttpResult<String?>, deviceID: Long, continuation: Continuation<Boolean>) {
    withContext(Dispatchers.IO) {
        val base64Data = it.data
        if (base64Data.isNullOrEmpty()) {
            LoggerLib.e("获取栈数据为空，跳过更新")
            continuation.resume(false)
            return@withContext
        }
        val decodedBytes: ByteArray
        try {
            decodedBytes = Base64.decode(base64Data, Base64.NO_WRAP)
            LoggerLib.e("【同步】同步数据大小： ${base64Data.length}")
            // 取出当前使用传感器，就知道更新那一个
            val mac = SPManager.getCurrentSensorMac()
            if (mac.isEmpty()) {
                LoggerLib.e("当前没有绑定的传感器，跳过更新栈数据")
                continuation.resume(false)
                return@withContext
            }
            // 更新到数据库中
            DBManager.getDB().sensorBaseInfoDao().updateStackDataForC(mac, decodedBytes)
        } catch (e: Exception) {
            LoggerLib.e("栈数据 Base64 解码失败: ${e.message}")
            continuation.resume(false)
            return@withContext
        }

        try {
            LoggerLib.e("【同步】解析服务数据大小: ${decodedBytes.size}")
            val reversedList = decodedBytes.reversed()
            // For example, bytes [5,0,7,0,0] reverse to [0,0,7,0,5], so endCount is 2.
            // subList(2,5) gives [7,0,5], which reverses to [5,0,7]. For an all-zero payload,
            // endCount is -1, so subList throws and the catch resumes false after the database
            // write.
            val endCount = reversedList.indexOfFirst { it != 0x00.toByte() }
            val trimmedReversed = reversedList.subList(endCount , reversedList.size).reversed()
            LoggerLib.e("【同步】解析的有效数据： ${trimmedReversed}")
            LoggerLib.e("栈数据同步成功: deviceId=$deviceID, size=${decodedBytes.size}")
            continuation.resume(true)
        } catch (e: Exception) {
            LoggerLib.e("栈数据 Base64 解码失败: ${e.message}")
            continuation.resume(false)
        }
    }

}
