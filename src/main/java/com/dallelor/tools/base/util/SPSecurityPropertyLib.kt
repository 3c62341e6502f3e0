/*
 * Provides a property delegate that keeps a Long, String, Int, Boolean or Float under a fixed key
 * in one shared preferences file opened on first use. The companion object opens that file once:
 * encrypted with a master key when the isSupportSecurity flag allows it and creation succeeds,
 * otherwise the plain default_sp file. Reads and writes pick the typed getter or putter from the
 * runtime type of the default or the new value.
 */
package com.dallelor.tools.base.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * EncryptedSharedPreferences 安全数据读写
 * 注意，同一个key，不能保存多种类型数据，否则读取数据会出错
 */
class SPSecurityPropertyLib<T> constructor(private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    companion object {
        var isSupportSecurity by SPPropertyLib("isSupportSecurity", true)

        /**
         * Runs once, on the first access to preference, so every delegate instance shares the same
         * file, and AppUtilLib.app must already be usable at that point.
         */
        private val preferenceLazy = lazy {
            if (isSupportSecurity) {
                try {
                    val masterKey =
                        MasterKey.Builder(AppUtilLib.app, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .setRequestStrongBoxBacked(true)
                            .setUserAuthenticationRequired(false)
                            .build()
                    EncryptedSharedPreferences.create(
                        AppUtilLib.app,
                        "default_sp_security",
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (e: Exception) {
                    // Records the failed creation in the flag and falls back to the plain file;
                    // because it has a different name, values written earlier to the encrypted
                    // file are not seen here.
                    isSupportSecurity = false
                    AppUtilLib.app.getSharedPreferences("default_sp", Context.MODE_PRIVATE)
                }
            } else {
                AppUtilLib.app.getSharedPreferences("default_sp", Context.MODE_PRIVATE)
            }
        }

        val preference: SharedPreferences
            get() = preferenceLazy.value

        /**
         * Snapshots all entries, wipes the file, then writes back only the keys listed in
         * needExcludeKeys; for example {a=1, token="x"} with ["token"] leaves only token="x".
         * Values of other types, such as string sets, are not written back.
         */
        fun clear(needExcludeKeys: List<String> = listOf()) {
            val alls = preference.all
            preference.edit {
                this.clear()
            }
            if (needExcludeKeys.isNotEmpty()) {
                preference.edit {
                    alls.forEach {
                        val k = it.key
                        val value = it.value
                        when {
                            needExcludeKeys.contains(k) -> {
                                when (value) {
                                    is Long -> putLong(k, value)
                                    is String -> putString(k, value)
                                    is Int -> putInt(k, value)
                                    is Boolean -> putBoolean(k, value)
                                    is Float -> putFloat(k, value)
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharePreference(key, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreference(key, value)
    }

    /**
     * 获取SharedPreferences保存的数据
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getSharePreference(key: String, default: T): T = with(preference) {
        // The branch follows the runtime type of default, so a default of 0L reads with getLong,
        // and a null default throws.
        val res = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("This type of data can not be saved! ")
        }
        return res!! as T
    }

    /**
     * 保存数据到SharedPreferences
     */
    private fun <T> putSharePreference(key: String, value: T) = with(preference.edit()) {
        // A null value or a type not listed here, such as Double, throws before apply, so nothing
        // is stored.
        when (value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("This type of data can not be saved! ")
        }.apply()
    }

}
