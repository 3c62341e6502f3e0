package com.torrovik.cgm.sejoycgm.chart

/**
 * These are private to this file, so other chart classes cannot read them.
 */
private const val Y_INTERVAL = 90f
private const val Y_MIN_COUNT = 5
