/*
 * Maps response function codes from the sensor to enum entries, each with its per-record payload
 * length. A negative length marks a history response whose record count varies with the packet,
 * and HistoryDataCmdResponse uses its absolute value as the record size.
 */
package com.torrovik.cgm.library.cmd.product2.function

import com.torrovik.cgm.library.cmd.i.IResponseFunction

/**
 * CGM BLE 指令响应功能码
 * 有效数据长度：单个数据的长度，为负数时表示历史数据条数未知，需要根据接收到的数据长度动态处理
 */
enum class ResponseFunction(override val code: Int, override val realDataLength: Int) : IResponseFunction {
    Unknown(-1, 0),
    VerifyResponse(0x01, 3),
    VersionResponse(0x03, 24),
    StartTimeResponse(0x06, 7),
    MonitorDataResponseWithNoCheckNoReserve(0x07, 0x0a),
    MonitorDataResponseWithCheckNoReserve(0x08, 0x0c),
    MonitorDataResponseWithCheckReserve(0x09, 0x0e),
    MonitorDataResponseWithError(0x0a, 1),
    HistoryDataCountResponse(0x0c, 5),
    HistoryDataResponseWithNoCheckNoReserve(0x0e, -9),
    HistoryDataResponseWithCheckNoReserve(0x0f, -11),
    HistoryDataResponseWithCheckReserve(0x10, -13),
    HistoryDataCompleteResponse(0x11, 3),
    UnbindResponse(0x13, 1),
    ReserveInfo1Response(0x15, 0),
    ReserveInfo2Response(0x16, 0),
    ReserveInfo3Response(0x17, 0),
    ReserveInfo4Response(0x18, 0),
    ReserveInfo5Response(0x19, 0),
    ReserveInfo6Response(0x1a, 0),
    ReserveInfo7Response(0x1b, 0),
    ReserveInfo8Response(0x1c, 0),
    ReserveInfo9Response(0x1d, 0),
    ReserveInfo10Response(0x1e, 0),
    ReserveInfoResponseComplete(0x1f, 1);

    companion object {
        /**
         * Built once from all entries, keyed by code.
         */
        private val codeMap = values().associateBy { it.code }
        /**
         * Any code not in the table, for example 0x20, falls back to Unknown rather than null, so
         * callers never get null from this lookup.
         */
        fun getByCode(code: Int): IResponseFunction = codeMap[code] ?: Unknown
    }
}
