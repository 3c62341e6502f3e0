package com.torrovik.cgm.sejoycgm.push

/**
 * 推送消息类型处理接口
 */
interface IPushMessageType {
    /**
     * 推送消息类型
     */
    fun messageType(): Long

    /**
     * 分发消息，在这里处理不同消息类型对应的业务逻辑
     */
    fun dispatch(extraMap: Map<String, *>?)
}
