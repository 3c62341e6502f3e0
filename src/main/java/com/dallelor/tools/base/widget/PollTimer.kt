/*
 * Runs onTick repeatedly on the Looper of the thread that creates the instance, first right away
 * on start and then every mTimerInterval milliseconds, until mMaxCount ticks have run or cancel is
 * called. start, cancel and the handler share the count and the cancelled flag under the instance
 * lock.
 */
package com.dallelor.tools.base.widget

import android.os.Handler
import android.os.Looper
import android.os.Message

abstract class PollTimer
/**
 * @param mTimerInterval The interval of commands executed
 * @param mMaxCount The number of commands executed
 */
constructor(val mTimerInterval: Long, val mMaxCount: Long = Long.MAX_VALUE) {
    private var mCurrentCount: Long = 0
    private var mCancelled: Boolean = false

    abstract fun onTick(currentCount: Long)

    fun onFinish() {

    }

    @Synchronized
    fun cancel() {
        // The count is kept, so a later start resumes with the next tick number instead of
        // restarting at 1.
        mCancelled = true
        mHandler.removeMessages(MSG)
    }

    @Synchronized
    fun start(): PollTimer {
        mCancelled = false
        if (mCurrentCount >= mMaxCount) {
            onFinish()
            return this
        }
        mCurrentCount++

        mHandler.sendMessage(mHandler.obtainMessage(MSG))
        return this
    }

    // Looper.myLooper() is null on a thread without a Looper, so construction fails on such a
    // thread.
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            synchronized(this@PollTimer) {
                if (mCancelled) {
                    return
                }

                // Example with mMaxCount 3: start sets the count to 1, then ticks 1, 2 and 3 run,
                // and onFinish follows tick 3, when count here is 0.
                val count = mMaxCount - mCurrentCount
                onTick(mCurrentCount)
                if (count <= 0) {
                    onFinish()
                } else {
                    mCurrentCount++
                    sendMessageDelayed(obtainMessage(MSG), mTimerInterval)
                }
            }
        }
    }

    companion object {

        private const val MSG = 1
    }

}
