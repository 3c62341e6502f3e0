/*
 * Draws vertical background bands: each RangeConfig range is read as two x values, converted to
 * pixels by the left-axis transformer, and filled across the full content height. It runs inside
 * renderAxisLine after the normal axis line, so bands appear even when the axis line itself is
 * disabled.
 */
package com.torrovik.cgm.sejoycgm.chart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer

class MyXAxisRangeBackgroundRenderer(
    chart: BarLineChartBase<*>,
    val rangeConfig: List<RangeConfig>
) : XAxisRenderer(
    chart.viewPortHandler,
    chart.xAxis,
    chart.getTransformer(YAxis.AxisDependency.LEFT)
) {

    private val backgroundRect = RectF()
    private val backgroundPaint = Paint().apply { style = Paint.Style.FILL }

    override fun renderAxisLine(c: Canvas?) {
        super.renderAxisLine(c)
        c?.let {
            drawBackgroundIntervals(it)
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
        endColor: Int? = null
    ) {
        // Only the x results, at indexes 0 and 2, are read after the transform.
        val points = floatArrayOf(startValue, 0f, endValue, 0f)
        transformer.pointValuesToPixel(points)

        backgroundRect.set(
            points[0],
            mViewPortHandler.contentTop(),
            points[2],
            mViewPortHandler.contentBottom()
        )
        // With an end color, the band fades from left to right. Alpha is reset to 255 because the
        // paint is shared between bands, and a translucent solid color from an earlier band would
        // otherwise dim the shader.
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
        // Clipping keeps bands that extend past the visible range inside the content area. save
        // and restoreToCount undo the clip for later drawing.
        canvas.clipRect(mViewPortHandler.contentRect)
        canvas.drawRect(backgroundRect, backgroundPaint)
        canvas.restoreToCount(save)
    }
}
