/*
 * Room type converters that store long and string lists as Gson JSON text and byte arrays as
 * Base64 text. Null and empty inputs are both written as an empty string, which reads back as an
 * empty list or array, so null does not survive the round trip.
 */
package com.torrovik.cgm.sejoycgm.db

import android.util.Base64
import androidx.room.TypeConverter
import com.dallelor.tools.base.util.GsonUtilLib

class DBConverter {
    @TypeConverter
    fun fromLongListToString(list: List<Long>?): String {
        if (list.isNullOrEmpty()) return ""
        return GsonUtilLib.gson.toJson(list)
    }

    @TypeConverter
    fun fromStringToLongList(string: String?): List<Long> {
        if (string.isNullOrEmpty()) return emptyList()
        return GsonUtilLib.gson.fromJson(string, Array<Long>::class.java).toList()
    }

    @TypeConverter
    fun fromStringListToString(list: List<String>?): String {
        if (list.isNullOrEmpty()) return ""
        return GsonUtilLib.gson.toJson(list)
    }

    @TypeConverter
    fun fromStringToStringList(string: String?): List<String> {
        if (string.isNullOrEmpty()) return emptyList()
        return GsonUtilLib.gson.fromJson(string, Array<String>::class.java).toList()
    }

    @TypeConverter
    fun fromByteArrayToString(byteArray: ByteArray?): String {
        if (byteArray == null || byteArray.isEmpty()) return ""
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    @TypeConverter
    fun fromStringToByteArray(string: String?): ByteArray {
        if (string.isNullOrEmpty()) return byteArrayOf()
        // Text that is not valid Base64 reads back as an empty array instead of raising an error.
        return try {
            Base64.decode(string, Base64.NO_WRAP)
        } catch (e: Exception) {
            byteArrayOf()
        }
    }
}
