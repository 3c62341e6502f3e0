package com.dallelor.torrovik.widget.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.dallelor.torrovik.widget.R
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * 滚轮选择器
 *
 * Draws its data as rows around a centred selection row. Dragging moves the rows, a fling keeps
 * them going, and every scroll snaps to a row; when it settles the centred row is reported to
 * OnItemSelectedListener and OnWheelChangeListener.onWheelSelected.
 */
class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IWheelPicker {

    companion object {
        const val ALIGN_CENTER = 0
        const val ALIGN_LEFT = 1
        const val ALIGN_RIGHT = 2

        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_DRAGGING = 1
        const val SCROLL_STATE_SCROLLING = 2

        private const val SNAP_DURATION = 250
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPath = Path()
    private val backgroundRect = RectF()
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var onWheelChangeListener: OnWheelChangeListener? = null
    private var onItemDataFormater: OnItemDataFormater? = null

    private var selectedBackgroundColor = Color.TRANSPARENT
    private var selectedBackgroundRadii = FloatArray(8)
    private var selectedBackgroundHeight = 0f
    private var selectedBackgroundPaddingStart = 0f
    private var selectedBackgroundPaddingEnd = 0f

    private var unitText: String? = null
    private var unitPadding = 0f

    private var selectedItemFontWeight = -1

    /**
     * Scroll position in rows: row i sits on the selection row when this equals i. Cyclic wheels
     * may run past both ends.
     */
    private var scrollPosition = 0f
    private var lastTouchY = 0f
    private var scrollState = SCROLL_STATE_IDLE

    override var itemAlign: Int = ALIGN_CENTER
        set(value) {
            field = value
            invalidate()
        }

    override var isCurved: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var atmospheric = false

    override fun hasAtmospheric(): Boolean = atmospheric

    override fun setAtmospheric(hasAtmospheric: Boolean) {
        atmospheric = hasAtmospheric
        invalidate()
    }

    override var isCyclic: Boolean = false
        set(value) {
            if (field && !value && scroller.isFinished) scrollPosition = positionAt(scrollPosition).toFloat()
            field = value
            invalidate()
        }

    override var visibleItemCount: Int = 7
        set(value) {
            field = value.coerceAtLeast(1)
            requestLayout()
            invalidate()
        }

    override var itemSpace: Int = dp(12f)
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    override var itemTextSize: Int = dp(18f)
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    override var itemTextColor: Int = 0xFF888888.toInt()
        set(value) {
            field = value
            invalidate()
        }

    override var selectedItemTextColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    override var indicatorColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    override var typeface: Typeface = Typeface.DEFAULT
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    override var selectedItemPosition: Int
        get() = currentItemPosition
        set(value) = setSelectedItemPosition(value, false)

    /**
     * A new list keeps the selected row where it still exists, else moves to the last row.
     */
    override var data: MutableList<*> = mutableListOf<Any>()
        set(value) {
            val oldSize = field.size
            field = value
            if (!isCyclic && scroller.isFinished) {
                scrollPosition = positionAt(scrollPosition).toFloat()
            }
            if (isCyclic && scroller.isFinished && oldSize > 0 && value.isNotEmpty()) {
                scrollPosition =
                    Math.floorMod(scrollPosition.roundToInt(), oldSize).coerceAtMost(value.size - 1).toFloat()
            }
            requestLayout()
            invalidate()
        }

    /**
     * The row the wheel rests on, or will rest on when a running fling or snap ends.
     */
    override val currentItemPosition: Int
        get() = positionAt(if (scroller.isFinished) scrollPosition else scroller.finalY / rowHeight)

    internal val itemHeight: Int
        get() {
            paint.textSize = itemTextSize.toFloat()
            paint.typeface = typeface
            val metrics = paint.fontMetricsInt
            return (metrics.bottom - metrics.top + itemSpace).coerceAtLeast(1)
        }

    private val rowHeight: Float get() = itemHeight.toFloat()

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.WheelPicker, defStyleAttr, 0)
        try {
            itemTextSize = ta.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_text_size, itemTextSize)
            visibleItemCount = ta.getInt(R.styleable.WheelPicker_wheel_visible_item_count, visibleItemCount)
            scrollPosition = ta.getInt(R.styleable.WheelPicker_wheel_selected_item_position, 0).toFloat()
            isCyclic = ta.getBoolean(R.styleable.WheelPicker_wheel_cyclic, isCyclic)
            itemTextColor = ta.getColor(R.styleable.WheelPicker_wheel_item_text_color, itemTextColor)
            selectedItemTextColor =
                ta.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, selectedItemTextColor)
            itemSpace = ta.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_space, itemSpace)
            isCurved = ta.getBoolean(R.styleable.WheelPicker_wheel_curved, isCurved)
            atmospheric = ta.getBoolean(R.styleable.WheelPicker_wheel_atmospheric, atmospheric)
            itemAlign = ta.getInt(R.styleable.WheelPicker_wheel_item_align, itemAlign)
            selectedItemFontWeight =
                ta.getInt(R.styleable.WheelPicker_wheel_selected_item_font_weight, selectedItemFontWeight)
            ta.getString(R.styleable.WheelPicker_wheel_font_path)?.let {
                typeface = Typeface.createFromAsset(context.assets, it)
            }
        } finally {
            ta.recycle()
        }
    }

    /**
     * Called as a function by Kotlin callers; the JVM name keeps it apart from the data setter.
     */
    @JvmName("setDataList")
    fun setData(data: MutableList<*>) {
        this.data = data
    }

    @JvmName("setSelectedTextColor")
    fun setSelectedItemTextColor(color: Int) {
        selectedItemTextColor = color
    }

    /**
     * Moves the wheel to position (clamped to the data). Animated, it scrolls there and reports the
     * selection when it settles; otherwise it jumps there without reporting.
     */
    fun setSelectedItemPosition(position: Int, animated: Boolean) {
        val size = data.size
        if (size == 0) return
        val target = position.coerceIn(0, size - 1)
        val current = scrollPosition.roundToInt()
        // A cyclic wheel goes to the copy of the target row in the lap it is on.
        val targetRow = if (isCyclic) current - Math.floorMod(current, size) + target else target
        scroller.forceFinished(true)
        if (animated) {
            val from = (scrollPosition * rowHeight).roundToInt()
            scroller.startScroll(0, from, 0, (targetRow * rowHeight).roundToInt() - from, SNAP_DURATION)
            setScrollState(SCROLL_STATE_SCROLLING)
            postInvalidateOnAnimation()
        } else {
            scrollPosition = targetRow.toFloat()
            setScrollState(SCROLL_STATE_IDLE)
            invalidate()
        }
    }

    override fun setSelectedItemBackground(
        color: Int,
        radius: Float,
        itemHeight: Float,
        paddingStart: Float,
        paddingEnd: Float
    ) {
        setSelectedItemBackground(color, FloatArray(8) { radius }, itemHeight, paddingStart, paddingEnd)
    }

    override fun setSelectedItemBackground(
        color: Int,
        radius: FloatArray,
        itemHeight: Float,
        paddingStart: Float,
        paddingEnd: Float
    ) {
        selectedBackgroundColor = color
        // Four values are one radius per corner; eight are x/y pairs as Path.addRoundRect takes them.
        selectedBackgroundRadii =
            if (radius.size == 4) FloatArray(8) { radius[it / 2] } else radius.copyOf(8)
        selectedBackgroundHeight = itemHeight
        selectedBackgroundPaddingStart = paddingStart
        selectedBackgroundPaddingEnd = paddingEnd
        invalidate()
    }

    override fun setSelectedItemUnit(color: Int, textSize: Int, text: String, padding: Float) {
        unitPaint.color = color
        unitPaint.textSize = textSize.toFloat()
        unitText = text
        unitPadding = padding
        invalidate()
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    override fun setOnWheelChangeListener(listener: OnWheelChangeListener?) {
        onWheelChangeListener = listener
    }

    override fun setOnItemDataFormater(dataFormat: OnItemDataFormater) {
        onItemDataFormater = dataFormat
    }

    private fun positionAt(rows: Float): Int {
        val size = data.size
        if (size == 0) return 0
        val row = rows.roundToInt()
        return if (isCyclic) Math.floorMod(row, size) else row.coerceIn(0, size - 1)
    }

    private fun formatItem(position: Int): String =
        onItemDataFormater?.onFormat(this, data[position], position) ?: data[position].toString()

    private fun setScrollState(state: Int) {
        if (scrollState != state) {
            scrollState = state
            onWheelChangeListener?.onWheelScrollStateChanged(state)
        }
    }

    private fun scrollToRows(rows: Float) {
        val max = (data.size - 1).coerceAtLeast(0).toFloat()
        scrollPosition = if (isCyclic) rows else rows.coerceIn(0f, max)
        onWheelChangeListener?.onWheelScrolled((scrollPosition * rowHeight).roundToInt())
        invalidate()
    }

    /**
     * Ends a drag: flings with the release velocity, or snaps to the nearest row.
     */
    private fun release(velocityY: Float) {
        val from = (scrollPosition * rowHeight).roundToInt()
        val maxY = if (isCyclic) Int.MAX_VALUE / 2 else ((data.size - 1).coerceAtLeast(0) * rowHeight).roundToInt()
        val minY = if (isCyclic) Int.MIN_VALUE / 2 else 0
        if (abs(velocityY) > minFlingVelocity) {
            scroller.fling(0, from, 0, -velocityY.roundToInt(), 0, 0, minY, maxY)
            scroller.finalY = ((scroller.finalY / rowHeight).roundToInt() * rowHeight).roundToInt()
        } else {
            val to = (scrollPosition.roundToInt() * rowHeight).roundToInt().coerceIn(minY, maxY)
            scroller.startScroll(0, from, 0, to - from, SNAP_DURATION)
        }
        setScrollState(SCROLL_STATE_SCROLLING)
        postInvalidateOnAnimation()
    }

    private fun onScrollSettled() {
        scrollPosition = scrollPosition.roundToInt().toFloat()
        setScrollState(SCROLL_STATE_IDLE)
        if (data.isEmpty()) return
        val position = currentItemPosition
        onItemSelectedListener?.onItemSelected(this, data[position], position)
        onWheelChangeListener?.onWheelSelected(position)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToRows(scroller.currY / rowHeight)
            if (scroller.isFinished) onScrollSettled() else postInvalidateOnAnimation()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                scroller.forceFinished(true)
                lastTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                setScrollState(SCROLL_STATE_DRAGGING)
                // Dragging up brings later rows to the selection row.
                scrollToRows(scrollPosition + (lastTouchY - event.y) / rowHeight)
                lastTouchY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                release(if (event.actionMasked == MotionEvent.ACTION_UP) tracker.yVelocity else 0f)
                tracker.recycle()
                velocityTracker = null
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.textSize = itemTextSize.toFloat()
        paint.typeface = typeface
        var textWidth = 0f
        for (i in data.indices) textWidth = maxOf(textWidth, paint.measureText(formatItem(i)))
        val width = textWidth.toInt() + paddingLeft + paddingRight
        val height = itemHeight * visibleItemCount + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(maxOf(width, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(height, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowHeight = rowHeight
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        if (selectedBackgroundColor != Color.TRANSPARENT && selectedBackgroundHeight > 0f) {
            backgroundRect.set(
                paddingLeft + selectedBackgroundPaddingStart,
                centerY - selectedBackgroundHeight / 2,
                width - paddingRight - selectedBackgroundPaddingEnd,
                centerY + selectedBackgroundHeight / 2
            )
            backgroundPath.reset()
            backgroundPath.addRoundRect(backgroundRect, selectedBackgroundRadii, Path.Direction.CW)
            backgroundPaint.color = selectedBackgroundColor
            canvas.drawPath(backgroundPath, backgroundPaint)
        }
        if (indicatorColor != Color.TRANSPARENT) {
            backgroundPaint.color = indicatorColor
            canvas.drawLine(0f, centerY - rowHeight / 2, width.toFloat(), centerY - rowHeight / 2, backgroundPaint)
            canvas.drawLine(0f, centerY + rowHeight / 2, width.toFloat(), centerY + rowHeight / 2, backgroundPaint)
        }
        val size = data.size
        if (size == 0) return
        val halfRows = visibleItemCount / 2f + 1
        paint.textSize = itemTextSize.toFloat()
        paint.textAlign = when (itemAlign) {
            ALIGN_LEFT -> Paint.Align.LEFT
            ALIGN_RIGHT -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }
        val x = when (itemAlign) {
            ALIGN_LEFT -> paddingLeft.toFloat()
            ALIGN_RIGHT -> (width - paddingRight).toFloat()
            else -> paddingLeft + (width - paddingLeft - paddingRight) / 2f
        }
        for (row in floor(scrollPosition - halfRows).toInt()..ceil(scrollPosition + halfRows).toInt()) {
            if (!isCyclic && row !in 0 until size) continue
            val position = Math.floorMod(row, size)
            val distance = row - scrollPosition
            val y = centerY + distance * rowHeight
            val selected = abs(distance) < 0.5f
            paint.color = if (selected) selectedItemTextColor else itemTextColor
            paint.typeface = if (selected && selectedItemFontWeight > 0) {
                Typeface.create(typeface, selectedItemFontWeight, false)
            } else typeface
            if (atmospheric) {
                paint.alpha = (255 * (1 - abs(distance) / halfRows)).roundToInt().coerceIn(0, 255)
            }
            val text = formatItem(position)
            val baseline = y - (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
            canvas.save()
            if (isCurved) {
                // Rows shrink towards the edges as if printed on a drum.
                canvas.scale(1f, cos(distance / halfRows * Math.PI / 2).toFloat().coerceAtLeast(0f), x, y)
            }
            canvas.drawText(text, x, baseline, paint)
            canvas.restore()
            val unit = unitText
            if (selected && unit != null) {
                val textWidth = paint.measureText(text)
                val textEnd = when (itemAlign) {
                    ALIGN_LEFT -> x + textWidth
                    ALIGN_RIGHT -> x
                    else -> x + textWidth / 2
                }
                canvas.drawText(unit, textEnd + unitPadding, baseline, unitPaint)
            }
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).roundToInt()
}
