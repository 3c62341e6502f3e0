/*
 * Returns a stable device identifier. The value is cached in memory, then looked up in a private
 * SharedPreferences entry, and only if both are empty read from Settings.Secure.ANDROID_ID, with
 * the TEMP_ANDROID_ID value swapped for a random UUID. The result is saved so later launches reuse
 * it.
 */
package com.dallelor.tools.base.util

import android.content.Context
import android.provider.Settings
import androidx.core.content.edit
import java.util.UUID

/**
 * 设备id工具
 *
 */
object AndroidIDUtilLib {
    /**
     * 这个是临时的--------> "9774d56d682e549c",会尝试生成UUID
     */
    private const val TEMP_ANDROID_ID = "9774d56d682e549c"

    /**
     * In-memory cache, null until the first read of value in this process.
     */
    private var androidID: String? = null

    fun getValue(): String = value

    /**
     * JvmName renames the property getter, so it does not clash with getValue() on the JVM.
     */
    @get:JvmName("androidIdValue")
    val value: String
        get() {
            if (androidID.isNullOrEmpty()) {
                val sp = AppUtilLib.app.getSharedPreferences("_base_lib_sp_name", Context.MODE_PRIVATE)
                androidID = sp.getString("_base_lib_sp_key_android_id", "")
                // android id为空值的情况，从SP里再读一次，如果还没有，再重新获取一次
                if (androidID.isNullOrEmpty()) {
                    androidID = Settings.Secure.getString(AppUtilLib.app.contentResolver, Settings.Secure.ANDROID_ID)
                    // 已知的重复值，尝试生成UUID
                    if (TEMP_ANDROID_ID == androidID) {
                        androidID = UUID.randomUUID().toString()
                    }
                    sp.edit {
                        putString("_base_lib_sp_key_android_id", androidID)
                    }
                }
            }
            return androidID!!
        }

}
