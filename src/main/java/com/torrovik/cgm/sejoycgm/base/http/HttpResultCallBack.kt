/*
 * Turns a Retrofit response for BaseHttpResult into calls on the caller's callbacks. Each outcome
 * is sorted as success, business error or other failure. A success parses body.data into the type
 * captured in init. Every failure goes through onDispatchFail, which logs it and then either logs
 * the user out or calls the error callbacks.
 */
package com.torrovik.cgm.sejoycgm.base.http

import android.widget.Toast
import com.dallelor.tools.base.manager.AppProcessLifecycleManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

abstract class HttpResultCallBack<T>(private val onSuccess: (HttpResult<T>) -> Unit,
                                     private val onBusinessError: ((HttpResult<T>) -> Unit)?,
                                     private val onFail: ((HttpResult<T>) -> Unit)?,
                                     private val onHttpCompleted: ((isSuccess: Boolean) -> Unit)?,
                                     private val isShowErrorTip : Boolean = true) : Callback<BaseHttpResult> {
    private var type: Type

    init {
        // This reads the anonymous subclass's type argument, so object :
        // HttpResultCallBack<List<String>>() {} gives List<String>. A superclass without type
        // arguments throws before any request is made.
        val superclass = javaClass.genericSuperclass
        if (superclass is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        type = (superclass as ParameterizedType).actualTypeArguments[0]
    }


    override fun onResponse(call: Call<BaseHttpResult>, response: Response<BaseHttpResult>) {
        val body = response.body()
        // Success needs a 2xx status, a non-null body and body.isSuccess(). If the first two hold
        // but the last does not, the result is a business error.
        if (response.isSuccessful && body != null && body.isSuccess()) {
            try {
                val fromJson = GsonUtilLib.gson.fromJson<T>(body.data, type)
                // onSuccess runs inside the try, so an exception from the caller's handler is also
                // reported as a failure.
                onSuccess(HttpResult(body.code, fromJson, body.message, body.traceId))
            } catch (e: Exception) {
                e.printStackTrace()
                LoggerLib.e("转换异常： " + GsonUtilLib.gson.toJson(body))
                // A parse failure is not treated as a business error, so it reaches onFail even
                // when onBusinessError is set.
                onDispatchFail(false, call, HttpResult(body.code, null, body.message, body.traceId))
            }
        } else if (response.isSuccessful && body != null && !body.isSuccess()) {
            val result = HttpResult<T>(body.code, null, body.message, body.traceId)
            // The raw data is kept here because the typed data stays null for business errors.
            result.originalData = body.data
            onDispatchFail(true, call, result)
        } else {
            // For a non-2xx status, the error body is parsed instead. If parsing fails, the value
            // stays response.body(), which Retrofit leaves null, so code and message become null.
            var baseHttpResult = response.body()
            if (!response.isSuccessful) {
                try {
                    baseHttpResult = GsonUtilLib.gson.fromJson(
                            response.errorBody()?.string(), BaseHttpResult::class.java)
                } catch (e: Exception) {
                }
            }
            onDispatchFail(false, call, HttpResult(baseHttpResult?.code, null, baseHttpResult?.message, baseHttpResult?.traceId))
        }
        // true means a response arrived, not that it succeeded; even HTTP errors pass true.
        onHttpCompleted?.invoke(true)
    }

    override fun onFailure(call: Call<BaseHttpResult>, t: Throwable) {
        LoggerLib.e("onFailure : 接口异常： " + GsonUtilLib.gson.toJson(t))
        Log2FileUtil.instance.writeE("onFailure : 接口异常： " + GsonUtilLib.gson.toJson(t))
        var message = UiUtilLib.getString(R.string.string_service_unavailable)
        // Network-level failures keep the generic "service unavailable" message
        if (t is HttpException) {
        } else if (t is UnknownHostException) {
        } else if (t is UnknownServiceException) {
        } else if (t is SocketTimeoutException) {
        } else if (t is ConnectException) {
        } else if (t is IOException) {
            if (t.message?.contains("Unable to resolve host", true) == true) {
            } else if (t.message?.contains("Network is unreachable", true) == true) {
            }
        } else {
            // Only throwables outside the listed types replace the generic text. For example,
            // IllegalStateException("bad state") shows "bad state".
            message = t.message ?: message
        }
        onDispatchFail(false, call, HttpResult(message = message))
        onHttpCompleted?.invoke(false)
    }

    private fun onDispatchFail(isBusinessError: Boolean, call: Call<BaseHttpResult>, httpResult: HttpResult<T>) {
        Log2FileUtil.instance.writeLog("接口 Fail：" + call.request().url + " - " + httpResult)
        LoggerLib.e("调用异常： " + isBusinessError + "  " + GsonUtilLib.gson.toJson(httpResult))

        // USER_NOT_LOGIN wins over everything else: it skips onBusinessError, the toast and
        // onFail.
        if (httpResult.code == "USER_NOT_LOGIN") {
            onTokenExpired()
        } else if (isBusinessError && onBusinessError != null) {
            onBusinessError.invoke(httpResult)
        } else {
            // A business error without its own handler also ends here. onFail runs whether or not
            // the toast is shown.
            if (AppProcessLifecycleManager.INSTANCE.isForeground && isShowErrorTip) {
                Toast.makeText(AppUtilLib.app, httpResult.message ?: "", Toast.LENGTH_SHORT).show()
            }
            onFail?.invoke(httpResult)
        }
    }

    private fun onTokenExpired() {
        LoggerLib.e("token 过期, 请重新登录")
        RuntimeManager.getInstance().logout(false)
    }
}
