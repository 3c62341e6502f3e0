/*
 * Keeps a 50-byte user buffer and hands it to the native JNIDemo.processSetUserData call. The
 * result is always logged, and any value other than 1 is also printed as an error.
 */
package com.torrovik.cgm.library.data

import com.torrovik.cgm.library.util.LoggerLib
import unnamed.JNIDemo

class AlgorithmUserModel {
    val userData = ByteArray(50)

    fun reset() {
        userData.fill(0)
    }

    fun processSetUserData() {
        val result = JNIDemo.processSetUserData(userData)
        LoggerLib.e("processSetUserData: result : $result")
        if (result != 1) {
            println("processSetUserData Error: result: $result")
        }
    }
}
