package com.torrovik.web

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView

/**
 * WebView / WebStorage 相关缓存清理工具
 * 清除 Cookie、WebStorage 以及 WebView 磁盘缓存和数据库。
 */
object WebCacheManager {

    /**
     * 清理 WebView 相关的所有缓存和存储
     * @param context ApplicationContext 或 Activity Context
     */
    fun clearAll(context: Context) {
        // 1. 清理 Cookie
        val cookieManager = CookieManager.getInstance()
        // Removal is asynchronous with no callback. Flush writes the cookie store to disk.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        // 2. 清理本地存储 (WebStorage: LocalStorage/SessionStorage)
        WebStorage.getInstance().deleteAllData()

        // 3. 清理 WebView 磁盘缓存
        try {
            // This needs a thread that can create a WebView. Failures are swallowed so the
            // database deletion still runs.
            WebView(context).clearCache(true)
        } catch (ignored: Exception) {
        }

        // 4. 删除 WebView 数据库
        context.deleteDatabase("webview.db")
        // deleteDatabase returns false for a missing file without throwing.
        context.deleteDatabase("webviewCache.db")
    }
}
