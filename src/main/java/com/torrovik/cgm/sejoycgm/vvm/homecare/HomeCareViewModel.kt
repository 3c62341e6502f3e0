/*
 * Backs the home-care screens that list sharing and following relations and show a followed user's
 * glucose, sensor, event and time-in-range data, exposing each result as a lazily created LiveData
 * the UI observes. Most methods fire an HttpManager request and post the result from its
 * callbacks. A few suspend helpers wrap callback requests in suspendCoroutine, so coroutines
 * launched in viewModelScope can fetch a glucose target range, the insulin dictionary or the day's
 * record in sequence before posting. Some requests show a loading dialog first and dismiss it in
 * onHttpCompleted. The insulin-type dictionary is cached in a field after its first successful
 * non-empty load.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.github.mikephil.charting.data.Entry
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DailyRecordResponse
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse
import com.torrovik.cgm.sejoycgm.model.SearchAccountResponse
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.TodayTirModel
import com.torrovik.cgm.sejoycgm.model.TrendEnum
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import com.torrovik.cgm.sejoycgm.model.UploadShareUserInfoRequest
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest
import com.torrovik.cgm.sejoycgm.vvm.GeneralSensorHandle
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import com.torrovik.cgm.sejoycgm.vvm.homecare.applyFollow as applyFollowRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HomeCareViewModel : CommonViewModel() {

    val ldMyShareList by lazy { MutableLiveData<MyShareAndFollowResponse>() }

    val ldMyFollowList by lazy { MutableLiveData<MyShareAndFollowResponse>() }

    val ldMyFollowUserInfo by lazy { MutableLiveData<MyShareAndFollowResponse.FollowUserInfoDTO?>() }

    /**
     * Holds the focused user paired with that user's glucose target range; the range is null when
     * the user is not marked special or the target request fails.
     */
    val ldMyFocus by lazy { MutableLiveData<Pair<MyShareAndFollowResponse.FollowUserInfoDTO, UserGlucoseRangeRequest?>>() }

    val ldInviteFollow by lazy { MutableLiveData<Boolean>() }

    val ldApplyFollow by lazy { MutableLiveData<Boolean>() }

    val ldDeleteFollow by lazy { MutableLiveData<Boolean>() }

    val ldDeleteShare by lazy { MutableLiveData<Boolean>() }

    val ldAccountNotExist by lazy { MutableLiveData<Boolean>() }

    val ldUpdateShareUserInfo by lazy { MutableLiveData<Boolean>() }

    /**
     * First holds whether the server answered true; second echoes the tag passed to
     * updateFollowUserInfo, so the observer can tell which edit finished.
     */
    val ldUpdateFollowUserInfo by lazy { MutableLiveData<Pair<Boolean, Any?>>() }

    val ldFollowGlucoseDetailList by lazy { MutableLiveData<List<Entry>>() }

    val ldFollowGlucoseDetailListGrouped by lazy { MutableLiveData<List<List<Entry>>>() }

    val ldFollowYesterdayGlucoseDetailList by lazy { MutableLiveData<List<Entry>>() }

    val ldFollowYesterdayGlucoseDetailListGrouped by lazy { MutableLiveData<List<List<Entry>>>() }

    val ldFollowLastGlucoseInfo by lazy { MutableLiveData<Pair<UploadGlucoseRequest, TrendEnum?>>() }

    val ldFollowGlucoseListTir by lazy { MutableLiveData<Array<Float?>>() }

    val ldGlucoseTargetRange by lazy { MutableLiveData<UserGlucoseRangeRequest>() }

    /**
     * Pair of remaining-days text and unit label; "--" with the days string stands for no current
     * sensor or a failed request.
     */
    val ldCurrentUsedSensorInfo by lazy {
        MutableLiveData<Pair<String, String>>()
    }

    /**
     * Pairs today's events with the cached insulin-type dictionary items; the second element is
     * the field's own list, not a copy.
     */
    val ldTodayEvent by lazy { MutableLiveData<Pair<List<CheckEventModel>, List<DictTypeInfo.DictItem>>>() }

    val ldTirData by lazy { MutableLiveData<TodayTirModel>() }

    /**
     * Filled once by getTodayTirData while empty and reused by later calls.
     */
    private var insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    /**
     * Requests only the first page of 50 shared entries; nothing is posted on failure, so
     * observers keep their last value.
     */
    fun getMyShareList() {
        HttpManager.getHttp<MyShareAndFollowResponse>(
            "cgm/follow/page", mapOf(
                "share" to "true",
                "pageNum" to "1",
                "pageSize" to "50",
            ), onSuccess = {
            ldMyShareList.postValue(it.data)
        })
    }

    /**
     * Same endpoint as the share list with share set to false and trend data asked for; the dialog
     * is dismissed on completion whether the request succeeded or failed.
     */
    fun getMyFollowList() {
        showLoading(LoadingDialog.STATE.LOADING)
        HttpManager.getHttp<MyShareAndFollowResponse>(
            "cgm/follow/page", mapOf(
                "share" to "false",
                "pageNum" to "1",
                "pageSize" to "50",
                "trend" to "true",
            ), onSuccess = {
            ldMyFollowList.postValue(it.data)
        }, onHttpCompleted = {
            dismissLoading()
        }
        )
    }

    /**
     * Filters the follow page by targetUserId and posts its first entry, or null when the list is
     * empty or data is missing.
     */
    fun getFollowUserInfo(followId: String) {
        showLoading(LoadingDialog.STATE.LOADING)
        HttpManager.getHttp<MyShareAndFollowResponse>(
            "cgm/follow/page", mapOf(
                "share" to "false",
                "pageNum" to "1",
                "pageSize" to "50",
                "trend" to "true",
                "targetUserId" to followId
            ), onSuccess = {
            ldMyFollowUserInfo.postValue(
                it.data?.list?.getOrNull(0)
            )
        }, onHttpCompleted = {
            dismissLoading()
        }
        )
    }

    /**
     * Asks for one special entry; the nested launch lets the target-range request suspend inside
     * the success callback.
     */
    fun getFocusInfo() {
        HttpManager.getHttp<MyShareAndFollowResponse>(
            "cgm/follow/page", mapOf(
                "special" to "true",
                "share" to "false",
                "pageNum" to "1",
                "pageSize" to "1"
            ), onSuccess = { focusFollowed ->
            viewModelScope.launch {
                val followList = focusFollowed.data?.list
                val focusUser = followList?.getOrNull(0)
                // async followed at once by await runs the range request in sequence, so the post
                // below always sees its finished result.
                val glucoseTargetRange = async {
                    if (focusUser?.special == true) {
                        // A special user with a null userID throws here, inside the launched
                        // coroutine.
                        getFollowGlucoseTarget(focusUser.userID!!)
                    } else {
                        null
                    }
                }.await()

                // Posts null when the server returned no focused user, so observers can clear the
                // focus view.
                ldMyFocus.postValue(if (focusUser == null) {
                    null
                } else {
                    focusUser to glucoseTargetRange
                })
            }
        })
    }

    /**
     * 设置/取消设置分享人为关注对象
     */
    fun refreshFocusUser(
        newFocusUser: MyShareAndFollowResponse.FollowUserInfoDTO
    ) {
        // Unlike getFocusInfo, always posts a pair; a user not marked special is posted with a
        // null range.
        viewModelScope.launch {
            val glucoseTargetRange = async {
                if (newFocusUser.special == true) {
                    getFollowGlucoseTarget(newFocusUser.userID!!)
                } else {
                    null
                }
            }.await()

            ldMyFocus.postValue(newFocusUser to glucoseTargetRange)
        }
    }

    /**
     * 邀请关注
     */
    fun inviteFollow(account: String, remark: String) {
        viewModelScope.launch {
            insertFollowCoroutine(
                "cgm/follow", account, remark,
                analyticalEvent = "HomeCareShareFindFollowReq",  //邀请关注完成 首页-关怀
                ldResult = ldInviteFollow
            )
        }
    }

    /**
     * 申请关注
     */
    fun applyFollow(account: String, remark: String) {
        viewModelScope.launch {
            insertFollowCoroutine(
                "cgm/follow/apply", account, remark,
                analyticalEvent = "HomeCareFollowFindShareReq",  //申请关注完成 首页-关怀
                ldResult = ldApplyFollow
            )
        }
    }

    /**
     * url "cgm/follow/apply" 是申请关注，"cgm/follow" 是邀请关注。两种请求都由 ApplyFollow.kt /
     * InviteFollow.kt 发到 cgm/follow/request，结果写入各自的 LiveData，也就是 ldResult。
     */
    private suspend fun insertFollowCoroutine(
        url: String, account: String, remark: String,
        analyticalEvent: String, ldResult: MutableLiveData<Boolean>,
    ) {
        // Chooses by exact URL: "cgm/follow/apply" goes to the imported applyFollow alias, and
        // every other URL goes to a three-argument inviteFollow that takes this view model first,
        // not the two-argument member above. coroutineScope makes this method wait until any
        // children started there finish.
        if (url == "cgm/follow/apply") applyFollowRequest(account, remark)
        else coroutineScope { inviteFollow(this@HomeCareViewModel, remark, account) }
    }

    /**
     * The id is formatted into the path; only a data value of true posts true, and any other
     * answer or a failure posts nothing.
     */
    fun deleteFollow(id: String) {
        HttpManager.putBody<Any?>(
            String.format("cgm/follow/cancel/%s", id),
            emptyMap<String, String>(), onSuccess = {
            if (it.data == true) {
                ldDeleteFollow.postValue(true)
            }
        })
    }

    /**
     * Same pattern as deleteFollow on the share-cancel path.
     */
    fun deleteShare(id: String) {
        HttpManager.putBody<Any?>(
            String.format("cgm/follow/share/cancel/%s", id),
            emptyMap<String, String>(), onSuccess = {
            if (it.data == true) {
                ldDeleteShare.postValue(true)
            }
        })
    }

    internal suspend fun convertAccountToId(account: String): String? {
        // Both callbacks resume the continuation, so the caller never stays suspended. A missing
        // id and a failed request both come back as null.
        return suspendCoroutine { continuation ->
            HttpManager.getHttp<SearchAccountResponse>(
                "ac/subject/user/account", mapOf(
                    "account" to account
                ), onSuccess = ConvertAccountToIdSuccess(continuation),
                onFail = ConvertAccountToIdFailure(continuation)
            )
        }
    }

    /**
     * 修改分享人的信息
     */
    fun updateShareUserInfo(targetUserId: Long, remark: String) {
        // Uses the same endpoint and request type as updateFollowUserInfo; the third constructor
        // argument is true here and false there.
        HttpManager.putBody<Any?>(
            "cgm/follow", UploadShareUserInfoRequest(
                targetUserId, remark, true
            ), onSuccess = {
            if (it.data == true) {
                ldUpdateShareUserInfo.postValue(true)
            }
        })
    }

    /**
     * 修改关注人的信息
     */
    fun updateFollowUserInfo(
        targetUserId: Long,
        remark: String? = null,
        isImportant: Boolean? = null,
        tag: Any? = null,
    ) {
        // Posts on every success callback, including when data is not true, so observers receive
        // false results as well.
        HttpManager.putBody<Any?>(
            "cgm/follow", UploadShareUserInfoRequest(
                targetUserId, remark, false, isImportant
            ), onSuccess = {
            //修改关注人完成 首页-关怀
            ldUpdateFollowUserInfo.postValue((it.data == true) to tag)

        })
    }

    /**
     * 获取关注人血糖的明细列表
     */
    fun getFollowGlucoseDetailList(
        followId: Long,
        intervalHours: Int,
        glucoseTargetRange: UserGlucoseRangeRequest?,
    ) {
        // Times are in seconds and sent multiplied by 1000; with intervalHours 24, startTime is
        // endTime minus 86400, so the request covers the 24 hours ending at endTime.
        val endTime = DateUtilLib.getCurrentMaxHourSecond()
        val startTime = endTime - intervalHours * 60 * 60

        showLoading()

        HttpManager.getHttp<List<UploadGlucoseRequest>>(
            "/cgm/glucose/sync/query", mapOf(
                "followedId" to followId.toString(),
                "beginTime" to (startTime * 1000L).toString(),
                "endTime" to (endTime * 1000L).toString(),
                "exFlag" to true.toString(),
                "errFlag" to false.toString(),
                "polarFlag" to false.toString()
            ), onSuccess = {
            viewModelScope.launch(Dispatchers.Default) {
                // Builds the chart entries on Dispatchers.Default; postValue is needed because
                // this runs off the main thread.
                val result = followGlucoseDetailCoroutine(it, glucoseTargetRange)
                val list = result.first
                val listGrouped = result.second

                // The flat list is posted before the grouped one, so an observer of the grouped
                // data may already find the flat list updated.
                ldFollowGlucoseDetailList.postValue(list)
                ldFollowGlucoseDetailListGrouped.postValue(listGrouped)
            }
        }, onFail = {
        }, onHttpCompleted = {
            dismissLoading()
        }
        )
    }

    /**
     * Constructs the detail builder with the response, this view model and the range, then invokes
     * it; its result is used as a pair of flat and grouped entry lists.
     */
    private suspend fun followGlucoseDetailCoroutine(
        response: HttpResult<List<UploadGlucoseRequest>>, glucoseTargetRange: UserGlucoseRangeRequest?,
    ) = FollowGlucoseDetailListLambda(response, this, glucoseTargetRange)()

    private suspend fun followYesterdayGlucoseDetailCoroutine(response: HttpResult<List<UploadGlucoseRequest>>) =
        FollowYesterdayGlucoseDetailListLambda(response, this)()

    /**
     * 获取关注人昨天血糖的明细列表
     */
    fun getFollowYesterdayGlucoseDetailList(
        followId: Long,
        intervalHours: Int,
    ) {
        // Shifts the window back 86400 seconds, computed as a Long; with intervalHours 24 the
        // query covers the 24 hours that end one day before the current endTime.
        val endTime = (DateUtilLib.getCurrentMaxHourSecond() - 24 * 60 * 60.toLong())
        val startTime = endTime - intervalHours * 60 * 60

        // Unlike today's query, this shows no loading dialog, and a failure posts empty lists to
        // both LiveData so observers can clear yesterday's chart.
        HttpManager.getHttp<List<UploadGlucoseRequest>>(
            "/cgm/glucose/sync/query", mapOf(
                "followedId" to followId.toString(),
                "beginTime" to (startTime * 1000L).toString(),
                "endTime" to (endTime * 1000L).toString(),
                "exFlag" to true.toString(),
                "errFlag" to false.toString(),
                "polarFlag" to false.toString()
            ), onSuccess = {
            viewModelScope.launch(Dispatchers.Default) {
                val (list, listGrouped) = followYesterdayGlucoseDetailCoroutine(it)
                ldFollowYesterdayGlucoseDetailList.postValue(list)
                ldFollowYesterdayGlucoseDetailListGrouped.postValue(
                    listGrouped
                )
            }
        }, onFail = {
            ldFollowYesterdayGlucoseDetailList.postValue(emptyList())
            ldFollowYesterdayGlucoseDetailListGrouped.postValue(emptyList())
        }
        )
    }

    /**
     * 获取关注人血糖目标范围
     */
    fun getFollowGlucoseTargetRange(followId: Long) {
        // Posts null when the target request fails, because getFollowGlucoseTarget resumes with
        // null on failure.
        viewModelScope.launch {
            val glucoseTargetRange = async {
                getFollowGlucoseTarget(followId)
            }.await()
            ldGlucoseTargetRange.postValue(glucoseTargetRange)
        }
    }

    /**
     * 异步的方式
     */
    internal suspend fun getFollowGlucoseTarget(followId: Long): UserGlucoseRangeRequest? {
        // Each callback resumes the continuation exactly once, so a success yields the response
        // data, which may be null, and a failure yields null.
        return suspendCoroutine { continuation ->
            HttpManager.getHttp<UserGlucoseRangeRequest>(
                "cgm/user-preference/glucose-target", mapOf(
                    "followedId" to followId.toString()
                ), onSuccess = {
                    continuation.resume(it.data)
                },
                onFail = {
                    continuation.resume(null)
                }
            )
        }
    }

    /**
     * Any failure or a null current device posts the same placeholder pair.
     */
    fun getCurrentUsedSensorInfo(followId: String) {
        HttpManager.getHttp<BindSensorRequest?>(
            "/cgm/device/current", mapOf(
                "followedId" to followId
            ), onSuccess = {
            val result = it.data
            if (result == null) {

                ldCurrentUsedSensorInfo.postValue(
                    "--" to UiUtilLib.getString(R.string.string_days)
                )
            } else {
                // Converts the bound-sensor response into a sensor model, then derives the
                // remaining-days pair from it.
                val sensor = SensorBaseInfoModel.toSensorInfoModel(result)
                val tempDays = GeneralSensorHandle.getRemainingDays(sensor)
                ldCurrentUsedSensorInfo.postValue(tempDays)
            }
        }, onFail = {

            ldCurrentUsedSensorInfo.postValue(
                "--" to UiUtilLib.getString(R.string.string_days)
            )
        }
        )
    }

    fun getTodayTirData(
        followedId: String,
        glucoseTargetRange: UserGlucoseRangeRequest?,
    ) {
        viewModelScope.launch {
            // Loads the dictionary only while the cache is empty, so an empty dictionary result
            // makes the next call fetch it again.
            if (insulinTypeDictItems.isEmpty()) {
                val result = async { insulinTypeResult() }.await()
                insulinTypeDictItems.addAll(
                    DictTypeInfo.getInsulinTypeList(result)
                )
            }

            // Waits for today's record before posting; a null data value yields empty glucose and
            // event lists rather than an error.
            val tempHttpResult = async {
                getTodayData(followedId)
            }.await()

            val todayGlucoseData = tempHttpResult.data?.glucoseData ?: emptyList()
            val todayEventList = tempHttpResult.data?.eventData ?: emptyList()

            ldTodayEvent.postValue(todayEventList to insulinTypeDictItems)

            // Time in range is computed only when a target range is known; a missing severe low or
            // severe high limit is passed as 0.
            if (glucoseTargetRange != null) {
                parseTir(
                    todayGlucoseData, glucoseTargetRange.low, glucoseTargetRange.high,
                    veryLowTarget = glucoseTargetRange.severeLow ?: 0,
                    veryHighTarget = glucoseTargetRange.severeHigh ?: 0,
                )
            }
        }
    }

    /**
     * A null dictionary result becomes an empty list, so the caller never has to handle null.
     */
    private suspend fun insulinTypeResult() = getInsulinTypeDict(this) ?: emptyList()

    internal suspend fun getTodayData(followedId: String): HttpResult<DailyRecordResponse?> {
        // Resumes with the whole HttpResult on success and on failure, so callers read data, which
        // can be null; targetDate is today's date from the device clock in YMD format.
        return suspendCoroutine { continuation ->
            HttpManager.getHttp<DailyRecordResponse?>(
                "cgm/glucose/app/stat/day-stat", mapOf(
                    "targetDate" to DateUtilLib.formatMillis(
                        System.currentTimeMillis(), DateUtilLib.YMD
                    ),
                    "followedId" to followedId
                ), onSuccess = {
                    continuation.resume(it)
                },
                onFail = {
                    continuation.resume(it)
                }
            )
        }
    }

    /**
     * 解析tir
     */
    private fun parseTir(
        glucoseList: List<DailyRecordResponse.GlucoseDTO>,
        lowTarget: Int, highTarget: Int,
        veryLowTarget: Int, veryHighTarget: Int,
    ) {
        // Runs on Dispatchers.IO as a separate coroutine that getTodayTirData does not wait for,
        // so the event LiveData may update before any time-in-range results.
        viewModelScope.launch(Dispatchers.IO) {
            parseTirCoroutine(
                glucoseList, lowTarget, highTarget,
                veryLowTarget, veryHighTarget
            )
        }
    }
}
