/*
 * Delivers sensor info, letting the caller continue or stop through nextStep, and the list of
 * reserve entries.
 */
package com.torrovik.cgm.library.listener

import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.model.ReserveInfo

interface OnSensorListener {
    /**
     * 传感器信息回调，
     * 由调用方通过 nextStep 决定是否继续
     */
    fun onSensorInfo(data: CGMSensorInfo, nextStep: (Boolean) -> Unit)

    fun onReserveInfo(data: MutableList<ReserveInfo>)
}
