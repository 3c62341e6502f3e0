/*
 * Collects integer error codes as compile-time constants, grouped by hundreds: binding in the
 * 100s, monitoring 200s, connection 300s, retry 400s, calculation 500s, link and permission codes
 * from 1000 up, and -1 for unknown.
 */
package com.torrovik.cgm.library.model

object ErrorCode {
    // 绑定错误
    const val BIND_CODE_INVALID = 101
    const val BIND_CODE_ERROR = 102
    const val BIND_NOT_INSERT = 103
    const val BIND_WORK_ERROR = 104
    const val BIND_BLE_ERROR = 105

    // 监控错误
    const val MONITOR_AFE_EXCEPTION = 202
    /**
     * Declared after 202 but holds 201; the numeric values, not the declaration order, are what
     * callers compare.
     */
    const val MONITOR_STORAGE_EXCEPTION = 201
    const val MONITOR_WORK_ERROR = 203
    const val MONITOR_TIME_ERROR = 204
    const val MONITOR_BLE_ERROR = 205
    const val MONITOR_BATTERY_ERROR = 206

    // 其他
    const val RETRY_LIMIT_EXCEEDED = 401  // 重试限制超过
    const val UNKNOWN_ERROR = -1  // 未知错误

    //计算
    const val CALCULATION_ERROR = 501
    const val CALCULATION_EXCEPTION = 502
    //连接错误
    const val CONNECT_ERROR_DEVICE_DISCONNECTED = 301
    const val CONNECT_ERROR_DEVICE_NOT_SUPPORTED = 302
    const val CONNECT_ERROR_REQUEST_FAILED = 303
    const val CONNECT_ERROR_TIMEOUT = 304
    const val CONNECT_ERROR_CANCELLED = 305
    const val CONNECT_ERROR_BLUETOOTH_DISABLED = 306

    const val BLE_CLOSE = 1000//链接断开

    /**
     * Distinct from CONNECT_ERROR_TIMEOUT (304), so a check against one timeout code does not
     * match the other.
     */
    const val CONNECT_TIME_OUT = 10005

    const val MISS_PERMISSION_BLE = 1001
    const val MISS_PERMISSION_BLE_SCAN = 1002
    const val MISS_PERMISSION_BLE_CONNECT = 1003
    const val MISS_PERMISSION_FIND_LOCATION = 1004

}
