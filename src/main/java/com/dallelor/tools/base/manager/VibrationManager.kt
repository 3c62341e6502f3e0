/*
 * Plays one fixed vibration waveform through a single shared instance, running each request as a
 * coroutine on the main thread. vibrate() cancels the previous request's job and stores the new
 * one in currentVibrationJob, which cancel() also clears. The coroutine stops the hardware, waits
 * 50 ms and starts the effect. It then either ends after its timeout or stays suspended until it
 * is cancelled.
 */
package com.dallelor.tools.base.manager

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import com.dallelor.tools.base.util.AppUtilLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VibrationManager private constructor() {

    companion object {
        private const val TAG = "VibrationManager"
        private const val DEFAULT_TIMEOUT_MS = 5_000L
        /**
         * Renames the JVM getter so it does not clash with the explicit getInstance() below.
         */
        @get:JvmName("instance")
        val instance: VibrationManager = Holder.instance
        fun getInstance(): VibrationManager = instance
    }

    private object Holder {
        val instance = VibrationManager()
    }

    private val vibrator by lazy { AppUtilLib.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    private var currentVibrationJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun hasVibrator(): Boolean = vibrator.hasVibrator()

    fun hasAmplitudeControl(): Boolean = vibrator.hasAmplitudeControl()

    fun vibrateRepeat() {
        // Repeat index 0 loops the whole DEFAULT pattern, one cycle every 1500 ms, and a timeout
        // of 0 keeps the job alive until cancel() or another vibrate() call.
        vibrate(0, 0L)
    }

    /**
     * The default repeat of -1 plays the pattern once; a positive timeoutMs stops the run after
     * that many milliseconds, even mid-repeat.
     */
    fun vibrate(repeat: Int = -1, timeoutMs: Long = DEFAULT_TIMEOUT_MS) {
        if (!hasVibrator()) {
            Log.w(TAG, "设备不支持震动功能")
            return
        }

        currentVibrationJob?.cancel()
        currentVibrationJob = null

        currentVibrationJob = scope.launch {
            try {
                // 取消系统已有震动
                vibrator.cancel()
                // 稍作延迟
                delay(50L)
                // 构建震动效果
                val vibrationEffect = createVibrationEffect(VibrationPattern.DEFAULT, repeat)
                // 执行震动
                vibrator.vibrate(vibrationEffect)
                // 如果设置了超时时间，启动超时取消
                if (timeoutMs > 0) {
                    delay(timeoutMs)
                    if (isActive) {
                        cancel()
                        Log.d(TAG, "震动超时，已自动停止")
                    }
                } else {
                    while (isActive) {
                        delay(Long.MAX_VALUE) // 保持协程不结束
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "震动失败: ${e.message}", e)
                // Cancellation also ends up here; the identity check keeps an older run from
                // clearing the job that a newer vibrate() call has stored.
                if (currentVibrationJob === coroutineContext[Job]) currentVibrationJob = null
            }
        }
    }

    private fun createVibrationEffect(
        pattern: VibrationPattern,
        repeat: Int
    ): VibrationEffect {
        // Amplitudes apply only when the pattern has them and the hardware can vary strength;
        // either way DEFAULT is 0 ms off, 1000 ms on, 500 ms off.
        return if (pattern.amplitudes != null && hasAmplitudeControl()) {
            VibrationEffect.createWaveform(pattern.timings, pattern.amplitudes, repeat)
        } else {
            VibrationEffect.createWaveform(pattern.timings, repeat)
        }
    }

    fun cancel() {
        try {
            // The job is cancelled before the hardware, so a run still in its 50 ms wait cannot
            // start vibrating afterwards.
            currentVibrationJob?.cancel()
            currentVibrationJob = null
            vibrator.cancel()
        } catch (e: Exception) {
            Log.e(TAG, "取消震动失败: ${e.message}", e)
        }
    }

    data class VibrationPattern(
        val timings: LongArray,           // 震动时间（毫秒）
        val amplitudes: IntArray? = null  // 震动强度（0-255）
    ) {
        companion object {
            val DEFAULT = VibrationPattern(
                timings = longArrayOf(0, 1000, 500),
                amplitudes = intArrayOf(0, 255, 0)
            )
        }

        /**
         * Arrays are compared by content, since a data class would otherwise compare them by
         * reference; a null amplitudes array equals only another null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as VibrationPattern
            if (!timings.contentEquals(other.timings)) return false
            if (amplitudes != null) {
                if (other.amplitudes == null) return false
                if (!amplitudes.contentEquals(other.amplitudes)) return false
            } else if (other.amplitudes != null) return false
            return true
        }

        override fun hashCode(): Int {
            var result = timings.contentHashCode()
            result = 31 * result + (amplitudes?.contentHashCode() ?: 0)
            return result
        }
    }


}
