/*
 * Fixed timeout values in milliseconds and three UUIDs used by the library.
 */
package com.torrovik.cgm.library

import java.util.UUID

/**
 * 定义CGM工程所用到的固定常量
 */
internal object CGMConst {
    const val DEFAULT_TIME_OUT_5S = 5000L
    /**
     * Derived values: 5000 × 2 = 10000 ms here, and 10000 × 3 = 30000 ms on the next line.
     */
    const val DEFAULT_TIME_OUT_10S = DEFAULT_TIME_OUT_5S * 2L
    const val DEFAULT_TIME_OUT_30S = DEFAULT_TIME_OUT_10S * 3L
    val UUID_SERVICE: UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7")
    val UUID_NOTIFY_WRITE: UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8")
    val UUID_HISTORY: UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBB")
}
