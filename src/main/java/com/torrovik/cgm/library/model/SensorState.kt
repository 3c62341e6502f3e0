/*
 * Lists seven sensor states; UNKNOWN comes last in ordinal order.
 */
package com.torrovik.cgm.library.model

enum class SensorState {
    WAIT_INIT,
    INIT,
    HISTORY,
    NORMAL,
    EXPIRED,
    ERROR,
    UNKNOWN
}
