/*
 * Hosts a WebView for PDF pages inside a JSWebFragment and relays its events to a config supplied
 * by the hosting activity. Once the view is created the fragment registers itself as the web view
 * config, so page title, progress, start, finish, URL interception and bridge messages reach the
 * overrides here, each of which forwards to activityWebViewConfig when one is set. It also turns
 * on pinch zoom when asked to configure web settings.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.torrovik.web.IOpenWebViewConfig
import com.torrovik.web.IWebSettingsConfig
import com.torrovik.web.JSWebFragment

/**
 * 自定义WebView承载的Fragment，用于加载PDF及与原生通信
 */
class PDFFragment : JSWebFragment(), IOpenWebViewConfig, IWebSettingsConfig{
    /**
     * Set from outside through setActivityWebViewConfig; while it is null every relayed event is
     * dropped.
     */
    private var activityWebViewConfig: IOpenWebViewConfig? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWebViewConfig(this)
    }

    override fun onOpenReceivedTitle(title: String?) {
        activityWebViewConfig?.onOpenReceivedTitle(title)
    }

    override fun onOpenProgressChanged(newProgress: Int) {
        activityWebViewConfig?.onOpenProgressChanged(newProgress)
    }

    override fun onOpenPageStarted(view: WebView?, url: String?) {
        activityWebViewConfig?.onOpenPageStarted(view, url)
    }
    override fun onOpenPageFinished(view: WebView?, url: String?) {
        activityWebViewConfig?.onOpenPageFinished(view, url)
    }

    override fun onOpenInterceptUrl(view: WebView?, url: String?): Boolean {
        // With no activity config this returns false, meaning the URL is not intercepted.
        return activityWebViewConfig?.onOpenInterceptUrl(view, url) ?: false
    }

    override fun onConfigWebSettings(settings: WebSettings) {
        // 支持手势缩放：双指缩放
        settings.setSupportZoom(true)
        // Built-in zoom enables pinch gestures, and hiding the display controls keeps the
        // on-screen zoom buttons from appearing.
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
    }

    override fun dispatchBridgeData(name: String, data: String?) {
        activityWebViewConfig?.dispatchBridgeData(name, data)
    }

    /**
     * Passing null stops the forwarding; the fragment keeps this reference until it is replaced.
     */
    fun setActivityWebViewConfig(webViewConfig: IOpenWebViewConfig?) {
        activityWebViewConfig = webViewConfig
    }

    @Suppress("unused")
    private fun enableViewportZoom() {
        val js = """
            (function() {
              try {
                var meta = document.querySelector('meta[name="viewport"]');
                if (!meta) {
                  meta = document.createElement('meta');
                  meta.setAttribute('name', 'viewport');
                  document.head.appendChild(meta);
                }
                meta.setAttribute('content', 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes');
              } catch (e) {}
            })();
        """.trimIndent()
        loadJS(js)
    }
}
