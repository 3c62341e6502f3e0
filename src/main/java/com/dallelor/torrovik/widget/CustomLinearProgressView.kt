/*
 * Draws a horizontal progress bar: a rounded border stroke, an inner fill whose width scales with
 * progress out of 100, and an optional percentage label. Style attributes are read once at
 * construction into fields and the text paint. When showProgress is set, onDraw draws the border,
 * clips to the inner rounded rectangle, and then draws the fill and the label. setProgress stores
 * the value and invalidates.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.dallelor.torrovik.widget.R
import kotlin.math.max

/**
 * 带边框和进度文字的线性进度条
 */
class CustomLinearProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Sets the smallest left x for a label drawn outside the bar. dp2px adds 0.5 to the scaled
     * value, so at density 2 this is 20.5 px.
     */
    private val defaultTextMargin: Float = dp2px(10f)

    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val textPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    // 进度
    private var progress: Float = 0F

    // 是否显示小数
    private var showDecimal: Boolean = false

    // 圆角
    private var radius: Float = 0F

    // 边框线颜色
    private var borderColor: Int = 0

    // 边框线宽度
    private var borderWidth: Float = 0F

    // 边框线和进度间距（默认边框线和进度间距为0）
    private var borderPadding: Float = 0F

    // 显示进度
    private var showProgress: Boolean = false

    // 进度颜色
    private var itemColor: Int = 0

    // 进度字颜色
    private var textColor: Int = 0
    // 进度字重
    private var fontWeight: Int = 400
    // 进度字体大小
    private var textSize: Float = 0F

    init {
        // Each attribute falls back to the field's current value, so an unset attribute keeps the
        // default declared above. recycle runs in finally, so the array is released even if a read
        // throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomLinearProgressView,
            defStyleAttr, defStyleRes
        ).apply {
            try {
                progress =
                    getFloat(R.styleable.CustomLinearProgressView_custom_linear_progress_process, progress)
                showDecimal = getBoolean(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_show_decimal,
                    showDecimal
                )

                radius = getDimension(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_radius,
                    radius
                )
                borderColor = getColor(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_border_color,
                    borderColor
                )
                borderWidth = getDimension(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_border_width,
                    borderWidth
                )
                borderPadding = getDimension(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_border_padding,
                    borderPadding
                )
                showProgress = getBoolean(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_show_process,
                    showProgress
                )
                itemColor = getColor(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_item_color,
                    itemColor
                )
                textColor = getColor(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_text_color,
                    textColor
                )
                textPaint.color = textColor
                fontWeight = getInteger(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_font_weight,
                    fontWeight
                )
                // fontWeight is the numeric weight, 400 by default, passed non-italic to the
                // weighted Typeface.create overload.
                textPaint.typeface = Typeface.create(Typeface.DEFAULT, fontWeight, false)

                textSize = getDimension(
                    R.styleable.CustomLinearProgressView_custom_linear_progress_text_size,
                    textSize
                )
                textPaint.textSize = textSize
            } finally {
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    /**
     * 绘制边框
     */
    private fun drawBorder(canvas: Canvas) {
        paint.color = borderColor
        paint.strokeWidth = borderWidth
        paint.style = Paint.Style.STROKE
        // Each edge is inset by half the stroke width, so the centered stroke stays inside the
        // padding box.
        canvas.drawRoundRect(
            paddingStart + borderWidth / 2,
            paddingTop + borderWidth / 2,
            width - paddingEnd - borderWidth / 2,
            height - paddingBottom - borderWidth / 2,
            radius,
            radius,
            paint
        )
    }

    /**
     * Reused across draws. It is reset before each use, so shapes from earlier frames do not
     * accumulate.
     */
    private var processCanvasPath = Path()

    /**
     * 绘制进度条
     */
    private fun drawProgress(canvas: Canvas) {
        if (!showProgress) {
            return
        }
        processCanvasPath.reset()
        // 进度条宽度跟进度相关
        val processWidth = (width - paddingStart - paddingEnd - 2 * (borderPadding + borderWidth)) * progress / 100
        // 边框到进度的间距（包含边框线宽）
        val progressMargin = borderPadding + borderWidth
        // barEnd is the fill's right edge in view coordinates. With width 300, padding 10 on both
        // sides, border 2, borderPadding 3 and progress 25, the fill width is (300 - 20 - 10) ×
        // 0.25 = 67.5, so barEnd = 10 + 5 + 67.5 = 82.5.
        val barEnd = paddingStart + progressMargin + processWidth
        // 绘制进度条的 分界线（容器剪切）
        processCanvasPath.addRoundRect(
            paddingStart + progressMargin,
            paddingTop + progressMargin,
            width - paddingEnd - progressMargin,
            height - paddingBottom - progressMargin,
            radius,
            radius,
            Path.Direction.CW
        )
        // The clip is never restored, so the label drawn below is also cut to this inner rounded
        // area. The border is unaffected because onDraw draws it first.
        canvas.clipPath(processCanvasPath)
        // 绘制进度
        paint.color = itemColor
        paint.style = Paint.Style.FILL
        // The fill starts at x 0 and the clip trims it to the inner rounded area. With width 200,
        // no padding, border 2 and progress 50, the fill ends at 2 + (200 - 4) × 0.5 = 100. Progress is
        // not clamped; above 100 only the clip limits the fill.
        canvas.drawRect(0F, 0F, barEnd, canvas.height.toFloat(), paint)
        // 进度字
        val text = if (!showDecimal) " ${progress.toInt()}% " else " $progress% "
        val textWidth: Float = textPaint.measureText(text)

        val fontHeight = textPaint.descent() - textPaint.ascent()
        // Centers the text vertically on the full canvas height and ignores padding. With ascent
        // -30, descent 8 and height 100, the baseline is 50 + 19 - 8 = 61.
        val textBaseY: Float = canvas.height / 2F + fontHeight / 2 - textPaint.descent()
        // 进度条不足两倍字宽时，文字画在进度条外侧
        if (processWidth < textWidth * 2) {
            // Outside the bar, the label uses itemColor and starts at barEnd, but never left of
            // defaultTextMargin. With textWidth 40, any bar narrower than 80 px takes this branch;
            // otherwise the label is right-aligned to end at barEnd.
            textPaint.color = itemColor
            canvas.drawText(
                text,
                max(barEnd, defaultTextMargin),
                textBaseY,
                textPaint
            )
        } else {
            textPaint.color = textColor
            canvas.drawText(
                text,
                barEnd - textWidth,
                textBaseY,
                textPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBorder(canvas)
        drawProgress(canvas)
    }

    /**
     * 是否显示小数
     */
    fun setShowDecimal(showDecimal: Boolean):CustomLinearProgressView = apply {
        // There is no invalidate here, so the new format appears only on the next redraw, for
        // example after setProgress.
        this.showDecimal = showDecimal
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Float) {
        // The value is not clamped to 0..100. invalidate schedules onDraw, which recomputes the
        // fill width and the label.
        this.progress = progress
        invalidate()
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        this.progress = progress.toFloat()
        invalidate()
    }

    fun getProgress() = progress

    /**
     * 像素转换 dp to px
     */
    private fun dp2px(dpValue: Float): Float {
        // The result stays a Float. The added 0.5 is never truncated, so 10 dp at density 3 gives
        // 30.5 px.
        val scale: Float = resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }
}
