/*
 * Forwards WebView title, progress and full-screen video events to an optional IWebViewConfig,
 * logging each one, and refuses geolocation requests. CustomWebView sets webViewConfig when its
 * own config is assigned; until then the events are only logged.
 */
package com.torrovik.web

import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

class CustomWebChromeClient : WebChromeClient() {

    private val TAG: String = CustomWebChromeClient::class.java.simpleName

    var webViewConfig: IWebViewConfig? = null

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Only the log is skipped for a null title; the config still receives null.
        if (title != null) {
            Log.e(TAG, "onReceivedTitle : " + title)
        }
        webViewConfig?.onReceivedTitle(title)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.e(TAG, "onProgressChanged : " + newProgress)
        webViewConfig?.onProgressChanged(newProgress)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt()
    }

    /**
     * Calls back with allow false and retain false, so the origin is refused and will be asked
     * about again next time.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        //待处理 是否回调到接入方去处理？
        callback?.invoke(origin, false, false)
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        Log.d(TAG, "onShowCustomView: video 进入全屏")
        // super is not called, so without a config nothing is shown full screen.
        webViewConfig?.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        Log.d(TAG, "onHideCustomView: video 退出全屏")
        webViewConfig?.onHideCustomView()
    }
}
