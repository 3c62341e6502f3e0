/*
 * Draws horizontal background bands for y ranges on the left axis. When both service bounds are
 * given, it also prints their values just right of the plot area. Each band spans the content
 * width between two transformed y values. The service labels are drawn after all bands, outside
 * any clip, in the chart's right margin.
 */
package com.torrovik.cgm.sejoycgm.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

class MyYAxisRangeBackgroundRenderer(
    chart: BarLineChartBase<*>,
    val rangeConfig: List<RangeConfig>,
    private val serviceLow: Int? = null,    // 服务范围的下限
    private val serviceHigh: Int? = null,    // 服务范围的上限
) : YAxisRenderer(
    chart.viewPortHandler,
    chart.axisLeft,
    chart.getTransformer(YAxis.AxisDependency.LEFT)
) {

    private val backgroundRect = RectF()
    private val backgroundPaint = Paint().apply { style = Paint.Style.FILL }

    private val typeface500 = try {
        Typeface.create("sans-serif-medium", Typeface.NORMAL) ?: Typeface.DEFAULT
    } catch (e: Exception) {
        // 如果构建失败，使用默认字体
        Typeface.DEFAULT
    }
    // 为高阈值创建画笔（FEA707）
    private val upperTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = UiUtilLib.sp2px(10f)
        color = Color.parseColor("#FEA707")
        textAlign = Paint.Align.LEFT
        typeface = typeface500
    }
    // 为低阈值创建画笔（FD5542）
    private val lowerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = UiUtilLib.sp2px(10f)
        color = Color.parseColor("#FD5542")
        textAlign = Paint.Align.LEFT
        typeface = typeface500
    }

    override fun renderAxisLine(c: Canvas?) {
        super.renderAxisLine(c)
        c?.let {
            drawBackgroundIntervals(it)
            drawServiceRangeText(it)
        }
    }

    private fun drawBackgroundIntervals(canvas: Canvas) {
        rangeConfig.forEach { config ->
            drawBackground(canvas, config.range.first.toFloat(), config.range.second.toFloat(), config.startColor, config.endColor)
        }
    }

    private fun drawBackground(
        canvas: Canvas,
        startValue: Float,
        endValue: Float,
        startColor: Int,
        endColor: Int?
    ) {
        // Only the y results, at indexes 1 and 3, are read; a larger value maps to a smaller pixel
        // y.
        val points = floatArrayOf(0f, startValue, 0f, endValue)
        transformer.pointValuesToPixel(points)

        backgroundRect.set(
            mViewPortHandler.contentLeft(),
            points[1],
            mViewPortHandler.contentRight(),
            points[3]
        )
        // The gradient still runs left to right. Alpha is reset because the shared paint may still
        // carry a translucent color from the previous band.
        if (endColor != null) {
            val gradient = LinearGradient(
                backgroundRect.left, backgroundRect.top,
                backgroundRect.right, backgroundRect.top,
                startColor, endColor, // 渐变色的起点和终点
                Shader.TileMode.CLAMP // 超出范围时使用边界颜色填充
            )
            backgroundPaint.shader = gradient
            backgroundPaint.alpha = 255
        } else {
            backgroundPaint.color = startColor
            backgroundPaint.shader = null
        }

        // 绘制矩形背景
        val save = canvas.save()
        canvas.clipRect(mViewPortHandler.contentRect)
        canvas.drawRect(backgroundRect, backgroundPaint)
        canvas.restoreToCount(save)
    }

    private fun drawServiceRangeText(canvas: Canvas) {
        // If either bound is missing, no service labels are drawn.
        if (serviceLow == null || serviceHigh == null) {
            return
        }
        // 计算服务范围的坐标
        val points = floatArrayOf(0f, serviceLow.toFloat(), 0f, serviceHigh.toFloat())
        transformer.pointValuesToPixel(points)

        // Text starts 1 dp past the content's right edge, so it shows only if the chart leaves
        // right offset room, such as LineChartConfigManager's 26 dp default.
        val textX = mViewPortHandler.contentRight()   // 放在Y轴最右侧
        val paddingRight = UiUtilLib.dp2px(1f)

        // 文字垂直居中于阈值线的偏移量
        val deScent11 = (upperTextPaint.descent() - upperTextPaint.ascent()) / 2 - upperTextPaint.descent()
        val deScent21 = (lowerTextPaint.descent() - lowerTextPaint.ascent()) / 2 - lowerTextPaint.descent()
        // 绘制高阈值文字
        val upperText = GeneralShowValueHandle.convertGlucoseValue(serviceHigh)
        // points[3] is the pixel y of serviceHigh; points[1] is that of serviceLow.
        val upperY = points[3] + deScent11
        canvas.drawText(upperText, textX + paddingRight, upperY, upperTextPaint)

        // 绘制低阈值文字
        val lowerText = GeneralShowValueHandle.convertGlucoseValue(serviceLow)
        val lowerY = points[1] + deScent21
        canvas.drawText(lowerText, textX + paddingRight, lowerY, lowerTextPaint)
    }
}
