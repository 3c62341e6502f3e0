package com.torrovik.cgm.library.util

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.torrovik.cgm.library.CGMManager

/**
 * Resolves strings against the CGMManager application, so callers need no context.
 */
internal object ResourceUtil {

    /**
     *
     * get resource string
     * @param id string resource id
     */
    fun getString(@StringRes id: Int): String = ContextCompat.getString(CGMManager.INSTANCE.application, id)
}
