package com.torrovik.cgm.library.util

import android.widget.Toast
import com.torrovik.cgm.library.CGMManager

/**
 * Toast tool
 */
object ToastUtil {

    /**
     * show toast message
     * @param message text to show
     */
    fun toast(message: String) {
        // Uses the application context, so no activity is needed. Toast still needs a Looper
        // thread.
        Toast.makeText(CGMManager.INSTANCE.application, message, Toast.LENGTH_SHORT).show()
    }
}
