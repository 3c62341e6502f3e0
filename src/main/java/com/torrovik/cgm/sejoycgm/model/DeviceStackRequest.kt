/*
 * Data holder with a nullable id and stack, both defaulting to null.
 */
package com.torrovik.cgm.sejoycgm.model

data class DeviceStackRequest(
    val id: Long? = null,
    val stack: String? = null,
) {

}
