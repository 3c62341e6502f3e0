/*
 * Holds the stroke colour, stroke width and corner rounding that DialogController.setBorder turns
 * into the dialog window's background drawable, and builds them through three obtain overloads. A
 * border carries either one radius for every corner or an eight-value radii array. When the array
 * is set, setBorder uses it and ignores borderRadius.
 */
package com.dallelor.tools.base.dialog

import androidx.annotation.ColorRes

/**
 * 边框参数
 */
class BorderInterface {
    /**
     * 边框颜色
     */
    @ColorRes
    var borderColorResId = android.R.color.transparent
    /**
     * 边框宽度
     */
    var borderWidth = 0
    /**
     * 边框圆角
     */
    var borderRadius = 0f
    /**
     * 边框圆角, 数组长度为 8(左上,右上,右下,左下)，每个角依次为横向、纵向半径
     */
    var bordCornerRadii: FloatArray? = null
    companion object {
        /**
         * 边框创建
         */
        fun obtain(
            @ColorRes borderColorResId: Int,
            borderWidthPX: Int,
            borderRadiusPX: Float
        ): BorderInterface {
            // Leaves bordCornerRadii null, so the single radius applies to all four corners.
            return BorderInterface().also {
                it.borderColorResId = borderColorResId
                it.borderWidth = borderWidthPX
                it.borderRadius = borderRadiusPX
            }
        }

        /**
         * 边框创建
         * 数组长度为 4(左上,右上,右下,左下)，每个值同时作为横向和纵向半径
         */
        fun obtain(
            @ColorRes borderColorResId: Int,
            borderWidthPX: Int,
            bordCornerRadii: FloatArray
        ): BorderInterface {
            return BorderInterface().also {
                it.borderColorResId = borderColorResId
                it.borderWidth = borderWidthPX
                // Each of the four input values is written twice, as horizontal and vertical
                // radius, so [8, 8, 0, 0] rounds only the top corners. The input must hold at
                // least four values or indexing throws.
                it.bordCornerRadii = floatArrayOf(
                    bordCornerRadii[0], bordCornerRadii[0],
                    bordCornerRadii[1], bordCornerRadii[1],
                    bordCornerRadii[2], bordCornerRadii[2],
                    bordCornerRadii[3], bordCornerRadii[3]
                )
            }
        }

        /**
         * 边框创建
         */
        fun obtain(
            @ColorRes borderColorResId: Int,
            borderWidthPX: Int,
            leftTopRadiusPX: Float,
            rightTopRadiusPX: Float,
            rightBottomRadiusPX: Float,
            leftBottomRadiusPX: Float
        ): BorderInterface {
            return BorderInterface().also {
                it.borderColorResId = borderColorResId
                it.borderWidth = borderWidthPX
                it.bordCornerRadii = floatArrayOf(
                    leftTopRadiusPX, leftTopRadiusPX,
                    rightTopRadiusPX, rightTopRadiusPX,
                    rightBottomRadiusPX, rightBottomRadiusPX,
                    leftBottomRadiusPX, leftBottomRadiusPX
                )
            }
        }
    }
}
