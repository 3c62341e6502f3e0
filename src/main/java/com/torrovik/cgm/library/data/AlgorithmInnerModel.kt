/*
 * Keeps the sensor's per-point history in parallel arrays, one slot per data point index up to
 * productType.deviceInfo.maxDataPointID, and passes those arrays to the native JNIDemo routines
 * for calculation. initSensorBaseInfo clears everything and sets the timing base.
 * initReservedData, initHistoryData and restoreStackDataForC reload earlier state, and sensorInit
 * starts the native side. After that, configItemData fills new points strictly in index order.
 * processDesign runs the native calculation over a range, which writes results back into the same
 * arrays, and getData reads a range out as CmdParamInfo objects. configuredFlags and stackDataForC
 * are the state shared by all these steps.
 */
package com.torrovik.cgm.library.data

import com.torrovik.cgm.library.TestAlgorithm
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib
import unnamed.JNIDemo
import kotlin.math.max

/**
 * 算法用的历史数据
 */
internal class AlgorithmInnerModel constructor(val productType: CGMSensorProductType) {

    /**
     * 当前设备开始使用的时间 ms
     */
    var workStartTime: Long = 0L

    /**
     * 设备生产时间 ms
     */
    var producedTime: Long = 0

    /**
     * 设备的有效期 到什么时候过期 ms
     */
    var periodValidityTime: Long = 0

    /**
     * When true, configItemData stores values from TestAlgorithm in dcArray and vceArray instead
     * of the dc and vce it is given.
     */
    var useTestData = false

