/*
 * Sends reminder preferences to the server and reports the outcome through two LiveData fields.
 * uploadNoticeConfig saves one config through a suspending wrapper around a callback-based POST,
 * while resetReminderSettings builds the default preference list and posts it in one batch.
 */
package com.torrovik.cgm.sejoycgm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReminderSettingViewModel : BaseViewModel() {
    /**
     * Observers get the caller's tag paired with the sent config when the save returns true, or
     * paired with null otherwise.
     */
    val ldUpdateNotice = MutableLiveData<Pair<String, UserConfigResponse?>>()
    val ldResetReminderSettings = MutableLiveData<Boolean>()

    fun uploadNoticeConfig(tag:String, userConfig: UserConfigResponse) {
        viewModelScope.launch {
            val job1 = async { saveUserConfigToCloud(userConfig) }
            val result = job1.await()
            if (result) {
                ldUpdateNotice.postValue(tag to userConfig)
            }else{
                ldUpdateNotice.postValue(tag to null)
            }
        }
    }
    /** * 保存用户配置到服务器
     */
    suspend fun saveUserConfigToCloud(
        userConfig: UserConfigResponse?
    ): Boolean {
        // The callback result becomes the suspend return value; a null data field counts as false,
        // so callers see only true or false.
        return suspendCoroutine { continuation ->
            HttpManager.postBody<Boolean>(
                url = "cgm/user-preference",
                params = userConfig,
                onSuccess = { continuation.resume(it.data ?: false) },
                onFail = { continuation.resume(false) },
            )
        }
    }

    fun resetReminderSettings() {
        val defaultConfig = EnumUserDefaultReminderConfig.entries
        val defaultConfigList = defaultConfig.mapNotNull { item ->
            val defaultKey = UserConfigResponse.KEY.entries.find { item.key == it.localSPKey }
            // Defaults whose key matches no KEY entry's localSPKey are skipped.
            UserConfigResponse(defaultKey?.key ?: return@mapNotNull null, item.value)
        }
        // A failed request posts nothing, leaving ldResetReminderSettings unchanged.
        HttpManager.postBody<Boolean>(
            url = "cgm/user-preference/batch",
            params = defaultConfigList,
            onSuccess = {
                ldResetReminderSettings.postValue(it.data ?: false)
            },
            onFail = { },
        )
    }

}
