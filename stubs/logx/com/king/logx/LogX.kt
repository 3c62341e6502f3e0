// Stand-in for com.king.logx.LogX (the LogX library that camera-scan and zxing-lite log through; not served here):
// the four calls those libraries make, written to Android's log under the tag "LogX".
package com.king.logx

import android.util.Log

object LogX {
    private const val TAG = "LogX"

    @JvmStatic
    fun d(msg: String?, vararg args: Any?) {
        Log.d(TAG, format(msg, args))
    }

    @JvmStatic
    fun w(t: Throwable?) {
        Log.w(TAG, t)
    }

    @JvmStatic
    fun e(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun e(t: Throwable?, msg: String?, vararg args: Any?) {
        Log.e(TAG, format(msg, args), t)
    }

    private fun format(msg: String?, args: Array<out Any?>) =
        if (msg == null || args.isEmpty()) msg.orEmpty() else String.format(msg, *args)
}
