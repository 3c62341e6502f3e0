/*
 * Sends HTTP requests, one method per verb, and reports each outcome through callbacks. Each
 * method builds the full URL with HttpClient.instance.configFullUrl, gets a call from
 * HttpClient.instance.client and enqueues it with an anonymous subclass of HttpResultCallBack<T>,
 * which later picks onSuccess, onBusinessError or onFail and then calls onHttpCompleted. The
 * methods are inline with reified T, so each call site's anonymous subclass records the concrete T
 * in its generic superclass, where HttpResultCallBack reads the type to parse into.
 */
package com.torrovik.cgm.sejoycgm.base.http

import kotlin.collections.emptyList
import kotlin.collections.emptyMap

object HttpManager {
    /**
     * The callbacks are noinline because they are stored in the callback object and run later. If
     * HttpClient.instance.client is null, the safe calls skip the request, and no callback runs,
     * not even onHttpCompleted.
     */
    inline fun <reified T> getHttp(url: String,
                    params: Map<String, String>? = null,
                    noinline onSuccess: ((HttpResult<T>) -> Unit),
                    noinline onBusinessError: ((HttpResult<T>) -> Unit)? = null,
                    noinline onFail: ((HttpResult<T>) -> Unit)? = null,
                    noinline onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
                    isShowErrorTip: Boolean = true) {
        // The empty object body is required: the class is abstract, and the subclass is what
        // carries T. For example, getHttp<List<String>> gives a superclass type argument of
        // List<String>.
        HttpClient.instance.client?.getHttp(HttpClient.instance.configFullUrl(url,params))?.enqueue(object : HttpResultCallBack<T>(onSuccess, onBusinessError, onFail,onHttpCompleted,isShowErrorTip) {})
    }

    inline fun <reified T> getHttpWithSameKey(url: String,
                               key: String,
                               values: List<String> = emptyList(),
                               noinline onSuccess: ((HttpResult<T>) -> Unit),
                               noinline onBusinessError: ((HttpResult<T>) -> Unit)? = null,
                               noinline onFail: ((HttpResult<T>) -> Unit)? = null,
                               noinline onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
                               isShowErrorTip: Boolean = true) {
        // This uses the configFullUrl overload that takes one key and a list of values instead of
        // a map.
        HttpClient.instance.client?.getHttp(HttpClient.instance.configFullUrl(url,key,values))?.enqueue(object : HttpResultCallBack<T>(onSuccess, onBusinessError, onFail,onHttpCompleted,isShowErrorTip) {})
    }

    inline fun <reified T> postBody(url: String,
                     params: Any? = null,
                     noinline onSuccess: ((HttpResult<T>) -> Unit),
                     noinline onBusinessError: ((HttpResult<T>) -> Unit)? = null,
                     noinline onFail: ((HttpResult<T>) -> Unit)? = null,
                     noinline onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
                     isShowErrorTip: Boolean = true) {
        // A null params is replaced by an empty map, so postBody, putBody and deleteBody never
        // pass a null body to the client.
        HttpClient.instance.client?.postBody(HttpClient.instance.configFullUrl(url), params ?: emptyMap<Any, Any>())?.enqueue(object : HttpResultCallBack<T>(onSuccess, onBusinessError, onFail,onHttpCompleted,isShowErrorTip) {})
    }

    inline fun <reified T> putBody(url: String,
                    params: Any? = null,
                    noinline onSuccess: ((HttpResult<T>) -> Unit),
                    noinline onBusinessError: ((HttpResult<T>) -> Unit)? = null,
                    noinline onFail: ((HttpResult<T>) -> Unit)? = null,
                    noinline onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
                    isShowErrorTip: Boolean = true) {
        HttpClient.instance.client?.putBody(HttpClient.instance.configFullUrl(url), params ?: emptyMap<Any, Any>())?.enqueue(object : HttpResultCallBack<T>(onSuccess, onBusinessError, onFail,onHttpCompleted,isShowErrorTip) {})
    }

    inline fun <reified T> deleteBody(url: String,
                       params: Any? = null,
                       noinline onSuccess: ((HttpResult<T>) -> Unit),
                       noinline onBusinessError: ((HttpResult<T>) -> Unit)? = null,
                       noinline onFail: ((HttpResult<T>) -> Unit)? = null,
                       noinline onHttpCompleted: ((isSuccess: Boolean) -> Unit)? = null,
                       isShowErrorTip: Boolean = true) {
        HttpClient.instance.client?.deleteBody(HttpClient.instance.configFullUrl(url), params ?: emptyMap<Any, Any>())?.enqueue(object : HttpResultCallBack<T>(onSuccess, onBusinessError, onFail,onHttpCompleted,isShowErrorTip) {})
    }
}
