package com.torrovik.cgm.library.model

/**
 * These are plain Int constants, so nothing stops other Int values being passed.
 */
object StateCode {
    const val NORMAL = 0    // 正常
    const val ERROR = 1     // 错误
    const val WARNING = 2   // 警报
}
