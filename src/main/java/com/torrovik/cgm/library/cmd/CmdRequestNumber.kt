/*
 * Hands out request numbers 0 to 255 in turn from one shared counter, wrapping from 255 to 0;
 * reset makes the next number 0.
 */
package com.torrovik.cgm.library.cmd

import java.util.concurrent.atomic.AtomicInteger

/**
 * 请求的指令编号
 * 1字节 0 -255
 */
internal object CmdRequestNumber {

    private const val MAX_NUMBER = 255

    fun getNumber(): Int {
        if (atomicInteger.get() >= MAX_NUMBER) {
            atomicInteger.set(-1)
        }
        return atomicInteger.incrementAndGet()
    }

    private val atomicInteger = AtomicInteger(-1)

    fun reset() {
        atomicInteger.set(-1)
    }
}
