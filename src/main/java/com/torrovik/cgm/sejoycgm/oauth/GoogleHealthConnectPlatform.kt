/*
 * Connects the health-platform interface to the Health Connect manager singleton. Each write first
 * checks availability and reports a fixed error if the platform is unavailable. A batch write
 * inserts each record one at a time and combines their callbacks into one result.
 */
package com.torrovik.cgm.sejoycgm.oauth

import androidx.lifecycle.LifecycleOwner

/** Google Health Connect 平台 */
internal class GoogleHealthConnectPlatform : IHealthDataPlatform {

    override fun getPlatformName(): String = "Google Health Connect"

    override fun isAvailable(): Boolean = GoogleHealthConnectManager.instance.isHealthConnectAvailable()

    override fun writeGlucoseData(
        lifecycleOwner: LifecycleOwner,
        glucoseValueMgDl: Double,
        measureTime: Long,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        if (!isAvailable()) {
            onError("Google Health Connect 不可用")
            return
        }
        GoogleHealthConnectManager.instance.insertSingleGlucose(
            lifecycleOwner, glucoseValueMgDl, measureTime, onSuccess, onError
        )
    }

    override fun writeBatchGlucoseData(
        lifecycleOwner: LifecycleOwner,
        glucoseDataList: List<GlucoseData>,
        onSuccess: (successCount: Int, totalCount: Int) -> Unit,
        onError: (String) -> Unit,
    ) {
        if (!isAvailable()) { onError("Google Health Connect 不可用"); return }

        // Each record's callback increments one of these counters. Only the callback that brings
        // their sum to the list size reports. For example, with three records and one failure, the
        // last callback sees 2 + 1 = 3 and calls onSuccess(2, 3).
        var successCount = 0
        var errorCount = 0
        val totalCount = glucoseDataList.size

        for (data in glucoseDataList) {
            GoogleHealthConnectManager.instance.insertSingleGlucose(
                lifecycleOwner, data.glucoseValueMgDl, data.measureTime,
                { successCount++; if (successCount + errorCount == totalCount) onSuccess(successCount, totalCount) },
                { errorCount++; if (successCount + errorCount == totalCount) {
                    // A batch counts as success if any record was written, and reports an error
                    // only when all of them failed.
                    if (successCount > 0) onSuccess(successCount, totalCount) else onError("批量写入失败")
                }},
            )
        }
    }
}
