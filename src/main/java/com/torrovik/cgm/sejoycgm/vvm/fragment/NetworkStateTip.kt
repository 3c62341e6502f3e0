/*
 * Forwards MonitorFragment2's connectivity state to its configTip, which updates the tip.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

/**
 * 更新网络状态提示
 */
fun MonitorFragment2.updateNetworkStateTip(isConnected: Boolean) {
    this.configTip.configNetworkStateTip(isConnected)
}
