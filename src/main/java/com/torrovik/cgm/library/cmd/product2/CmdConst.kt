package com.torrovik.cgm.library.cmd.product2

internal object CmdConst {

    //固定头
    const val COMMON_HEAD = 0x5AA5

    // 固定格式：head:16 + num:8 + code:16 + length:8 + checkSum:16 + model数据

    // 有效数据从8开始
    const val CMD_VALID_INDEX = 8

    const val CMD_HISTORY_COUNT_TAG = 0xFEDC
}
