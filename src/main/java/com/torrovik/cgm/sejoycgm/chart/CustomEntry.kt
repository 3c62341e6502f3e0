package com.torrovik.cgm.sejoycgm.chart

import com.github.mikephil.charting.data.Entry

/**
 * Entry with a flag; when it is true, CustomLineChartRenderer draws no highlight lines for it.
 */
class CustomEntry(x: Float, y: Float, val tag: Boolean) : Entry(x, y)
