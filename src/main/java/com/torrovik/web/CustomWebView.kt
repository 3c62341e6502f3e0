/*
 * Sets up a WebView with fixed defaults, its own client and chrome client, and a JavaScript
 * bridge, then routes all their callbacks to one IWebViewConfig. Each constructor applies the
 * defaults, so the settings and bridge exist before any config is assigned. Assigning
 * webViewConfig pushes it to both clients and, when it also implements IWebSettingsConfig, lets it
 * change the settings last.
 */
package com.torrovik.web

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView

class CustomWebView : WebView {

    companion object {
        private val TAG = CustomWebView::class.java.name
    }

    private val webViewClient by lazy {
        CustomWebClient()
    }

    private val webChromeClient by lazy {
        CustomWebChromeClient()
    }

    /**
     * Can be set at any time; events before assignment reach no config, and the bridge lambda
     * reads the current value when each post runs.
     */
    var webViewConfig: IWebViewConfig? = null
        set(value) {
            field = value
            webViewClient.webViewConfig = value
            webChromeClient.webViewConfig = value
            val webConfig = value as? IWebSettingsConfig
            // Runs after defaultConfig, so any setting changed here overrides the defaults.
            if (webConfig != null) {
                val settings = settings
                webConfig.onConfigWebSettings(settings)
            }
        }

    constructor(context: Context) : super(context) {
        defaultConfig()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        defaultConfig()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        defaultConfig()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        Log.e(TAG, "初始化 constructor")
        defaultConfig()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun defaultConfig() {
        this.settings.apply {
            userAgentString = WebSettings.getDefaultUserAgent(context)
            requestFocusFromTouch()
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            textZoom = 100
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            setNeedInitialFocus(true)
            loadsImagesAutomatically = true
            defaultTextEncodingName = "UTF-8"
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            mediaPlaybackRequiresUserGesture = false
        }
        // Page scripts call window.AndroidJsBridge.call(name, data) to reach this callback.
        addJavascriptInterface(BridgeInterface(object : BridgeInterface.BridgeCallBack {
            override fun onCallBack(name: String, data: String?) {
                Log.e(TAG, "web 交互回来数据: " + name + " - " + data)
                // JavascriptInterface methods run on a WebView background thread, so the data is
                // posted to the main thread before it reaches the config.
                Handler(Looper.getMainLooper()).post {
                    webViewConfig?.bridgeData(name, data)
                }
            }
        }), "AndroidJsBridge")
        setWebViewClient(webViewClient)
        setWebChromeClient(webChromeClient)
    }

    /**
     * 拦截返回键
     */
    fun onBackPressedInterception(): Boolean {
        // Returns true after stepping back in the page history; false leaves the back press for
        // the caller.
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }
}
