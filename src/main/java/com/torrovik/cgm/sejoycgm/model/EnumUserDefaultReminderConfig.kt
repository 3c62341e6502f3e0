/*
 * Lists the default reminder settings as key and value pairs. Each value is a pipe-separated
 * string whose first field is ON or OFF, and some values carry further numeric or text fields.
 */
package com.torrovik.cgm.sejoycgm.model

enum class EnumUserDefaultReminderConfig(
    val key: String,
    val value: String
) {
    SERIOUSLY_HIGH_WARNING(
        "seriouslyHighWarning", "ON|3|30"
    ),

    HIGH_WARNING(
        "highWarning", "ON|3|30"
    ),

    LOW_WARNING(
        "lowWarning", "ON|3|30"
    ),

    SERIOUSLY_LOW_WARNING(
        "seriouslyLowWarning", "ON|3|30"
    ),

    /**
     * The rise and fall defaults carry one more numeric field than the high and low warnings.
     */
    QUICK_RISE_WARNING(
        "quickRiseWarning", "ON|2|3|30"
    ),

    QUICK_FALL_WARNING(
        "quickFallWarning", "ON|2|3|30"
    ),

    VOICE_BROADCAST(
        "voiceBroadcast", "OFF|1|10"
    ),

    DISCONNECT_WARNING(
        "disconnectWarning", "ON|10|3"
    ),

    SYSTEM_MESSAGE_NOTIFICATION(
        "systemMessageNotification", "ON"
    ),

    ACTIVITY_NOTIFICATION(
        "activityNotification", "OFF"
    ),

    DO_NOT_DISTURB_CONFIG(
        "doNotDisturbConfig", "OFF|22:00~06:00|1111111"
    )
}
