/*
 * Private per-day counts for this file: 1440 minutes and 86400 seconds.
 */
@file:JvmName("CGMSensorParamsInfoKt")

package com.torrovik.cgm.library.model

private const val OneDayMinute = 24 * 60 // 一天分钟数
private const val OneDaySecond = 24 * 60 * 60 // 一天秒数
