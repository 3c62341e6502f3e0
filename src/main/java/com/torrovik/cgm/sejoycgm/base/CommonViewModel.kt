/*
 * Wraps sensor unbinding, usage-mode changes, message-center unread flags, event deletion and
 * dictionary lookup as HTTP calls, reporting results through lazily created LiveData, caller
 * callbacks or coroutine suspension. Unbinding runs in stages: it checks network and the stored
 * sensor MAC, then suspends on checkLocalData, which may start uploads of pending rows and ask the
 * user before going on. Only a true response from the server clears the stored MAC, resets the
 * data and core managers, disconnects and broadcasts an unbind event.
 */
package com.torrovik.cgm.sejoycgm.base

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.DataManager
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.http.HttpClient
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.manager.UploadDataToService
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.TempUnbindSensorResult
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class CommonViewModel : BaseViewModel() {

    /**
     * Posted with (true, isNeedConnect) in two cases: no sensor MAC is stored, or the server
     * confirms the unbind. Nothing is posted when the unbind stops or fails.
     */
    val ldUnbindSensor by lazy { MutableLiveData<TempUnbindSensorResult>() }

    /**
     * Set to true only after the server accepts the new mode and the cached user info has been
     * updated.
     */
    val ldChangeUsageMode by lazy { MutableLiveData<Boolean>() }
    /**
     * Holds the server's unread flag, with a null payload mapped to false.
     */
    val ldMessageCenterUnRead by lazy { MutableLiveData<Boolean>() }
    /**
     * Holds the server's result for clearing the unread flag, with a null payload mapped to false.
     */
    val ldMessageCenterRemoveUnRead by lazy { MutableLiveData<Boolean>() }

    // Resumes with true when nothing waits for upload, otherwise asks the user whether to go on
    private suspend fun checkLocalData() = suspendCoroutine<Boolean> {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads rows still waiting to be synced for the currently stored sensor MAC, plus
            // glucose notices waiting to be synced.
            val sensorCmdInfoList = DBManager.db.sensorCmdInfoDao().getWaitAsyncSensorCmdInfo(SPManager.getCurrentSensorMac(), 1)
            val messageNoticeList = DBManager.db.glucoseNoticeModelDao().getWaitAsyncInfoList(1)
            if (sensorCmdInfoList.isEmpty() && messageNoticeList.isEmpty()) {
                it.resume(true)
                return@launch
            }

            // Uploads are started before the dialog opens, so pending data is pushed whichever
            // button the user picks.
            UploadDataToService.instance.uploadData()
            UploadDataToService.instance.uploadNoticeData()
            // The dialog has to be built on the main thread. The continuation is resumed only from
            // one of its two listeners: the first gives false and aborts the unbind, the second
            // gives true.
            withContext(Dispatchers.Main) {
                (ActivityStackManager.INSTANCE.getTopActivity() as? FragmentActivity)?.let { act ->
                    DialogBuilder.noticeDialog(act, UiUtilLib.getString(R.string.string_notice), UiUtilLib.getString(R.string.string_local_data_wait_upload_notification_message),
                            { _: DialogInterface, _: View ->
                                it.resume(false)
                            },
                            { _: DialogInterface, _: View ->
                                it.resume(true)
                            })
                            .show()
                }
            }
        }
    }

    /**
     * isException is put into the URL as text. For example, serviceId 42 with isException false
     * gives "/cgm/device/un-bind/42/false". isNeedConnect is echoed back in the LiveData result,
     * and isAdvance is carried in the unbind event.
     */
    fun unbindSensor(isException: Boolean, isNeedConnect: Boolean = false, isAdvance: Boolean = false) {
        if (!NetWorkConnectStateManager.instance.networkAvailable) {
            toast(R.string.string_network_unavailable)
            return
        }

        // With an empty MAC there is no bound sensor, so success is reported at once and the
        // server is not called.
        if (SPManager.getCurrentSensorMac().isEmpty()) {
            ldUnbindSensor.postValue(TempUnbindSensorResult(true, isNeedConnect))
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val result = async {
                checkLocalData()
            }
            // False means the user declined in the pending-data dialog, and the coroutine ends
            // without posting anything.
            if (!result.await()) {
                return@launch
            }

            val info = DBManager.db.sensorBaseInfoDao().getSensorBaseInfo(SPManager.getCurrentSensorMac())
            // A missing base-info row or a missing server device id ends the unbind silently.
            val serviceId = info?.serverDeviceId ?: return@launch
            HttpClient.instance.client?.postBody(HttpClient.instance.configFullUrl(String.format("/cgm/device/un-bind/%s/%s", serviceId, isException.toString())), mapOf<String, Any>())?.enqueue(
                    object : HttpResultCallBack<Boolean>(
                            {
                                if (true == it.data) {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        // The MAC is cleared before the managers are reset and the
                                        // event is posted. Any listener that reads it afterwards
                                        // therefore already sees no bound sensor.
                                        SPManager.setCurrentSensorMac("")
                                        DataManager.instance.reset()
                                        CGMCoreManager.instance.reset()
                                        CGMManager.INSTANCE.disconnect()
                                        EventBusManager.instance.post(EventBusModel.UnBindSensorEvent(System.currentTimeMillis(), isAdvance))
                                        ldUnbindSensor.postValue(TempUnbindSensorResult(true, isNeedConnect))
                                    }
                                } else {
                                    // When the server does not return true, only a log line is
                                    // written and observers receive nothing.
                                    Log2FileUtil.instance.writeLog("unbindSensor: currentSensorMac: ${SPManager.getCurrentSensorMac()}, serviceId: $serviceId, 解斑失败：${GsonUtilLib.gson.toJson(it)}")
                                }
                            }, null, null, null, true) {

                    })
        }
    }

    fun changeUsageMode(newMode: String) {
        // The loading state is closed by the lambda passed as the fourth callback argument, which
        // calls dismissLoading.
        showLoading(LoadingDialog.STATE.LOADING)
        HttpClient.instance.client?.putBody(HttpClient.instance.configFullUrl(String.format("/ac/subject/device/%s/model", RuntimeManager.instance.loginUserInfo.deviceId)), mapOf("model" to newMode))?.enqueue(
                object : HttpResultCallBack<Boolean>(
                        {
                            if (true == it.data) {
                                // Updates the in-memory login user so later reads see the new mode
                                // without fetching it again.
                                RuntimeManager.instance.loginUserInfo.let { u ->
                                    u.model = newMode
                                }
                                ldChangeUsageMode.value = true
                            }
                        }, null, null, {
                    dismissLoading()
                }, true) {

                })
    }

    fun getMessageCenterUnRead() {
        // When offline, the call returns without posting, so observers keep their previous value.
        if (!NetWorkConnectStateManager.instance.networkAvailable) {
            return
        }
        HttpClient.instance.client?.getHttp(HttpClient.instance.configFullUrl("notification/message/unread", null))?.enqueue(
                object : HttpResultCallBack<Boolean>(
                        {
                            ldMessageCenterUnRead.postValue(it.data ?: false)
                        }, null, null, {  }, true) {
                })
    }

    fun removeMessageCenterUnRead() {
        // Unlike getMessageCenterUnRead, this call runs without a network check.
        HttpClient.instance.client?.deleteBody(HttpClient.instance.configFullUrl("notification/message/unread"), mapOf<String, Any>())?.enqueue(
                object : HttpResultCallBack<Boolean>(
                        {
                            ldMessageCenterRemoveUnRead.postValue(it.data ?: false)
                        }, null, null, {  }, true) {
                })
    }

    fun deleteEvent(id: String, callBack: (result: Boolean) -> Unit) {
        // The id replaces the placeholder, so id "abc" gives "cgm/check-event/abc".
        val url: String = "cgm/check-event/%s".replace("%s", id)
        HttpClient.instance.client?.deleteBody(HttpClient.instance.configFullUrl(url), mapOf<String, Any>())?.enqueue(
                object : HttpResultCallBack<Any>(
                        {
                            // The payload is ignored, and any success reports true. The lambda
                            // passed as the third constructor argument reports false.
                            callBack.invoke(true)
                        }, null, {
                    callBack.invoke(false)
                }, null, true) {
                })

    }

    /**
     * The keys are joined with commas, so ["a","b"] is sent as keys=a,b. A null payload, or the
     * third-argument lambda, resumes with an empty list.
     */
    suspend fun getDictValue(keyList: List<String>) = suspendCoroutine<List<DictTypeInfo>> { result ->
        HttpClient.instance.client?.getHttp(HttpClient.instance.configFullUrl("ac/dict/private", mapOf("keys" to keyList.joinToString(","))))?.enqueue(
                object : HttpResultCallBack<List<DictTypeInfo>>(
                        {
                            result.resume(it.data ?: listOf())
                        }, null, {
                    result.resume(listOf())
                }, null, true) {

                })
    }
}
