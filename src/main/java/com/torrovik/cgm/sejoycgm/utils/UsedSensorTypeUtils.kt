/*
 * Keeps a record of sensor product types that have been used, stored as one comma-separated string
 * through SPManager. addDeviceTypeToUsedList appends a type only when it is not blank and not
 * already present. It uses isDeviceTypeUsed for that check, which splits the stored string and
 * matches entries exactly.
 */
package com.torrovik.cgm.sejoycgm.utils

import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.manager.SPManager

object UsedSensorTypeUtils {

    /**
     * 添加新的设备型号到使用记录中
     */
    fun addDeviceTypeToUsedList(deviceType: String) {
        if (deviceType.isBlank()) return
        
        val currentList = SPManager.getUsedSensorProductTypeList()
        
        // The first type is stored on its own with no leading comma, and this path writes no log.
        if (currentList.isBlank()) {
            // 如果当前列表为空，直接设置
            SPManager.setUsedSensorProductTypeList(deviceType)
        } else {
            // 检查是否已存在该设备型号
            if (!isDeviceTypeUsed(deviceType)) {
                // The type is appended after a comma, e.g. "A" plus "B" gives "A,B"; the duplicate
                // check above keeps each type once.
                val newList = "$currentList,$deviceType"
                SPManager.setUsedSensorProductTypeList(newList)
                LoggerLib.e("已添加设备型号到使用记录: $deviceType")
                Log2FileUtil.getInstance().writeLog("已添加设备型号到使用记录: $deviceType")
            }
        }
    }

    /**
     * 检查该型号sensor是否已使用
     */
    fun isDeviceTypeUsed(deviceType: String): Boolean {
        val currentList = SPManager.getUsedSensorProductTypeList()
        if (currentList.isBlank()) {
            return false
        }

        // 将逗号分隔的字符串转换为列表进行精确匹配
        val typeList = currentList.split(",")
            .map { it.trim() }
        // Matching is exact and case-sensitive, so "A1" does not count as "A".
        return typeList.contains(deviceType)
    }
}
