/*
 * Gives every scan event an empty default body, so a subclass overrides only the events it needs
 * and ignores the rest.
 */
package com.torrovik.cgm.library.imp

import com.torrovik.cgm.library.listener.OnScanResultListener
import com.torrovik.cgm.library.model.CGMScanResult

abstract class OnScanResultListenerImp : OnScanResultListener{
    override fun onScanResult(result: CGMScanResult) { }
    override fun onBatchScanResults(results: MutableList<CGMScanResult>) { }

    override fun onResultExpired(deviceMac: String) { }

    override fun onScanTimeout() { }

    override fun onScanStop() { }

    override fun onScanStart() {}

    override fun onScanCancel() { }
}
