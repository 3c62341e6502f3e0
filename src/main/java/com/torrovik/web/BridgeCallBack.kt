/*
 * Receives bridge data alone, unlike the nested callback in BridgeInterface, which also gets the
 * name.
 */
package com.torrovik.web

interface BridgeCallBack {
    /**
     * 回调到交互的数据
     */
    fun onCallBack(data: String)
}
