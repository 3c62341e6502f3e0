/*
 * Plays alarm sounds through a single shared MediaPlayer, with an optional CountDownTimer that
 * ends looping playback after a set time. Each playSound call first releases any previous player
 * and timer, then builds, prepares and starts a new player for a raw resource. stopSound and
 * releaseMediaPlayer both cancel the timer and release the player, so after a stop the next sound
 * needs another playSound call. isPlaying reports false when there is no player or when the query
 * throws.
 */
package com.torrovik.cgm.sejoycgm.manager

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer

import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.R

/**
 * 声音管理单例
 */
class SoundManage private constructor() {

    private var mediaPlayer: MediaPlayer? = null
    private var stopTimer: CountDownTimer? = null

    companion object {
        /**
         * The instance is created lazily on first access and shared by all callers.
         */
        val INSTANCE: SoundManage by lazy {
            SoundManage()
        }
    }

    /**
     * 播放音效
     * @param soundSource 音效资源ID
     * @param looping 是否循环播放
     * @param volume 音量（0.0 - 1.0）
     * @param maxDurationMs 最大播放时长（毫秒），0表示不限制。用于循环播放时自动停止
     */
    fun playSound(
        soundSource: Int = R.raw.warning_alarm,
        looping: Boolean = true,
        volume: Float = 0.8f,
        maxDurationMs: Long = 0L  // 默认不限制播放时长
    ) {
        // Any failure, such as a bad resource or a prepare error, is caught below and releases the
        // player, so the field ends up null.
        try {
            // 构建音频资源URI
            val uri: Uri = Uri.parse(
                "android.resource://" +
                AppUtilLib.app.packageName + "/" + soundSource
            )

            // 释放之前的播放器
            releaseMediaPlayer()

            // 创建新的播放器
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .build()
                )
                setDataSource(AppUtilLib.app, uri)
                // prepare() is synchronous: it blocks the calling thread until the resource is
                // ready, and only then can start() run.
                prepare()

                // 设置音量
                setVolume(volume, volume)

                // 设置循环播放
                isLooping = looping

                // 开始播放
                start()
            }

            LoggerLib.i("开始播放声音音效: 循环=$looping, 音量=$volume, 超时=${if (maxDurationMs > 0) "${maxDurationMs}ms" else "不限制"}")

            // 如果设置了最大时长且是循环播放，启动定时器自动停止
            if (maxDurationMs > 0 && looping) {
                // The timer only applies to looping playback, since a one-shot sound ends by
                // itself. For example, maxDurationMs 60000 with looping stops after 60 s, while 0
                // means no limit.
                startStopTimer(maxDurationMs)
            }

        } catch (e: Exception) {
            LoggerLib.e("播放声音时发生异常: ${e.message}")
            releaseMediaPlayer()
        }
    }

    /**
     * 启动定时器，到达指定时长后自动停止播放
     * @param durationMs 播放时长（毫秒）
     */
    private fun startStopTimer(durationMs: Long) {
        // 取消之前的定时器
        stopTimer?.cancel()

        // 创建新的定时器
        stopTimer = object : CountDownTimer(durationMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 59,500 ms remaining logs as 59 seconds.
                val remainingSeconds = millisUntilFinished / 1000
                LoggerLib.d("警报剩余播放时间: ${remainingSeconds}秒")
            }

            override fun onFinish() {
                LoggerLib.i("警报播放已达最大时长，自动停止")
                // Stopping here goes through stopSound, which also releases the player.
                stopSound()
            }
        }.start()

        LoggerLib.i("已启动超时定时器: ${durationMs}ms")
    }

    /**
     * 停止播放当前音效
     */
    fun stopSound() {
        LoggerLib.i("调用停止播放声音")
        // The finally block always releases the player, even when stop() throws, so a stopped
        // sound can't be resumed.
        try {
            // 取消定时器
            stopTimer?.cancel()
            stopTimer = null

            // 停止播放
            mediaPlayer?.apply {
                // 检查是否正在播放
                if (isPlaying) {
                    LoggerLib.i("停止播放声音音效")
                    stop()
                }
            }
        } catch (e: IllegalStateException) {
            // 捕获非法状态异常
            LoggerLib.w("停止播放时 MediaPlayer 状态异常: ${e.message}")
        } catch (e: Exception) {
            // 捕获其他异常
            LoggerLib.e("停止播放时发生异常: ${e.message}")
        } finally {
            // 确保释放资源
            releaseMediaPlayer()
        }
    }

    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean {
        return try {
            // A null player gives null == true, which is false, so nothing playing and no player
            // read the same way.
            mediaPlayer?.isPlaying == true
        } catch (e: IllegalStateException) {
            // 捕获非法状态异常
            LoggerLib.w("检查播放状态时 MediaPlayer 状态异常: ${e.message}")
            false
        } catch (e: Exception) {
            // 捕获其他异常
            LoggerLib.e("检查播放状态时发生异常: ${e.message}")
            false
        }
    }

    /**
     * 释放 MediaPlayer 资源
     */
    private fun releaseMediaPlayer() {
        try {
            // 取消定时器
            stopTimer?.cancel()
            stopTimer = null

            mediaPlayer?.release()
        } catch (e: Exception) {
            LoggerLib.e("释放 MediaPlayer 时发生异常: ${e.message}")
        } finally {
            // Clearing the field in finally keeps a player whose release threw from being reused.
            mediaPlayer = null
        }
    }
}
