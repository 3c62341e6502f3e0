package com.dallelor.tools.base

/**
 * 基础库常量
 */
object BaseLibConst {
    /**
     * SharedPreferences 名称
     */
    const val SP_NAME = "_base_lib_sp_name"
    /**
     * SharedPreferences 字段 语言
     */
    const val SP_KEY_LANGUAGE = "_base_lib_sp_key_language"
    /**
     * SharedPreferences 字段 android id
     */
    const val SP_KEY_ANDROID_ID = "_base_lib_sp_key_android_id"
}
