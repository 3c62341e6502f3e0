/*
 * Fans each OnDataListener callback out to one optional imp set through setImp and to every imp
 * registered per LifecycleOwner. observe adds an entry and attaches a lifecycle observer that
 * removes the entry and itself on destroy. unObserve removes the entry only; the lifecycle
 * observer stays attached until the owner is destroyed.
 */
package com.torrovik.cgm.library.imp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.torrovik.cgm.library.listener.OnDataListener
import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.library.util.Log2FileUtil

import kotlin.Pair

class OnDefaultDataListenerImp : OnDataListener {

    private var imp: OnDataListenerImp? = null

    /**
     * Holds one imp per owner, so calling observe again with the same owner replaces the imp but
     * attaches one more lifecycle observer.
     */
    private val observerList = HashMap<LifecycleOwner, OnDataListenerImp>()

    internal fun setImp(imp: OnDataListenerImp?) {
        this.imp = imp
    }

    fun observe(lifecycleOwner: LifecycleOwner, imp: OnDataListenerImp) {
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

            override fun onDestroy(owner: LifecycleOwner) {
                // Dropping the entry on destroy stops callbacks to a destroyed owner's listener
                // without the caller having to call unObserve.
                observerList.remove(owner)
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    fun unObserve(owner: LifecycleOwner) {
        observerList.remove(owner)
    }

    override fun onNewMonitor(
        dataRange: Pair<Int, Int>,
        data: MutableList<CmdParamInfo>,
        isMonitorData: Boolean
    ) {
        Log2FileUtil.instance.writeLog("OnDefaultDataListenerImp: onNewMonitor:$dataRange ${observerList.size}")
        // The single imp is always called before the map entries, whose order follows HashMap
        // iteration and is not fixed.
        imp?.onNewMonitor(dataRange, data, isMonitorData)
        observerList.forEach {
            Log2FileUtil.instance.writeLog("OnDefaultDataListenerImp: onNewMonitor:$dataRange ${it.key.lifecycle.currentState}")
            it.value.onNewMonitor(dataRange, data, isMonitorData)
        }
    }

    override fun onNewHistoryData(process: Int, isComplete: Boolean) {
        imp?.onNewHistoryData(process, isComplete)
        observerList.forEach {
            it.value.onNewHistoryData(process, isComplete)
        }
    }

    override fun onStackDataUpdate(stackDataForC: ByteArray, index: Int) {
        imp?.onStackDataUpdate(stackDataForC, index)
        observerList.forEach {
            it.value.onStackDataUpdate(stackDataForC, index)
        }
    }
}
