/*
 * Pairs each third-party platform's service string with a display-name string resource, for lookup
 * by that string.
 */
package com.torrovik.cgm.sejoycgm.model

import com.torrovik.cgm.sejoycgm.R

enum class ThirdPlatform(
    val serviceEnum: String,
    val displayNameResId: Int
) {
    GOOGLE("google", R.string.string_google),
    WECHAT("wechat", R.string.string_wechat);

    companion object {
        /**
         * Exact, case-sensitive match; returns null when none.
         */
        fun fromValue(serviceEnum: String): ThirdPlatform? {
            return entries.find { it.serviceEnum == serviceEnum }
        }
    }
}
