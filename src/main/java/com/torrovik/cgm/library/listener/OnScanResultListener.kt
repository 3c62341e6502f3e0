/*
 * Reports the scan lifecycle to the caller: start, single and batch results, timeout, cancel,
 * stop, and expiry of a device's earlier result by MAC.
 */
package com.torrovik.cgm.library.listener

import com.torrovik.cgm.library.model.CGMScanResult

interface OnScanResultListener {
    /**
     * 扫描开始 或 重新扫描
     */
    fun onScanStart()

    fun onScanResult(result: CGMScanResult)

    fun onScanTimeout()

    fun onScanCancel()

    fun onBatchScanResults(results: MutableList<CGMScanResult>)

    /**
     * 扫描结束
     */
    fun onScanStop()

    /**
     * 该设备的扫描结果已过期，通知到外层页面
     */
    fun onResultExpired(deviceMac: String)
}
