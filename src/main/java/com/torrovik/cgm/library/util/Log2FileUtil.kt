/*
 * Appends timestamped log lines to a per-day text file in the app's external files directory,
 * falling back to internal storage. A single lazily built instance holds the file location, a
 * shared date formatter and an IO coroutine scope. writeI, writeW and writeE prefix a level tag
 * and forward to writeLog. writeLog echoes each message to LoggerLib, then launches a coroutine
 * that opens the file, appends one line and closes it again. release cancels writes still pending.
 */
package com.torrovik.cgm.library.util

import com.torrovik.cgm.library.ApplicationGetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Log2FileUtil private constructor() {
    companion object {
        /**
         * lazy is synchronized, so only one instance is ever built. Building it reads
         * ApplicationGetter.getContext().
         */
        val instance: Log2FileUtil by lazy { Log2FileUtil() }

        /**
         * The JvmName avoids a JVM signature clash with the getInstance getter that Kotlin
         * generates for instance.
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }

    private val logDirName = "torrovik_log"
    /**
     * The date is fixed when the instance is built, so a long-running process keeps writing to
     * that day's file.
     */
    private val logFileName =
        "log_${SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date())}.txt"

    /**
     * 日志文件存储路径
     * 1. 优先使用外部存储的应用专属目录
     * 2. 若外部存储不可用，使用内部存储的应用专属目录
     */
    private val logFilePath: String =
        ApplicationGetter.getContext().getExternalFilesDir(logDirName)?.absolutePath
            ?: ApplicationGetter.getContext().filesDir.absolutePath

    // 协程作用域，使用SupervisorJob确保子协程失败不会影响其他协程
    private val logScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * SimpleDateFormat is not thread-safe, so every use of it below is synchronized on this
     * object.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    /**
     * 写入信息日志
     * @param message 日志信息
     */
    fun writeI(message: String) = run { writeLog("[Info] $message") }

    /**
     * 写入警告日志
     * @param message 日志信息
     */
    fun writeW(message: String) = writeLog("[Warn] $message")

    /**
     * 写入错误日志
     * @param message 日志信息
     */
    fun writeE(message: String) = writeLog("[Error] $message")

    /**
     * 写入普通日志
     * @param message 日志信息
     */
    fun writeLog(message: String) {
        LoggerLib.d("writeLog: $message")
        val currentTime = synchronized(simpleDateFormat) { simpleDateFormat.format(Date()) }
        // Each call launches its own coroutine, so lines written in quick succession may reach the
        // file in a different order.
        logScope.launch(Dispatchers.IO) {
            try {
                // 构建日志内容
                val logMessage = buildLogMessage(message)
                // 以追加模式写入日志内容
                File(logFilePath, logFileName).run {
                    if (!exists()) {
                        parentFile?.mkdirs()
                        createNewFile()
                    }
                    // Opening in append mode keeps earlier lines, and use closes the writer even
                    // if the write throws.
                    BufferedWriter(FileWriter(this, true)).use { writer ->
                        writer.append(logMessage).append('\n')
                    }
                }
            } catch (e: Exception) {
                // Failures are only printed, and callers of writeLog never see them.
                e.printStackTrace()
            }
        }
    }

    // 构建带时间戳的日志消息
    private fun buildLogMessage(message: String): String {
        val timestamp = synchronized(simpleDateFormat) { simpleDateFormat.format(Date()) }
        return "$timestamp - $message"
    }

    fun release() {
        // Only the children are cancelled, so the SupervisorJob stays active and later writeLog
        // calls still run.
        logScope.coroutineContext.cancelChildren()
    }

}
