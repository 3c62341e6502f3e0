/*
 * Resolves an account to an ID, then sends a manual follow request and posts the boolean answer to
 * ldApplyFollow.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.HomeCareInviteOrApplyRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun HomeCareViewModel.applyFollow(account: String, remark: String) {
    val handlerID = coroutineScope {
        async { convertAccountToId(account) }.await()
    }
    // With no ID, false goes to ldAccountNotExist and no request is sent.
    handlerID ?: return ldAccountNotExist.postValue(false)
    // Null success data is posted as false.
    HttpManager.postBody<Boolean>(
        "cgm/follow/request",
        HomeCareInviteOrApplyRequest(
            applyType = HomeCareInviteOrApplyRequest.ApplyType.Follow,
            handlerID = handlerID,
            handlerRemark = remark,
            source = HomeCareInviteOrApplyRequest.Source.Manual
        ),
        onSuccess = {
            val data = it.data ?: false
            ldApplyFollow.postValue(data)
        }
    )
}
