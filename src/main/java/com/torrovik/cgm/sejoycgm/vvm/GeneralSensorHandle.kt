/*
 * Turns sensor data into display values and converts between a sensor's connect code and its Wi-Fi
 * SSID. getRemainingDays measures the time left from the activation time and the model's maximum
 * days, and returns the number text together with its unit label. assembleSensorSSID and
 * parseConnectCodeFormSSID map the first two code characters in opposite directions through
 * CONNECT_KEY_MAP. They only round-trip when the connect code is exactly eight characters.
 */
package com.torrovik.cgm.sejoycgm.vvm

import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel

/**
 * SSID字符串连接码和16进制码对照表
 */
private val CONNECT_KEY_MAP = mapOf(
    "0" to "Z",
    "1" to "Y",
    "2" to "X",
    "3" to "W",
    "4" to "V",
    "5" to "U",
    "6" to "T",
    "7" to "S",
    "8" to "R",
    "9" to "Q",
    "A" to "P",
    "B" to "O",
    "C" to "N",
    "D" to "M"
)

object GeneralSensorHandle {

    /**
     * 获取传感器剩余天数
     */
    fun getRemainingDays(sensorInfo: SensorBaseInfoModel?): Pair<String, String> {
        // Every failure path returns the pair ("--", days label), so callers always get two
        // strings.
        if (sensorInfo == null) {
            return "--" to UiUtilLib.getString(R.string.string_days)
        }

        // 根据传感器获取CGM设备信息
        val sensorDeviceInfo = CGMSensorProductType.getSensorProductType(sensorInfo.model)
            ?: return "--" to UiUtilLib.getString(R.string.string_days)

        // 传感器可用总时长
        val maxDuration = sensorDeviceInfo.deviceInfo.deviceMaxDays * 24 * 60 * 60

        // 剩余秒数
        val diffSecond = maxDuration - (DateUtilLib.nowSecond() - sensorInfo.activationTime)
        // Zero or less means the sensor's time has run out, and more than maxDuration means the
        // activation time is in the future.
        if (diffSecond <= 0L || diffSecond > maxDuration) {
            return "--" to UiUtilLib.getString(R.string.string_days)
        }
        // Example: with 10 max days the limit is 864000 s; after 2.5 days 648000 s remain, which
        // is 7.5 days and shows as "8" days.
        val diffDay = diffSecond / 86400.0f // 剩余天数
        if (diffDay < 1) {
            // Under a day the value is shown in hours: 5400 s is 1.5 h, which truncates to 1 and
            // shows as "2".
            val diffHour = (diffSecond / 3600.0f).toInt() + 1
            return diffHour.toString() to UiUtilLib.getString(R.string.string_hours)
        } else {
            val diffDayInt = diffDay.toInt()
            return (diffDayInt + 1).toString() to UiUtilLib.getString(R.string.string_days)
        }
    }

    /**
     * 传感器的连接码转SSID
     *
     * 连接码前2位经过映射后，加上"CG"和产品类型构成SSID。
     */
    fun assembleSensorSSID(inputCode: String, productType: CGMSensorProductType): String {
        // getValue throws NoSuchElementException if a character is not a map key, and an input
        // shorter than two characters throws on indexing.
        val firstSsidChar = CONNECT_KEY_MAP.getValue(inputCode[0].toString())
        val secondSsidChar = CONNECT_KEY_MAP.getValue(inputCode[1].toString())
        val realCode = inputCode.replaceRange(0, 2, firstSsidChar + secondSsidChar).toString()
        // The SSID is "CG", then the product's deviceType, then the code with its first two
        // characters replaced.
        return "CG" + productType.deviceInfo.deviceType + realCode
    }

    /**
     * 从SSID反向解析出8位的连接码
     *
     * @return 成功返回连接码字符串、失败返回空字符串
     */
    fun parseConnectCodeFormSSID(ssid: String?): String {
        // 基本校验
        if (ssid.isNullOrBlank()) {
            // An empty string is the only failure signal, and it is returned for every invalid
            // input.
            return ""
        }
        // Only the last eight characters are used, so the "CG" and device type prefix of any
        // length is ignored.
        if (ssid.length < 8) { // 至少要有8位
            return ""
        }
        // 从SSID提取最后8位作为连接码
        val code = ssid.takeLast(8)

        // 前2位的映射转换
        val index0Str = CONNECT_KEY_MAP.entries
            .firstOrNull { it.value == code[0].toString() }?.key ?: return ""
        // Each character is found by searching the map values and taking the matching key; if no
        // value matches, parsing fails with "".
        val index1Str = CONNECT_KEY_MAP.entries
            .firstOrNull { it.value == code[1].toString() }?.key ?: return ""
        // Characters 3 to 8 are returned unchanged behind the two restored ones.
        return code.replaceRange(0, 2, index0Str + index1Str).toString()
    }
}
