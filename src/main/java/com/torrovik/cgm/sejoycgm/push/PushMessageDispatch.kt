/*
 * A singleton, created on first access to instance, that turns push extras into actions. dispatch
 * reads msgType and runs the action that EnumMessageCenterBizType returns for that code.
 * cacheDispatchMap and checkDispatch hold one message until the app is ready.
 */
package com.torrovik.cgm.sejoycgm.push

import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.model.EnumMessageCenterBizType
import kotlin.text.toLongOrNull

private const val EXTRA_KEY_MESSAGE_TYPE = "msgType"

/**
 * Push 推送消息分发中心
 *
 * 1. 注册推送消息类型处理类
 * 2. 根据消息类型分发消息
 * 3. 缓存推送消息（App 未启动时才会用到）
 */
class PushMessageDispatch private constructor() {
    companion object {
        val instance by lazy { Holder.instance }
    }

    private object Holder {
        val instance = PushMessageDispatch()
    }

    // 消息存储哈希表，key为消息类型，value为对应的消息处理类
    private val messageHandlerMap = mutableMapOf<Long, IPushMessageType>()

    // 用于在 app 未启动时，缓存待分发的消息
    private var waitDispatchMessageExtras: Map<String, *>? = null

    /**
     * 注册消息类型
     */
    private fun register(handler: IPushMessageType) {
        val messageType = handler.messageType()
        messageHandlerMap[messageType] = handler
        LoggerLib.d("PushMessageDispatch: 注册消息类型 [$messageType]")
    }

    /**
     * 分发
     */
    fun dispatch(extraMap: Map<String, *>?) {
        Log2FileUtil.getInstance().writeLog("分发 Push 消息： $extraMap")
        // The value's text must parse as a Long, so "12" gives 12. A null map, a missing or
        // non-numeric value, or a code with no action dispatches nothing.
        val messageType = extraMap?.get(EXTRA_KEY_MESSAGE_TYPE)?.toString()?.toLongOrNull()
        if (messageType != null) {
            val hashMap = EnumMessageCenterBizType.getPushActionByCode(messageType)
            hashMap?.invoke(extraMap as Map<String, Any>)
        }
    }

    /**
     * 缓存
     */
    fun cacheDispatchMap(cache: Map<String, *>?) {
        // A null argument keeps any earlier cached message; a non-null one replaces it, so only
        // the latest is kept.
        if (cache != null) {
            waitDispatchMessageExtras = cache
        }
        Log2FileUtil.getInstance().writeLog("缓存 Push 消息： $cache")
    }

    /**
     * 如果缓存中有数据，则说明上一次 app 还未启动，在这里进行消息分发
     */
    fun checkDispatch() {
        if (waitDispatchMessageExtras != null) {
            // Clearing after dispatch stops a later call from delivering the same message twice.
            dispatch(waitDispatchMessageExtras)
            waitDispatchMessageExtras = null
        }
    }
}
