package com.dallelor.tools.base.util

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 系统日志处理
 *
 */
object LoggerLib {
    private const val INDENT_SPACES = 2
    /**
     * Read once when the object is first used; a later change to the debug state is not seen.
     */
    private val isDebug: Boolean = AppUtilLib.isDebug()
    private val lineSeparator: String = System.lineSeparator() ?: ""

    /**
     * 打印 Info 日志
     * @param tag 标签名称
     * @param message 日志内容
     */
    fun i(tag: String?, message: String) {
        log(Log.INFO, tag, message)
    }

    fun i(message: String) {
        i("", message)
    }

    /**
     * 打印 Debug 日志
     * @param tag 标签名称
     * @param message 日志内容
     */
    fun d(tag: String?, message: String) {
        log(Log.DEBUG, tag, message)
    }

    /**
     * 打印 Debug 日志
     * @param message 日志内容
     */
    fun d(message: String) {
        d("", message)
    }

    /**
     * 打印 Error 日志
     * @param tag 标签名称
     * @param message 日志内容
     */
    fun e(tag: String?, message: String) {
        log(Log.ERROR, tag, message)
    }

    /**
     * 打印 Error 日志
     * @param message 日志内容
     */
    fun e(message: String) {
        e("", message)
    }

    /**
     * 打印 Warn 日志
     * @param tag 标签名称
     * @param message 日志内容
     */
    fun w(tag: String?, message: String) {
        log(Log.WARN, tag, message)
    }

    /**
     * 打印 Warn 日志
     * @param message 日志内容
     */
    fun w(message: String) {
        w("", message)
    }

    /**
     * 打印日志
     * @param tag 标签名称
     * @param priority 级别
     * @param message 日志内容
     */
    fun log(priority: Int, tag: String?, message: String) {
        // In release builds nothing is formatted or written.
        if (!isDebug) return
        val prefixPair = getHeadLogString()
        // Called from class com.x.MainActivity with tag "net", this gives "MainActivity|net"; a
        // null tag gives "MainActivity|null".
        val tempTag = prefixPair.first + "|" + tag
        // trimIndent drops the blank first and last lines and the shared indent, leaving one line
        // that starts with ║>>>>>>.
        val tempMsg = "\n            \u2551>>>>>> ${prefixPair.second}\n        ".trimIndent()

        //打印日志头
        Log.println(priority, tempTag, tempMsg)

        //格式化日志体
        val formatMsg = jsonFormat(message).split(lineSeparator)
        formatMsg.forEach {
            Log.println(priority, tempTag, "\u2551 $it")
        }
    }

    /**
     * 日志前缀
     */
    private fun getHeadLogString(): Pair<String, String> {
        val targetElement = getTargetStackTraceElement()
        return if (targetElement == null) {
            Pair(LoggerLib::class.java.simpleName, "unknown")
        } else {
            val head = Pair(
                // Pair<tag,head>
                first = targetElement.className.substringAfterLast('.'),
                second = "${targetElement.fileName}:${targetElement.lineNumber}, ${targetElement.methodName}, Thread: ${Thread.currentThread().name}"
            )
            head
        }
    }

    /**
     * 返回StackTraceElement类
     */
    private fun getTargetStackTraceElement(): StackTraceElement? {
        var isNeedTargetElement = false

        // Skips frames up to the first LoggerLib frame, then returns the first non-LoggerLib frame
        // after it, which is the code that called the logger. Returns null if no such frame
        // exists.
        return Thread.currentThread().stackTrace.find { element ->
            val isLoggerElement = element.className == LoggerLib::class.java.name
            //如果已经需要找寻目标元素，并且当前元素不是日志对象
            if (isNeedTargetElement && !isLoggerElement) return@find true

            /**
             * 需要找寻目标元素，设置标志为true
             * ps:由于集合find函数仅当条件为true会中断执行，找寻targetElement，所以这里需要额外设置一个flag才能找到需要元素
             */
            if (isLoggerElement) isNeedTargetElement = true
            return@find false
        }
    }


    /**
     * Json格式化
     * @param jsonStr json字符串内容
     */
    private fun jsonFormat(jsonStr: String): String = jsonStr.apply {
        with(jsonStr.trim()) {
            try {
                // Only text wrapped in {} or [] is parsed. Anything else, and text that fails to
                // parse, is returned trimmed.
                return when {
                    //JSON对象格式化
                    startsWith("{") && endsWith("}") -> JSONObject(this).toString(INDENT_SPACES)

                    //JSON数组格式化
                    startsWith("[") && endsWith("]") -> JSONArray(this).toString(INDENT_SPACES)

                    //任务转义字符以及其他，返回原字符串
                    else -> this
                }
            } catch (e: JSONException) {
                return this
            }
        }
    }
}
