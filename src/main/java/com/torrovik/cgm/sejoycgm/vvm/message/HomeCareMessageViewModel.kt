/*
 * Loads two follow-request histories and sends accept or reject decisions over HTTP, exposing each
 * result through LiveData. Both history calls use the same endpoint and differ only in the
 * "request" flag. Each fetches one page of up to 100 entries. Values are posted only from success
 * callbacks, so observers receive them asynchronously.
 */
package com.torrovik.cgm.sejoycgm.vvm.message

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.InviteOrApplyHistoryListResponse

class HomeCareMessageViewModel : BaseViewModel() {

    val ldApplyHistory: MutableLiveData<InviteOrApplyHistoryListResponse> by lazy { MutableLiveData<InviteOrApplyHistoryListResponse>() }

    val ldInviteHistory: MutableLiveData<InviteOrApplyHistoryListResponse> by lazy { MutableLiveData<InviteOrApplyHistoryListResponse>() }

    /**
     * Holds the list position given to acceptOrReject, paired with the decision that the server
     * confirmed.
     */
    val ldAcceptOrReject: MutableLiveData<Pair<Int, Boolean>> by lazy { MutableLiveData<Pair<Int, Boolean>>() }


    fun getApplyHistory() {
        HttpManager.getHttp<InviteOrApplyHistoryListResponse>(
            "cgm/follow/request/page",
            mapOf("request" to "true", "pageNum" to "1", "pageSize" to "100"),
            onSuccess = { result ->
                result.data?.let {
                    ldApplyHistory.postValue(it)
                }
            }
        )
    }

    fun getInviteHistory() {
        HttpManager.getHttp<InviteOrApplyHistoryListResponse>(
            "cgm/follow/request/page",
            mapOf("request" to "false", "pageNum" to "1", "pageSize" to "100"),
            onSuccess = { result ->
                result.data?.let {
                    ldInviteHistory.postValue(it)
                }
            }
        )
    }

    fun acceptOrReject(position: Int, requestId: Long, accept: Boolean) {
        // The path embeds the request id and 1 for accept or 0 for reject, so requestId 42
        // rejected gives cgm/follow/agree/42/0.
        HttpManager.postBody<Boolean>(
            String.format("cgm/follow/agree/%s/%s", requestId.toString(), if (accept) "1" else "0"),
            emptyMap<String, String>(),
            onSuccess = { result ->
                if (result.data == true) {
                    // Posts only when the response data is exactly true; false or null leaves the
                    // LiveData unchanged.
                    ldAcceptOrReject.postValue(position to accept)
                }
            }
        )
    }
}
