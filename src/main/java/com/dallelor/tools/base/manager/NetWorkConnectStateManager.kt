/*
 * Singleton that tracks whether the default network offers internet access and tells listeners
 * when that changes. init takes a first reading and registers a default-network callback;
 * onAvailable re-checks capabilities, onLost sets false, and both then fan out through
 * notifyListeners. Listeners are either one per LifecycleOwner, dropped when that owner is
 * destroyed, or a single global one. Registering a listener calls init first if needed, and
 * release undoes init so a later registration starts it again.
 */
package com.dallelor.tools.base.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.ArrayMap
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib

class NetWorkConnectStateManager private constructor() {

    companion object {
        /**
         * Renaming the getter avoids a JVM signature clash with the getInstance function below,
         * which would otherwise share the name getInstance.
         */
        @get:JvmName("instance")
        val instance: NetWorkConnectStateManager by lazy { Holder.instance }
        fun getInstance(): NetWorkConnectStateManager = instance

        const val TAG = "NetWorkConnectStateManager"
    }

    private object Holder {
        val instance = NetWorkConnectStateManager()
    }

    private var connectivityManager: ConnectivityManager? = null
    /**
     * Only this class writes it; it starts as the snapshot from init and then follows the
     * callbacks.
     */
    var networkAvailable: Boolean = false
        private set
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * One listener per owner, guarded by synchronizing on the map itself wherever it is read or
     * changed.
     */
    private val networkConnectStateListener = ArrayMap<LifecycleOwner, (Boolean) -> Unit>()
    /**
     * Only one global listener exists; registering another replaces it.
     */
    private var globalListener: ((Boolean) -> Unit)? = null
    private var isInitialized = false

    /**
     * Together with the isInitialized check, repeated calls register no second callback.
     */
    @Synchronized
    fun init() {
        if (isInitialized) {
            Log.w(TAG, "NetWorkConnectStateManager 已经初始化过了")
            return
        }

        connectivityManager = AppUtilLib.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Taken before the callback is registered, so listeners asking for an immediate call get a
        // real value before any event arrives.
        networkAvailable = checkNetworkAvailable(connectivityManager!!)

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Re-queries the active network instead of assuming true; if release has already
                // cleared the manager it returns without notifying.
                val available = checkNetworkAvailable(connectivityManager ?: return)
                networkAvailable = available
                notifyListeners()
                Log.d(TAG, "registerDefaultNetworkCallback: 网络恢复了, available=$available")
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Set to false directly, without querying the connectivity service.
                networkAvailable = false
                notifyListeners()
                Log.d(TAG, "registerDefaultNetworkCallback: 网络异常了")
            }
        }
        connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)

        isInitialized = true
        Log.d(TAG, "NetWorkConnectStateManager 初始化完成, networkAvailable=$networkAvailable")
    }

    private fun notifyListeners() {
        // Copies the values under the lock, so listeners run outside it and may register or
        // unregister without disturbing the iteration.
        val listeners = synchronized(networkConnectStateListener) { networkConnectStateListener.values.toList() }
        listeners.forEach {
            it.invoke(networkAvailable)
        }
        // The global listener always runs after the per-owner listeners.
        globalListener?.invoke(networkAvailable)
    }

    @Synchronized
    fun release() {
        if (!isInitialized) return

        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
        networkCallback = null
        connectivityManager = null
        // Owners keep the lifecycle observer after this; their later onDestroy just removes
        // nothing from the map.
        synchronized(networkConnectStateListener) { networkConnectStateListener.clear() }
        globalListener = null
        isInitialized = false
        Log.d(TAG, "NetWorkConnectStateManager 已释放")
    }

    private fun checkNetworkAvailable(connectivityManager: ConnectivityManager): Boolean {
        val network = connectivityManager.activeNetwork
        // With no active network the capabilities lookup gives null, which is reported as
        // unavailable.
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities == null) {
            LoggerLib.e("检查网络是否可用: capabilities 为 null")
            return false
        }
        // Only the internet capability is tested.
        return capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        )
    }

    /**
     * Unlike registerStateListener, this calls back immediately by default.
     */
    fun registerGlobalListener(immediately: Boolean = true, listener: (Boolean) -> Unit) {
        checkInitialized()
        globalListener = listener
        if (immediately) {
            listener.invoke(networkAvailable)
        }
        Log.d(TAG, "注册全局监听器")
    }

    /**
     * Lets the register methods work without an explicit init call.
     */
    private fun checkInitialized() {
        if (!isInitialized) {
            Log.w(TAG, "NetWorkConnectStateManager 尚未初始化，正在自动初始化...")
            init()
        }
    }

    /**
     * 注册网络状态监听器
     * 当网络状态发生变化时会收到回调, 包括从无到有，从有到无
     *
     * @param lifecycleOwner 生命周期，当前生命周期回调，移除当前监听器
     * @param defaultCallBack 是否默认触发回调，当前状态
     */
    fun registerStateListener(
        lifecycleOwner: LifecycleOwner,
        defaultCallBack: Boolean = false, listener: (Boolean) -> Unit) {
        checkInitialized()
        // Keyed by the owner itself. A second registration by the same owner keeps the first
        // listener and adds no observer, but defaultCallBack still calls the new listener.
        val result = synchronized(networkConnectStateListener) { networkConnectStateListener.putIfAbsent(
           lifecycleOwner,
            listener
        ) }
        // A null result means this owner is new, so the shared observer is attached only once per
        // owner.
        if (result == null) {
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        }
        if (defaultCallBack) {
            listener.invoke(networkAvailable)
        }
    }

    /**
     * One shared observer serves all owners; only onDestroy does any work.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Removes the listener so a destroyed owner is not called back or kept in memory.
            synchronized(networkConnectStateListener) { networkConnectStateListener.remove(owner) }
            owner.lifecycle.removeObserver(this)
        }
    }
}
