/*
 * Parallels the page, title, progress, URL and bridge callbacks of IWebViewConfig under separate
 * method names, without the full-screen view callbacks.
 */
package com.torrovik.web

import android.webkit.WebView

interface IOpenWebViewConfig {

    fun onOpenReceivedTitle(title: String?)

    fun onOpenProgressChanged(newProgress: Int)

    fun onOpenPageFinished(view: WebView?, url: String?)

    fun onOpenPageStarted(view: WebView?, url: String?)

    fun onOpenInterceptUrl(view: WebView?, url: String?): Boolean

    /**
     * 将web 交互数据分发到接入侧
     * @param name 交互的名字
     * @param data 交互的数据
     */
    fun dispatchBridgeData(name: String, data: String?)
}
