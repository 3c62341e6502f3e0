/*
 * Collects the page, title, progress, URL, bridge and full-screen callbacks that CustomWebView,
 * CustomWebClient and CustomWebChromeClient forward to the app.
 */
package com.torrovik.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

interface IWebViewConfig {

    fun onReceivedTitle(title: String?)

    fun onProgressChanged(newProgress: Int)

    fun onPageFinished(view: WebView?, url: String?)

    fun onPageStarted(view: WebView?, url: String?)

    /**
     * Returning true makes CustomWebClient report the URL as handled, so the WebView doesn't load
     * it; false leaves the decision to the default WebViewClient behaviour.
     */
    fun interceptUrl(view: WebView?, url: String?): Boolean

    /**
     * 将web 交互数据分发到接入侧
     * @param name 交互的名字
     * @param data 交互的数据
     */
    fun bridgeData(name: String, data: String?)

    /**
     * 当网页请求要显示一个全屏的视图时调用此方法。
     *
     * @param view 要以全屏模式显示的视图。这通常用于视频或其他媒体内容。
     * @param callback 一个回调，允许应用程序在视图不再需要全屏显示时被通知。应用程序必须调用CustomViewCallback中定义的“onCustomViewHidden”成员函数以恢复正常的视图布局。
     */
    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

    /**
     * 当網頁请求结束全屏显示时调用此方法。
     */
    fun onHideCustomView()
}
