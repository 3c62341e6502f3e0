/*
 * Holds a numbered entry whose validData stays mutable after construction.
 */
package com.torrovik.cgm.library.model

class ReserveInfo(
    val number: Int,
    val validDataLength: Int,
    val cmd: String,
    var validData: String
)
