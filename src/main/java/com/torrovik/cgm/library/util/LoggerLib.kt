/*
 * Writes Android log output only while the CGMManager config flag isLog is on, and tags each
 * message with the location of its caller. The i, d, e and w helpers all funnel into log. log
 * finds the caller by walking the current thread's stack and builds a tag from the caller's simple
 * class name. It prints a header line with file, line, method and thread, then the message line by
 * line, pretty-printing text that looks like a JSON object or array.
 */
package com.torrovik.cgm.library.util

import android.util.Log
import com.torrovik.cgm.library.CGMManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object LoggerLib {
    private const val INDENT_SPACES = 2
    private val lineSeparator: String = System.lineSeparator() ?: ""

    fun i(tag: String?, message: String) {
        log(Log.INFO, tag, message)
    }

    fun i(message: String) {
        i("", message)
    }

    fun d(tag: String?, message: String) {
        log(Log.DEBUG, tag, message)
    }

    fun d(message: String) {
        d("", message)
    }

    fun e(tag: String?, message: String) {
        log(Log.ERROR, tag, message)
    }

    fun e(message: String) {
        e("", message)
    }

    fun w(tag: String?, message: String) {
        log(Log.WARN, tag, message)
    }

    fun w(message: String) {
        w("", message)
    }

    fun log(priority: Int, tag: String?, message: String) {
        // Returning before the stack walk means disabled logging costs only this flag read.
        if (!CGMManager.INSTANCE.configParams.isLog) return
        val headLogString = getHeadLogString()
        // Example: a call from com.x.Foo with tag "BLE" gives "Foo|BLE". The one-argument
        // overloads pass "", so their tag ends in "|".
        val tempTag = "${headLogString.first}|$tag"
        Log.println(
            priority, tempTag, """
            ║>>> ${headLogString.second} ----------------
        """.trimIndent()
        )
        // Splitting after formatting gives each pretty-printed JSON line its own log entry with
        // the box prefix.
        jsonFormat(message).split(lineSeparator)
            .forEach { Log.println(priority, tempTag, "\u2551 $it") }
    }

    private fun getHeadLogString(): Pair<String, String> {
        val stackTrace = getTargetStackTraceElement()
        return if (stackTrace != null) {
            val className = stackTrace.className
            val tag = className.substringAfterLast('.')
            tag to "${stackTrace.fileName}:${stackTrace.lineNumber}, ${stackTrace.methodName}, Thread: ${Thread.currentThread().name}"
        } else
            LoggerLib::class.java.simpleName to "unknown"
    }

    private fun getTargetStackTraceElement(): StackTraceElement? {
        // find the target invoked method
        var targetStackTrace: java.lang.StackTraceElement? = null
        var shouldTrace = false
        // Frames are read from the top down, and shouldTrace stays false until a LoggerLib frame
        // is seen, so frames above the logger are skipped. The first non-LoggerLib frame after a
        // LoggerLib frame is taken as the caller. If none follows, the result is null, and the
        // header falls back to "LoggerLib" and "unknown".
        for (stackTraceElement in Thread.currentThread().stackTrace) {
            val isLogMethod = stackTraceElement.className == LoggerLib::class.java.name
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement
                break
            }
            shouldTrace = isLogMethod
        }
        return targetStackTrace
    }

    private fun jsonFormat(jsonString: String): String {
        // Only text that both starts and ends with matching brackets is parsed. Unparseable or
        // plain text comes back trimmed, not as the original string.
        jsonString.trim().run {
            try {
                if (startsWith("{") && endsWith("}")) {
                    return JSONObject(this).toString(INDENT_SPACES)
                }
                if (startsWith("[") && endsWith("]")) {
                    return JSONArray(this).toString(INDENT_SPACES)
                }
            } catch (e: JSONException) {
                return this
            }
            return this
        }
    }
}
