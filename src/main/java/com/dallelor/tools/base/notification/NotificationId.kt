/*
 * Hands out increasing notification ids starting at 1, restarting the count once it passes
 * 1073741823.
 */
package com.dallelor.tools.base.notification

import java.util.concurrent.atomic.AtomicInteger

object NotificationId {
    private val atomicInteger = AtomicInteger(0)
    val id: Int
        get() {
            if (atomicInteger.get() > 1073741823) atomicInteger.set(0)
            return atomicInteger.incrementAndGet()
        }
}
