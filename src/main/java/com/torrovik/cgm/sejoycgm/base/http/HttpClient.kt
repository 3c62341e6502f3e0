/*
 * Holds one shared Retrofit ApiService, built lazily against BuildConfig.baseUrl, and assembles
 * full request URLs with percent-encoded query strings. The service is created on the first read
 * of client and cached in apiService after that. configFullUrl resolves a path against the same
 * baseUrl the service uses.
 */
package com.torrovik.cgm.sejoycgm.base.http

import com.torrovik.cgm.sejoycgm.BuildConfig
import com.torrovik.cgm.sejoycgm.base.http.interceptor.LogInterceptor
import com.torrovik.cgm.sejoycgm.base.http.interceptor.TokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLEncoder

/**
 * 配置 retrofit 实例化的对象
 */
class HttpClient private constructor() {
    private var apiService: ApiService? = null
    private var baseUrl: String = BuildConfig.baseUrl

    val client: ApiService?
        get() {
        // An empty base URL gives null instead of a client, so callers must null-check client.
        if (baseUrl.isEmpty()) {
            return null
        }
        if (apiService == null) {
            val apiClient = Retrofit.Builder().baseUrl(baseUrl)
            val httpClient = OkHttpClient.Builder()
            // Application interceptors run once per call, while network interceptors see each real
            // network request, including redirects.
            httpClient.addInterceptor(TokenInterceptor())
            httpClient.addNetworkInterceptor(LogInterceptor())
            apiService = apiClient.client(httpClient.build()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        }
        return apiService
    }

    fun configFullUrl(path: String, key: String, params: List<String>): String {
        val fullPath = StringBuilder()
        if (path.startsWith("http://") || path.startsWith("https://")) {
            fullPath.append(path)
        } else {
            // Only one leading slash is dropped, so base "B/" and path "/a" give "B/a".
            fullPath.append(baseUrl).append(path.removePrefix("/"))
        }
        if (params.isNotEmpty()) {
            fullPath.append("?")
        }
        for (p in params) {
            // URLEncoder encodes spaces as "+", so they are swapped for "%20". For example, key
            // "id" with ["a b","c"] gives "?id=a%20b&id=c&" before the trim.
            fullPath.append(key).append("=").append(URLEncoder.encode(p, "UTF-8").replace("+", "%20")).append("&")
        }
        if (params.isNotEmpty()) {
            // Removes the trailing "&" left by the loop.
            fullPath.deleteCharAt(fullPath.lastIndexOf("&"))
        }
        return fullPath.toString()
    }

    fun configFullUrl(path: String, params: Map<String, String>? = null): String {
        val fullPath = StringBuilder()
        if (path.startsWith("http://") || path.startsWith("https://")) {
            fullPath.append(path)
        } else {
            fullPath.append(baseUrl).append(path.removePrefix("/"))
        }
        if (params != null && params.isNotEmpty()) {
            fullPath.append("?")
            for (p in params.keys) {
                fullPath.append(p).append("=").append(URLEncoder.encode(params[p], "UTF-8").replace("+", "%20")).append("&")
            }
            fullPath.deleteCharAt(fullPath.lastIndexOf("&"))
        }
        return fullPath.toString()
    }

    /**
     * The holder's instance is created on the holder's first use, once per class loader.
     */
    private object SingletonHolder {
        val holder = HttpClient()
    }

    companion object {
        /**
         * Without this rename the property getter would be getInstance(), which would clash on the
         * JVM with the function below.
         */
        @get:JvmName("instance")
        val instance = SingletonHolder.holder
        fun getInstance(): HttpClient = instance
    }

}