    /**
     * Every array is indexed by data point number and has length maxDataPointID. Incoming Long or
     * Int values are narrowed with toShort, so values outside the Short range wrap.
     */
    var dcArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // dc
    var voltageArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 电压
    var temperatureArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 温度
    var reservedArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 预留
    /**
     * configItemData sets this to 0, and initHistoryData never restores it. It is still passed to
     * processDesign with the other arrays.
     */
    var cgmDeviceStateArray: ByteArray = ByteArray(productType.deviceInfo.maxDataPointID)  // 设备状态
    var vceArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // vce
    var otherArray1: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray2: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray3: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray4: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray5: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray6: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray7: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    var otherArray8: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)
    /**
     * Fixed 2048-byte buffer passed to both processInit and processDesign. Resets and restores
     * fill it with -1 rather than 0 before any data is copied in.
     */
    val stackDataForC = ByteArray(2048)  // 用于 C 的数据
    /**
     * These four arrays and stateArray are outputs that processDesign passes to native code.
     * initHistoryData reloads them, getData reads them, and checkStateArray decodes stateArray.
     */
    var oneMinuteArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 一分钟数据
    var showArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 展现用的数据
    var stateArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 算法计算后的状态
    var forecastArray: ShortArray = ShortArray(productType.deviceInfo.maxDataPointID)  // 预测的数据

    /**
     * 用于跟踪每个 index 的数据是否已在 configItemData 中配置完成
     * true 表示已配置，false 表示未配置
     */
    private val configuredFlags = BooleanArray(productType.deviceInfo.maxDataPointID) { false }

    /**
     * 每个预留的数据长度 此处注意是 短类型数组
     */
    var reservedLength = ShortArray(productType.deviceInfo.deviceReservedCnt)

    /**
     * 预留的数据内容
     */
    var reservedData = ByteArray(productType.deviceInfo.deviceReservedCnt * productType.deviceInfo.reservedLength)


    /**
     * Clears the three timestamps and every array, including configuredFlags. After this,
     * configItemData accepts index 0 again.
     */
    fun reset() {
        workStartTime = 0
        producedTime = 0
        periodValidityTime = 0
        resetHistoryData()
    }

    /**
     * 重置相关数据
     */
    private fun resetHistoryData() {

        dcArray.fill(0)
        voltageArray.fill(0)
        temperatureArray.fill(0)
        reservedArray.fill(0)
        cgmDeviceStateArray.fill(0)
        vceArray.fill(0)
        otherArray1.fill(0)
        otherArray2.fill(0)
        otherArray3.fill(0)
        otherArray4.fill(0)
        otherArray5.fill(0)
        otherArray6.fill(0)
        otherArray7.fill(0)
        otherArray8.fill(0)
        oneMinuteArray.fill(0)
        showArray.fill(0)
        stateArray.fill(0)
        forecastArray.fill(0)

        // 重置配置状态标志
        configuredFlags.fill(false)
        reservedLength.fill(0)
        reservedData.fill(0)

        // -1 is the empty value for the native buffer, the same value restoreStackDataForC writes
        // before copying.
        stackDataForC.fill(-1)
    }

    /**
     * 检查指定索引的数据是否已配置
     */
    @Synchronized
    fun isConfigured(index: Int): Boolean {
        // An out-of-range index reports false instead of throwing.
        if (index < 0 || index >= configuredFlags.size) {
            return false
        }
        return configuredFlags[index]
    }

    /**
     * 标记指定索引的数据为已配置
     */
    @Synchronized
    fun markAsConfigured(index: Int) {
        // An out-of-range index is ignored silently.
        if (index >= 0 && index < configuredFlags.size) {
            configuredFlags[index] = true
        }
    }

    /**
     * Publishes the list size to the core params, then, for each entry, stores validDataLength at
     * slot reserveInfo.number. The hex text of validData is decoded two characters per byte and
     * appended to reservedData at a running offset that continues from entry to entry. For
     * example, entries "0A1B" then "FF" give bytes 0x0A, 0x1B, 0xFF at offsets 0 to 2. A number
     * outside deviceReservedCnt, or more total bytes than the array holds, throws.
     */
    fun initReservedData(reserveInfoList: List<ReserveInfo>) {
        CGMCoreManager.getInstance().coreParams.innerSensorParams.reserveInfoListSize = reserveInfoList.size
        // 重置预留数据
        reservedLength.fill(0)
        reservedData.fill(0)

        var reservedDataIndex = 0
        reserveInfoList.forEach { reserveInfo ->
            reservedLength[reserveInfo.number] = reserveInfo.validDataLength.toShort()
            reserveInfo.validData.chunked(2).forEach { tempItem ->
                reservedData[reservedDataIndex] = tempItem.hexToByte()
                reservedDataIndex++
            }
        }
    }

    /**
     * 初始化当前设备的状态  获取到设备开始工作的时间  默认认为当前 index = 0 也就是第一个数据点
     */
    fun initSensorBaseInfo(sensorInitTime: Long, producedTime: Long, periodValidityTime: Long) {
        // reset runs first, so arrays and flags left from a previous sensor are cleared before the
        // new time base is set.
        reset()
        workStartTime = sensorInitTime
        this.producedTime = producedTime
        this.periodValidityTime = periodValidityTime
    }


    /**
     * Writes each entry into every array at its own number and marks that index configured.
     * Entries need not be in order, and a repeated number overwrites the earlier one. A number
     * outside the arrays throws, since nothing checks the range here.
     */
    fun initHistoryData(
        historyData: List<CmdParamInfo>
    ) {
        historyData.forEach { cmdParamInfo ->
            dcArray[cmdParamInfo.number] = cmdParamInfo.dc.toShort()
            voltageArray[cmdParamInfo.number] = cmdParamInfo.voltage.toShort()
            temperatureArray[cmdParamInfo.number] = cmdParamInfo.temperatureArray.toShort()
            reservedArray[cmdParamInfo.number] = cmdParamInfo.reservedArray.toShort()

            vceArray[cmdParamInfo.number] = cmdParamInfo.vceArray.toShort()
            otherArray1[cmdParamInfo.number] = cmdParamInfo.otherArray1.toShort()
            otherArray2[cmdParamInfo.number] = cmdParamInfo.otherArray2.toShort()
            otherArray3[cmdParamInfo.number] = cmdParamInfo.otherArray3.toShort()
            otherArray4[cmdParamInfo.number] = cmdParamInfo.otherArray4.toShort()
            otherArray5[cmdParamInfo.number] = cmdParamInfo.otherArray5.toShort()
            otherArray6[cmdParamInfo.number] = cmdParamInfo.otherArray6.toShort()
            otherArray7[cmdParamInfo.number] = cmdParamInfo.otherArray7.toShort()
            otherArray8[cmdParamInfo.number] = cmdParamInfo.otherArray8.toShort()

            oneMinuteArray[cmdParamInfo.number] = cmdParamInfo.oneMinuteArray.toShort()
            showArray[cmdParamInfo.number] = cmdParamInfo.showArray.toShort()
            stateArray[cmdParamInfo.number] = cmdParamInfo.stateArray.toShort()
            forecastArray[cmdParamInfo.number] = cmdParamInfo.forecastArray.toShort()

            // 标记该数据已配置
            configuredFlags[cmdParamInfo.number] = true
        }
    }

    /**
     * 恢复 stackDataForC 数据
     *
     * @param savedStackDataForC 保存的 stackDataForC 数据，可以为 null 或空数组
     * @return 如果成功恢复返回 true，如果数据为空或 null 返回 false
     */
    fun restoreStackDataForC(savedStackDataForC: ByteArray?): Boolean {
        // A null or empty input still leaves the buffer in the reset state of all -1 and returns
        // false.
        if (savedStackDataForC == null || savedStackDataForC.isEmpty()) {
            // 如果数据为空，重置为默认值
            stackDataForC.fill(-1)
            LoggerLib.d("restoreStackDataForC: 数据为空，已将所有元素重置为默认值 0")
            Log2FileUtil.getInstance().writeI("restoreStackDataForC: 数据为空，已将所有元素重置为默认值 0")
            return false
        }

        // Filling with -1 first means any bytes not covered by a shorter input stay at -1.
        LoggerLib.e("需要反写到 stackForC 数据： ${savedStackDataForC.toList()}")
        // 重置为默认值 -1
        stackDataForC.fill(-1)


        // 根据保存的数组长度决定复制多少
        if (savedStackDataForC.size == stackDataForC.size) {
            // 大小相等，直接复制
            savedStackDataForC.copyInto(stackDataForC)
            LoggerLib.i("restoreStackDataForC: 已恢复 stackDataForC 数据，大小: ${savedStackDataForC.size} bytes")
            Log2FileUtil.getInstance().writeI("restoreStackDataForC: 已恢复 stackDataForC 数据，大小: ${savedStackDataForC.size} bytes")
            return true
        } else if (savedStackDataForC.size < stackDataForC.size) {
            // 数据大小小于期望值，复制前面的部分，后面的保持为默认值 -1
            savedStackDataForC.copyInto(stackDataForC, 0, 0, savedStackDataForC.size)
            // Example: a 1000-byte input fills bytes 0 to 999, and the remaining 1048 stay -1. The
            // method still returns true.
            val msg =
                "restoreStackDataForC: 数据大小小于期望值，已复制前 ${savedStackDataForC.size} 个元素，剩余 ${stackDataForC.size - savedStackDataForC.size} 个元素保持为默认值 0。期望: ${stackDataForC.size}, 实际: ${savedStackDataForC.size}"
            LoggerLib.w(msg)
            Log2FileUtil.getInstance().writeW(msg)
            return true
        } else {
            // 数据大小大于期望值，只复制前面的部分
            savedStackDataForC.copyInto(stackDataForC, 0, 0, stackDataForC.size)
            // Example: a 3000-byte input copies its first 2048 bytes and drops 952.
            val msg =
                "restoreStackDataForC: 数据大小大于期望值，已复制前 ${stackDataForC.size} 个元素，忽略剩余 ${savedStackDataForC.size - stackDataForC.size} 个元素。期望: ${stackDataForC.size}, 实际: ${savedStackDataForC.size}"
            LoggerLib.w(msg)
            Log2FileUtil.getInstance().writeW(msg)
            return true
        }
    }


    /**
     * Returns the points from start to end, both inclusive, plus a flag that is true if any of
     * them has an error code of 1 from checkStateArray.
     */
    fun getData(start: Int, end: Int): Pair<Boolean, List<CmdParamInfo>> {
        // 打印每次索引范围
        Log2FileUtil.getInstance().writeLog("获取数据范围： $start - $end")

        // 检查边界 要截取的索引是否可用
        if (start < 0 || end < 0 || start > end || start >= productType.deviceInfo.maxDataPointID || end >= productType.deviceInfo.maxDataPointID) {
            // Negative, reversed or too-large bounds are refused. For example, with maxDataPointID
            // 100, end = 100 fails and end = 99 passes.
            Log2FileUtil.getInstance().writeE("下标越界，不处理 $start - $end, 最大 index ${productType.deviceInfo.maxDataPointID - 1}")
            return Pair(false, emptyList())
        }

        // Once any index returns 1, the flag stays true for the rest of the range. A return of 2,
        // meaning missing data, never sets it. States 0, 1, 0 give true; states 0, 2, 0 give
        // false.
        var thisCalculationErrorState = false
        val cmdParamInfoList = arrayListOf<CmdParamInfo>()
        // 合并数据
        for (index in start..end) {
            val thisElementState = checkStateArray(index)
            if (!thisCalculationErrorState) { //两个状态要做区分，中间有错，结尾没错的情况
                thisCalculationErrorState = thisElementState == 1
            }
            // measureTime counts index 0 as one interval after workStartTime. For example, with an
            // interval of 60000 and index 4, measureTime is workStartTime + 300000. The flag index
            // < initDataPoint marks points in the initial segment.
            cmdParamInfoList.add(
                CmdParamInfo(
                    workStartTime,
                    measureTime = workStartTime + productType.deviceInfo.collectionInterval * (index + 1), // 下标从0开始，所以要 index + 1
                    index,
                    dcArray[index].toLong(),
                    voltageArray[index].toInt(),
                    temperatureArray[index].toInt(),
                    reservedArray[index].toLong(),
                    vceArray[index].toLong(),
                    otherArray1[index].toInt(),
                    otherArray2[index].toInt(),
                    otherArray3[index].toInt(),
                    otherArray4[index].toInt(),
                    otherArray5[index].toInt(),
                    otherArray6[index].toInt(),
                    otherArray7[index].toInt(),
                    otherArray8[index].toInt(),
                    oneMinuteArray[index].toInt(),
                    showArray[index].toInt(),
                    stateArray[index].toInt(),
                    forecastArray[index].toInt(),
                    index < productType.deviceInfo.initDataPoint,
                    thisElementState
                )
            )
        }
        return Pair(thisCalculationErrorState, cmdParamInfoList)
    }

    /**
     * 检查 state 中不可逆的 bit 位
     * @return 0 表示处理结果正确，1 表示计算错误，2表示数据缺失
     */
    fun checkStateArray(index: Int): Int {
        // An index outside stateArray counts as normal (0) rather than an error.
        if (index < 0 || index >= stateArray.size) {
            return 0
        }
        // Bits 0 to 9 (mask 0x03FF) are checked before bits 10, 11, 14 and 15 (mask 0xCC00). So
        // 0x0401 gives 1, 0x0400 gives 2, and 0x3000 gives 0 because bits 12 and 13 are in neither
        // mask. Short.toInt sign-extends, so a negative state with bit 15 set still matches the
        // second mask.
        val state = stateArray[index]
        // 计算错误
        val irreversibleErrorMask =
            (1 shl 0) or (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or (1 shl 7) or (1 shl 8) or (1 shl 9)
        // 数据缺失
        val reversibleErrorMask = (1 shl 10) or (1 shl 11) or (1 shl 14) or (1 shl 15)
        return when {
            (state.toInt() and irreversibleErrorMask) != 0 -> 1  // 不可逆的错误
            (state.toInt() and reversibleErrorMask) != 0 -> 2  // 可逆的错误
            else -> 0  // 正常
        }
    }

    /**
     * 项数据赋值到历史数据中
     */
    @Synchronized
    internal fun configItemData(
        cmdNumber: Int,
        dc: Long,
        voltage: Int,
        temperature: Int,
        reserved: Long,
        vce: Long
    ): Boolean {
        // An out-of-range index is logged and rejected before any array is touched.
        if (cmdNumber < 0 || cmdNumber >= productType.deviceInfo.maxDataPointID) {
            Log2FileUtil.getInstance()
                .writeE("下标越界 cmdNumber=$cmdNumber, maxDataPointID=${productType.deviceInfo.maxDataPointID}")
            return false
        }

        //  检查是否已经配置过
        if (configuredFlags[cmdNumber]) {
            // An index that is already filled, whether by initHistoryData or an earlier call, is
            // never overwritten.
            LoggerLib.w("下标 $cmdNumber 的数据已经配置过，跳过重复配置")
            Log2FileUtil.getInstance().writeW("configItemData: 下标 $cmdNumber 的数据已经配置过，跳过重复配置")
            return false
        }

        // Points must arrive consecutively: index n is accepted only after n-1 is configured, and
        // index 0 needs nothing before it. For example, with 0 to 4 filled, index 6 is dropped
        // until 5 has been stored.
        if (cmdNumber > 0) {
            if (!configuredFlags[cmdNumber - 1]) {
                Log2FileUtil.getInstance()
                    .writeW("configItemData: 需要配置的下标 $cmdNumber， 但是上一个数据没有配置 ${cmdNumber - 1},可能是再同步历史记录前，就先同步了一条实时血糖， 先丢弃")
                return false
            }
        }


        // Test values replace only dc and vce; the other fields still come from the arguments.
        if (useTestData) {
            dcArray[cmdNumber] = TestAlgorithm.simulatedData(cmdNumber)
            vceArray[cmdNumber] =
                TestAlgorithm.vceSimulatedData(dcArray[cmdNumber])
        } else {
            dcArray[cmdNumber] = dc.toShort()
            vceArray[cmdNumber] = vce.toShort()
        }
        // These narrowing conversions wrap values outside the Short range.
        reservedArray[cmdNumber] = reserved.toShort()
        temperatureArray[cmdNumber] = temperature.toShort()
        voltageArray[cmdNumber] = voltage.toShort()
        // The device state for a newly stored point always starts at 0.
        cgmDeviceStateArray[cmdNumber] = 0

        // 标记该数据已配置
        configuredFlags[cmdNumber] = true
        return true
    }


    /**
     * 对设备数据做校验计算  计算的数据范围
     */
    fun processDesign(startIndex: Int, endIndex: Int): Boolean {
        // 从startIndex到endIndex，共endIndex-startIndex+1个元素
        val count = endIndex - startIndex + 1
        // For example, startIndex 10 and endIndex 14 give a count of 5, and any endIndex below
        // startIndex is refused. The upper bound is not checked here.
        if (count <= 0) {
            Log2FileUtil.getInstance().writeE("processDesign: count <= 0")
            return false
        }

        // Native code receives the arrays themselves and writes its outputs into them directly.
        // tick uses the same formula as measureTime in getData, taken at endIndex.
        val result = JNIDemo.processDesign(
            dcArray,
            vceArray,
            reservedArray,
            temperatureArray,
            voltageArray,
            cgmDeviceStateArray,
            otherArray1,
            otherArray2,
            otherArray3,
            otherArray4,
            otherArray5,
            otherArray6,
            otherArray7,
            otherArray8,
            oneMinuteArray,
            stateArray,
            showArray,
            forecastArray,
            stackDataForC,
            startIndex,
            count,
            tick = workStartTime + productType.deviceInfo.collectionInterval * (endIndex + 1) // 当前的时间戳
        )
        Log2FileUtil.getInstance().writeLog("算法计算结果：${result},计算区间：$startIndex - $endIndex")
        // Only a native result of exactly 1 counts as success.
        return result == 1
    }

    /**
     * 算法初始化 处理日志
     */
    fun sensorInit(
        currentCount: Int,
        algorithmCloudModel: AlgorithmCloudModel,
        algorithmUserModel: AlgorithmUserModel
    ): Boolean {
        // currentTime is the time of point currentCount, and currentIndex is currentCount - 1
        // clamped at 0. For example, currentCount 0 gives index 0 and currentTime = workStartTime,
        // while currentCount 12 gives index 11.
        val result = JNIDemo.processInit(
            productType.deviceInfo.deviceReservedCnt, // deviceReservedCnt
            reservedLength,
            reservedData,
            algorithmUserModel.userData, // userData
            stackDataForC, // stackForC
            productType.deviceInfo.algorithmType, // deviceType
            productType.deviceInfo.deviceMaxDays, // maxDays
            productType.deviceInfo.refreshMinute, // isUseRe
            productType.deviceInfo.collectionInterval, // hardtime
            workStartTime, // startTime
            workStartTime + productType.deviceInfo.collectionInterval * currentCount, // currentTime
            max(0, currentCount - 1), // currentIndex
            producedTime, // startWarrantyTime
            periodValidityTime // endTime4saveTableCRC
        )
        LoggerLib.e("processInit: result : $result")
        // A failure here is only printed; cloud initialisation still runs afterwards.
        if (result != 1) {
            println("processInit Error: result: $result")
        }

        val cloudReservedCnt = algorithmCloudModel.cloudReservedCnt
        val cloudReservedData = algorithmCloudModel.cloudReservedData  // 云端数据
        val result2 = JNIDemo.processInitCloud(
            cloudReservedCnt,
            cloudReservedData, // reservedData
            workStartTime, // startTime
            productType.deviceInfo.collectionInterval * currentCount + workStartTime // currentTime
        )
        LoggerLib.e("processInitCloud: result : $result2")
        if (result2 != 1) {
            println("processInitCloud Error: result: $result2")
        }

        // The return value reflects only processInit. The processInitCloud result is logged but
        // never returned.
        return result == 1
    }


}
