/*
 * Builds the chart data for one follow-view glucose fetch inside a single suspend call, treating a
 * null response body as an empty list. The two newest readings give a trend, which is posted
 * together with the newest reading. Each reading becomes an Entry: x is measuredAt in seconds
 * minus LineChartConfigManager.timeDifference, and y is the glucose value. The same readings are
 * then regrouped by deviceId into separate series. The flat list alone feeds the average, maximum,
 * minimum and in-range share.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

/**
 * Turns one fetched glucose list into chart entries, per-device series and summary stats. The
 * last reading and the stats are posted to viewModel LiveData; the entries and series are returned.
 */
class FollowGlucoseDetailListLambda(
    private val response: HttpResult<List<UploadGlucoseRequest>>,
    private val viewModel: HomeCareViewModel,
    private val glucoseTargetRange: UserGlucoseRangeRequest?
) {


    suspend operator fun invoke(): Pair<List<Entry>, List<List<Entry>>> {
        val data = response.data ?: emptyList()

        // 用倒数第2和倒数第1个血糖值计算趋势
        val lastGlucoseValue = data.getOrNull(data.size - 2)?.glucoseValue
        val currentGlucoseValue = data.getOrNull(data.size - 1)?.glucoseValue
        // With one reading the earlier value is null, and with none both values are null;
        // convertTrend receives them as they are.
        val trendType = GeneralShowValueHandle.convertTrend(lastGlucoseValue, currentGlucoseValue)

        // Posts Pair(newest reading, trend), or null when the list is empty; postValue may be
        // called from any thread.
        if (data.isEmpty()) {
            viewModel.ldFollowLastGlucoseInfo.postValue(null)
        } else {
            val last = data[data.size - 1]
            val info = Pair(last, trendType)
            viewModel.ldFollowLastGlucoseInfo.postValue(info)
        }

        val glucoseList = ArrayList<Entry>()
        data.forEach {
            // Example: measuredAt 1700000000000 ms becomes 1700000000 s, and timeDifference is
            // subtracted before the Float conversion.
            val measuredAt = it.measuredAt / 1000
            val timeDifference = LineChartConfigManager.timeDifference

            // 注意：x轴应该是时间-时区的差，Y轴是血糖
            val value = Entry(
                (measuredAt - timeDifference).toFloat(),
                it.glucoseValue.toFloat()
            )
            glucoseList.add(value)
        }

        /**
         * 为了传感器图标，按传感器(deviceId)分组
         */
        val deviceGlucoseList = ArrayList<List<Entry>>()

        // 使用 LinkedHashMap 保持 deviceId 顺序
        val groupedByDeviceId = LinkedHashMap<Long, MutableList<UploadGlucoseRequest>>()
        // Each deviceId keeps the position of its first reading, and readings stay in input order;
        // devices A, B, A give the series [A1, A3] and [B2].
        for (item in data) {
            val deviceId = item.deviceId
            groupedByDeviceId
                .getOrPut(deviceId) { mutableListOf() }
                .add(item)
        }

        // 构建分组后的血糖列表
        for ((_, deviceGlucoseData) in groupedByDeviceId) {
            val deviceEntries = ArrayList<Entry>()
            for (glucose in deviceGlucoseData) {
                val entry = Entry(
                    ((glucose.measuredAt / 1000) - LineChartConfigManager.timeDifference).toFloat(),
                    glucose.glucoseValue.toFloat()
                )
                deviceEntries.add(entry)
            }
            deviceGlucoseList.add(deviceEntries)
        }

        // 计算TIR的默认高低值
        val targetRange = glucoseTargetRange?.let { Pair(it.low, it.high) }

        var sum: Float? = null
        var maxV: Float? = null
        var minV: Float? = null
        var inTargetCount = 0f

        // Example: y values 5, 7 and 12 with a range of 4..10 give sum 24, max 12, min 5 and two
        // readings in range; both bounds are inclusive.
        glucoseList.forEach { entry ->
            val value = entry.y
            sum = sum?.plus(value) ?: value
            maxV = maxOf(maxV ?: 0f, value)
            minV = minOf(minV ?: value, value)

            if (targetRange != null && value >= targetRange.first && value <= targetRange.second) {
                inTargetCount += 1
            }
        }

        // 平均值
        val avg = if (glucoseList.isNotEmpty()) sum?.div(glucoseList.size) else null
        // TIR
        val tir = if (glucoseList.isNotEmpty()) inTargetCount / glucoseList.size else null

        //把统计数据保存一下
        viewModel.ldFollowGlucoseListTir.postValue(arrayOf(avg, maxV, minV, tir))
        // The flat entries come first and the per-device series second; both use the same x
        // formula.
        return glucoseList to deviceGlucoseList
    }
}
