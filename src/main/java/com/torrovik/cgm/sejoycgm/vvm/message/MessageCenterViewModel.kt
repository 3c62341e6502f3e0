/*
 * Pages through notification messages for one subcategory and publishes first pages on
 * ldMessageRefresh and later pages on ldMessageAppend. refresh resets the paging state, and
 * loadMore advances it. Both suspend on queryMessage, which turns HttpManager callbacks into a
 * coroutine result. The tempPage instance captured at request time acts as a token, so a reply
 * only updates state if tempPage was not replaced meanwhile.
 */
package com.torrovik.cgm.sejoycgm.vvm.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.QueryMessageListResponse
import com.torrovik.cgm.sejoycgm.model.QueryMessageListResponse.MessageVO
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A reply with fewer than 20 items marks the subcategory as having no further pages.
 */
private const val PAGE_SIZE = 20

class MessageCenterViewModel : CommonViewModel() {
    private var isLoading = false


    val ldMessageAppend by lazy {
        MutableLiveData<List<MessageVO>>()
    }
    val ldMessageRefresh by lazy {
        MutableLiveData<List<MessageVO>>()
    }

    // last loaded page, whether more pages may follow, message subcategory
    private var tempPage = Triple(0, true, "DEFAULT")
    /**
     * Collects the items of every reply that was still current when it arrived.
     */
    private var tempData = arrayListOf<MessageVO>()

    fun loadMore() {
        viewModelScope.launch {
            // Only loadMore checks this flag. A refresh always sends a request, and the older
            // reply then resolves to null.
            if (isLoading) {
                return@launch
            }
            showLoading(LoadingDialog.STATE.LOADING)
            val resultList = async {
                queryMessage()
            }.await()
            dismissLoading()

            resultList?.let { ldMessageAppend.postValue(it) }
        }
    }

    fun refresh(type: String) {
        viewModelScope.launch {
            // Creating a new Triple instance makes replies to earlier requests fail the identity
            // check in queryMessage.
            tempPage = Triple(0, true, type)
            showLoading(LoadingDialog.STATE.LOADING)
            val resultList = async {
                queryMessage()
            }.await()
            dismissLoading()

            resultList?.let { ldMessageRefresh.postValue(it) }
        }
    }


    /**
     * Sets isLoading before the request and relies on onHttpCompleted to clear it. Success and
     * failure both resume, failure with an empty list; a reply to a page that was replaced since
     * gives null, and callers post nothing.
     */
    private suspend fun queryMessage(): List<MessageVO>? = suspendCoroutine { continuation ->
        isLoading = true
        // The callbacks compare this with ===, so a same-valued Triple from a refresh still counts
        // as different.
        val requestedPage = tempPage
        HttpManager.getHttp<QueryMessageListResponse>("notification/message", mapOf(
            "pageSize" to PAGE_SIZE.toString(),
            "pageNum" to (tempPage.first + 1).toString(),
            "subcategory" to tempPage.third
        ),
            onSuccess = {
                val current = tempPage === requestedPage
                if (current) {
                    // For example, (1, true, "DEFAULT") requests pageNum 2, and a reply with 7
                    // items leaves (2, false, "DEFAULT").
                    tempPage = Triple(
                        tempPage.first + 1,
                        !((it.data?.list ?: emptyList()).size < PAGE_SIZE),
                        tempPage.third
                    )
                    tempData.addAll(it.data?.list ?: emptyList())
                }
                continuation.resume(if (current) it.data?.list ?: emptyList() else null)
            },
            onFail = {
                if (tempPage === requestedPage) {
                    // Keeping the page number means the next request asks for the same pageNum
                    // again.
                    tempPage = Triple(tempPage.first, true, tempPage.third)
                    continuation.resume(emptyList())
                } else {
                    continuation.resume(null)
                }
            },
            onHttpCompleted = {
                isLoading = false
            })
    }
}
