/*
 * Offers one routing hook, router, which returns false for every web view, URI and URL.
 */
package com.torrovik.web

import android.net.Uri
import android.webkit.WebView

object SchemeManager {

    fun router(webView: WebView?, uri: Uri?, url: String?): Boolean {

        return false
    }
}
