/*
 * Handles a request timeout by finding the response handler that matches the tag and asking it to
 * retry. Before retrying, it counts the attempt in one counter shared by every command. Once the
 * count passes MAX_RETRY_COUNT, it reports RETRY_LIMIT_EXCEEDED and disconnects instead. Both
 * reset functions zero the same counter; resetRetryCount also logs the tag.
 */
package com.torrovik.cgm.library.cmd.timeout

import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.cmd.CmdResponseNumber
import com.torrovik.cgm.library.cmd.i.IRequestFunction
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil

object TimeOutManager {

    /**
     * The check uses greater-than, so timeouts 1, 2 and 3 retry and the fourth consecutive one
     * disconnects.
     */
    const val MAX_RETRY_COUNT = 3 // 全局最大重试次数 3 次

    // 全局重试计数
    @Volatile
    private var globalRetryCount = 0

    // 同步锁保护计数器
    private val retryLock = Any()

    /**
     * 超时回调，判断丢包后触发重试处理
     */
    fun onTimeout(requestCmd: IRequestFunction, responseTag: String) {
        val cmdResponseManager = CGMManager.INSTANCE.configParams.cmdParams.first
        // If no handler matches the tag, the run block is skipped: nothing is counted, retried or
        // disconnected.
        val cmdResponse = cmdResponseManager.getCmdResponseByTag(responseTag)
        Log2FileUtil.getInstance().writeE("可能丢包了， 需要检查重试，触发的重试处理对象： $cmdResponse")
        cmdResponse?.run {
            // The increment and the read happen under one lock, so two concurrent timeouts each
            // get a distinct count. Volatile alone would not make ++ atomic.
            val currentRetryCount = synchronized(retryLock) {
                globalRetryCount++
                globalRetryCount
            }
            if (currentRetryCount > MAX_RETRY_COUNT) {
                Log2FileUtil.getInstance().writeE("全局重试次数已达上限(${MAX_RETRY_COUNT})，触发断开重连，当前指令: $responseTag")
                CGMManager.INSTANCE.configParams.stateListener.onNewError(StateErrorMessage.RETRY_LIMIT_EXCEEDED)
                CGMManager.INSTANCE.disconnect()
                return
            }
            Log2FileUtil.getInstance().writeI("丢包重试中，全局重试次数: $currentRetryCount/$MAX_RETRY_COUNT，当前指令: $responseTag")

            // 跳过下一次检测
            CmdResponseNumber.setSkipNextCheck()

            // 传递 null 安全
            val lastTimeoutTaskMs = LostPacketManager.getInstance().getLastTimeoutTaskMs()
            // A missing last-timeout timestamp ends in disconnect rather than retry, even though
            // this timeout was already counted.
            if (lastTimeoutTaskMs == null) {
                CGMManager.INSTANCE.disconnect()
                return
            }

            // Retry mode is entered before the handler's lostPacket runs. In VersionCmdResponse,
            // lostPacket resends the request and schedules the next timeout.
            LostPacketManager.getInstance().enterRetryMode(requestCmd)
            lostPacket(requestCmd, lastTimeoutTaskMs)
        }
    }

    /**
     * 重置重试计数
     */
    fun resetRetryCount(responseTag: String) {
        // Takes the same lock as the increment, so a reset cannot interleave with a count in
        // progress.
        synchronized(retryLock) {
            globalRetryCount = 0
        }
        Log2FileUtil.getInstance().writeI("指令响应成功，重置全局重试计数，responseTag: $responseTag")
    }

    /**
     * 重置所有重试计数
     */
    fun resetAllRetryCount() {
        synchronized(retryLock) {
            globalRetryCount = 0
        }
    }
}
