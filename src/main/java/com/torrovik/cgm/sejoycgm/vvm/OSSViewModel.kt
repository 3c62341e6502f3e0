/*
 * Builds an OSSManager from storage parameters fetched over HTTP and caches it on a view model.
 * Callers get the view model through getInstance, then call getOssManager. The first call launches
 * a coroutine that awaits getParams, creates the manager when data came back, and passes the
 * result, possibly null, to the callback. Later calls get the cached manager at once.
 */
package com.torrovik.cgm.sejoycgm.vvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.OSSParamBean
import com.torrovik.cgm.sejoycgm.oss.OSSManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OSSViewModel : BaseViewModel() {

    var ossManager: OSSManager? = null

    companion object {

        /**
         * Scoped to the activity, so callers passing the same activity share one instance and its
         * cached manager.
         */
        fun getInstance(fragmentActivity: FragmentActivity): OSSViewModel {
            return ViewModelProvider(
                fragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(
                OSSViewModel::class.java
            )
        }

        fun getInstance(fragment: Fragment): OSSViewModel {
            return ViewModelProvider(
                fragment,
                ViewModelProvider.NewInstanceFactory()
            ).get(
                OSSViewModel::class.java
            )
        }
    }

    fun getOssManager(
        type: TYPE,
        callBack: ((ossManager: OSSManager?) -> Unit)? = null
    ) {
        // Cached path: the callback runs synchronously on the caller's thread and no request is
        // made.
        ossManager?.let {
            callBack?.invoke(it)
            return
        }
        viewModelScope.launch {
            // Calling async and then await at once simply runs getParams in sequence inside this
            // coroutine.
            async { getParams(type) }.await()?.let {
                val params = OSSManager.Params(
                    it.endpoint,
                    it.aki,
                    it.aks,
                    it.sk,
                    it.bucketName,
                    it.dirPath
                )
                ossManager = OSSManager(AppUtilLib.app, params)
            }
            // The manager stays null when the parameters could not be fetched
            withContext(Dispatchers.IO) {
                // This runs on an IO thread, so callbacks that touch views must switch to the main
                // thread.
                callBack?.invoke(ossManager)
            }
        }
    }

    enum class TYPE(val typeName: String) {
        AVATAR_COVER("AVATAR_COVER")
    }

    /**
     * 获取 OSS 参数
     */
    suspend fun getParams(type: TYPE): OSSParamBean? =
        suspendCoroutine { continuation ->
            HttpManager.getHttp<OSSParamBean>("/ac/oss/sts", mapOf(Pair("type", type.typeName)),
                onSuccess = {
                    it.data?.let {
                        // Each callback path resumes once: with the data, or with null when data
                        // is absent or the request fails.
                        continuation.resume(it)
                    } ?: continuation.resume(null)
                },
                onFail = {
                    continuation.resume(null)
                }
            )
        }

}
