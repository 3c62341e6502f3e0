/*
 * Stand-in for the JPush Android SDK, which is not served here: only the calls the app makes.
 * It registers this install at once under a random registration id kept in the app's preferences,
 * and delivers no pushes by itself; a test plays the push service's part.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString("rid", "").isEmpty()) {
            sp.edit().putString("rid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** "" until init has run, as the SDK answers before registration. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("rid", "");
    }
}
