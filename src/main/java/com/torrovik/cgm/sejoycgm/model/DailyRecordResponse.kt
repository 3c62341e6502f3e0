package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves that field
 * null. glucoseData is a var, so it can be replaced after parsing.
 */
data class DailyRecordResponse(
    val bestDayStat: TIRStatDTO? = null,  // 最佳一天的统计数据 TIRStatDTO/null
    val eventData: List<CheckEventModel>? = null,  // 血糖事件信息 CheckEventModel/null
    var glucoseData: List<GlucoseDTO>? = null,  // 血糖数据信息 GlucoseDTO/null
    val targetDate: String? = null,  // 血糖监测的日期 string/null
    val tirStat: TIRStatDTO? = null
) {
    data class GlucoseDTO(
        val deviceCode: String? = null,  // 绑定的设备码 string/null
        @SerializedName("deviceId")
        val deviceID: Long,  // 绑定的设备id integer($int64)
        val exFlag: Boolean,
        val glucoseValue: Double,  // 血糖值 number($double)
        val id: Long? = null,  // ID integer($int64)/null
        val lowFlag: Boolean,
        val measuredAt: String,  // 血糖监测时间 string
        val sn: Long,
        val transition: String? = null,
        @SerializedName("userId")
        val userID: Long? = null // 用户id integer($int64)/null
    )

    /**
     * The JSON key "ehba1c" maps to ehba1C. num and slc are whole numbers, and every other field
     * is a Double.
     */
    data class TIRStatDTO(
        val avg: Double? = null,  // 平均值 number($double)/null
        val cv: Double? = null,  // 变异系数 number($double)/null
        val deviceUsage: Double? = null,  // 设备利用率 number($double)/null
        @SerializedName("ehba1c")
        val ehba1C: Double? = null,  // eHbA1c number($double)/null
        val gmi: Double? = null,  // 预估糖化 number($double)/null
        val gri: Double? = null,  // GRI指数 number($double)/null
        val highRatio: Double? = null,  // 高血糖百分比 number($double)/null
        val lage: Double? = null,  // LAGE值 number($double)/null
        val lowRatio: Double? = null,  // 低血糖百分比 number($double)/null
        val mage: Double? = null,  // MAGE值 number($double)/null
        val max: Double? = null,  // 最大值 number($double)/null
        val min: Double? = null,  // 最小值 number($double)/null
        val modd: Double? = null,  // MODD值 number($double)/null
        val num: Long? = null,  // 数据量 integer($int64)/null
        val sdbg: Double? = null,  // 标准偏差（标准差） number($double)/null
        val severeHighRatio: Double? = null,  // 严重高血糖百分比 number($double)/null
        val severeLowRatio: Double? = null,  // 严重低血糖百分比 number($double)/null
        val slc: Long? = null,
        val tar: Double? = null,  // 高血糖时间 number($double)/null
        val tbr: Double? = null,  // 低血糖时间 number($double)/null
        val tir: Double? = null  // 目标范围内血糖时间 number($double)/null
    )
}
