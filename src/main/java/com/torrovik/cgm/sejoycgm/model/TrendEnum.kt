/*
 * Lists glucose trend states, each with two image resources: one for normal display and one for
 * dark display.
 */
package com.torrovik.cgm.sejoycgm.model

import com.torrovik.cgm.sejoycgm.R

enum class TrendEnum(val imageResId: Int,val imageDarkResId: Int) {
    QuickUP(
        R.mipmap.ic_trend_up_quickly,
        R.mipmap.ic_trend_up_quickly_dark
    ),
    QuickDown(
        R.mipmap.ic_trend_down_quickly,
        R.mipmap.ic_trend_down_quickly_dark
    ),
    Normal(
        R.mipmap.ic_trend_normal,
        R.mipmap.ic_trend_normal_dark
    ),
    UP(R.mipmap.ic_trend_up, R.mipmap.ic_trend_up_dark),
    Down(R.mipmap.ic_trend_down, R.mipmap.ic_trend_down_dark),
    /**
     * NONE uses the same drawable for both modes, while every other entry uses mipmap icons.
     */
    NONE(R.drawable.bg_00000000, R.drawable.bg_00000000)
}
