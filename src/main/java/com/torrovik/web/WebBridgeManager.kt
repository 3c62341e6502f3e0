/*
 * Keeps one process-wide registry of bridge actions keyed by name and a receiver for raw bridge
 * data. The only instance comes from the companion's instance property, which reads a nested
 * object that the language initializes on first access. register adds an action unless its name is
 * already taken. parseBridgeData only logs what it receives.
 */
package com.torrovik.web

import android.util.Log

class WebBridgeManager private constructor() {

    private val bridgeActions = hashMapOf<String, BridgeAction>()
    private val bridgeCallBacks = hashMapOf<String, BridgeCallBack>()

    private object Handler {
        var bridgeManager = WebBridgeManager()
    }

    companion object {
        val instance: WebBridgeManager
            get() = Handler.bridgeManager
    }

    //注册交互
    fun register(bridgeAction: BridgeAction) {
        // The first registration for a name wins; later ones with the same name are logged and
        // discarded.
        if (!bridgeActions.containsKey(bridgeAction.name)) {
            bridgeActions[bridgeAction.name] = bridgeAction
        } else {
            Log.e("WebBridgeManager", "重复注册了交互")
        }
    }

    fun parseBridgeData(bridgeData: String?) {

        Log.e("egan", "接收到交互数据 >>> $bridgeData")
    }
}
