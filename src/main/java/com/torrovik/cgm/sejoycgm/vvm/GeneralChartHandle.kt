/*
 * Loads sensor readings from the database for a window of timeRange hours ending at the current
 * hour boundary. It turns them into chart Entry points, with x as measureTime minus
 * LineChartConfigManager.timeDifference and y as the native show value. Optionally it loads the
 * same window one day earlier and shifts it forward 24 hours so that it overlays today's curve.
 * One variant returns flat lists and the other splits readings by deviceId, giving one line per
 * device. Both return previous data first and today's data second.
 */
package com.torrovik.cgm.sejoycgm.vvm

import com.dallelor.tools.base.util.DateUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoByShowChartModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GeneralChartHandle {

    suspend fun getShowChartData(
        timeRange: Int,
        isShowPrevious: Boolean,
    ): Pair<List<Entry>?, List<Entry>?> {
        val endTime = DateUtilLib.getCurrentMaxHourSecond()
        // Hours are converted to seconds, e.g. timeRange 24 puts startTime 86400 before endTime.
        val startTime = endTime - timeRange * 60 * 60

        val todayResult = getShowChartData(startTime, endTime).map {
            Entry(
                (it.measureTime - LineChartConfigManager.timeDifference).toFloat(),
                it.getNativeShowValue().toFloat()
            )
        }

        //昨日数据
        val previousResult = if (isShowPrevious) {
            val timeOffSet = 24 * 60 * 60

            val previousStartTime = startTime - timeOffSet
            val previousEndTime = endTime - timeOffSet

            getShowChartData(
                previousStartTime,
                previousEndTime
            )
                .map {
                    // Adding timeOffSet moves yesterday's reading onto today's x axis, e.g. a
                    // reading at previousStartTime + 600 plots at startTime + 600.
                    Entry(
                        (it.measureTime + timeOffSet - LineChartConfigManager.timeDifference).toFloat(),
                        it.getNativeShowValue().toFloat()
                    )
                }
        } else {
            // When the previous day is not requested, an empty list is returned instead of null.
            emptyList()
        }

        return previousResult to todayResult
    }

    suspend fun getShowChartDataGroupByDeviceId(
        timeRange: Int,
        isShowPrevious: Boolean,
    ): Pair<List<List<Entry>>, List<List<Entry>>> {
        val endTime = DateUtilLib.getCurrentMaxHourSecond()
        val startTime = endTime - timeRange * 60 * 60

        // 今日数据
        val todayResult =
            getShowChartData(startTime, endTime)
                .groupBy { it.deviceId }
                .values.map { model ->
                    model.map {
                        // groupBy keeps the order in which each deviceId first appears, and keeps
                        // the DAO's order inside each group.
                        Entry(
                            (it.measureTime - LineChartConfigManager.timeDifference).toFloat(),
                            it.getNativeShowValue().toFloat()
                        )
                    }
                }

        // 昨日数据
        val previousResult = if (isShowPrevious) {
            val timeOffSet = 24 * 60 * 60
            val previousStartTime = startTime - timeOffSet
            val previousEndTime = endTime - timeOffSet

            getShowChartData(previousStartTime, previousEndTime)
                .groupBy { it.deviceId }
                .values.map { model ->
                    model.map {
                        Entry(
                            (it.measureTime + timeOffSet - LineChartConfigManager.timeDifference).toFloat(),
                            it.getNativeShowValue().toFloat()
                        )
                    }
                }
        } else {
            emptyList()
        }

        return previousResult to todayResult
    }

    suspend fun getShowChartData(
        startTime: Long,
        endTime: Long,
    ): List<SensorCmdInfoByShowChartModel> {
        // The query runs on the IO dispatcher so that callers on the main thread do not block on
        // the database read.
        return withContext(Dispatchers.IO) {
            return@withContext DBManager.db.sensorCmdInfoDao()
                .getSensorCmdInfoByTime(startTime, endTime)
        }
    }
}
