/*
 * Models a paged message-list response read by Gson: paging counters sit beside a nullable list of
 * MessageVO records, and each record formats its own send time and decodes its JSON parameter
 * string. Every field defaults to null, so absent JSON keys stay null.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.GsonUtilLib
import com.google.gson.annotations.SerializedName

data class QueryMessageListResponse(
    val extend: Any? = null,
    val list: List<MessageVO>? = null,
    val pageNum: Long? = null,
    val pages: Long? = null,
    val pageSize: Long? = null,
    val total: Long? = null
) {
    /**
     * One message record; the SerializedName annotation maps the JSON key bizId onto the property
     * bizID.
     */
    data class MessageVO(
        @SerializedName("bizId")
        val bizID: String? = null,
        val bizSystem: String? = null,
        val bizType: Long? = null,
        val category: String? = null,
        val content: String? = null,
        val contentFormat: String? = null,
        val createTime: String? = null,
        val delaySeconds: String? = null,
        val id: String? = null,
        val maxRetry: Long? = null,
        val persistent: Boolean? = null,
        val priority: Long? = null,
        val retryCount: Long? = null,
        val scheduleTime: String? = null,
        val sender: String? = null,
        val sendTime: String? = null,
        val status: String? = null,
        val subcategory: String? = null,
        val title: String? = null,
        val contentParamJson: String? = null
    ) {
        // sendTime:  时间戳转换为 年/月/日 时:分
        fun parseShowMessageTime(): String {
            // sendTime must be a numeric string, which is passed to formatMillis as milliseconds;
            // a null or non-numeric value falls through to an empty string.
            return this.sendTime?.toLongOrNull()?.let { sendTime ->
                return DateUtilLib.formatMillis(sendTime, DateUtilLib.YMD_HM)
            } ?: ""
        }

        // 解析json
        fun parseContentParam(): Map<String, Any> {
            // A null or blank contentParamJson gives an empty map.
            return GsonUtilLib.toMap(this.contentParamJson)
        }
    }
}
