/*
 * Lists the four connection states; declaration order fixes each ordinal.
 */
package com.torrovik.cgm.library.model

enum class ConnectState {
    WAIT_BINDING,
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
