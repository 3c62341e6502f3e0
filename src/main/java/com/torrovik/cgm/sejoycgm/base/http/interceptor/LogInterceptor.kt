package com.torrovik.cgm.sejoycgm.base.http.interceptor

import com.dallelor.tools.base.util.LoggerLib
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request actually sent and its answer. The body is peeked, so the caller still reads it whole.
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        LoggerLib.d("HTTP", "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start} ms) ${response.peekBody(4096).string()}")
        return response
    }
}
