/*
 * Converts one fetched reading list into chart entries the way the today list does, but with no
 * trend, stats or LiveData posts. A null body is treated as an empty list. Each x is measuredAt in
 * seconds, plus one day, minus LineChartConfigManager.timeDifference. The readings are also
 * regrouped into per-device series.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest

/**
 * Same as the today list, but every x is moved forward by 86400 seconds. Returns the entries and
 * the per-device series.
 */
class FollowYesterdayGlucoseDetailListLambda(
    private val response: HttpResult<List<UploadGlucoseRequest>>,
    private val viewModel: HomeCareViewModel
) {

    suspend operator fun invoke(): Pair<List<Entry>, List<List<Entry>>> {
        val data = response.data ?: emptyList()

        val yesterdayGlucoseList = ArrayList<Entry>()
        data.forEach {
            val measuredAt = it.measuredAt / 1000

            // Adding one day places each earlier reading one day later on the x axis; a reading at
            // measuredAt 1700000000000 ms gets x 1700086400 minus timeDifference.
            val seconds = 86400 // 一天的秒数
            val value = Entry(
                (measuredAt + seconds - LineChartConfigManager.timeDifference).toFloat(),
                it.glucoseValue.toFloat()
            )
            yesterdayGlucoseList.add(value)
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
                // Uses the same day shift as the flat list, so per-device points line up with it.
                val entry = Entry(
                    ((glucose.measuredAt / 1000) + 86400 - LineChartConfigManager.timeDifference).toFloat(),
                    glucose.glucoseValue.toFloat()
                )
                deviceEntries.add(entry)
            }
            deviceGlucoseList.add(deviceEntries)
        }
        return yesterdayGlucoseList to deviceGlucoseList
    }
}
