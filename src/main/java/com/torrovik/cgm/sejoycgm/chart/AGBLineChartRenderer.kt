/*
 * Paints percentile bands behind the lines of an MPAndroidChart line chart. When the chart holds
 * at least five data sets, drawData treats the first five as ordered curves. It fills the area
 * between sets 0 and 4, then between sets 1 and 3, and only then lets the base renderer draw every
 * line on top. getFillColorFromDataSet picks each band's color. drawBandBetween builds the closed
 * polygon in the shared bandPath and fills it with the inherited mRenderPaint, restoring that
 * paint afterwards.
 */
package com.torrovik.cgm.sejoycgm.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class AGBLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    private val bandPath = Path()

    override fun drawData(c: Canvas?) {
        var c = c ?: return
        // A null canvas or null line data skips both the bands and the default line rendering.
        val lineData = mChart.lineData ?: return
        if (lineData.dataSetCount >= 5) { // 假设顺序：5,25,50,75,95分位，只渲染BandView相关的前5条dataSet
            val p5 = lineData.getDataSetByIndex(0)
            val p25 = lineData.getDataSetByIndex(1)
            val p50 = lineData.getDataSetByIndex(2)
            val p75 = lineData.getDataSetByIndex(3)
            val p95 = lineData.getDataSetByIndex(4)
            // Both bands are mapped with the median set's axis transformer, even if their bounding
            // sets depend on the other axis.
            val trans = mChart.getTransformer(p50.axisDependency)

            // 外层区间：5-95
            drawBandBetween(
                c, trans, p5, p95,
                getFillColorFromDataSet(p5, p95)
            )
            // 内层区间：25-75
            drawBandBetween(
                c, trans, p25, p75,
                getFillColorFromDataSet(p25, p75)
            )
        }
        // Runs after the bands so lines draw over them. It also runs when there are fewer than
        // five sets, in which case no bands are drawn.
        super.drawData(c) // 默认折线渲染

    }

    /**
     * The lower set's fill color wins, then the upper set's. Color.TRANSPARENT is 0, so each pair
     * of checks tests the same value. When neither set has a fill color, the fallback is chosen by
     * identity: the outer color if lower is the chart's first data set, otherwise the inner one.
     */
    private fun getFillColorFromDataSet(
        lower: ILineDataSet,
        upper: ILineDataSet
    ): Int {
        val lowerFill = lower.fillColor
        val upperFill = upper.fillColor
        return when {
            lowerFill != Color.TRANSPARENT && lowerFill != 0 -> lowerFill
            upperFill != Color.TRANSPARENT && upperFill != 0 -> upperFill
            else ->
                // 手动根据分位段落赋色
                if (lower == mChart.lineData?.getDataSetByIndex(0)) 0x1E14CDC9 // 外层区间，较淡
                else 0x6614CDC9                                              // 内层区间，较深
        }
    }

    private fun drawBandBetween(
        c: Canvas,
        trans: Transformer,
        lower: ILineDataSet,
        upper: ILineDataSet,
        color: Int
    ) {
        // If either bounding set is empty, no band is drawn for this pair.
        if (lower.entryCount == 0 || upper.entryCount == 0) return

        bandPath.reset()
        // Takes every entry, not only the visible x range, so the polygon spans the whole data
        // set.
        val upperPts = (0 until upper.entryCount).map { upper.getEntryForIndex(it) }
        val lowerPts = (0 until lower.entryCount).map { lower.getEntryForIndex(it) }
        if (upperPts.isEmpty() || lowerPts.isEmpty()) return

        // 构建带状多边形：先上再下回，顺时针或逆时针均可
        val sortedUpper = upperPts.sortedBy { it.x }
        val sortedLower = lowerPts.sortedBy { it.x }
        bandPath.moveTo(sortedUpper[0].x, sortedUpper[0].y)
        for (i in 1 until sortedUpper.size) bandPath.lineTo(
            sortedUpper[i].x,
            sortedUpper[i].y
        )
        for (i in sortedLower.size - 1 downTo 0) bandPath.lineTo(
            sortedLower[i].x,
            sortedLower[i].y
        )
        bandPath.close()

        // Converts value coordinates to pixels in place. It must run after the outline is complete
        // and before drawing.
        trans.pathValueToPixel(bandPath)

        // mRenderPaint is shared with the base line drawing, so its style and color are saved here
        // and restored after the fill.
        val oldStyle = mRenderPaint.style
        val oldColor = mRenderPaint.color
        mRenderPaint.style = Paint.Style.FILL
        mRenderPaint.color = color
        c.drawPath(bandPath, mRenderPaint)

        mRenderPaint.style = oldStyle
        mRenderPaint.color = oldColor
    }
}
