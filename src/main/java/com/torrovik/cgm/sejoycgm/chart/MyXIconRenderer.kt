package com.torrovik.cgm.sejoycgm.chart

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF

/**
 * X轴图标渲染器
 *
 * 功能：在图表X轴下方绘制event图标
 * 特性：
 * - 自动调整图标位置避免重叠
 * - 支持最小间距控制
 * - 根据可见范围自动隐藏
 *
 * @param chart 需要处理的图表实例
 * @param xLabelPadding X轴标签的偏移量（像素）
 */
class MyXIconRenderer(
    private val chart: BarLineChartBase<*>,
    val xLabelPadding: Float = UiUtilLib.dp2px(25f)
) : XAxisRenderer(
    chart.viewPortHandler,
    chart.xAxis,
    chart.getTransformer(YAxis.AxisDependency.LEFT)
) {
    // 图标尺寸
    private val iconSize = UiUtilLib.dp2px(16f).toInt()

    /**
     * 最小可见比例：控制图标重叠程度
     *
     * - 值越大 → 间距越大 → 更难重叠
     * - 值越小 → 间距越小 → 更容易重叠
     *
     * 例如：
     * - iconSize=16, minVisibleRatio=0.5 → minSpacing=8
     * - iconSize=16, minVisibleRatio=1.0 → minSpacing=16
     */
    private val minVisibleRatio = 0.5f

    // 计算最小间距（像素）：图标尺寸 × 最小可见比例
    private val minSpacing = (iconSize * minVisibleRatio).toInt()

    // 图标数据列表：(X轴值, 图标Drawable)
    private val data = mutableListOf<Pair<Float, Drawable>>()

    /**
     * 设置图标数据
     * @param data 图标数据列表，每个元素包含：
     *             - first: X轴位置值
     *             - second: 对应的图标Drawable
     */
    fun setData(data: List<Pair<Float, Drawable>>) {
        // The list is replaced, not merged. Later changes to the caller's list are not seen until
        // setData is called again.
        this.data.clear()
        this.data.addAll(data)
    }

    /**
     * 重写标签绘制方法：为X轴标签添加偏移量
     * @param c 画布
     * @param pos 原始位置
     * @param anchor 锚点位置
     */
    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        // 在原始位置基础上添加偏移量
        super.drawLabels(c, pos + xLabelPadding, anchor)
    }

    /**
     * Icons start at the content bottom, with their top edge on the plot's lower edge. drawLabels
     * pushes the labels down by xLabelPadding, which leaves room for the icons above them.
     */
    override fun renderAxisLabels(c: Canvas?) {
        super.renderAxisLabels(c)

        // 空值检查
        if (c == null || data.isEmpty()) return

        // 计算绘制区域的底部位置
        val py = mViewPortHandler.contentBottom().toInt()
        // 计算调整后的位置列表
        val adjustedPositions = calculateAdjustedPositions()

        // 遍历所有需要绘制的位置
        adjustedPositions.forEach { (px, drawable) ->
            drawIcon(c, px, py, drawable)
        }
    }

    /**
     * 计算图标的调整后位置（核心算法）
     *
     * 通过图标间距的检查和调整，减少位置重叠的可能性
     */
    private fun calculateAdjustedPositions(): List<Pair<Int, Drawable>> {
        if (data.isEmpty()) return emptyList()

        // 排序数据点
        val sortedData = data.sortedBy { it.first }

        // 过滤出可见范围内的数据点（通过X轴的最小和最大可见值判断）
        val visibleData = sortedData.filter { it.first >= chart.lowestVisibleX && it.first <= chart.highestVisibleX }
        // Both edges are filtered. Points outside the visible range do not go through
        // placement.
        if (visibleData.isEmpty()) return emptyList()

        // 存储结果：(X坐标, Drawable)
        val result = mutableListOf<Pair<Int, Drawable>>()
        // 记录上一个图标的右边界
        var lastRightEdge: Int? = null

        // 遍历可见数据点，计算调整后的位置
        for ((xValue, drawable) in visibleData) {
            // 将数据值转换为像素坐标
            val pixelX = transformer.getPixelForValues(xValue, 0f).x.toInt()
            // 默认位置：数据点左侧（图标居中）
            var startX = pixelX - iconSize / 2

            // 间距检查：如果与上一个图标太近，则向右移动
            lastRightEdge?.let { lastRightEdge ->
                // 计算重叠阈值：上一个图标的右边界 - 图标尺寸 + 最小间距
                val overlapThreshold = lastRightEdge - iconSize + minSpacing
                // Example with iconSize 16 px and minSpacing 8: the previous icon spans 100..116,
                // so the threshold is 108. A point at pixel 110 would start at 102 and is moved to
                // 108, so at most half of an icon overlaps its neighbour.
                if (startX < overlapThreshold) {
                    // 如果重叠，调整到阈值位置
                    startX = overlapThreshold
                }
            }

            // 计算图标中心X坐标
            val centerX = startX + iconSize / 2
            // A shifted icon's right edge feeds the next check. A dense cluster therefore spreads
            // rightwards and can drift away from its data points.
            result.add(Pair(centerX, drawable))

            // 更新上一个图标的右边界
            lastRightEdge = startX + iconSize
        }

        // Results keep ascending x order, so later icons draw over earlier ones.
        return result
    }

    /**
     * 在指定位置绘制图标
     * @param canvas 画布
     * @param px X坐标（中心点）
     * @param py Y坐标（顶部）
     * @param drawable 图标Drawable
     */
    private fun drawIcon(canvas: Canvas, px: Int, py: Int, drawable: Drawable) {
        // 设置Drawable的绘制边界
        drawable.setBounds(
            px - iconSize / 2,  // 左边界
            py,                 // 上边界
            px + iconSize / 2,  // 右边界
            py + iconSize       // 下边界
        )
        // 绘制图标
        drawable.draw(canvas)
    }
}
