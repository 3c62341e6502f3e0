package com.torrovik.cgm.sejoycgm.base.http

import com.google.gson.JsonElement

/**
 * What a callback receives: the envelope's code, message and trace id, with data parsed to T.
 * originalData keeps the unparsed data of a business error.
 */
data class HttpResult<T>(
    val code: String? = null,
    val data: T? = null,
    val message: String? = null,
    val traceId: String? = null
) {
    var originalData: JsonElement? = null
}
