/*
 * Ties each known sensor model code to its fixed parameter set; the companion lookup returns null
 * for an unknown code.
 */
package com.torrovik.cgm.library.model

enum class CGMSensorProductType(
    val deviceType: String, // 探头型号
    val deviceInfo: CGMSensorParamsInfo
) {

    /**
     * One-minute sampling for 16 days gives 1440 points a day and 23040 as the highest point ID.
     */
    TYPE_102(
        "102", CGMSensorParamsInfo(
            deviceType = "102",
            algorithmType = 102,
            deviceMaxDays = 16,
            refreshMinute = 1,
            collectionInterval = 1 * 60,
            oneDayDataPoint = 24 * 60,
            oneDayShowPoint = 24 * 60,
            maxDataPointID = 24 * 60 * 16,
            maxShowPointID = 24 * 60 * 16,
            deviceReservedCnt = 10,
            reservedLength = 200,
            initDataPoint = 60
        )
    );

    companion object {
        /**
         * Exact string match, so "102" finds TYPE_102 but " 102" gives null.
         */
        fun getSensorProductType(realDeviceType: String): CGMSensorProductType? {
            entries.forEach {
                if (it.deviceType == realDeviceType) {
                    return it
                }
            }
            return null
        }
    }
}
