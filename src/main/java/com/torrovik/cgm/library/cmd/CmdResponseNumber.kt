/*
 * Tracks the response number expected next. A response is accepted only if its number matches, and
 * the expectation then moves on modulo 256. setSkipNextCheck makes the next check accept any
 * number and realign to it. All state is guarded by one lock.
 */
package com.torrovik.cgm.library.cmd

/**
 * 响应的指令编号
 * 1字节 0 -255，指令编号是递增的，校验不通过时 checkNumber 返回 false。
 */
internal object CmdResponseNumber {

    private const val MAX_NUMBER = 255

    // 跳过下一次校验，并以收到的编号对齐
    private var skipNextCheck: Boolean = false

    private val lock = Any()

    fun setSkipNextCheck() {
        synchronized(lock) {
            skipNextCheck = true
        }
    }

    fun checkNumber(currentCmdNumber: Int?): Boolean {
        if (currentCmdNumber == null) {
            return false
        }
        synchronized(lock) {
            return if (skipNextCheck) {
                skipNextCheck = false
                syncNumberInternal(currentCmdNumber)
                true
            } else {
                if (currentCmdNumber != number) {
                    false
                } else {
                    // Wraps after the top value, e.g. 255 becomes 0.
                    number = (number + 1) % (MAX_NUMBER + 1)
                    true
                }
            }
        }
    }

    var number: Int = 0
        get() = synchronized(lock) { field }
        private set

    private fun syncNumberInternal(currentCmdNumber: Int) {
        // Expects the number after the received one, e.g. receiving 255 expects 0 next.
        number = (currentCmdNumber + 1) % (MAX_NUMBER + 1)
    }

    fun reset() {
        synchronized(lock) {
            number = 0
            skipNextCheck = false
        }
    }
}
