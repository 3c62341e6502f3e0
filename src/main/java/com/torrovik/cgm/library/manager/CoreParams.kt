/*
 * Connection-wide state shared through CGMCoreManager: codes, product type, sensor and sync
 * values, the test-data flag and the connection state.
 */
package com.torrovik.cgm.library.manager

import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.SensorState

class CoreParams {
    var innerBindCode: String? = null
    var innerConnectCode: String? = null
    var innerProductType: CGMSensorProductType? = null
    var innerSensorParams = SensorParams()
    var innerSyncParams = SyncParams()

    var useTestData = false
    var innerConnectState: ConnectState? = null

    /**
     * Reads and writes go to innerSyncParams, so both views always agree; writing null stores
     * UNKNOWN.
     */
    @Deprecated("使用 innerSyncParams.currentSensorState 替代", ReplaceWith("innerSyncParams.currentSensorState"))
    var innerSensorState: SensorState?
        get() = innerSyncParams.currentSensorState
        set(value) {
            // value 为空时使用 UNKNOWN
            innerSyncParams.currentSensorState = value ?: SensorState.UNKNOWN
        }


    /**
     * useTestData and innerConnectState survive reset; innerSensorParams is replaced, while
     * innerSyncParams is reset in place and stays the same object.
     */
    fun reset() {
        innerBindCode = null
        innerConnectCode = null
        innerProductType = null
        innerSensorParams = SensorParams()
        innerSyncParams.reset()
    }
}
