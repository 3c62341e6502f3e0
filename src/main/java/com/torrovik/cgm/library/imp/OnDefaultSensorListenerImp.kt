/*
 * Forwards sensor info and reserve info to one replaceable OnSensorListenerImp tied to a lifecycle
 * owner. With no imp set, events are ignored, and onSensorInfo then never calls nextStep.
 */
package com.torrovik.cgm.library.imp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.torrovik.cgm.library.listener.OnSensorListener
import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.model.ReserveInfo

class OnDefaultSensorListenerImp : OnSensorListener {
    private var imp: OnSensorListenerImp? = null
    /**
     * The listener's boolean result is passed straight through to nextStep.
     */
    override fun onSensorInfo(data: CGMSensorInfo, nextStep: (result: Boolean) -> Unit) {
        imp?.onSensorInfo(data) {
            nextStep(it)
        }
    }

    /**
     * Passes the same list on to imp.
     */
    override fun onReserveInfo(data: MutableList<ReserveInfo>) {
        imp?.onReserveInfo(data)
    }

    /**
     * Each call replaces imp. Destroying this owner clears imp only if it is still the one set here.
     */
    internal fun setImp(
        lifecycleOwner: LifecycleOwner, imp: OnSensorListenerImp?
    ) {
        this.imp = imp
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
                // Inside the observer, imp is the setImp parameter, so the qualified field is
                // compared against it. An imp set later by another owner is left in place.
                if (this@OnDefaultSensorListenerImp.imp === imp) {
                    this@OnDefaultSensorListenerImp.imp = null
                }
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }
}
