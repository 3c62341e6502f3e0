/*
 * Adds a fixed set of headers to every outgoing OkHttp request, then passes the rebuilt request
 * down the chain. intercept copies the request into a builder, adds Accept-Encoding, and hands the
 * builder to getHeader for the app headers. The domain, app id, device string and time zone are
 * computed once per interceptor instance on first use. The timestamp, token and language are read
 * again for each request.
 */
package com.torrovik.cgm.sejoycgm.base.http.interceptor

import android.os.Build
import com.dallelor.tools.base.manager.LanguageManager
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.SPManager
import java.io.IOException
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {

    companion object

    private val domain: String by lazy {
        AppUtilLib.app.getString(R.string.http_torrovik_domain)
    }
    private val appId: String by lazy {
        AppUtilLib.app.getString(R.string.http_torrovik_appid)
    }
    /**
     * Joins manufacturer, Android release, app version and model with @ separators. Because it is
     * lazy, an instance keeps the first value it computed.
     */
    private val ttid: String by lazy {
        Build.MANUFACTURER + "@Android@Android " + Build.VERSION.RELEASE + "@" + AppUtilLib.getAppVersion() + "@" + Build.MODEL
    }

    /**
     * Read once, so if the device time zone changes while this instance lives, X-Timezone still
     * sends the old id.
     */
    private val timeZone: String by lazy {
        TimeZone.getDefault().id
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
            .addHeader("Accept-Encoding", "*")
        // OkHttp addHeader appends rather than replaces, so a header already set on the incoming
        // request ends up carrying two values.
        request = getHeader(builder).build()
        return chain.proceed(request)
    }

    private fun getHeader(builder: Request.Builder): Request.Builder {
        return builder
            .addHeader("Torrovik-Domain", domain)
            .addHeader("Torrovik-Appid", appId)
            .addHeader("Torrovik-Ts", System.currentTimeMillis().toString())
            .addHeader("Torrovik-Lng", "")
            .addHeader("Torrovik-Lat", "")
            .addHeader("Torrovik-Trace", "")
            .addHeader("Torrovik-Ttid", ttid)
            .addHeader("Torrovik-Ia", SPManager.getToken())
            .addHeader("Accept-Language", LanguageManager.getLanguage(AppUtilLib.app))
            .addHeader("X-Timezone", timeZone)
    }

}
