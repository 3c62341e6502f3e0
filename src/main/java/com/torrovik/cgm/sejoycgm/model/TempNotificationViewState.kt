/*
 * Holds the time, value, unit and trend text for a notification view, with dash placeholders until
 * values are set.
 */
package com.torrovik.cgm.sejoycgm.model

data class TempNotificationViewState(
    var isInitState: Boolean = false,
    var initCompleteSecond: Long = 0L,
    var timeText: String = "--",
    var valueText: String = "-.-",
    var unitText: String = "",
    var trendEnum: TrendEnum = TrendEnum.NONE
)
