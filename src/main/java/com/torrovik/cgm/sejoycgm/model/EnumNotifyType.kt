/*
 * Maps a reminder mode and a base notification channel id to a specific channel id, and to whether
 * sound plays. The modes are "1" for sound, "2" for vibration and "3" for both. Both companion
 * lookups scan the entries for the first one whose element and defaultChannelId both match. If
 * nothing matches, fromNeedChannelId falls back to the caller's base id and checkPlaySound falls
 * back to false.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.LoggerLib

enum class EnumNotifyType(
    val element: String,
    val defaultChannelId: String,
    val needChannelId: String,
    val playSound: Boolean
) {
    /**
     * 声音
     */
    CHANNEL_ID_WARNING_SOUND("1", "CHANNEL_ID_WARNING", "CHANNEL_ID_WARNING_SOUND", true),

    /**
     * 震动
     */
    CHANNEL_ID_WARNING_VIBRATION("2", "CHANNEL_ID_WARNING", "CHANNEL_ID_WARNING_VIBRATE", false),

    /**
     * 声音 & 震动
     */
    CHANNEL_ID_WARNING_SOUND_VIBRATION(
        "3", "CHANNEL_ID_WARNING", "CHANNEL_ID_WARNING", true
    ),

    /**
     * 声音
     */
    CHANNEL_ID_GLUCOSE_REMIND_SOUND(
        "1",
        "CHANNEL_ID_GLUCOSE_REMIND",
        "CHANNEL_ID_GLUCOSE_REMIND_SOUND",
        true
    ),

    /**
     * 震动
     */
    CHANNEL_ID_GLUCOSE_REMIND_VIBRATION(
        "2",
        "CHANNEL_ID_GLUCOSE_REMIND",
        "CHANNEL_ID_GLUCOSE_REMIND_VIBRATE",
        false
    ),

    /**
     * 声音 & 震动
     */
    CHANNEL_ID_GLUCOSE_REMIND_SOUND_VIBRATION(
        "3", "CHANNEL_ID_GLUCOSE_REMIND", "CHANNEL_ID_GLUCOSE_REMIND", true
    ),

    /**
     * 声音
     */
    CHANNEL_ID_DISCONNECT_SOUND(
        "1",
        "CHANNEL_ID_DISCONNECT",
        "CHANNEL_ID_DISCONNECT_SOUND",
        true
    ),

    /**
     * 震动
     */
    CHANNEL_ID_DISCONNECT_VIBRATION(
        "2",
        "CHANNEL_ID_DISCONNECT",
        "CHANNEL_ID_DISCONNECT_VIBRATE",
        false
    ),

    /**
     * 声音 & 震动
     */
    CHANNEL_ID_DISCONNECT_SOUND_VIBRATION(
        "3", "CHANNEL_ID_DISCONNECT", "CHANNEL_ID_DISCONNECT", true
    );

    companion object {
        /**
         * 按提醒模式查询通知渠道，找不到时返回默认渠道
         */
        fun fromNeedChannelId(element: String, defaultChannelId: String): String {
            // For example, "2" with "CHANNEL_ID_DISCONNECT" gives "CHANNEL_ID_DISCONNECT_VIBRATE",
            // "3" gives back the base id itself, and an unmatched mode such as "4" also returns
            // the base id unchanged.
            val find = EnumNotifyType.entries.firstOrNull { it.element == element && it.defaultChannelId == defaultChannelId }
            LoggerLib.e("egan", "查询提醒模式 >>> $element , $find")
            return find?.needChannelId ?: defaultChannelId
        }

        /**
         * 按提醒模式查询是否播放声音
         */
        fun checkPlaySound(element: String, defaultChannelId: String): Boolean {
            val find = EnumNotifyType.entries.firstOrNull { it.element == element && it.defaultChannelId == defaultChannelId }
            // When no entry matches, this returns false, so an unrecognised mode is treated as
            // silent.
            return find != null && find.playSound
        }
    }
}
