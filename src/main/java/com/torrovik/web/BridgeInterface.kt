/*
 * Exposes call to page JavaScript and forwards each call's name and data to the given callback;
 * with a null callback the calls are dropped.
 */
package com.torrovik.web

import android.webkit.JavascriptInterface

class BridgeInterface(private val callBack: BridgeCallBack?) {

    @JavascriptInterface
    fun call(name: String, data: String?) {
        callBack?.onCallBack(name, data)
    }

    interface BridgeCallBack {
        /**
         * 回调到交互的数据
         */
        fun onCallBack(name: String, data: String?)
    }
}
