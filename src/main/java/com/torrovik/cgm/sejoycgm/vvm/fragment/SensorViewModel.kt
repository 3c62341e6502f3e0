/*
 * Holds sensor-screen state as LiveData fields that the UI observes. The current sensor record is
 * read from the local database on the IO dispatcher, using the MAC address stored in SPManager.
 * The other methods send requests through HttpManager and turn their callbacks into LiveData
 * values. checkSensor reports whether a connect code passed or failed; on a business error it
 * shows a notice dialog, and closing that dialog asks the UI to restart camera scanning. The
 * remaining requests publish saved notice preferences, plus a small page of recent sensors with
 * its total count.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorListResponse
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SensorViewModel : CommonViewModel() {
    val ldCurrentSensorInfo by lazy { MutableLiveData<SensorBaseInfoModel?>() }
    val ldCheckSensor by lazy { MutableLiveData<Pair<String, BluetoothDevice>?>() }
    val ldRestartScanCamera by lazy { MutableLiveData<Boolean?>() }
    val ldUpdateNotice = MutableLiveData<UserConfigResponse>()
    val ldSensorTotalNumber by lazy { MutableLiveData<Long>() }
    val ldSensorList by lazy { MutableLiveData<List<SensorListResponse.DeviceDTO>>() }

    fun getCurrentSensorInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DBManager
                    .getDB()
                    .sensorBaseInfoDao()
                    .getSensorBaseInfo(SPManager.getCurrentSensorMac())
            }.let {
                // setValue is usable here because launch without a dispatcher runs on
                // viewModelScope's main dispatcher after the IO block returns.
                ldCurrentSensorInfo.setValue(it)
            }
        }
    }

    /**
     * 校验传感器code
     */
    fun checkSensor(connectCode: String, tag: BluetoothDevice) {
        // Only the business-error path below dismisses this dialog; the success and fail paths
        // leave it showing.
        showLoading(LoadingDialog.STATE.LOADING, UiUtilLib.getString(R.string.string_connecting))

        // The connect code goes into the URL path, so code ABC123 posts to
        // cgm/device/pre-check/ABC123. Success publishes the code paired with the device, and both
        // error paths publish null.
        HttpManager.postBody<Boolean>(
            String.format("cgm/device/pre-check/%s", connectCode),
            onSuccess = {
                ldCheckSensor.setValue((connectCode to tag))
            },
            onBusinessError = { businessError ->
                ldCheckSensor.setValue(null)
                dismissLoading()
                viewModelScope.launch(Dispatchers.Main) {
                    // The dialog needs an Activity context. If no top activity exists, no dialog
                    // appears and this path never sets ldRestartScanCamera.
                    val topActivity = ActivityStackManager.INSTANCE.getTopActivity()
                    topActivity?.run {
                        DialogBuilder.noticeDialog(
                            this,
                            UiUtilLib.getString(R.string.string_notice),
                            businessError.message
                        ) { dialog, which ->
                        }.apply {
                            // Camera scanning restarts only after the user closes the notice, not
                            // when the error arrives.
                            setOnDismissListener {
                                ldRestartScanCamera.postValue(true)
                            }
                            show()
                        }
                    }
                }
            },
            onFail = {
                ldCheckSensor.setValue(null)
                ldRestartScanCamera.postValue(true)
            }
        )
    }

    //清除单个传感器的数据
    fun deleteSensorData(deviceId: String) {
        // Posts to a debug path with the device id in the URL. Only success is handled, with a
        // toast naming the device.
        HttpManager.postBody<Any>(
            String.format("/cgm/debug/device/%s", deviceId),
            onSuccess = {
                toast("清除 $deviceId 设备数据成功")
            }
        )
    }

    fun uploadNoticeConfig(userConfig: UserConfigResponse) {
        HttpManager.postBody<Boolean>(
            "cgm/user-preference",
            userConfig,
            onSuccess = {
                if (it.data == true) {
                    // The preference is published only when the server returns data true; a false
                    // or null result leaves ldUpdateNotice unchanged.
                    this@SensorViewModel.ldUpdateNotice.postValue(userConfig)
                }
            }
        )
    }

    /**
     * Requests page 0 with pageSize 3. The list is reversed before posting, so it appears in the
     * opposite of server order. A missing list becomes empty and a missing total becomes 0.
     */
    fun getLastSensorList() {
        HttpManager.getHttp<SensorListResponse>(
            "/cgm/device/page",
            mapOf("pageNum" to "0", "pageSize" to "3"),
            onSuccess = {
                //获取总数量
                ldSensorTotalNumber.postValue(it.data?.total ?: 0L)
                val sensorList = it.data?.list?.reversed() ?: listOf()
                ldSensorList.postValue(sensorList)
            },
            onFail = {
            }
        )
    }
}
