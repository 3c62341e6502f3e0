/*
 * Maps the JSON keys p5, p25, p50, p75, p95 and time onto nullable fields, which stay null until
 * Gson fills them.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.GsonUtilLib
import com.google.gson.annotations.SerializedName

class AGPInfoResponse {

    @SerializedName("p25")
    var p25: Int? = null

    @SerializedName("p5")
    var p5: Int? = null

    @SerializedName("p50")
    var p50: Int? = null

    @SerializedName("p75")
    var p75: Int? = null

    @SerializedName("p95")
    var p95: Int? = null

    @SerializedName("time")
    var time: String? = null

    /**
     * Renders the current field values as JSON through the shared Gson instance.
     */
    override fun toString(): String {
        return GsonUtilLib.gson.toJson(this)
    }
}
