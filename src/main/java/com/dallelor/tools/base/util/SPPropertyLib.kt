package com.dallelor.tools.base.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 普通数据读写（不加密）
 * 注意，同一个key，不能保存多种类型数据，否则读取数据会出错
 */
class SPPropertyLib<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        /**
         * Kept apart from SPSecurityPropertyLib's files, so clearing one store leaves the other as it is.
         */
        val preference: SharedPreferences by lazy { AppUtilLib.app.getSharedPreferences("default_sp_property", Context.MODE_PRIVATE) }

        /**
         * Clears the store but for the keys named, which keep their values.
         */
        fun clear(needExcludeKeys: List<String> = listOf()) {
            val kept = preference.all.filterKeys { needExcludeKeys.contains(it) }
            preference.edit {
                clear()
                kept.forEach { (k, value) -> put(this, k, value) }
            }
        }

        private fun put(editor: SharedPreferences.Editor, key: String, value: Any?) {
            when (value) {
                is Long -> editor.putLong(key, value)
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                else -> throw IllegalArgumentException("This type of data can not be saved! ")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preference) {
        when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("This type of data can not be saved! ")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preference.edit { put(this, key, value) }
    }
}
