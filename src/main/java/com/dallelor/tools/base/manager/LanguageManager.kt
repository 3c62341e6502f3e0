/*
 * Keeps the app's language as a "language-country" tag, cached in memory and persisted in the
 * private preference file "_base_lib_sp_name". The first read loads it from preferences, or falls
 * back to a caller default or the system locale and writes that fallback back. updateLanguage
 * turns the tag into a Locale and returns a Context built with it. setLanguage overwrites both the
 * cache and the stored value, and can restart the app afterwards.
 */
package com.dallelor.tools.base.manager

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import java.util.Locale

/**
 * 多语言管理类
 */
object LanguageManager {

    /**
     * Empty means not loaded yet; getLanguage only reads preferences while this is empty.
     */
    private var currentLanguage: String = ""

    // 系统默认语言，格式为 "语言-国家"
    private val defaultLanguage: String = Resources.getSystem().configuration.locales[0].let {
        it.language + "-" + it.country
    }


    // ====================================================
    // ================= 内部使用 =========================
    // ====================================================
    /**
     * 获取多语言
     */
    internal fun getLanguage(context: Context, defaultLocalLanguage: String): String {
        // Once filled, the cached value wins over preferences until setLanguage replaces it.
        if (currentLanguage.isEmpty()) {
            val sp = context.getSharedPreferences("_base_lib_sp_name", Context.MODE_PRIVATE)
            val localTemp = sp.getString("_base_lib_sp_key_language", "")
            if (localTemp.isNullOrEmpty()) {
                // Fallback order is the caller's default first, then the system language.
                currentLanguage = defaultLocalLanguage.ifEmpty {
                    defaultLanguage
                }
                // Persists the fallback synchronously, so later launches read the same tag even if
                // the system language changes.
                sp.edit().putString("_base_lib_sp_key_language", currentLanguage).commit()
            } else {
                currentLanguage = localTemp
            }
        }
        return currentLanguage
    }

    /**
     * Passes no default, so a first call here falls back straight to the system language.
     */
    fun getLanguage(context: Context): String {
        getLanguage(context, "")
        return currentLanguage
    }

    internal fun getLanguageLocale(context: Context): Locale {
        val language = getLanguage(context)
        val parts = language.split("-")
        // split always yields at least one element, so "fr" gives Locale("fr") and "zh-CN" gives
        // Locale("zh", "CN"); any third part is ignored.
        return if (parts.size == 1) Locale(parts[0]) else Locale(parts[0], parts[1])
    }

    internal fun updateLanguage(context: Context?, defaultLocalLanguage: String = ""): Context? {

        if (context == null) return null

        // Works on a copy so the passed context's own resources stay unchanged.
        val appConfiguration = Configuration(context.resources.configuration)

        val language = getLanguage(context, defaultLocalLanguage)
        val parts = language.split("-")
        appConfiguration.setLocale(
            when {
                parts.isEmpty() -> appConfiguration.locale
                parts.size == 1 -> Locale(parts[0])
                else -> Locale(parts[0], parts[1])
            }
        )

        // The caller must use the returned context to see the new locale; the input context is not
        // modified.
        return context.createConfigurationContext(appConfiguration)
    }

    // ====================================================
    // ================= 对外使用 ==========================
    // ====================================================
    /**
     * 设置多语言
     */
    fun setLanguage(newLanguage: String, restart: Boolean = false) {
        val sp = AppUtilLib.app.getSharedPreferences("_base_lib_sp_name", Context.MODE_PRIVATE)
        // commit writes synchronously and reports success, which decides the restart below.
        val commitResult = sp.edit().putString("_base_lib_sp_key_language", newLanguage).commit()
        // The cache is updated even if the write failed, so this process uses the new tag either
        // way.
        currentLanguage = newLanguage

        LoggerLib.d("commitResult: " + commitResult)
        // Restarts only when the value was stored, so the new process loads the new tag.
        if (commitResult && restart) {
            AppUtilLib.restartApp()
        }
    }
    // ====================================================
    // ================= 对外使用 ==========================
    // ====================================================

    private val TAG = LanguageManager::class.java.simpleName
}
