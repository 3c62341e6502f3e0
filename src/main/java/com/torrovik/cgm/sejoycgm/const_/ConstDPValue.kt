/*
 * Converts a fixed set of dp sizes to pixels once, when the object is first touched, and keeps
 * them as Float or, for the _INT names, as Int. The values follow whatever density dp2px sees at
 * that moment and are not recomputed afterwards.
 */
package com.torrovik.cgm.sejoycgm.const_

import com.dallelor.tools.base.util.UiUtilLib

object ConstDPValue {
    val DP_313: Float = UiUtilLib.dp2px(313f)
    val DP_118: Float = UiUtilLib.dp2px(118f)
    val DP_100: Float = UiUtilLib.dp2px(100f)
    val DP_50: Float = UiUtilLib.dp2px(50f)
    /**
     * toInt() truncates instead of rounding, so a pixel result of 137.5 becomes 137.
     */
    val DP_50_INT: Int = UiUtilLib.dp2px(50f).toInt()
    val DP_48: Float = UiUtilLib.dp2px(48f)
    val DP_44: Float = UiUtilLib.dp2px(44f)
    val DP_36_INT: Int = UiUtilLib.dp2px(36f).toInt()
    val DP_30: Float = UiUtilLib.dp2px(30f)
    val DP_24: Float = UiUtilLib.dp2px(24f)
    val DP_22_INT: Int = UiUtilLib.dp2px(22f).toInt()
    val DP_20: Float = UiUtilLib.dp2px(20f)
    val DP_16: Float = UiUtilLib.dp2px(16f)
    val DP_15: Float = UiUtilLib.dp2px(15f)
    val DP_12: Float = UiUtilLib.dp2px(12f)
    val DP_12_INT: Int = UiUtilLib.dp2px(12f).toInt()
    val DP_10: Float = UiUtilLib.dp2px(10f)
    val DP_8: Float = UiUtilLib.dp2px(8f)
    val DP_8_INT: Int = UiUtilLib.dp2px(8f).toInt()
    val DP_6: Float = UiUtilLib.dp2px(6f)
    val DP_5_INT: Int = UiUtilLib.dp2px(5f).toInt()
    val DP_4_INT: Int = UiUtilLib.dp2px(4f).toInt()
    val DP_3: Float = UiUtilLib.dp2px(3f)
    val DP_3_INT: Int = UiUtilLib.dp2px(3f).toInt()
    val DP_1: Float = UiUtilLib.dp2px(1f)
}
