/*
 * Runs a countdown in one-second steps on this TextView and then restores the text it held when
 * constructed. setParams must build the timer before start does anything. isCounting is set by
 * start and cleared on finish or detach, and it blocks clicks while the timer runs.
 */
package com.dallelor.torrovik.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    private var countDownTimer: CountDownTimer? = null
    private var originalText: String? = null
    private var isCounting = false

    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        originalText = text.toString()
    }

    fun setParams(
        seconds: Int,
        onTick: (Int) -> Unit = { s -> text = "${s}S" },
        onFinish: (() -> Unit)? = null,
    ): CountDownTextView {
        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up. A 10-second run first ticks near 9990 ms, so
                // ceil(9.99) = 10 and the default callback shows 10S.
                onTick(Math.ceil(millisUntilFinished / 1000.0).toInt())
            }

            override fun onFinish() {
                originalText?.apply {
                    text = originalText
                }
                isCounting = false
                onFinish?.invoke()
            }
        }
        return this
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // 倒计时期间忽略点击
        super.setOnClickListener {
            // isCounting is read on each click, so a listener set before start is still blocked
            // while the timer runs.
            if (isCounting) {
                return@setOnClickListener
            }
            l?.onClick(it)
        }
    }

    fun start() {
        if (countDownTimer == null) {
            return
        }
        isCounting = true
        countDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling skips the timer's onFinish, so the text is restored here and the caller's
        // onFinish callback does not run.
        countDownTimer?.cancel()
        if (isCounting) {
            originalText?.let { text = it }
            isCounting = false
        }
    }
}
