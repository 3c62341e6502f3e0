/*
 * Defines the notification channel ids, a block of fixed notification ids, and the list of channel
 * descriptors built from them. Channel names and descriptions are read from string resources
 * through AppUtilLib.app in the object's initializer. The list therefore exists only after the
 * first access to NOTIFICATION_CHANNEL_LIST, and the application reference must be set by then.
 * Reading a const id does not run that initializer, because const values are inlined.
 */
package com.torrovik.cgm.sejoycgm.const_

import com.dallelor.tools.base.notification.NotificationChannelType
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.sejoycgm.R

object ConstNotify {
    /**
     * Each id string equals its constant name. Every id must stay distinct, because each one keys
     * its own entry in NOTIFICATION_CHANNEL_LIST.
     */
    const val CHANNEL_ID_MONITOR_CGM = "CHANNEL_ID_MONITOR_CGM"
    const val CHANNEL_ID_WARNING = "CHANNEL_ID_WARNING"
    const val CHANNEL_ID_WARNING_SOUND = "CHANNEL_ID_WARNING_SOUND"
    const val CHANNEL_ID_WARNING_VIBRATE = "CHANNEL_ID_WARNING_VIBRATE"

    /**
     * Warning, glucose-remind and disconnect each come as a triple: a base channel plus _SOUND and
     * _VIBRATE variants.
     */
    const val CHANNEL_ID_GLUCOSE_REMIND = "CHANNEL_ID_GLUCOSE_REMIND"
    const val CHANNEL_ID_GLUCOSE_REMIND_SOUND = "CHANNEL_ID_GLUCOSE_REMIND_SOUND"
    const val CHANNEL_ID_GLUCOSE_REMIND_VIBRATE = "CHANNEL_ID_GLUCOSE_REMIND_VIBRATE"
    const val CHANNEL_ID_DISCONNECT = "CHANNEL_ID_DISCONNECT"
    const val CHANNEL_ID_DISCONNECT_SOUND = "CHANNEL_ID_DISCONNECT_SOUND"
    const val CHANNEL_ID_DISCONNECT_VIBRATE = "CHANNEL_ID_DISCONNECT_VIBRATE"
    const val CHANNEL_ID_INIT_COMPLETE = "CHANNEL_ID_INIT_COMPLETE"
    const val CHANNEL_ID_GENERAL_REMIND = "CHANNEL_ID_GENERAL_REMIND"
    const val CHANNEL_ID_SENSOR_EXPIRED = "CHANNEL_ID_SENSOR_EXPIRED"

    /**
     * Fixed ids counted down from Int.MAX_VALUE, so they sit at the very top of the Int range:
     * CGM_SERVICE_ID is 2147483647 and NETWORK_UNAVAILABLE_ID is 2147483643. A new fixed id would
     * take Int.MAX_VALUE - 5 to stay distinct from these five.
     */
    object NotifyID {
        const val CGM_SERVICE_ID = Int.MAX_VALUE
        const val DISCONNECTED_ID = Int.MAX_VALUE - 1
        const val SENSOR_EXPIRED_ID = Int.MAX_VALUE - 2
        const val BLUETOOTH_OFF_ID = Int.MAX_VALUE - 3
        const val NETWORK_UNAVAILABLE_ID = Int.MAX_VALUE - 4
    }

    /**
     * Declared without an initializer and assigned exactly once in init. As a val it cannot be
     * replaced, though the ArrayList it points to is mutable.
     */
    val NOTIFICATION_CHANNEL_LIST: ArrayList<NotificationChannelType>

    init {
        // Holds one entry per channel constant above, 13 in all, but GENERAL_REMIND comes last,
        // after SENSOR_EXPIRED, unlike the declaration order. The two booleans follow the triple
        // pattern: base channels pass true, true, _SOUND variants pass true, false and _VIBRATE
        // variants pass false, true. INIT_COMPLETE, SENSOR_EXPIRED and GENERAL_REMIND also pass
        // true, true. Only the monitor channel passes false, false plus a sixth argument, 0, which
        // every other entry omits. Resource strings are fetched once here, so a later language
        // change does not reach these names.
        NOTIFICATION_CHANNEL_LIST =
            arrayListOf(
                NotificationChannelType(
                    CHANNEL_ID_MONITOR_CGM,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_monitor),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_monitor),
                    false,
                    false,
                    0
                ),
                NotificationChannelType(
                    CHANNEL_ID_WARNING,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_warning),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_warning),
                    true,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_WARNING_SOUND,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_warning_sound),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_warning_sound),
                    true,
                    false
                ),
                NotificationChannelType(
                    CHANNEL_ID_WARNING_VIBRATE,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_warning_vibrate),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_warning_vibrate),
                    false,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_GLUCOSE_REMIND,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_glucose_remind),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_glucose_remind),
                    true,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_GLUCOSE_REMIND_SOUND,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_glucose_remind_sound),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_glucose_remind_sound),
                    true,
                    false
                ),
                NotificationChannelType(
                    CHANNEL_ID_GLUCOSE_REMIND_VIBRATE,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_glucose_remind_vibrate),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_glucose_remind_vibrate),
                    false,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_DISCONNECT,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_sensor_disconnect),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_sensor_disconnect),
                    true,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_DISCONNECT_SOUND,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_sensor_disconnect_sound),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_sensor_disconnect_sound),
                    true,
                    false
                ),
                NotificationChannelType(
                    CHANNEL_ID_DISCONNECT_VIBRATE,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_sensor_disconnect_vibrate),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_sensor_disconnect_vibrate),
                    false,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_INIT_COMPLETE,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_init_complete),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_init_complete),
                    true,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_SENSOR_EXPIRED,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_sensor_expired),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_sensor_expired),
                    true,
                    true
                ),
                NotificationChannelType(
                    CHANNEL_ID_GENERAL_REMIND,
                    AppUtilLib.app.getString(R.string.string_notify_channel_name_general_remind),
                    AppUtilLib.app.getString(R.string.string_notify_channel_description_general_remind),
                    true,
                    true
                )
            )
    }
}
