/*
 * Text view that lays out its own text. When the text is wider than the space inside the padding,
 * it rewrites the text into explicit lines, hyphenating words split mid-way, and draws the result
 * through a cached StaticLayout. onMeasure rebuilds the rewritten text and the layout only when
 * the available width changes or when a hash of text, size, typeface and colour changes. onDraw
 * paints the cached layout and falls back to normal drawing when there is none. setText and
 * detaching clear the cache so the next measure rebuilds it.
 */
package com.dallelor.tools.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("AppCompatCustomView")
class AutoLineBreakTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var optimizedText: String? = null
    private var lastWidth = 0
    private var lastTextHash = 0
    private var staticLayout: StaticLayout? = null

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val availableWidth = widthSize - paddingLeft - paddingRight

        // The hash covers the paint inputs that change line widths or colour, so editing any of
        // them forces a rebuild even at the same width.
        val currentTextHash = listOf(text, textSize, typeface, currentTextColor).hashCode()

        // The layout is rebuilt only when the available width or the text and paint hash changes. A width of
        // zero or less keeps the previous layout.
        if (availableWidth > 0 && (availableWidth != lastWidth || currentTextHash != lastTextHash)) {
            lastWidth = availableWidth
            lastTextHash = currentTextHash

            val originalText = text?.toString() ?: ""
            optimizedText = optimizeLineBreaks(originalText, availableWidth)

            // A copy of the view's paint, so the layout's colour can be set without altering the
            // view's own paint.
            val paint = TextPaint(paint).apply {
                color = currentTextColor
            }

            val textToDraw = optimizedText ?: ""
            staticLayout = StaticLayout.Builder
                .obtain(
                    /* source = */ textToDraw,
                    /* start = */ 0,
                    /* end = */ textToDraw.length,
                    /* paint = */ paint,
                    /* width = */ availableWidth.coerceAtLeast(1)
                )
                .build()
        }

        val height = (staticLayout?.height ?: 0) + paddingTop + paddingBottom
        // The measured width is the spec size whatever its mode; the height is the layout plus
        // vertical padding, never below the suggested minimum.
        setMeasuredDimension(widthSize, height.coerceAtLeast(suggestedMinimumHeight))
    }

    override fun onDraw(canvas: Canvas) {
        staticLayout?.let { layout ->
            layout.paint.color = currentTextColor
            canvas.save()
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            layout.draw(canvas)
            canvas.restore()
        } ?: super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        staticLayout = null
        optimizedText = null
        // Zeroing lastWidth makes the next measure differ from the cache, so the layout is rebuilt
        // after reattach.
        lastWidth = 0
        requestLayout()
    }


    private fun optimizeLineBreaks(text: String, availableWidth: Int): String {
        // Text that fits on one line comes back unchanged. Otherwise lines are taken greedily:
        // leading whitespace is skipped, findLineBreak picks the end, and the slice is trimmed at
        // its end and joined with newlines, with a hyphen appended when a word was split.
        if (text.isEmpty() || availableWidth <= 0) return text

        val paint = TextPaint(paint)
        val textWidth = paint.measureText(text)

        if (textWidth <= availableWidth) return text

        val result = StringBuilder()
        var startIndex = 0
        val length = text.length

        while (startIndex < length) {
            while (startIndex < length && text[startIndex].isWhitespace()) {
                startIndex++
            }
            if (startIndex >= length) break

            val lineBreakResult = findLineBreak(text, startIndex, availableWidth, paint)

            if (lineBreakResult.endPos > startIndex) {
                val lineText = text.substring(startIndex, lineBreakResult.endPos).trimEnd()
                if (lineText.isNotEmpty()) {
                    if (result.isNotEmpty()) result.append("\n")
                    result.append(lineText)
                    if (lineBreakResult.needHyphen) result.append("-")
                }
                startIndex = lineBreakResult.endPos
            } else {
                // findLineBreak made no progress, which happens when even the first character plus
                // a hyphen does not fit; the rest of the text is then added as one final line and
                // the loop ends.
                val remaining = text.substring(startIndex).trim()
                if (remaining.isNotEmpty()) {
                    if (result.isNotEmpty()) result.append("\n")
                    result.append(remaining)
                }
                break
            }
        }

        return result.toString()
    }

    private data class LineBreakResult(val endPos: Int, val needHyphen: Boolean)

    /**
     * Returns where the line starting at start should end and whether a hyphen must follow. It
     * first binary-searches for the largest end whose width fits maxWidth; mid rounds up so low
     * always advances. Example with start 0 and length 10: mid 5 fits, so low becomes 5; mid 8
     * fails, so high becomes 7; mid 6 is tried next, and so on until low equals high.
     */
    private fun findLineBreak(
        text: String,
        start: Int,
        maxWidth: Int,
        paint: TextPaint
    ): LineBreakResult {
        val length = text.length
        if (start >= length) return LineBreakResult(start, false)

        val hyphenWidth = paint.measureText("-")

        var low = start
        var high = length

        while (low < high) {
            val mid = (low + high + 1) / 2
            val width = paint.measureText(text, start, mid)

            if (width <= maxWidth) {
                low = mid
            } else {
                high = mid - 1
            }
        }

        /**
         * When not even one character fits, one character is still consumed so the caller keeps
         * moving forward.
         */
        if (low <= start) return LineBreakResult(start + 1, false)
        if (low >= length) return LineBreakResult(low, false)

        val candidateEndPos = low

        var spaceIndex = -1
        for (i in (candidateEndPos - 1) downTo start) {
            if (text[i].isWhitespace()) {
                spaceIndex = i
                break
            }
        }

        /**
         * Breaking at the last space is chosen only when it leaves under 5% of the width unused.
         * With maxWidth 200 and 192 used, the ratio is 0.04 and the line ends after the space;
         * with 180 used (0.10), the word is split with a hyphen instead.
         */
        if (spaceIndex > start) {
            val widthAtSpace = paint.measureText(text, start, spaceIndex)
            val remainingWidth = maxWidth - widthAtSpace
            val remainingRatio = remainingWidth.toFloat() / maxWidth

            if (remainingRatio < 0.05f) {
                return LineBreakResult(spaceIndex + 1, false)
            }
        }

        val maxWidthWithHyphen = maxWidth - hyphenWidth
        var adjustedEndPos = candidateEndPos

        /**
         * Steps back one character at a time until the slice plus a hyphen fits, and may reach
         * start.
         */
        while (adjustedEndPos > start) {
            val width = paint.measureText(text, start, adjustedEndPos)
            if (width <= maxWidthWithHyphen) break
            adjustedEndPos--
        }

        val charBeforeBreak = if (adjustedEndPos > start) text[adjustedEndPos - 1] else ' '
        /**
         * No hyphen is added after whitespace or after a character that is already a hyphen.
         */
        val needHyphen = !charBeforeBreak.isWhitespace() && charBeforeBreak != '-'

        return LineBreakResult(adjustedEndPos, needHyphen)
    }


    override fun setText(text: CharSequence?, type: BufferType?) {
        // Clearing the cache before super.setText makes the next onMeasure rebuild even if the new
        // text hashes like the old.
        lastTextHash = 0
        lastWidth = 0
        staticLayout = null
        optimizedText = null
        super.setText(text, type)
        requestLayout()
        invalidate()
    }


    /**
     * Returns the text as set, without the inserted line breaks and hyphens.
     */
    fun getOriginalText(): CharSequence? = super.getText()


    /**
     * Null until a measure with positive width has run, and null again after setText or detaching.
     */
    fun getOptimizedText(): String? = optimizedText

    companion object {
        private const val HYPHEN = "-"
    }
}
