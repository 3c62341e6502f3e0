/*
 * Sends one message-center notice per call through HttpManager.putBody from a single shared
 * instance; the constructor is private, so Holder creates the only object.
 */
package com.torrovik.cgm.sejoycgm.manager

import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.EnumMessageCenterBizType
import com.torrovik.cgm.sejoycgm.model.PutNoticeMessageRequest

/**
 * 信息上传到消息中心
 **/
class UploadToMessageCenter private constructor() {


    /**
     * Builds the body from the enum's subCategory, bizType, title and content with channelMask
     * fixed at 1, and leaves the Boolean reply unused.
     */
    fun uploadMessageToMessageCenter(enum: EnumMessageCenterBizType) {
        HttpManager
            .putBody<Boolean>(
                "notification/message",
                PutNoticeMessageRequest(
                    subCategory = enum.subCategory,
                    bizType = enum.bizType,
                    title = enum.title,
                    content = enum.content,
                    channelMask = 1
                ),
                onSuccess = {

                },
                isShowErrorTip = true
            )

    }

    private object Holder {
        val instance = UploadToMessageCenter()
    }

    companion object {
        val instance by lazy {
            Holder.instance
        }
    }
}
