/*
 * Lists the request function codes sent to the sensor, each paired with the payload length its
 * request must carry.
 */
package com.torrovik.cgm.library.cmd.product2.function

import com.torrovik.cgm.library.cmd.i.IRequestFunction

/**
 * CGM BLE 指令请求功能码
 */
enum class RequestFunction(override val code: Int, override val realDataLength: Int) : IRequestFunction {
    VerifyRequest(0, 10),
    VersionRequest(2, 0),
    ActiveDeviceRequest(4, 4), //激活设备，初始化
    StartTimeRequest(5, 0),
    HistoryDataCountRequest(0x0b, 0),
    HistoryDataRequest(0x0d, 0x04),
    UnbindRequest(18, 0),
    ReserveInfoRequest(20, 0),
}
