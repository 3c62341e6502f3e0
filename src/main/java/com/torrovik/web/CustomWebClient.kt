/*
 * Forwards page start and finish events and URL interception decisions from the WebView to an
 * optional IWebViewConfig, which CustomWebView assigns.
 */
package com.torrovik.web

import android.graphics.Bitmap
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebClient : WebViewClient() {

    private val TAG: String = CustomWebClient::class.java.simpleName

    var webViewConfig: IWebViewConfig? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d(TAG, "onPageStarted: $url")
        webViewConfig?.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d(TAG, "onPageFinished: $url")
        webViewConfig?.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL becomes an empty string before it reaches the config.
        val url = request?.url?.toString() ?: ""
        // True from the config means the app handled the URL and the WebView won't load it;
        // otherwise the default decision applies.
        return if (webViewConfig?.interceptUrl(view, url) == true) true
        else super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
        return super.shouldOverrideKeyEvent(view, event)
    }
}
