/*
 * Declares a builder for each request command the device understands; only the verify builder may
 * return null.
 */
package com.torrovik.cgm.library.cmd.i

import com.torrovik.cgm.library.model.RequestCmd

interface ICmdRequest {
    // 验证
    fun assembleVerifyRequestCmd(): RequestCmd?
    // version
    fun assembleVersionRequestCmd(): RequestCmd
    fun assembleStartTimeRequestCmd(): RequestCmd

    fun assembleReservedRequestCmd(): RequestCmd
    // 历史数据个数
    fun assembleHistoryDataCountRequestCmd(): RequestCmd
    // 解绑
    fun assembleUnbindRequestCmd(): RequestCmd
    // 活动标识
    fun assembleActiveRequestCmd(): RequestCmd
    // 历史数据
    fun assembleHistoryDataRequestCmd(): RequestCmd
}
