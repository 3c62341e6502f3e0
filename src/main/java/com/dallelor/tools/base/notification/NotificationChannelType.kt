/*
 * Holds the id, texts, sound, vibration and lock-screen settings for one notification channel.
 */
package com.dallelor.tools.base.notification

open class NotificationChannelType(
    var channelID: String,
    var name: String,
    var description: String,
    var ring: Boolean = true,
    var enableVibration: Boolean = true,
    var lockScreenVisibility: Int? = null
)
