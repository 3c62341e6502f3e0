/*
 * Sends rename and delete requests for one device and reports success through two lazily created
 * LiveData fields. Each method puts the device id in the path, enqueues the call, and sets its
 * LiveData to true only when the response data is true.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpClient

/**
 * 设备重命名、删除
 */
class DeviceViewModel : CommonViewModel() {

    val ldRenameDevice: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun renameDevice(deviceId: String, deviceName: String) {
        // For deviceId "abc" this gives "ac/subject/device/abc/rename", and the new name goes in
        // the body map.
        val url = String.format("ac/subject/device/%s/rename", deviceId)
        val params = mapOf(
            "name" to deviceName
        )
        HttpClient.getInstance().client?.putBody(HttpClient.getInstance().configFullUrl(url), params)
            ?.enqueue(
                RenameDeviceCallBack({
                    // False or null data leaves the value untouched, so observers get no failure
                    // signal.
                    if (it.data == true) {
                        ldRenameDevice.value = true
                    }
                }, null, null, null, true)
            )
    }

    val ldDeleteDevice: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun deleteDevice(deviceId: String) {
        val url = String.format("ac/subject/device/%s", deviceId)
        // The body map is empty, so the device id is carried only in the path.
        HttpClient.getInstance().client?.deleteBody(HttpClient.getInstance().configFullUrl(url), mapOf<String, Any>())
            ?.enqueue(
                DeleteDeviceCallBack({
                    if (it.data == true) {
                        ldDeleteDevice.value = true
                    }
                }, null, null, null, true)
            )
    }


}
