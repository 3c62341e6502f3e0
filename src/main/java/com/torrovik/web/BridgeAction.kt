/*
 * Gives a bridge interaction a name as a string.
 */
package com.torrovik.web

interface BridgeAction {
    /**
     * 交互的名字
     */
    val name: String
}
