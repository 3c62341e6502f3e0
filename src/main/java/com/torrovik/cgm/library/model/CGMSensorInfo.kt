/*
 * Holds one sensor's identity, codes, versions and time values; as a data class it compares and
 * hashes by all eleven fields.
 */
package com.torrovik.cgm.library.model

data class CGMSensorInfo(
    val connectCode: String,
    val bindCode: String,
    val mac: String,
    val name: String,
    val model: String, // 型号
    val firmwareVersion: String, // 固件版本
    val hardwareVersion: String, // 硬件版本
    val productionTime: Long, // 生产时间
    val productExpireTime: Long, // 生产过期时间
    val activeTime: Long, // 激活时间
    val expireTime: Long // 过期时间
)
