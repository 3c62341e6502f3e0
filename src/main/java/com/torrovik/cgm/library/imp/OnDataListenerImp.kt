/*
 * Abstract base for OnDataListener. It gives empty bodies for the monitor and history callbacks
 * and passes stack-data updates to the interface's default, so subclasses override only what they
 * need.
 */
package com.torrovik.cgm.library.imp

import com.torrovik.cgm.library.listener.OnDataListener
import com.torrovik.cgm.library.model.CmdParamInfo

import kotlin.Pair

abstract class OnDataListenerImp:OnDataListener {
    override fun onNewMonitor(dataRange: Pair<Int, Int>, data: MutableList<CmdParamInfo>, isMonitorData: Boolean) {
        
    }

    override fun onNewHistoryData(process: Int, isComplete: Boolean) {
        
    }

    override fun onStackDataUpdate(stackDataForC: ByteArray, index: Int) {
        super.onStackDataUpdate(stackDataForC, index)
    }
}
