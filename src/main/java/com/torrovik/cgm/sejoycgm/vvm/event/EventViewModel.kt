/*
 * Saves check events to the server and loads the insulin type dictionary, publishing results
 * through LiveData. Each HttpManager callback call is wrapped in suspendCoroutine so a coroutine
 * in viewModelScope can wait for it. A save ends as true on success, as a String when the server
 * reports a repeated blood glucose entry, and as false on any other error. Only true and String
 * reach observers, so failures post nothing.
 */
package com.torrovik.cgm.sejoycgm.vvm.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.manager.EventBusManager
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.EnumDictType
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EventViewModel : BaseViewModel() {

    // 新增或编辑事件标识结果
    val ldAddEvent by lazy { MutableLiveData<Pair<String, CheckEventModel>>() }

    // 血糖重复
    val ldAddBgRepeat by lazy { MutableLiveData<String>() }

    // 胰岛素类型的字典
    val ldInsulinTypeDict by lazy { MutableLiveData<List<DictTypeInfo.DictItem>>() }

    // 新增或编辑事件标识
    fun addOrUpdateEvent(tag: String, event: CheckEventModel) {
        viewModelScope.launch {
            // An event without an id is new and goes out as POST; one with an id is updated with
            // PUT. The async is awaited at once, so this runs as one sequential request.
            val deferred =
                if (event.id == null) async { addEvent(event) } else async { updateEvent(event) }
            val result = deferred.await()
            // The result is Any, so the type decides the branch. False matches neither case and is
            // dropped on purpose.
            when {
                result == true -> {
                    ldAddEvent.postValue(Pair(tag, event))
                    // The bus event is posted after the LiveData, so other listeners can reload
                    // their event lists.
                    EventBusManager.getInstance().post(EventBusModel.EventRefreshEvent())
                }
                result is String -> {
                    ldAddBgRepeat.postValue(result)
                }
            }
        }

    }

    // 新增事件标识
    private suspend fun addEvent(event: CheckEventModel): Any = suspendCoroutine { continuation ->
        HttpManager.postBody<Any>(
            "cgm/check-event",
            event,
            onSuccess = { continuation.resume(true) },
            onBusinessError = {
                if (it.code == "EVENT_BG_REPEAT") {
                    // The repeat message goes back as a String so it is told apart from true and
                    // false. If the server sends no data, it becomes an empty string, which still
                    // takes the repeat branch.
                    continuation.resume(it.originalData?.asString ?: "")
                } else {
                    continuation.resume(false)
                }
            },
            onFail = { continuation.resume(false) })
    }

    // 更新事件标识
    private suspend fun updateEvent(event: CheckEventModel): Any = suspendCoroutine { continuation ->
        HttpManager.putBody<Any>(
            "cgm/check-event",
            event,
            onSuccess = { continuation.resume(true) },
            onBusinessError = {
                if (it.code == "EVENT_BG_REPEAT") {
                    // This matches addEvent, so an edit that repeats a glucose entry is reported
                    // the same way.
                    continuation.resume(it.originalData?.asString ?: "")
                } else {
                    continuation.resume(false)
                }
            },
            onFail = { continuation.resume(false) })
    }

    /**
     * Loads the insulin types for observers of ldInsulinTypeDict. A failed request yields an empty
     * dictionary, so an empty list is still posted.
     */
    fun loadInsulinTypeDict() {
        viewModelScope.launch {
            // Only the INSULIN_TYPE key is requested. getDictValue joins the keys with commas, so
            // one key is sent as it stands.
            val dictList = async { getDictValue(listOf(EnumDictType.INSULIN_TYPE.typeName)) }.await()
            val insulinTypeList = DictTypeInfo.getInsulinTypeList(dictList)
            ldInsulinTypeDict.postValue(insulinTypeList)
        }
    }

    // 获取字典
    private suspend fun getDictValue(keyFilterList: List<String>) : List<DictTypeInfo> = suspendCoroutine { continuation ->
        HttpManager.getHttp<List<DictTypeInfo>>(
            "ac/dict/private",
            mapOf("keys" to keyFilterList.joinToString(",")),
            onSuccess = { continuation.resume(it.data ?: emptyList()) },
            onFail = { continuation.resume(emptyList()) })
    }
}
