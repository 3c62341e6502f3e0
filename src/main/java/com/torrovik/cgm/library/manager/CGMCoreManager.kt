/*
 * Singleton holding the shared CoreParams; reset clears the codes, the product type, and the
 * sensor and sync values.
 */
package com.torrovik.cgm.library.manager

/**
 * 通用业务API（通用命令）
 */
class CGMCoreManager private constructor() {

    companion object {
        val instance: CGMCoreManager by lazy { Holder.instance }

        @JvmName("instanceOf") fun getInstance() = instance
    }

    private object Holder {
        val instance = CGMCoreManager()
    }

    val coreParams = CoreParams()

    fun reset() {
        coreParams.reset()
    }
}
