/*
 * Carries one third-party account binding record with every field optional; thirdPlatform derives
 * the platform from the stored platform text.
 */
package com.torrovik.cgm.sejoycgm.model

data class ThirdAuth(
    val avatar: String? = null,
    val bindingTime: String? = null,
    val context: String? = null,
    val createTime: String? = null,
    val id: Long? = null,
    val identity: String? = null,
    val name: String? = null,
    val password: String? = null,
    val platform: String? = null,
    val sid: Long? = null,
    val status: String? = null,
    val updateTime: String? = null
) {

    /**
     * A null platform is passed to fromValue as an empty string, so fromValue decides what the
     * result is in that case.
     */
    val thirdPlatform: ThirdPlatform?
        get() = ThirdPlatform.fromValue(platform ?: "")
}
