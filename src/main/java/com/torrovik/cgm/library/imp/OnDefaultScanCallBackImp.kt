/*
 * Adapts Android BLE scan callbacks into CGMScanResult events and passes them on to listeners.
 * Results whose scan record has no device name are dropped. Each event goes to the single imp when
 * it is set, otherwise to every listener in observerList, and never to both. Each accepted single
 * result also stamps its device address in a timestamp map, and addresses not seen for longer than
 * the cache time are reported through onResultExpired.
 */
package com.torrovik.cgm.library.imp

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.torrovik.cgm.library.listener.OnScanResultListener
import com.torrovik.cgm.library.model.CGMScanResult
import com.torrovik.cgm.library.util.LoggerLib

/**
 * Age limit in milliseconds. An address expires only when it is strictly older, so an age of
 * exactly 5000 is kept.
 */
private const val SCAN_DEVICE_MAP_CACHE_TIME = 5000L

@SuppressLint("MissingPermission")
internal class OnDefaultScanCallBackImp : ScanCallback() {

    ///唯一超时检测
    private val scanDeviceMapCache = HashMap<String, Long>()

    // 用户观察对象
    internal var imp: OnScanResultListener? = null

    /**
     * A non-null imp silences observerList for every event until imp is set back to null.
     */
    fun setImp(imp: OnScanResultListener?) { this.imp = imp }

    /**
     * 观察者
     */
    private val observerList: MutableMap<LifecycleOwner, OnScanResultListener> = mutableMapOf()
    /**
     * Listeners are keyed by owner, so a second call with the same owner replaces its listener.
     * The entry is dropped when that owner is destroyed.
     */
    fun observer(lifecycleOwner: LifecycleOwner, imp: OnScanResultListener) {
        observerList[lifecycleOwner] = imp
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            // Drops the listener and detaches itself, so nothing is kept for a destroyed owner.
            override fun onDestroy(owner: LifecycleOwner) {
                observerList.remove(owner)
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    /**
     * Removes only the listener. The lifecycle observer stays attached until onDestroy, whose
     * removal then finds nothing.
     */
    fun unObserver(lifecycleOwner: LifecycleOwner) {
        observerList.remove(lifecycleOwner)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        result?.let { newResult ->
            if (newResult.scanRecord?.deviceName.isNullOrEmpty()) return
            var r = CGMScanResult(
                newResult.device, newResult.rssi, newResult.scanRecord
            )
            // Listener methods return Unit, so the elvis branch runs only when imp is null.
            imp?.onScanResult(r) ?: run {
                for (ele in observerList.values) {
                    ele.onScanResult(r)
                }
            }
            // Runs after delivery, so listeners see the new result before any expiry it triggers.
            checkScanDeviceMapCache(newResult)
        }
    }

    fun onScanStop() {
        imp?.onScanStop() ?: run {
            for (ele in observerList.values) {
                ele.onScanStop()
            }
        }
    }

    fun onScanCancel() {
        imp?.onScanCancel() ?: run {
            for (ele in observerList.values) {
                ele.onScanCancel()
            }
        }
    }

    fun onScanStart() {
        imp?.onScanStart() ?: run {
            for (ele in observerList.values) {
                ele.onScanStart()
            }
        }
    }

    fun onScanTimeout() {
        imp?.onScanTimeout() ?: run {
            for (ele in observerList.values) {
                ele.onScanTimeout()
            }
        }
    }

    /**
     * Batch results are filtered and converted like single results, but they do not refresh the
     * expiry cache.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        super.onBatchScanResults(results)
        LoggerLib.e("onBatchScanResults: ${results?.size}")
        // A null list becomes an empty list, and that empty list is still delivered.
        val realResult = results?.filterNotNull()?.filter { s ->
            s.scanRecord?.deviceName.isNullOrEmpty().not()
        }?.map {
            CGMScanResult(
                it.device, it.rssi, it.scanRecord
            )
        }?.toMutableList() ?: mutableListOf()
        imp?.onBatchScanResults(realResult) ?: run {
            for (ele in observerList.values) {
                ele.onBatchScanResults(realResult)
            }
        }
    }

    /**
     * Only logs the code. No listener is told of the failure.
     */
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        LoggerLib.e("onScanFailed: ${errorCode}")
    }

    internal fun clearScanDeviceMapCache() {
        scanDeviceMapCache.clear()
    }

    /**
     * Expiry is checked only when a named single result arrives. For example, A is seen at 0 ms
     * and B at 6000 ms. A's age of 6000 exceeds 5000, so A is removed and reported, while B, just
     * stamped, is kept.
     */
    private fun checkScanDeviceMapCache(newScanResult: ScanResult) {
        val currentTime = System.currentTimeMillis()
        val deviceAddress = newScanResult.device.address
        scanDeviceMapCache[deviceAddress] = currentTime

        val expiredDevices =
            scanDeviceMapCache.filter { currentTime - it.value > SCAN_DEVICE_MAP_CACHE_TIME }
                .map { it.key }

        // All expired entries are removed first, then each address is reported once.
        if (expiredDevices.isNotEmpty()) {
            expiredDevices.forEach { mac ->
                scanDeviceMapCache.remove(mac)
            }
            for (mac in expiredDevices) {
                imp?.onResultExpired(mac) ?: run {
                    for (ele in observerList.values) {
                        ele.onResultExpired(mac)
                    }
                }
            }
        }
    }
}
