package com.torrovik.cgm.library.model

/**
 * Raw BLE units: interval 24 gives 30.0 ms, and timeout 400 gives 4000 ms.
 */
data class ConnectionParams(
    val interval: Int,  // 连接间隔 (连接间隔 = interval × 1.25毫秒)
    val latency: Int,   // 从机延迟
    val timeout: Int    // 超时时间 (超时时间 = timeout × 10毫秒)
) {
    // 连接间隔（ms）
    val intervalMs: Float get() = interval * 1.25f

    // 超时时间（ms）
    val timeoutMs: Int get() = timeout * 10

    override fun toString(): String {
        return "ConnectionParams(interval=$interval (${intervalMs}ms), latency=$latency, timeout=$timeout (${timeoutMs}ms))"
    }
}
