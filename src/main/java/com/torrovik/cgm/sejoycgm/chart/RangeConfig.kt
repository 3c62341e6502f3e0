/*
 * One background band: two bounds, a color, and an optional gradient end color.
 */
package com.torrovik.cgm.sejoycgm.chart

data class RangeConfig(
    val range: Pair<Number, Number>,
    val startColor: Int,
    val endColor: Int? = null
)
