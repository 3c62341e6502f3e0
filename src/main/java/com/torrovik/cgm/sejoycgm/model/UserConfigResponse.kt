/*
 * Holds one user config entry as a key and string value pair, with KEY tying each server key to
 * its localSPKey name.
 */
package com.torrovik.cgm.sejoycgm.model

/**
 *
 * 用户配置
 *
 */
data class UserConfigResponse(val key: String,
                              val value: String) {
    /**
     * In every entry, key matches the constant's name, so KEY.valueOf(key) also resolves it;
     * localSPKey is a separate name, e.g. DROPS_RAPIDLY_WARNING maps to quickFallWarning.
     */
    enum class KEY(val key: String, val localSPKey: String) {
        GLUCOSE_UNIT("GLUCOSE_UNIT", "glucoseUnit"),
        SERIOUSLY_HIGH_WARNING("SERIOUSLY_HIGH_WARNING", "seriouslyHighWarning"),
        SERIOUSLY_LOW_WARNING("SERIOUSLY_LOW_WARNING", "seriouslyLowWarning"),
        RISE_RAPIDLY_WARNING("RISE_RAPIDLY_WARNING", "quickRiseWarning"),
        DROPS_RAPIDLY_WARNING("DROPS_RAPIDLY_WARNING", "quickFallWarning"),
        HIGH_WARNING("HIGH_WARNING", "highWarning"),
        LOW_WARNING("LOW_WARNING", "lowWarning"),
        VOICE_BROADCAST("VOICE_BROADCAST", "voiceBroadcast"),
        DISCONNECTION_WARNING("DISCONNECTION_WARNING", "disconnectWarning"),
        SYSTEM_MESSAGE_NOTICE("SYSTEM_MESSAGE_NOTICE", "systemMessageNotification"),
        CAMPAIGN_NOTICE("CAMPAIGN_NOTICE", "activityNotification"),
        DO_NOT_DISTURB("DO_NOT_DISTURB", "doNotDisturbConfig"),
    }
}
