/*
 * Converts a locally stored glucose notice into an upload record for Gson, which writes the ID
 * fields under camel-case "Id" names and warn types as lowercase strings. The companion builder
 * fills only the account, device, reading, time and warn type.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager

/// 上传的记录信息
class GlucoseNoticeRecordInfo(
        val account: String? = null,
        @SerializedName("createId") val createID: Long? = null,   /// 创建ID
        @SerializedName("deviceId") val deviceID: Long,
        val glucoseValue: Int,
        val id: Long? = null,
        val nick: String? = null,
        val remark: String? = null,
        @SerializedName("userId") val userID: Long? = null,
        val userName: String? = null,
        val warnTime: String,   /// 毫秒时间戳
        val warnType: WarnType
) {
    companion object {
        fun assembleRecordInfo(localRecord: GlucoseNoticeModel): GlucoseNoticeRecordInfo {
            // The account comes from the current runtime login, not from the local record.
            val account = RuntimeManager.instance.loginUserInfo.account
            val deviceID: Long = localRecord.deviceId
            val glucoseValue: Int = localRecord.showArray
            // measureTime is multiplied by 1000 to get milliseconds, so 1234 becomes "1234000".
            val warnTime: String = (localRecord.measureTime * 1000L).toString()
            var warnType: WarnType
            // A state of -1 or 1 maps to low or high, -10 or 10 maps to the severe levels, and any
            // other state maps to Normal.
            when (localRecord.state) {
                -1 -> warnType = WarnType.Low
                1 -> warnType = WarnType.High
                10 -> warnType = WarnType.SevereHigh
                -10 -> warnType = WarnType.SevereLow
                else -> warnType = WarnType.Normal
            }

            // createID, id, nick, remark, userID and userName stay null.
            return GlucoseNoticeRecordInfo(
                    account = account,
                    deviceID = deviceID,
                    glucoseValue = glucoseValue,
                    warnTime = warnTime,
                    warnType = warnType,

                    )

        }
    }

    /**
     * Gson serializes each constant by its SerializedName, which matches value.
     */
    enum class WarnType(val value: String) {
        @SerializedName("high") High("high"),
        @SerializedName("low") Low("low"),
        @SerializedName("normal") Normal("normal"),
        @SerializedName("severe_high") SevereHigh("severe_high"),
        @SerializedName("severe_low") SevereLow("severe_low")
    }
}
