/*
 * Singleton wrapping one TextToSpeech engine, created as soon as the instance exists from the
 * current application obtained through ActivityThread. Engine setup is asynchronous, so
 * setLanguage, play and isSupportTTS all go through getTTS, which runs a request at once after a
 * successful setup or parks it for the setup callback. Speech plays on the notification stream and
 * replaces anything queued.
 */
package com.dallelor.tools.base.manager

import android.app.ActivityThread
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale

class TTSManager private constructor() {

    companion object {
        /**
         * Initialized eagerly, so loading the companion creates the instance and starts engine
         * setup.
         */
        val instance: TTSManager = Holder.instance
    }

    private object Holder {
        val instance = TTSManager()
    }

    private val audioManager: android.media.AudioManager by lazy {
        (android.app.ActivityThread.currentApplication()
          .getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager)
    }

    /**
     * Built once and reused for every speak call, routing audio to the notification stream.
     */
    private val speakParams by lazy {
        Bundle().apply {
            putInt(android.speech.tts.TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION)
        }
    }

    private val tts: android.speech.tts.TextToSpeech by lazy {
        android.speech.tts.TextToSpeech(android.app.ActivityThread.currentApplication()) { status ->
            if (status == android.speech.tts.TextToSpeech.SUCCESS) {
                isInit = true
                isSupportTTS = true
                // Engine setup is asynchronous; a request stored by getTTS before it finished runs
                // here. If setup fails, that request still runs against the failed engine.
                callback?.invoke(tts)
            } else {
                isInit = false
                isSupportTTS = false
                isInitFailed = true
                callback?.invoke(tts)
            }
        }
    }

    private var isInit: Boolean = false

    private var isInitFailed: Boolean = false

    /**
     * Holds at most one pending request; a later getTTS before setup finishes overwrites the
     * earlier one.
     */
    private var callback: ((android.speech.tts.TextToSpeech) -> Unit)? = null

    private var isSupportTTS = false

    init {
        // Touching the lazy property here starts engine setup during construction.
        tts
    }

    fun setLanguage(locale: Locale, callback: (Boolean) -> Unit) {
        getTTS {
            // Missing data or unsupported language reports false; every other result code,
            // including the available variants, reports true.
            when (it.setLanguage(locale)) {
                android.speech.tts.TextToSpeech.LANG_MISSING_DATA, android.speech.tts.TextToSpeech.LANG_NOT_SUPPORTED -> {
                    Log.e("egan", ">>>> 语言数据丢失或者不支持")
                    callback.invoke(false)
                }

                else -> {
                    callback.invoke(true)
                }
            }
        }
    }

    fun play(text: String) {
        getTTS {
            // QUEUE_FLUSH drops any utterance still queued, and no utterance id is given.
            it.speak(text, TextToSpeech.QUEUE_FLUSH, speakParams, null)
        }
    }

    fun isSupportTTS(callback: (Boolean) -> Unit) {
        // After a failed setup this answers false at once instead of waiting.
        if (isInitFailed) {
            callback.invoke(false)
            return
        }
        getTTS {
            callback.invoke(isSupportTTS)
        }
    }

    fun release() {
        tts.shutdown()
    }

    private fun getTTS(callback: (android.speech.tts.TextToSpeech) -> Unit) {
        // Before setup succeeds the request is only stored, so the caller's callback runs later on
        // the setup callback.
        if (isInit) {
            callback.invoke(tts)
        } else {
            this.callback = callback
        }
    }
}
