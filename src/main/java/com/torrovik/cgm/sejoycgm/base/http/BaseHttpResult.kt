package com.torrovik.cgm.sejoycgm.base.http

import com.google.gson.JsonElement

/**
 * The backend's response envelope, as Gson reads it: data stays unparsed until the callback knows its type.
 */
class BaseHttpResult(
    val code: String? = null,
    val message: String? = null,
    val data: JsonElement? = null,
    val traceId: String? = null
) {
    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = "SUCCESS"
    }
}
