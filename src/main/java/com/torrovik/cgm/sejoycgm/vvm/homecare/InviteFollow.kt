/*
 * Sends a follow invitation in two steps: it turns the account into a handler ID, then posts a
 * manual Invite request, and reports the outcome through the model's LiveData.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.HomeCareInviteOrApplyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.inviteFollow(model: HomeCareViewModel, remark: String, account: String) {
    val handlerID =
        async { model.convertAccountToId(account) }.await()
    // If the account does not resolve to an ID, no request is sent and ldAccountNotExist is posted
    // false.
    if (handlerID != null) {
        val inviteOrApplyRequest = HomeCareInviteOrApplyRequest(
            applyType = HomeCareInviteOrApplyRequest.ApplyType.Invite,
            handlerID = handlerID,
            handlerRemark = remark,
            source = HomeCareInviteOrApplyRequest.Source.Manual
        )
        // ldInviteFollow becomes true only when data is exactly true, so null posts false.
        HttpManager.postBody<Boolean>("cgm/follow/request", inviteOrApplyRequest, onSuccess = {
            model.ldInviteFollow.postValue(it.data == true)
        })
    } else {
        model.ldAccountNotExist.postValue(false)
    }
}
