/*
 * Declares two file-private constants: a delayed-refresh tag and an 1800-second threshold.
 */
package com.torrovik.cgm.sejoycgm.service

private const val TAG_POST_DEALY_REFRESH_DATA_UI = "TAG_POST_DEALY_REFRESH_DATA_UI"
/**
 * 异常检测时间阈值(秒)
 */
private const val ABNORMAL_DETECTION_THRESHOLD_SECONDS = 1800L // 30分钟
