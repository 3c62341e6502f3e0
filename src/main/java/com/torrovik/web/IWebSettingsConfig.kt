/*
 * Lets a config change WebSettings after CustomWebView applies its defaults.
 */
package com.torrovik.web

import android.webkit.WebSettings

interface IWebSettingsConfig {

    /**
     * 配置WebSettings
     */
    fun onConfigWebSettings(settings: WebSettings)
}
