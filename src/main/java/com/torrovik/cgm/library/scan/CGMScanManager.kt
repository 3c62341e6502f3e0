/*
 * Runs Bluetooth LE scans as a singleton and sends every event from the system scanner to the
 * shared scanCallBackImp in the library configuration. Each start method builds a single
 * ScanFilter (empty, by name or by address) and hands it to realStart. realStart checks that
 * Bluetooth is on, stops any running scan, confirms scan permission, then starts the scanner and
 * optionally schedules a timeout on the main thread. innerScanCallBack is replaced on each start,
 * and scanTimeoutRunnable is cleared by stopScan. A per-scan listener, when given, is installed on
 * scanCallBackImp and detached again when the scan stops.
 */
package com.torrovik.cgm.library.scan

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresPermission
import androidx.fragment.app.FragmentActivity

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.BluetoothUtl
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.PermissionUtil

class CGMScanManager private constructor(){


    companion object {
        val INSTANCE by lazy { CGMScanManager() }
    }

    /**
     * Resolved when INSTANCE is first accessed, so CGMManager's application must already be
     * available then.
     */
    private val bluetoothManager = CGMManager.INSTANCE.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    /**
     * Used when isBatchScan is true: results arrive in batches every 2000 ms through
     * onBatchScanResults, and extended (non-legacy) advertisements are included.
     */
    private val batchScanSettings =
        ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(2000L)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
            .setLegacy(false)
            .build()

    /**
     * Default settings report each result on its own through onScanResult.
     */
    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * An empty ScanFilter matches all advertisers, and no per-scan callback is passed here.
     */
    internal fun startScan(fragmentActivity: FragmentActivity, isBatchScan:Boolean = false, timeout: Long? = null){
        realStart(fragmentActivity, ScanFilter.Builder().build(), isBatchScan, timeout)
    }

    private var innerScanCallBack : ScanCallback? = null

    private var scanTimeoutRunnable : Runnable? = null

    /**
     * Scans by name and by address never use the batch settings.
     */
    internal fun startScanByName(fragmentActivity: FragmentActivity, name:String, timeout: Long? = null, callback:OnScanResultListenerImp? = null){
        realStart(fragmentActivity, ScanFilter.Builder().setDeviceName(name).build(), false, timeout, callback)
    }

    internal fun startScanByAddress(context: Context, address:String, timeout: Long? = null, callback:OnScanResultListenerImp? = null){
        realStart(context, ScanFilter.Builder().setDeviceAddress(address).build(), false, timeout, callback)
    }


    private fun realStart(context: Context, scanFilter:ScanFilter, isBatchScan:Boolean = false, timeout: Long? = null, callback:OnScanResultListenerImp? = null)
    {
        // With Bluetooth off, both the error listener and the callback's onScanCancel are notified
        // and no scan is attempted.
        if (!BluetoothUtl.isBluetoothEnabled(context)){
            Log2FileUtil.instance.writeE("蓝牙未开启")
            CGMManager.INSTANCE.configParams.stateListener.onNewError(StateErrorMessage.BLE_CLOSE)
            callback?.onScanCancel()
            return
        }

        // The rest runs inside stopScan's onNext. If stopScan finds the scan permission denied, it
        // never calls onNext, and this start is dropped without onScanCancel.
        stopScan {
            PermissionUtil.checkScanPermission(context) {

                // Permission is checked again with the caller's context, and a denial reports
                // onScanCancel.
                if (!it)
                {
                    callback?.onScanCancel()
                    return@checkScanPermission
                }

                // Without a callback, the delegate stays as stopScan left it.
                if (callback != null)
                {
                    CGMManager.INSTANCE.configParams.scanCallBackImp.setImp(callback)
                }

                // A new ScanCallback is created for each scan. stopScan stops the scanner with
                // this exact reference, so it must be stored before startScan.
                innerScanCallBack = object : ScanCallback() {
                    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
                    override fun onBatchScanResults(results: MutableList<ScanResult>) {
                        CGMManager.INSTANCE.configParams.scanCallBackImp.onBatchScanResults(results)
                    }

                    override fun onScanFailed(errorCode: Int) {
                        CGMManager.INSTANCE.configParams.scanCallBackImp.onScanFailed(errorCode)
                    }

                    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
                    override fun onScanResult(callbackType: Int, result: ScanResult) {
                        CGMManager.INSTANCE.configParams.scanCallBackImp.onScanResult(callbackType, result)
                    }

                }

                // onScanStart is reported before the scanner actually starts.
                CGMManager.INSTANCE.configParams.scanCallBackImp.onScanStart()

                bluetoothManager.adapter.bluetoothLeScanner.startScan(
                    listOf(scanFilter),
                    if (isBatchScan) batchScanSettings else scanSettings, innerScanCallBack
                )

                // For example, a timeout of 10000 posts a runnable that reports onScanTimeout and
                // stops the scan after ten seconds. A null or 0 timeout scans until stopScan is
                // called.
                if (timeout != null && timeout > 0)
                {
                    scanTimeoutRunnable = Runnable {
                        CGMManager.INSTANCE.configParams.scanCallBackImp.onScanTimeout()
                        stopScan {  }
                    }
                    handler.postDelayed(scanTimeoutRunnable!!, timeout)
                } else {
                    // stopScan already removed any earlier runnable before this point, so this
                    // branch normally has nothing to remove.
                    scanTimeoutRunnable?.also {
                        handler.removeCallbacks(it)
                        scanTimeoutRunnable = null
                    }
                }
            }
        }
    }

    /**
     * Checks scan permission against the application context. Without permission, listeners still
     * get onScanStop and the delegate is detached, but onNext is never invoked.
     */
    internal fun stopScan(onNext : (()->Unit)? = null){
        PermissionUtil.checkScanPermission(CGMManager.INSTANCE.application) {
            if (!it)
            {
                CGMManager.INSTANCE.configParams.scanCallBackImp.onScanStop()
                CGMManager.INSTANCE.configParams.scanCallBackImp.setImp(null)
                return@checkScanPermission
            }
            // The pending timeout is cancelled first so it cannot fire after this stop.
            scanTimeoutRunnable?.also {
                handler.removeCallbacks(it)
                scanTimeoutRunnable = null
            }
            // The scanned-device cache is cleared on every stop, even when no scan was ever
            // started.
            CGMManager.INSTANCE.configParams.scanCallBackImp.clearScanDeviceMapCache()

            // onScanStop and removal of the delegate happen only once a scan callback exists.
            // innerScanCallBack is not reset, so a later stopScan stops the scanner with the same
            // callback and reports onScanStop again.
            innerScanCallBack?.also {
                bluetoothManager.adapter.bluetoothLeScanner.stopScan(it)
                CGMManager.INSTANCE.configParams.scanCallBackImp.onScanStop()
                CGMManager.INSTANCE.configParams.scanCallBackImp.setImp(null)
            }

            // Runs only after the old scan has stopped, and realStart relies on this order to
            // start the next scan.
            onNext?.invoke()
        }
    }


}
