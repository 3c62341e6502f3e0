/*
 * Extends MPAndroidChart's line renderer in two ways. For a ColoredLineDataSet, drawCubicBezier
 * strokes the smoothed curve one Bezier segment at a time, coloring each by comparing its
 * endpoints with the set's thresholds; any other set takes the default path. If fill is enabled,
 * the fill is first built as one continuous curve and passed to the base drawCubicFill.
 * drawHighlightLines converts the touched pixel back to chart values and skips the crosshair when
 * the nearest entry is a CustomEntry tagged true. Both methods draw with paths and paints
 * inherited from the base renderer.
 */
package com.torrovik.cgm.sejoycgm.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max

class CustomLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    private val highColor = Color.parseColor("#FEA707")
    private val lowColor = Color.parseColor("#FD5542")
    private val normalColor = Color.parseColor("#14CDC9")

    override fun drawCubicBezier(dataSet: ILineDataSet?) {
        // 尝试将dataSet转成你的自定义ColoredLineDataSet
        if (dataSet !is ColoredLineDataSet) {
            // 不是自定义的dataSet则走默认逻辑
            super.drawCubicBezier(dataSet)
            return
        }

        // 取阈值
        val lowThreshold = dataSet.lowThreshold
        val highThreshold = dataSet.highThreshold

        // 以下为官方原版带“贝塞尔平滑”的绘制
        val phaseY = mAnimator.phaseY
        val trans = mChart.getTransformer(dataSet.axisDependency)

        // Computes the visible entry index window (min to min + range) for the current viewport
        // and animation phase.
        mXBounds.set(mChart, dataSet)
        val intensity = dataSet.cubicIntensity

        cubicPath.reset()

        // A range below 1 means fewer than two visible entries, so neither fill nor stroke is
        // drawn.
        if (mXBounds.range >= 1) {
            // 填充逻辑，若有需要可保持官方

            if (dataSet.isDrawFilledEnabled) {
                // Uses its own path because the fill needs one unbroken curve, while cubicPath
                // below is rebuilt for every segment.
                val filled = Path()
                var prevPrev: Entry
                val firstIndex = mXBounds.min + 1
                // Indices are clamped at 0. When min is 0, firstIndex is 1 and both prev and cur
                // are entry 0, which gives a flat first tangent.
                var prev: Entry = dataSet.getEntryForIndex(max(firstIndex - 2, 0))
                var cur: Entry = dataSet.getEntryForIndex(max(firstIndex - 1, 0))
                var next: Entry = cur
                // Remembers which index was fetched as next, so the following iteration reuses
                // that entry instead of fetching it again.
                var curNext = -1
                filled.moveTo(cur.x, cur.y * phaseY)

                for (j in mXBounds.min + 1..mXBounds.range + mXBounds.min) {
                    prevPrev = prev
                    prev = cur
                    cur = if (curNext == j) {
                        next
                    } else {
                        dataSet.getEntryForIndex(j)
                    }

                    // At the last entry, next is cur itself, so the end tangent uses only cur
                    // minus prev.
                    curNext = if (j + 1 < dataSet.entryCount) j + 1 else j
                    next = dataSet.getEntryForIndex(curNext)
                    // The control points are prev + intensity·(cur − prevPrev) and cur −
                    // intensity·(next − prev), with y scaled by phaseY. For example, with
                    // intensity 0.2 and x values 0, 1, 2, 3 for prevPrev, prev, cur and next, the
                    // control x values are 1.4 and 1.6.
                    filled.cubicTo(
                        (prev.x + (cur.x - prevPrev.x) * intensity),
                        ((prev.y + (cur.y - prevPrev.y) * intensity) * phaseY),
                        cur.x - (next.x - prev.x) * intensity,
                        (cur.y - (next.y - prev.y) * intensity) * phaseY, cur.x,
                        cur.y * phaseY
                    )
                }

                drawCubicFill(mBitmapCanvas, dataSet, filled, trans, mXBounds)
            }

            // 自定义颜色分段绘制
            var cur: Entry? = null
            var next: Entry? = null
            var prev: Entry?
            var prevPrev: Entry?


            val firstIndex = mXBounds.min + 1
            prev =
                dataSet.getEntryForIndex(max(firstIndex - 2, 0))
            cur =
                dataSet.getEntryForIndex(max(firstIndex - 1, 0))
            next = cur
            var curNext = -1

            // Stops before drawing any stroke if no entry exists at the start index.
            if (cur == null) return

            // moveTo至首点
            cubicPath.moveTo(cur.x, cur.y * phaseY)

            for (j in mXBounds.min + 1..mXBounds.range + mXBounds.min) {
                prevPrev = prev
                prev = cur
                cur = if (curNext == j) {
                    next
                } else {
                    dataSet.getEntryForIndex(j)
                }

                curNext =
                    if (j + 1 < dataSet.entryCount) {
                        j + 1
                    } else {
                        j
                    }

                next =
                    dataSet.getEntryForIndex(curNext)

                val prevDx = (cur!!.x - prevPrev!!.x) * intensity
                val prevDy = (cur.y - prevPrev.y) * intensity
                val curDx = (next.x - prev!!.x) * intensity
                val curDy = (next.y - prev.y) * intensity

                // The high check runs first. With low 70 and high 180, a segment from y 50 to y
                // 200 gets the high color.
                var color = normalColor
                if (cur.y > highThreshold || prev.y > highThreshold) {
                    color = highColor
                } else if (cur.y < lowThreshold || prev.y < lowThreshold) {
                    color = lowColor
                }
                mRenderPaint.color = color
                // Set on every segment because mRenderPaint is shared with other drawing and the
                // color changes per segment.
                mRenderPaint.style = Paint.Style.STROKE

                // 贝塞尔分段绘制
                cubicPath.cubicTo(
                    prev.x + prevDx,
                    (prev.y + prevDy) * phaseY,
                    cur.x - curDx,
                    (cur.y - curDy) * phaseY,
                    cur.x,
                    cur.y * phaseY
                )
                // Transforms cubicPath to pixels in place. Resetting it and moving back to cur in
                // value coordinates below keeps the next segment from being added to pixel
                // coordinates and transformed a second time.
                trans.pathValueToPixel(cubicPath)
                // Draws into the base renderer's off-screen bitmap canvas, not a canvas passed in
                // by the caller.
                mBitmapCanvas.drawPath(cubicPath, mRenderPaint)

                cubicPath.reset()
                cubicPath.moveTo(cur.x, cur.y * phaseY)
            }
        }
    }

    /**
     * Reused for every highlight draw instead of allocating a new path.
     */
    private val customHighlightLinePath = Path()

    override fun drawHighlightLines(
        c: Canvas?,
        x: Float,
        y: Float,
        set: ILineScatterCandleRadarDataSet<*>?
    ) {
        // Inside apply, color and pathEffect refer to mHighlightPaint. set!! throws if no data set
        // is passed.
        mHighlightPaint.apply {
            color = set!!.highLightColor
            mHighlightPaint.strokeWidth = set.highlightLineWidth
            pathEffect = set.dashPathEffectHighlight
        }
        val mainX = x
        val mainY = y
        val trans = mChart.getTransformer(set!!.axisDependency)

        // 反算到图表值
        trans.getValuesByTouchPoint(mainX, mainY).let {
            // Here x and y are pixel coordinates. getValuesByTouchPoint turns them into chart
            // values, and the entry nearest that x is fetched. A tagged CustomEntry returns early,
            // so neither the vertical nor the horizontal line is drawn.
            val custom: CustomEntry? = set.getEntryForXValue(it.x.toFloat(), it.y.toFloat()) as? CustomEntry
            if (custom?.tag == true){
                return
            }
        }
        if (set.isVerticalHighlightIndicatorEnabled) {

            // draw vertical highlight lines
            customHighlightLinePath.reset()
            // The vertical line spans the content area from top to bottom at pixel x.
            customHighlightLinePath.moveTo(x, mViewPortHandler.contentTop())
            customHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom())

            c!!.drawPath(customHighlightLinePath, mHighlightPaint)
        }

        if (set.isHorizontalHighlightIndicatorEnabled) {

            // draw horizontal highlight lines
            customHighlightLinePath.reset()
            // The horizontal line spans the content area from left to right at pixel y.
            customHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y)
            customHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y)

            c!!.drawPath(customHighlightLinePath, mHighlightPaint)
        }
    }
}
