/*
 * Holds a family home as returned in JSON, with every field nullable and defaulting to null so
 * absent fields stay null. The nested member type is Serializable, and Gson fills its familyID
 * from the "familyId" key. The companion turns the head's own fields into a member record.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FamilyHomeResponse(
    val createTime: String? = null,
    val head: String? = null,
    val headAccount: String? = null,
    val headAvatar: String? = null,
    val headNick: String? = null,
    val isMe: Boolean? = null,
    val familyMemberStatus: Int? = null,
    val id: String? = null,
    val members: List<SubjectFamilyMemberVO>? = null
) {
    data class SubjectFamilyMemberVO(
        val account: String? = null,
        val avatar: String? = null,
        @SerializedName("familyId")
        val familyID: String? = null,
        val id: String? = null,
        val nick: String? = null,
        val sid: String? = null,
        val status: String? = null,
        val remarkName: String? = null
    ): Serializable {
        companion object {
            fun familyHeadToMemberInfo(familyHomeResponse: FamilyHomeResponse): SubjectFamilyMemberVO {
                val account = familyHomeResponse.headAccount
                val nick = familyHomeResponse.headNick
                val avatar = familyHomeResponse.headAvatar
                val head = familyHomeResponse.head
                // The head's account, nick and avatar are copied across, and head goes into sid.
                // The familyID, id, status and remarkName fields are left null.
                return SubjectFamilyMemberVO(
                    account = account,
                    nick = nick,
                    avatar = avatar,
                    sid = head
                )
            }
        }
    }
}
