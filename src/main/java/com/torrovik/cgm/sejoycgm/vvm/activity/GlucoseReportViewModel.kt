/*
 * Loads glucose reports page by page through HttpManager, accumulating every fetched page in
 * tempList and posting the combined list to ldGetGlucoseReportList; getGlucoseReportList restarts
 * from page one, while getMoreGlucoseReportList fetches the next page.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData

import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.GlucoseReportListResponse

class GlucoseReportViewModel : BaseViewModel() {
    private var isLoading = false
    private val pageSize = 20// 每页大小
    private var currentPage = 1
    /**
     * Turns false once the server reports no next page or returns an empty page, after which
     * loading more does nothing.
     */
    private var hasMore = true
    // 临时存储列表数据
    private val tempList = mutableListOf<GlucoseReportListResponse.GlucoseReportDTO>()

    // LiveData
    val ldGetGlucoseReportList = MutableLiveData<List<GlucoseReportListResponse.GlucoseReportDTO>>()

    fun getGlucoseReportList(followId:String?=null){
        // 重置状态
        currentPage = 1
        tempList.clear()
        hasMore = true
        getMoreGlucoseReportList(followId)
    }

    fun getMoreGlucoseReportList(followId:String?=null){
        // 如果已经加载完毕或正在加载，则直接返回
        if (!hasMore||isLoading) return
        // Set before the request so overlapping calls return early; both callbacks clear it.
        isLoading=true

        // 未指定关注对象时只按页查询
        val params = if (followId.isNullOrEmpty()) {
            mapOf("pageNum" to currentPage.toString(), "pageSize" to pageSize.toString())
        } else {
            mapOf("followedId" to followId, "pageNum" to currentPage.toString(), "pageSize" to pageSize.toString())
        }

        HttpManager.getHttp<GlucoseReportListResponse>("cgm/report/page", params, onSuccess = {
            val response = it.data

            // 检查是否还有更多数据
            hasMore = response?.hasNextPage == true && !response.list.isNullOrEmpty()

            // 如果有更多数据，递增页码
            if (hasMore) {
                // The page only advances while more remain, so after page 1 with a next page the
                // following call requests page 2.
                currentPage++
            }

            // 将新数据添加到临时列表
            response?.list?.takeIf { it.isNotEmpty() }?.let {
                tempList.addAll(it)
            }

            // 更新LiveData
            ldGetGlucoseReportList.postValue(tempList)
            isLoading=false
        }, onFail = {
            isLoading=false
        })
    }
}
