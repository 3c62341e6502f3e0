package com.torrovik.cgm.library.model

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.R

/**
 * Errors reported through OnStateListener.onNewError / onNewPermissionError, each with its ErrorCode.
 * canRestore is false for faults the sensor reports about itself (its hardware or its irreversible
 * algorithm state): the state listener then disconnects, and the app marks the sensor as faulty.
 * Every other error can clear on a reconnect.
 */
enum class StateErrorMessage(val code: Int, val canRestore: Boolean = true) {
    BIND_CODE_INVALID(ErrorCode.BIND_CODE_INVALID),
    BIND_CODE_ERROR(ErrorCode.BIND_CODE_ERROR),
    BIND_NOT_INSERT(ErrorCode.BIND_NOT_INSERT),
    BIND_WORK_ERROR(ErrorCode.BIND_WORK_ERROR, false),
    BIND_BLE_ERROR(ErrorCode.BIND_BLE_ERROR, false),

    MONITOR_STORAGE_ERROR(ErrorCode.MONITOR_STORAGE_EXCEPTION, false),
    MONITOR_AFE_ERROR(ErrorCode.MONITOR_AFE_EXCEPTION, false),
    MONITOR_WORK_ERROR(ErrorCode.MONITOR_WORK_ERROR, false),
    MONITOR_TIME_ERROR(ErrorCode.MONITOR_TIME_ERROR, false),
    MONITOR_BLE_ERROR(ErrorCode.MONITOR_BLE_ERROR, false),
    MONITOR_BATTERY_ERROR(ErrorCode.MONITOR_BATTERY_ERROR),

    RETRY_LIMIT_EXCEEDED(ErrorCode.RETRY_LIMIT_EXCEEDED),
    UNKNOWN(ErrorCode.UNKNOWN_ERROR),

    CALCULATION_ERROR_STATE(ErrorCode.CALCULATION_ERROR, false),
    CALCULATION_EXCEPTION_STATE(ErrorCode.CALCULATION_EXCEPTION),

    CONNECT_ERROR_DEVICE_DISCONNECTED(ErrorCode.CONNECT_ERROR_DEVICE_DISCONNECTED),
    CONNECT_ERROR_DEVICE_NOT_SUPPORTED(ErrorCode.CONNECT_ERROR_DEVICE_NOT_SUPPORTED),
    CONNECT_ERROR_REQUEST_FAILED(ErrorCode.CONNECT_ERROR_REQUEST_FAILED),
    CONNECT_ERROR_CANCELLED(ErrorCode.CONNECT_ERROR_CANCELLED),
    CONNECT_ERROR_BLUETOOTH_DISABLED(ErrorCode.CONNECT_ERROR_BLUETOOTH_DISABLED),
    CONNECT_TIME_OUT(ErrorCode.CONNECT_TIME_OUT),

    BLE_CLOSE(ErrorCode.BLE_CLOSE),
    MISS_PERMISSION_BLE(ErrorCode.MISS_PERMISSION_BLE),
    MISS_PERMISSION_BLE_SCAN(ErrorCode.MISS_PERMISSION_BLE_SCAN),
    MISS_PERMISSION_FIND_LOCATION(ErrorCode.MISS_PERMISSION_FIND_LOCATION);

    /**
     * Text for the user, in the application's language; errors without their own text show the
     * generic one with the code.
     */
    val message: String
        get() {
            val app = CGMManager.INSTANCE.application
            return when (this) {
                BLE_CLOSE -> app.getString(R.string.cgm_lib_ble_closed)
                CONNECT_TIME_OUT -> app.getString(R.string.cgm_lib_connect_time_out)
                MISS_PERMISSION_BLE, MISS_PERMISSION_BLE_SCAN -> app.getString(R.string.cgm_lib_miss_permission, "BLUETOOTH")
                MISS_PERMISSION_FIND_LOCATION -> app.getString(R.string.cgm_lib_miss_permission, "LOCATION")
                else -> app.getString(R.string.cgm_lib_unknown_error_message) + " ($code)"
            }
        }
}
