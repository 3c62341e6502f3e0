/*
 * Holds one sensor reading record and converts it between three forms: the library's CmdParamInfo,
 * a pipe-separated transition string, and the UploadGlucoseRequest cloud form.
 * toSensorCmdInfoModel builds a record from a CmdParamInfo, tagging it with the current sensor MAC
 * and marking it as not yet uploaded. toTransition writes the measurement fields as a 17-slot
 * string, and toLocalData reads that same slot order back from cloud data, marking the result as
 * uploaded. toCmdParamInfo hands the fields back to the library type.
 */
package com.torrovik.cgm.sejoycgm.model

import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.sejoycgm.manager.SPManager

/**
 * 传输状态实体类
 * @param dc // 电流
 * @param voltage // 电压
 * @param temperature // 温度
 * @param reserveValue // 备用值
 * @param vce // 电容
 * @param oneMinuteArray // 一分钟值
 * @param showArray // 展示值
 * @param stateArray // 状态组
 * @param forecastArray // 预测值
 * @param isInitData // 初始化数据
 * @param state // 额外状态: 0: 正常 1: 错误
 */
data class SensorCmdInfoModel constructor(
        // 设备id
        val deviceId: Long?,
        // 蓝牙mac
        val mac: String,
        // 激活时间
        val activationTime: Long,
        // 序列号
        val number: Int,
        // 测量时间
        val measureTime: Long,
        // 电流
        val dc: Int,
        // 电压
        val voltage: Int,
        // 温度
        val temperature: Int,
        // 电容
        val vce: Long,
        // 备用值
        val reserveValue: Long,
        val array1: Int,
        val array2: Int,
        val array3: Int,
        val array4: Int,
        val array5: Int,
        val array6: Int,
        val array7: Int,
        val array8: Int,
        // 一分钟值
        val oneMinuteArray: Int,
        // 展示值
        val showArray: Int,
        // 状态值
        val stateArray: Int,
        // 预测值
        val forecastArray: Int,
        // 是否已上传云端
        val cloudTag: Boolean,
        // 是否为初始化数据
        val isInitData: Boolean,
        // 额外状态: 0: 正常 1: 错误
        val state: Int
) {
        /**
         * Declared outside the constructor, so a data class leaves it out of equals, hashCode,
         * copy and toString; it stays 0 until something assigns it.
         */
        var id: Int = 0

        companion object {
                /**
                 * The MAC comes from SPManager's current sensor, not from the CmdParamInfo, so the
                 * record takes whichever sensor is current when this is called. cloudTag starts
                 * false. dc passes through toInt(), and toCmdParamInfo turns it back with
                 * toLong().
                 */
                fun toSensorCmdInfoModel(cdmParamInfo: CmdParamInfo, serverDeviceId: Long?): SensorCmdInfoModel {
                        return SensorCmdInfoModel(
                                serverDeviceId,
                                SPManager.getCurrentSensorMac(),
                                cdmParamInfo.activeTime,
                                cdmParamInfo.number,
                                cdmParamInfo.measureTime,
                                cdmParamInfo.dc.toInt(),
                                cdmParamInfo.voltage,
                                cdmParamInfo.temperatureArray,
                                cdmParamInfo.vceArray,
                                cdmParamInfo.reservedArray,
                                cdmParamInfo.otherArray1,
                                cdmParamInfo.otherArray2,
                                cdmParamInfo.otherArray3,
                                cdmParamInfo.otherArray4,
                                cdmParamInfo.otherArray5,
                                cdmParamInfo.otherArray6,
                                cdmParamInfo.otherArray7,
                                cdmParamInfo.otherArray8,
                                cdmParamInfo.oneMinuteArray,
                                cdmParamInfo.showArray,
                                cdmParamInfo.stateArray,
                                cdmParamInfo.forecastArray,
                                false,
                                cdmParamInfo.isInitData,
                                cdmParamInfo.state
                        )
                }

                /**
                 * Rebuilds a record from cloud data, using the caller's mac and activationTime.
                 * cloudTag is true, isInitData comes from polarFlag, and state is 1 when errFlag
                 * is set, else 0.
                 */
                fun toLocalData(
                        cloudData: UploadGlucoseRequest,
                        mac: String,
                        activationTime: Long,
                        initDataPoint: Int
                ): SensorCmdInfoModel {
                        // Each missing or non-numeric segment becomes 0 below. For example,
                        // "12|300" gives dc 12, voltage 300, and every other measurement 0.
                        val transitionList = cloudData.transition.split("|")
                        // measuredAt is divided by 1000 with integer division, so 1500 becomes 1.
                        // Slot 4 feeds vce and slot 3 feeds reserveValue, matching the order
                        // toTransition writes them in.
                        return SensorCmdInfoModel(
                                cloudData.deviceId,
                                mac,
                                activationTime,
                                cloudData.sn,
                                cloudData.measuredAt / 1000,
                                transitionList.getOrNull(0)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(1)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(2)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(4)?.toLongOrNull() ?: 0,
                                transitionList.getOrNull(3)?.toLongOrNull() ?: 0,
                                transitionList.getOrNull(5)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(6)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(7)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(8)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(9)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(10)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(11)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(12)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(13)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(14)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(15)?.toIntOrNull() ?: 0,
                                transitionList.getOrNull(16)?.toIntOrNull() ?: 0,
                                true,
                                cloudData.polarFlag,
                                if(cloudData.errFlag) 1 else 0
                        )
                }
        }

        /**
         * Joins the measurement fields with "|" in a fixed slot order that toLocalData parses.
         * Reordering any slot here or there breaks the round trip. Identity fields, times, flags
         * and state are not included.
         */
        fun toTransition(): String {
                val tempList = mutableListOf<String>()
                // add(index, ...) on a list whose size equals that index just appends. Each index
                // must stay in sequence, or add throws IndexOutOfBoundsException.
                tempList.add(0, this.dc.toString()) // 当前电流
                tempList.add(1, this.voltage.toString()) // 电压
                tempList.add(2, this.temperature.toString()) // 温度
                // Slot 3 holds reserveValue and slot 4 holds vce, the reverse of their constructor
                // order.
                tempList.add(3, this.reserveValue.toString()) // 备用值
                tempList.add(4, this.vce.toString())

                tempList.add(5, this.array1.toString())
                tempList.add(6, this.array2.toString())
                tempList.add(7, this.array3.toString())
                tempList.add(8, this.array4.toString())
                tempList.add(9, this.array5.toString())
                tempList.add(10, this.array6.toString())
                tempList.add(11, this.array7.toString())
                tempList.add(12, this.array8.toString())

                tempList.add(13, this.oneMinuteArray.toString())
                tempList.add(14, this.showArray.toString())
                tempList.add(15, this.stateArray.toString())
                tempList.add(16, this.forecastArray.toString())

                // With dc 12, voltage 300 and every other field 0, the result is
                // "12|300|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0", which has 17 slots.
                return tempList.joinToString("|")
        }

         /**
          * Passes values by position, so the argument order must follow CmdParamInfo's
          * constructor. deviceId, mac, cloudTag and id are left out.
          */
         fun toCmdParamInfo(): CmdParamInfo {
                return CmdParamInfo(
                        this.activationTime,
                        this.measureTime,
                        this.number,
                        this.dc.toLong(),
                        this.voltage,
                        this.temperature,
                        this.reserveValue,
                        this.vce,
                        this.array1,
                        this.array2,
                        this.array3,
                        this.array4,
                        this.array5,
                        this.array6,
                        this.array7,
                        this.array8,
                        this.oneMinuteArray,
                        this.showArray,
                        this.stateArray,
                        this.forecastArray,
                        this.isInitData,
                        this.state
                )
        }

        fun getNativeShowValue(): Int {
                return this.showArray
        }

        val nativeShowValue: Int
                /**
                 * The JVM getter is renamed because its default name, getNativeShowValue, would
                 * clash with the function above that returns the same showArray value.
                 */
                @JvmName("nativeShowValue") get() = this.showArray
}
