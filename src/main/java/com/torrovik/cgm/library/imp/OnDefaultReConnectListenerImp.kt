/*
 * Forwards reconnect requests to a single OnReconnectListenerImp installed through setImp. The imp
 * is cleared when the owner that installed it is destroyed. When no imp is set, reConnect does
 * nothing and nextStep is never invoked.
 */
package com.torrovik.cgm.library.imp

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.torrovik.cgm.library.listener.OnReConnectListener
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.util.Log2FileUtil

class OnDefaultReConnectListenerImp: OnReConnectListener {

    private var imp: OnReconnectListenerImp? = null

    /**
     * Holds a single imp. A destroy of an owner passed here clears it only if a later call
     * has not installed a different imp.
     */
    internal fun setImp(lifecycleOwner: LifecycleOwner,imp: OnReconnectListenerImp?) {
        this.imp = imp
        // Every call attaches a new lifecycle observer, even when imp is null.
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

            override fun onDestroy(owner: LifecycleOwner) {
                // For example, after setImp(A, x) and then setImp(B, y), destroying A leaves y in
                // place because x is not y, and destroying B clears y.
                if (this@OnDefaultReConnectListenerImp.imp === imp) {
                    this@OnDefaultReConnectListenerImp.imp = null
                }
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    override fun reConnect(nextStep: (Boolean, BluetoothDevice?, CGMSensorProductType?, String, String) -> Unit) {
        // The callback is wrapped so that the result and device address are logged before the same
        // five values are passed to nextStep unchanged.
        imp?.reConnect { result, needConnectDevice, productType, bindCode, connectCode ->
            Log2FileUtil.instance.writeI("触发了重新连接流程 ：$result, ${needConnectDevice?.address}")
            nextStep(result, needConnectDevice, productType, bindCode, connectCode)
        }
    }

}
