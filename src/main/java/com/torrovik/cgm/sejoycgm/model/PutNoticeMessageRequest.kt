package com.torrovik.cgm.sejoycgm.model

/**
 * 上传到消息中心的消息（PUT notification/message），字段取自 EnumMessageCenterBizType
 */
data class PutNoticeMessageRequest(
    val subCategory: String,
    val bizType: Long,
    val title: String,
    val content: String,
    val channelMask: Int = 1
)
