/*
 * Formats stored mg/dL glucose integers for display and sorts the current sensor into one
 * lifecycle state. The unit setting in SPManager decides whether values are shown as-is or divided
 * by 18 into one-decimal mmol/L text. The display helpers return a text, colour and out-of-range
 * flag. They first map values outside the Constants valid range to Lo or Hi, then colour the rest
 * against either the RuntimeManager alert thresholds or limits the caller passes in.
 * convertMonitor reads the latest readings and the current sensor on the IO dispatcher. On the
 * main thread, parseHasData or parseNoData then invokes one state callback, and after that parseOk
 * reports whether a sensor record exists.
 */
package com.torrovik.cgm.sejoycgm.vvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.TrendEnum

import java.util.Locale

import kotlin.math.ceil
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GeneralShowValueHandle {

    /**
     * Compares against the literal mg/dL string, so any other stored unit, including "mmol/L",
     * yields false.
     */
    fun isMGDL(): Boolean {
        return SPManager.UserConfig.glucoseUnit == "mg/dL"
    }

    /**
     * Null yields an empty string. Any unit other than "mmol/L" prints the integer unchanged.
     */
    fun convertGlucoseValue(value: Int?): String {
        if (null == value) return ""
        return if (SPManager.UserConfig.glucoseUnit == "mmol/L") {
            // Rounds to one decimal before formatting, e.g. 100 / 18 = 5.555, times 10 = 55.55,
            // rounded to 56, divided by 10 gives "5.6". The default locale may render the
            // separator as a comma.
            String.format(Locale.getDefault(), "%.1f", (value / 18f * 10).roundToInt() / 10f)
        } else {
            value.toString()
        }
    }

    /**
     * The Boolean is true for null, Lo or Hi. Checks run in order: null gives "--", below
     * VALID_LOW_TARGET gives Lo, above VALID_HIGH_TARGET gives Hi. Values equal to either bound
     * count as in range and are coloured against the runtime thresholds.
     */
    fun convertGlucoseShowString(value: Int?): Triple<String, Int, Boolean> {
        if (null == value) {
            return Triple(
                "--",
                UiUtilLib.getColor(R.color.color_252525),
                true,
            )
        }
        if (value < Constants.VALID_LOW_TARGET) {
            return Triple(
                UiUtilLib.getString(R.string.string_lo),
                UiUtilLib.getColor(R.color.color_fd5542),
                true,
            )
        }
        if (value > Constants.VALID_HIGH_TARGET) {
            return Triple(
                UiUtilLib.getString(R.string.string_hi),
                UiUtilLib.getColor(R.color.color_fea707),
                true,
            )
        }
        return Triple(
            convertGlucoseValue(value),
            convertGlucoseValueColor(value),
            false,
        )
    }

    /**
     * Same clamping as convertGlucoseShowString, but in-range values are coloured against the
     * given low and high. If either limit is null, the colour falls back to color_252525.
     */
    fun convertGlucoseShowStringByTargetRange(
        value: Int?,
        low: Int?,
        high: Int?,
    ): Triple<String, Int, Boolean> {
        if (null == value) {
            return Triple(
                "--",
                UiUtilLib.getColor(R.color.color_252525),
                true,
            )
        }
        if (value < Constants.VALID_LOW_TARGET) {
            return Triple(
                UiUtilLib.getString(R.string.string_lo),
                UiUtilLib.getColor(R.color.color_fd5542),
                true,
            )
        }
        if (value > Constants.VALID_HIGH_TARGET) {
            return Triple(
                UiUtilLib.getString(R.string.string_hi),
                UiUtilLib.getColor(R.color.color_fea707),
                true,
            )
        }
        return Triple(
            convertGlucoseValue(value),
            convertGlucoseValueColorByTargetRange(value, low, high),
            false,
        )
    }

    /**
     * In mg/dL mode the float is rounded to the nearest integer, so 99.5 shows as "100".
     */
    fun convertGlucoseValue(value: Float): String {
        return if (SPManager.UserConfig.glucoseUnit == "mmol/L") {
            String.format(Locale.getDefault(), "%.1f", (value / 18f * 10).roundToInt() / 10f)
        } else {
            value.roundToInt().toString()
        }
    }

    fun convertGlucoseValue(value: String?): String? {
        try {
            // Null or non-integer text such as "5.6" returns null instead of being converted.
            val tempValue = value?.toIntOrNull() ?: return null
            return convertGlucoseValue(tempValue)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Inverse of the mmol/L display: 5.6 × 18 = 100.8, which rounds to 101. A round trip can
     * therefore differ from the original mg/dL value by one.
     */
    fun convertGlucoseValueToMGDL(value: Float): Int {
        return (18f * value).roundToInt()
    }

    /**
     * Comparisons are strict, so a value equal to a threshold stays neutral. The thresholds are
     * read from RuntimeManager on every call.
     */
    fun convertGlucoseValueColor(value: Int?): Int {
        if (null == value) return UiUtilLib.getColor(R.color.color_252525)
        return when {
            value < RuntimeManager.instance.lowGlucoseConfig.value ->
                UiUtilLib.getColor(R.color.color_fd5542)
            value > RuntimeManager.instance.highGlucoseConfig.value ->
                UiUtilLib.getColor(R.color.color_fea707)
            else -> UiUtilLib.getColor(R.color.color_252525)
        }
    }

    fun convertGlucoseValueColorByTargetRange(
        value: Int?,
        low: Int?,
        high: Int?,
    ): Int {
        // Any null argument gives the neutral colour instead of a comparison.
        if (null == value || null == low || null == high) return UiUtilLib.getColor(R.color.color_252525)
        return when {
            value < low -> UiUtilLib.getColor(R.color.color_fd5542)
            value > high -> UiUtilLib.getColor(R.color.color_fea707)
            else -> UiUtilLib.getColor(R.color.color_252525)
        }
    }

    /**
     * Maps the Lo and Hi string resource ids back to the same colours used for those labels; any
     * other id gets color_14cdc9.
     */
    fun convertGlucoseValueStateColorByLoOrHi(stringResId: Int): Int {
        return if (stringResId == R.string.string_lo) {
            UiUtilLib.getColor(R.color.color_fd5542)
        } else if (stringResId == R.string.string_hi) {
            UiUtilLib.getColor(R.color.color_fea707)
        } else {
            UiUtilLib.getColor(R.color.color_14cdc9)
        }
    }

    /**
     * Same thresholds as convertGlucoseValueColor, but null and in-range values get color_14cdc9
     * instead of color_252525.
     */
    fun convertGlucoseValueStateColor(value: Int?): Int {
        if (null == value) return UiUtilLib.getColor(R.color.color_14cdc9)
        return when {
            value < RuntimeManager.instance.lowGlucoseConfig.value ->
                UiUtilLib.getColor(R.color.color_fd5542)
            value > RuntimeManager.instance.highGlucoseConfig.value ->
                UiUtilLib.getColor(R.color.color_fea707)
            else -> UiUtilLib.getColor(R.color.color_14cdc9)
        }
    }

    fun convertTrend(
        prevValue: Int?,
        currentValue: Int?,
    ): TrendEnum {
        if (null == prevValue || null == currentValue) return TrendEnum.NONE
        // The difference is in whole mg/dL: 3 or more is QuickUP, 1–2 is UP, −1 to −2 is Down, −3
        // or less is QuickDown, 0 is Normal. For example, 117 followed by 120 gives 3, which is
        // QuickUP.
        val difference = currentValue - prevValue
        return when {
            difference > 2 -> TrendEnum.QuickUP
            difference >= 1 -> TrendEnum.UP
            difference < -2 -> TrendEnum.QuickDown
            difference <= -1 -> TrendEnum.Down
            else -> TrendEnum.Normal
        }
    }

    /**
     * 作用：处理传感器预热，正常读取和传感器过期的逻辑
     *
     * 各状态回调的参数1----true 有血糖数据
     *
     * initState 参数2----初始化需要等待的时间 /分钟
     * initState 参数3----初始化完成的时间戳/秒
     *
     * normalState 参数2----血糖数据列表
     * normalState 参数3----当前的传感器
     *
     * parseOk----true 存在当前传感器
     */
    fun convertMonitor(
        owner: LifecycleOwner,
        noSensor: suspend (Boolean) -> Unit,
        initState: suspend (Boolean, Int, Long) -> Unit,
        normalState: suspend (Boolean, List<SensorCmdInfoModel>, SensorBaseInfoModel) -> Unit,
        expiredState: suspend (Boolean) -> Unit,
        parseOk: (Boolean) -> Unit,
    ) {
        // Both database reads run off the main thread. The coroutine belongs to the owner's
        // lifecycle scope, so it is cancelled when the owner is destroyed.
        owner.lifecycleScope.launch(Dispatchers.IO) {
            val lastDataList = DBManager.getDB().sensorCmdInfoDao().getLastNormalData()
            val lastSensor =
                DBManager.getDB().sensorBaseInfoDao().getSensorBaseInfo(SPManager.currentSensorMac)
            // State callbacks and parseOk run on the main thread. The callbacks are suspend calls
            // and are awaited, so parseOk fires only after the chosen state callback returns.
            withContext(Dispatchers.Main) {
                if (lastDataList.isNotEmpty()) {
                    parseHasData(lastDataList, lastSensor, noSensor, initState, normalState, expiredState)
                } else {
                    parseNoData(lastSensor, noSensor, initState, normalState, expiredState)
                }
                parseOk(lastSensor != null)
            }
        }
    }

    /**
     * Checks run in order: missing sensor, then expiry, then initialisation finished, else still
     * initialising. Expiry therefore wins even if initialisation would also be complete.
     */
    private suspend fun parseHasData(
        lastDataList: List<SensorCmdInfoModel>,
        sensor: SensorBaseInfoModel?,
        noSensor: suspend (Boolean) -> Unit,
        initState: suspend (Boolean, Int, Long) -> Unit,
        normalState: suspend (Boolean, List<SensorCmdInfoModel>, SensorBaseInfoModel) -> Unit,
        expiredState: suspend (Boolean) -> Unit,
    ) {
        if (null == sensor) {
            noSensor(true)
            return
        }
        val productType = CGMSensorProductType.getSensorProductType(sensor.model)!!
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        val initCompleteTimeSeconds =
            sensor.activationTime + productType.deviceInfo.initDataPoint * productType.deviceInfo.collectionInterval
        // 过期
        if (currentTimeSeconds >= sensor.expirationTime) {
            expiredState(true)
            return
        }
        // 已经初始化成功了
        if (currentTimeSeconds >= (initCompleteTimeSeconds + productType.deviceInfo.collectionInterval)) {
            normalState(true, lastDataList, sensor)
            return
        }
        LoggerLib.e("传感器极化 ： $currentTimeSeconds , ${initCompleteTimeSeconds + productType.deviceInfo.collectionInterval}")
        // 初始化中
        val initCountDownTime =
            ceil((initCompleteTimeSeconds - currentTimeSeconds) / 60.0).toInt().coerceAtLeast(0)
        initState(true, initCountDownTime, initCompleteTimeSeconds)
    }

    /**
     * Follows the same order as parseHasData, but passes false as the has-data flag, gives
     * normalState an empty list and writes no log.
     */
    private suspend fun parseNoData(
        sensor: SensorBaseInfoModel?,
        noSensor: suspend (Boolean) -> Unit,
        initState: suspend (Boolean, Int, Long) -> Unit,
        normalState: suspend (Boolean, List<SensorCmdInfoModel>, SensorBaseInfoModel) -> Unit,
        expiredState: suspend (Boolean) -> Unit,
    ) {
        if (null == sensor) {
            noSensor(false)
            return
        }
        val productType = CGMSensorProductType.getSensorProductType(sensor.model)!!
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        val initCompleteTimeSeconds =
            sensor.activationTime + productType.deviceInfo.initDataPoint * productType.deviceInfo.collectionInterval
        // 过期
        if (currentTimeSeconds >= sensor.expirationTime) {
            expiredState(false)
            return
        }
        // 已经初始化成功了
        if (currentTimeSeconds >= (initCompleteTimeSeconds + productType.deviceInfo.collectionInterval)) {
            normalState(false, emptyList(), sensor)
            return
        }
        // 初始化中
        val initCountDownTime =
            ceil((initCompleteTimeSeconds - currentTimeSeconds) / 60.0).toInt().coerceAtLeast(0)
        initState(false, initCountDownTime, initCompleteTimeSeconds)
    }
}
