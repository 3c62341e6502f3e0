/*
 * Loads glucose warning notices page by page for either the low types or the high types, adds each
 * page to tempList and posts that list to ldDataList. The public low and high calls reset the
 * paging state and fetch page one. Later calls to getNextPage continue only while the server
 * reports more pages and no request is in flight. A response is used only if typeList is still the
 * same list instance that was active when its request was sent.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeListResponse
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeListResponse.GlucoseWarningDTO

private const val PAGE_SIZE = "20"

class GlucoseRemindersViewModel : BaseViewModel() {

    /**
     * Stays true from the start of a request until its onHttpCompleted runs, so hasNextPage blocks
     * overlapping page requests.
     */
    private var isLoading = false
    private var typeList: List<GlucoseWarningDTO.WarnType> =
        emptyList()
    private val tempList = ArrayList<GlucoseWarningDTO>()
    private var nextPageNum = 1
    private var hasNext = true

    val ldDataList: MutableLiveData<List<GlucoseWarningDTO>> by lazy { MutableLiveData() }
    fun hasNextPage(): Boolean = hasNext && !isLoading

    /**
     * 获取血糖通知列表
     */
    private fun getGlucoseNoticeList(type: List<GlucoseWarningDTO.WarnType>) {
        nextPageNum = 1
        hasNext = true
        // Clears a possibly stale in-flight flag so the new type list can start at once; the old
        // request's completion callback won't touch isLoading because its captured list no longer
        // matches.
        isLoading = false
        tempList.clear()
        typeList = type
        getNextPage()
    }

    /**
     * 获取低血糖通知列表
     */
    fun getLowGlucoseNoticeList() {
        getGlucoseNoticeList(
            listOf(
                GlucoseWarningDTO.WarnType.Low,
                GlucoseWarningDTO.WarnType.SevereLow
            )
        )
    }
    /**
     * 获取高血糖通知列表
     */
    fun getHighGlucoseNoticeList() {
        getGlucoseNoticeList(
            listOf(
                GlucoseWarningDTO.WarnType.High,
                GlucoseWarningDTO.WarnType.SevereHigh
            )
        )
    }

    fun getNextPage() {
        if (hasNextPage()) {
            isLoading = true
            // Each reset assigns a newly built list, so the reference check (===) in the callbacks
            // ignores replies meant for the other notice type.
            val requestType = typeList
            HttpManager.getHttp<GlucoseNoticeListResponse>(
                "cgm/glucose/warning/app/page",
                mapOf(
                    "pageNum" to nextPageNum.toString(),
                    "pageSize" to PAGE_SIZE,
                    "warnType" to typeList.joinToString { it.value }
                ),
                onSuccess = {
                    val data = it.data
                    if (data != null && requestType === typeList) {
                        hasNext = data.hasNextPage ?: false
                        // If the server omits nextPage, the count just moves on by one, e.g. from
                        // 1 to 2.
                        nextPageNum = data.nextPage?.toInt() ?: (nextPageNum + 1)
                        tempList.addAll(data.list ?: emptyList())
                        // The same ArrayList instance is posted every time, holding all pages
                        // fetched so far.
                        ldDataList.postValue(tempList)
                    }
                },
                onFail = { if (requestType === typeList) ldDataList.postValue(tempList) },
                onHttpCompleted = { if (requestType === typeList) isLoading = false }
            )
        }
    }
}
