/*
 * Holds a 200-byte buffer and a counter, both zeroed together by reset.
 */
package com.torrovik.cgm.library.data

class AlgorithmCloudModel {
    var cloudReservedCnt = 0
    val cloudReservedData = ByteArray(200) { 0 }

    fun reset() {
        cloudReservedCnt = 0
        cloudReservedData.fill(0)
    }
}
