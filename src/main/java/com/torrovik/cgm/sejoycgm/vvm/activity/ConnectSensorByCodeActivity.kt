/*
 * Lets the user type an eight-character connect code, turns it into a device name for the chosen
 * sensor model, and scans for that name over Bluetooth. When the Next button is clicked, the scan
 * runs for up to 10 seconds. A result with enough signal strength is passed to
 * viewModel.checkSensor. The ldCheckSensor observer then starts CGMService and calls firstConnect.
 * The state listener closes the loading dialog, returns to home once connected, and reacts to
 * errors with a dialog or toast followed by a disconnect.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import androidx.lifecycle.lifecycleScope
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultTextWatcher
import com.dallelor.tools.base.widget.WhitespaceInputFilter
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.imp.OnStateListenerImp
import com.torrovik.cgm.library.model.CGMScanResult
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.BluetoothUtl
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.ActivityConnectSensorByCodeBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.vvm.GeneralSensorHandle
import com.torrovik.cgm.sejoycgm.vvm.fragment.SensorViewModel
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectSensorByCodeActivity : BaseActivity<ActivityConnectSensorByCodeBinding, SensorViewModel>() {

    companion object {
        const val PARAM_SENSOR_MODEL = "param_sensor_model"
        private const val MAX_INPUT_LENGTH = 8
        /**
         * Puts the model in the intent extras; sensorModel below reads it back under
         * PARAM_SENSOR_MODEL.
         */
        fun start(context: Context, sensorModel: CGMSensorProductType) {
            context.safeStartIntent(ConnectSensorByCodeActivity::class.java) {
                putExtra(PARAM_SENSOR_MODEL, sensorModel)
            }
        }
    }

    /**
     * The activity must be launched with this extra set, because a missing extra makes the
     * non-null cast throw on first access.
     */
    private val sensorModel by lazy { intent.getSerializableExtra(PARAM_SENSOR_MODEL) as CGMSensorProductType }


    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // The length filter stops input at MAX_INPUT_LENGTH characters, so the field never holds
        // more than 8.
        binding.et.filters = arrayOf(WhitespaceInputFilter(), InputFilter.LengthFilter(MAX_INPUT_LENGTH))
        binding.et.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only when the trimmed text is exactly 8 characters long; for
                // example, 7 characters, or 8 with a trailing space, leave it disabled.
                binding.tvNext.isEnabled = binding.et.text.toString().trim().length == MAX_INPUT_LENGTH
            }
        })

        binding.tvNext.onAvoidFastClick {

            // With Bluetooth off, the user only sees a toast and no scan or loading dialog starts.
            if (!BluetoothUtl.isBluetoothEnabled(this)) {
                toast(R.string.string_ble_closed)
                return@onAvoidFastClick
            }

            // The trimmed code and the sensor model together give the name the scan looks for.
            val sensorName = GeneralSensorHandle.assembleSensorSSID(binding.et.text.toString().trim(), sensorModel)
            LoggerLib.e("组装的连接码 : " + sensorName)

            // Focus is cleared and the keyboard hidden before the loading dialog covers the
            // screen.
            binding.et.clearFocus()
            AppUtilLib.hideBoard(binding.et)

            showLoading(LoadingDialog.STATE.LOADING, UiUtilLib.getString(R.string.string_connecting))
            // The timeout is 10000 ms; if no matching device is found in that time, onScanTimeout
            // runs instead of onScanResult.
            CGMManager.INSTANCE.startScanDeviceByName(this, sensorName, 10000L, object : OnScanResultListenerImp() {
                override fun onScanResult(scanResult: CGMScanResult) {
                    super.onScanResult(scanResult)
                    val deviceName = scanResult.scanRecord?.deviceName.toString()
                    LoggerLib.e("deviceName: $deviceName")
                    // The scan is stopped as soon as a result arrives, whatever its signal
                    // strength.
                    CGMManager.INSTANCE.stopScanDevice()
                    // When the signal is below Constants.RSSI_ONE, the loading dialog is closed
                    // and a notice is shown, and the sensor is not checked.
                    if (scanResult.rssi < Constants.RSSI_ONE) {
                        dismissLoading()
                        DialogBuilder.cgmRssiZeroNoticeDialog(this@ConnectSensorByCodeActivity).build().show()
                        return
                    }
                    // The code is read again from the field. The loading dialog stays open until
                    // ldCheckSensor or a connect state closes it.
                    val connectCode = binding.et.text.toString().trim()
                    viewModel?.checkSensor(connectCode, scanResult.device)
                }

                override fun onScanTimeout() {
                    super.onScanTimeout()

                    dismissLoading()
                    Log2FileUtil.getInstance().writeW("ConnectSensorByCodeActivity: 扫描设备超时")

                    // The timeout dialog is shown from a Main-dispatcher coroutine in
                    // lifecycleScope, so it is tied to this activity's lifecycle.
                    lifecycleScope.launch(Dispatchers.Main) {
                        DialogBuilder.default(
                            this@ConnectSensorByCodeActivity,
                            UiUtilLib.getString(R.string.string_notice),
                            getString(R.string.string_sensor_scan_time_out),
                            "",
                            getString(R.string.string_confirm)
                        ).addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true)).build().show()
                    }


                }
            })
        }
    }

    override fun initObserver() {
        CGMManager.INSTANCE.observeStateListener(this, object : OnStateListenerImp() {
            override fun onNewConnectState(connectState: ConnectState, initiative: Boolean?) {
                super.onNewConnectState(connectState, initiative)
                // Both a successful connect and a disconnect end the loading state started by the
                // Next click.
                if (connectState == ConnectState.DISCONNECTED || connectState == ConnectState.CONNECTED) {
                    dismissLoading()
                }

                if (connectState == ConnectState.CONNECTED) {
                    // Home is opened only while this screen is the top activity, so a connect that
                    // arrives while another screen is in front does not navigate.
                    val topActivity = ActivityStackManager.INSTANCE.getTopActivity()
                    if (topActivity is ConnectSensorByCodeActivity) {
                        HomeActivity.backToHome(this@ConnectSensorByCodeActivity)
                    }
                }
            }

            override fun onNewError(errorMessage: StateErrorMessage) {
                when (errorMessage) {
                    // A connect timeout reuses the scan timeout message.
                    StateErrorMessage.CONNECT_TIME_OUT -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DialogBuilder.default(
                                this@ConnectSensorByCodeActivity,
                                UiUtilLib.getString(R.string.string_notice),
                                getString(R.string.string_sensor_scan_time_out),
                                "",
                                getString(R.string.string_confirm)
                            ).addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true)).build().show()
                        }
                    }

                    StateErrorMessage.BIND_CODE_ERROR, StateErrorMessage.BIND_CODE_INVALID -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DialogBuilder.default(
                                this@ConnectSensorByCodeActivity,
                                UiUtilLib.getString(R.string.string_notice),
                                getString(R.string.string_bind_error_please_try_again),
                                "",
                                getString(R.string.string_confirm)
                            ).addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true)).build().show()
                        }
                    }

                    // Missing Bluetooth permissions give a toast rather than a dialog.
                    StateErrorMessage.MISS_PERMISSION_BLE_SCAN, StateErrorMessage.MISS_PERMISSION_BLE -> {
                        toast(R.string.string_connect_miss_ble_permission)
                    }

                    else -> {
                        toast(errorMessage.message)
                    }
                }

                // Runs after every error branch, including the permission and fallback toasts, so
                // any reported error ends the connection attempt.
                CGMManager.INSTANCE.disconnect()
            }
        })

        // A null result closes the loading dialog and leaves the user on this screen to try again.
        viewModel?.ldCheckSensor?.observe(this) {
            if (it == null) {
                dismissLoading()
                return@observe
            }

            // The service is started before firstConnect. The pair's second value goes in as the
            // second argument and its first value as the last, along with the logged-in user's
            // boundValue.
            CGMService.start(this)
            CGMManager.INSTANCE.firstConnect(sensorModel, it.second, RuntimeManager.getInstance().getLoginUserInfo().boundValue, it.first)
        }
    }


}
