/*
 * Drives sensor pairing from one screen, using either a QR code read by the camera or a Bluetooth
 * scan list, and both paths end in viewModel.checkSensor. A camera QR match makes a targeted
 * Bluetooth scan for the SSID built from the code's last 8 characters. Tapping a device in the
 * list uses the connect code parsed from its advertised name instead. The ViewModel posts its
 * result to ldCheckSensor, which starts CGMService and calls CGMManager.firstConnect, and
 * connection state callbacks then go home or restart the camera. The isQRCodeScanning flag is
 * shared between the QR path and the general scan callbacks, so a loading dialog stays up while a
 * targeted scan runs.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.Manifest
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.manager.ChainTaskManager
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.vm.BaseViewBindingActivity
import com.dallelor.tools.base.widget.DefaultAdapter
import com.dallelor.tools.base.widget.ItemDivider
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.BaseCameraScan
import com.king.camera.scan.CameraScan
import com.king.zxing.analyze.QRCodeAnalyzer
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
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.ActivityConnectSensorBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemScanBluetoothDeviceBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.vvm.GeneralSensorHandle
import com.torrovik.cgm.sejoycgm.vvm.fragment.SensorViewModel
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

//校验时间误差
private const val TIME_DIFFERENCE = 30
//解析正则表达式
private const val regex = "^01[0-9]{14}.{37}[0-9A-D]{8}$"

class ConnectSensorActivity : BaseActivity<ActivityConnectSensorBinding, SensorViewModel>(),
    CameraScan.OnScanResultCallback<Result> {
    /**
     * Runs two startup steps from loadData: first it asks for camera permission and starts the
     * preview only when granted, then it triggers the "again" button to begin a Bluetooth scan.
     * The camera task calls completeCallBack whether permission is granted or denied, so the task
     * manager is never left waiting on the first step.
     */
    private val chainTaskManger: ChainTaskManager by lazy {
        ChainTaskManager(this).apply {
            addTask(object : ChainTaskManager.ITaskerRunner {
                override fun runTask(
                    owner: LifecycleOwner,
                    completeCallBack: () -> Unit
                ) {
                    customRequestPermissions(arrayOf(Manifest.permission.CAMERA), onGranted = {
                        completeCallBack()
                        restartCameraScan()
                    }, onDenied = {
                        completeCallBack()
                    })
                }
            })

            addTask(object : ChainTaskManager.ITaskerRunner {
                override fun runTask(
                    owner: LifecycleOwner,
                    completeCallBack: () -> Unit
                ) {
                    // Reuses the button's click handler, so the Bluetooth-enabled check, the
                    // clearing of the list and the permission request all run the same way as a
                    // manual tap.
                    binding.tvAgain.performClick()
                    completeCallBack()
                }
            })
        }
    }

    /**
     * Lists nearby sensors found by the general Bluetooth scan; the scan result observer replaces
     * its whole data set each time an entry is added, updated or expired.
     */
    internal val adapter: DefaultAdapter<CGMScanResult> by lazy {
        object : DefaultAdapter<CGMScanResult>(R.layout.item_scan_bluetooth_device) {

            override fun onBind(
                holder: RecyclerView.ViewHolder,
                itemData: CGMScanResult,
                position: Int
            ) {
                val itemBinding = ItemScanBluetoothDeviceBinding.bind(holder.itemView)
                itemBinding.tvMac.text = itemData.device.address
                itemBinding.tvName.text = itemData.scanRecord?.deviceName
                itemBinding.tvSignal.text = itemData.rssi.toString()
                // Maps signal strength onto the icon's level list: rssi below RSSI_ONE gives level
                // 1, below RSSI_TWO gives level 2, and anything else gives level 3.
                val rssi = itemData.rssi
                (itemBinding.ivSignal.drawable as? LevelListDrawable)?.level =
                    if (rssi < Constants.RSSI_ONE) 1 else if (rssi < Constants.RSSI_TWO) 2 else 3
            }

            override fun onItemClick(
                holder: RecyclerView.ViewHolder,
                itemData: CGMScanResult,
                position: Int
            ) {
                // A sensor whose rssi is below RSSI_ONE (shown at signal level 1) is refused with
                // a notice dialog, and nothing is stopped or connected.
                if (itemData.rssi < Constants.RSSI_ONE) {
                    DialogBuilder.cgmRssiZeroNoticeDialog(this@ConnectSensorActivity).build().show()
                    return
                }

                val connectCode =
                    GeneralSensorHandle.parseConnectCodeFormSSID(
                        itemData.scanRecord?.deviceName
                    )
                // A device name that yields no connect code cannot be checked, so only an error
                // dialog is shown and both the scan and the camera keep running.
                if (connectCode.isBlank()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        DialogBuilder.default(
                            this@ConnectSensorActivity,
                            UiUtilLib.getString(R.string.string_notice),
                            getString(R.string.string_connect_error_please_try_again),
                            "",
                            getString(R.string.string_confirm)
                        )
                            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                            .build().show()
                    }
                    return
                }
                // The Bluetooth scan and the camera are both stopped before the check, so no new
                // list entries or QR results arrive while the sensor is verified.
                CGMManager.INSTANCE.stopScanDevice()
                cameraScan?.stopCamera()
                viewModel?.checkSensor(connectCode, itemData.device)
            }
        }
    }

    /**
     * Read lazily from the launch intent. start() always puts this extra, so an activity opened
     * another way would fail on this cast the first time it is read.
     */
    private val sensorModel by lazy {
        intent.getSerializableExtra(PARAM_SENSOR_MODEL) as CGMSensorProductType
    }


    override fun initView(savedInstanceState: Bundle?) {
        configPreviewView()

        binding.recyclerView.run {
            adapter = this@ConnectSensorActivity.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ItemDivider()
                    .setDividerColorResource(R.color.color_00000000)
                    .setDividerWithDP(10)
            )
        }

        binding.tvInputCode.onAvoidFastClick {
            CGMManager.INSTANCE.stopScanDevice()
            ConnectSensorByCodeActivity.start(this, sensorModel)
        }

        // Clears the old list before each scan so that devices no longer in range disappear. The
        // scan runs for 5000 ms once the Bluetooth permissions are granted.
        binding.tvAgain.onAvoidFastClick {
            if (!BluetoothUtl.isBluetoothEnabled(this)) {
                toast(R.string.string_connect_ble_closed)
                return@onAvoidFastClick
            }
            adapter.setData(listOf())
            customRequestPermissions(
                PermissionEnum.BLUETOOTH.permission.toTypedArray(),
                onGranted = {
                    CGMManager.INSTANCE.startScanDevice(this, 5000)
                },
                onDenied = {
                })
        }
    }

    override fun initObserver() {
        CGMManager.INSTANCE.observeStateListener(this, object: OnStateListenerImp() {
            override fun onNewConnectState(connectState: ConnectState, initiative: Boolean?) {
                super.onNewConnectState(connectState, initiative)
                // Loading is dismissed only on final states; any other state leaves the loading
                // dialog in place.
                if (connectState == ConnectState.DISCONNECTED || connectState == ConnectState.CONNECTED){
                    dismissLoading()
                }

                // Returns home only while this screen is the top activity, so a connection made
                // after the user has moved to another screen does not take them away from it.
                if (connectState == ConnectState.CONNECTED) {
                    (ActivityStackManager.INSTANCE.topActivity as? ConnectSensorActivity)?.run {
                        HomeActivity.backToHome(this@ConnectSensorActivity)
                    }
                }else if (connectState == ConnectState.DISCONNECTED){
                    // A dropped or failed connection sends the user back to QR scanning by
                    // rebuilding the camera session.
                    restartCameraScan()
                }
            }

            override fun onNewError(errorMessage: StateErrorMessage) {
                when (errorMessage) {
                    StateErrorMessage.CONNECT_TIME_OUT -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DialogBuilder.default(
                                this@ConnectSensorActivity,
                                UiUtilLib.getString(R.string.string_notice),
                                getString(R.string.string_sensor_scan_time_out),
                                "",
                                getString(R.string.string_confirm)
                            )
                                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                                .build().show()
                        }
                    }

                    StateErrorMessage.BIND_CODE_ERROR, StateErrorMessage.BIND_CODE_INVALID -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DialogBuilder.default(
                                this@ConnectSensorActivity,
                                UiUtilLib.getString(R.string.string_notice),
                                getString(R.string.string_bind_error_please_try_again),
                                "",
                                getString(R.string.string_confirm)
                            )
                                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                                .build().show()
                        }
                    }

                    StateErrorMessage.MISS_PERMISSION_BLE, StateErrorMessage.MISS_PERMISSION_BLE_SCAN -> {
                        toast(R.string.string_connect_miss_ble_permission)
                    }

                    else -> {
                        toast(errorMessage.message)
                    }
                }
                CGMManager.INSTANCE.disconnect()
                restartCameraScan()
            }
        })

        CGMManager.INSTANCE.observeScanResultListener(this, object : OnScanResultListenerImp() {
            override fun onScanResult(result: CGMScanResult) {
                val deviceName = result.scanRecord?.deviceName
                // Ignores any device whose name does not start with "CG" followed by the sensor
                // model's device type; for example, a device type of "A" accepts only names
                // beginning "CGA".
                if (deviceName?.startsWith("CG" + sensorModel.deviceInfo.deviceType) != true) {
                    return
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel?.dismissLoading()
                    // Upserts by MAC address on a copy of the list: a device seen again replaces
                    // its old entry instead of adding a duplicate. The list is then sorted
                    // strongest first, so rssi -50 comes before -80.
                    val newList = adapter.data.toMutableList()
                    val index = newList.indexOfFirst { it.device.address == result.device.address }
                    if (index == -1) {
                        newList.add(result)
                    } else {
                        newList[index] = result
                    }
                    if (newList.size > 1){
                        newList.sortByDescending { it.rssi }
                    }
                    Log2FileUtil.getInstance()
                        .writeI("当前扫描到数据: ${newList.joinToString { "{${it.device.address},${it.scanRecord?.deviceName},${it.rssi}}" }}")
                    adapter.setData(newList)
                }
            }

            // Drops a device once the library reports its result as expired. The list is only
            // reset when the MAC was actually present.
            override fun onResultExpired(deviceMac: String) {
                super.onResultExpired(deviceMac)
                lifecycleScope.launch(Dispatchers.Main) {
                    val newList = adapter.data.toMutableList()
                    val index =
                        newList.indexOfFirst { it.device.address.equals(deviceMac) }
                    if (index != -1) {
                        newList.removeAt(index)
                        adapter.setData(newList)
                    }
                }
            }

            override fun onScanTimeout() {
                viewModel?.dismissLoading()
            }

            override fun onScanStart() {
                viewModel?.showLoading(state = LoadingDialog.STATE.LOADING)
            }

            // While a QR-driven connect is running, its own loading dialog must stay visible, so a
            // stop of the general scan does not dismiss it.
            override fun onScanStop() {
                if (!isQRCodeScanning) {
                    viewModel?.dismissLoading()
                }
            }
        })

        viewModel?.ldRestartScanCamera?.observe(this) {
            restartCameraScan()
        }

        // A null result means the sensor check failed, and only the loading is cleared. Otherwise
        // the foreground service is started before firstConnect, which receives the pair's second
        // and first elements together with the logged-in user's bound value.
        viewModel?.ldCheckSensor?.observe(this) {
            if (it == null) {
                dismissLoading()
                return@observe
            }
            CGMService.start(this)
            CGMManager.INSTANCE.firstConnect(
                sensorModel,
                it.second,
                RuntimeManager.getInstance().loginUserInfo.boundValue,
                it.first
            )
        }
    }

    /**
     * Starting the task chain here, after initView and initObserver, means the camera preview and
     * scan listeners already exist when the permissions are granted.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        chainTaskManger.start()
    }

    /**
     * Camera and Bluetooth scan resources are released before the superclass tears the activity
     * down.
     */
    override fun onDestroy() {
        cameraScan?.release()
        CGMManager.INSTANCE.stopScanDevice()
        super.onDestroy()
    }


    /**
     * Holds the current camera session. It is replaced, never reused, each time scanning restarts.
     */
    internal var cameraScan: CameraScan<Result>? = null
    /**
     * Each restart releases the old session and builds a new BaseCameraScan on the same preview
     * view, with a QR analyzer and this activity as the callback. The pending-QR flag is also
     * cleared, so general scan stops can dismiss loading again.
     */
    internal fun restartCameraScan() {
        isQRCodeScanning = false
        cameraScan?.release()
        cameraScan = BaseCameraScan<Result>(this, binding.scanPV).apply {
            setAnalyzer(QRCodeAnalyzer())
            setOnScanResultCallback(this@ConnectSensorActivity)
        }
        cameraScan?.startCamera()
        LoggerLib.e("重新启动扫描")
    }

    /**
     * Set only while a scan started from a QR code is looking for its sensor. It is cleared on
     * that scan's result or timeout, or on any camera restart.
     */
    private var isQRCodeScanning = false
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        val scanResult = result.result.text
        LoggerLib.e("获取到扫描结果: $scanResult")
        // Stops the camera at once so that no further frames produce more callbacks while this
        // result is being handled. Every exit path below either restarts it directly or restarts
        // it when a dialog is dismissed.
        cameraScan?.stopCamera()
        if (!BluetoothUtl.isBluetoothEnabled(this)) {
            toast(R.string.string_ble_closed)
            restartCameraScan()
            return
        }
        // The pattern needs "01", 14 digits, 37 characters of any kind and then 8 characters from
        // 0-9 or A-D, 61 in all. For such a string, substring(53) takes the final 8 characters.
        if (Regex(regex).matches(scanResult)) {
            // the last 8 characters of the QR code are the connect code
            val connectCode = scanResult.substring(scanResult.length - 8)
            val ssid = GeneralSensorHandle.assembleSensorSSID(connectCode, sensorModel)
            isQRCodeScanning = true
            showLoading(state = LoadingDialog.STATE.LOADING, message = UiUtilLib.getString(R.string.string_connecting))
            // Searches for a device with the assembled SSID for up to 10 000 ms, using its own
            // listener separate from the general scan observer.
            CGMManager.INSTANCE.startScanDeviceByName(this, ssid, 10 * 1000, object : OnScanResultListenerImp() {
                override fun onScanResult(result: CGMScanResult) {
                    // The flag is cleared and the scan stopped on the first result, so only one
                    // device is handled per QR code.
                    isQRCodeScanning = false
                    val deviceName = result.scanRecord?.deviceName.toString()
                    LoggerLib.e("deviceName: $deviceName")
                    CGMManager.INSTANCE.stopScanDevice()
                    // The weak-signal threshold is the same as for list taps, but here dismissing
                    // the notice also restarts the camera, since the camera is already stopped.
                    if (result.rssi < Constants.RSSI_ONE) {
                        dismissLoading()
                        DialogBuilder.cgmRssiZeroNoticeDialog(this@ConnectSensorActivity).build()
                            .apply {
                            setOnDismissListener {
                                restartCameraScan()
                            }
                        }.show()
                        return
                    }
                    val connectCode =
                        GeneralSensorHandle.parseConnectCodeFormSSID(
                            deviceName
                        )
                    // This check runs on the name the device actually advertised, not on the code
                    // read from the QR image. A name that yields no connect code shows an error
                    // and then restarts the camera.
                    if (connectCode.isBlank()) {
                        dismissLoading()
                        lifecycleScope.launch(Dispatchers.Main) {
                            DialogBuilder.default(
                                this@ConnectSensorActivity,
                                UiUtilLib.getString(R.string.string_notice),
                                getString(R.string.string_connect_error_please_try_again),
                                "",
                                getString(R.string.string_confirm)
                            )
                                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                                .build().apply {
                                setOnDismissListener {
                                    restartCameraScan()
                                }
                            }.show()
                        }
                        return
                    }
                    viewModel?.checkSensor(connectCode, result.device)
                }

                // When no device with the SSID appears within 10 seconds, the flag and loading are
                // cleared, the timeout is logged to file, and a dialog offers a restart when
                // dismissed.
                override fun onScanTimeout() {
                    super.onScanTimeout()
                    isQRCodeScanning = false
                    dismissLoading()
                    Log2FileUtil.getInstance().writeW("ConnectSensorActivity: 扫描设备超时")
                    lifecycleScope.launch(Dispatchers.Main) {
                        DialogBuilder.default(
                            this@ConnectSensorActivity,
                            UiUtilLib.getString(R.string.string_notice),
                            getString(R.string.string_sensor_scan_time_out),
                            "",
                            getString(R.string.string_confirm)
                        )
                            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                            .build().apply {
                            setOnDismissListener {
                                restartCameraScan()
                            }
                        }.show()
                    }
                }
            })
        }else {
            // A code that does not match the pattern starts no Bluetooth scan. The dialog's
            // dismiss listener restarts the camera stopped above.
            DialogBuilder.default(
                this,
                UiUtilLib.getString(R.string.string_notice),
                getString(R.string.string_sensor_qr_code_error),
                "",
                getString(R.string.string_confirm)
            )
                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                .build().apply {
                setOnDismissListener {
                    restartCameraScan()
                }
            }.show()
        }
    }

    override fun edgeToEdge(): Pair<Boolean, Boolean> {
        return Pair(true, true)
    }

    override fun navigationBarHeightChange(navigationBarHeight: Int) {
        // Bottom padding is the navigation bar height plus 10 dp, so the device list stays clear
        // of the bar in edge-to-edge mode.
        binding.layoutSearchDevices.setPadding(0, 0, 0, navigationBarHeight + ConstDPValue.DP_10.toInt())
    }

    override fun configStatusBarStyle(): BaseViewBindingActivity.StatusBarStyle? {
        return super.configStatusBarStyle()?.apply {
            isLightIcon = true
        }
    }

    /**
     * Starts the scan-line animation and overlays four L-shaped corner marks on the scan frame
     * image. The marks are 30 dp long and drawn with a 3 dp stroke.
     */
    private fun configPreviewView() {
        val animScanLine = AnimationUtils.loadAnimation(this, R.anim.anim_scan_line)
        binding.scanLine.startAnimation(animScanLine)

        val strokeWidth = UiUtilLib.dp2px(3.0f)
        val cornerLength = ConstDPValue.DP_30
        // One Paint is shared by all four corners, so a change to alpha or color filter through
        // any one corner changes all of them.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.color_14cdc9)
            this.strokeWidth = strokeWidth
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
        }

        val corners = arrayOf(
            CornerDrawable(this, CornerDrawable.Position.TOP_LEFT, paint, cornerLength),
            CornerDrawable(this, CornerDrawable.Position.TOP_RIGHT, paint, cornerLength),
            CornerDrawable(this, CornerDrawable.Position.BOTTOM_LEFT, paint, cornerLength),
            CornerDrawable(this, CornerDrawable.Position.BOTTOM_RIGHT, paint, cornerLength)
        )

        // 配置图层
        val layerDrawable = LayerDrawable(
            arrayOfNulls<Drawable>(5).apply {
                this[0] = binding.scanFrame.drawable ?: ColorDrawable(Color.TRANSPARENT) // 原始图片
                corners.copyInto(this, 1) // 四个角标层
            }
        )
        binding.scanFrame.setImageDrawable(layerDrawable)
    }

    // 自定义角标Drawable
    private class CornerDrawable(
        context: Context,
        private val position: Position,
        private val paint: Paint,
        private val cornerLength: Float
    ) : Drawable() {

        enum class Position { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

        /**
         * The path is reused across draws and reset at the start of each one, so segments from
         * earlier frames do not build up.
         */
        private val path = Path()

        override fun draw(canvas: Canvas) {
            val bounds = bounds
            path.reset()

            // Each corner is a polyline of two segments meeting at the bounds corner. For TOP_LEFT
            // with bounds (0,0,300,300) and cornerLength 90, it runs from (0,90) to (0,0) to
            // (90,0).
            when (position) {
                Position.TOP_LEFT -> {
                    path.moveTo(bounds.left.toFloat(), bounds.top + cornerLength)
                    path.lineTo(bounds.left.toFloat(), bounds.top.toFloat())
                    path.lineTo(bounds.left + cornerLength, bounds.top.toFloat())
                }
                Position.TOP_RIGHT -> {
                    path.moveTo(bounds.right - cornerLength, bounds.top.toFloat())
                    path.lineTo(bounds.right.toFloat(), bounds.top.toFloat())
                    path.lineTo(bounds.right.toFloat(), bounds.top + cornerLength)
                }
                Position.BOTTOM_LEFT -> {
                    path.moveTo(bounds.left.toFloat(), bounds.bottom - cornerLength)
                    path.lineTo(bounds.left.toFloat(), bounds.bottom.toFloat())
                    path.lineTo(bounds.left + cornerLength, bounds.bottom.toFloat())
                }
                Position.BOTTOM_RIGHT -> {
                    path.moveTo(bounds.right - cornerLength, bounds.bottom.toFloat())
                    path.lineTo(bounds.right.toFloat(), bounds.bottom.toFloat())
                    path.lineTo(bounds.right.toFloat(), bounds.bottom - cornerLength)
                }
            }
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            // Because the paint is shared, this changes the alpha of every corner built with it,
            // not just this one.
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * Reported as translucent because only the corner strokes are drawn and the rest of the
         * bounds stays transparent.
         */
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    companion object {
        const val PARAM_SENSOR_MODEL = "param_sensor_model"

        @JvmStatic
        fun start(context: Context, sensorModel: CGMSensorProductType = CGMSensorProductType.TYPE_102) {
            // Returns silently when the user has no bound value, so the screen is never opened for
            // an unbound account.
            if (RuntimeManager.getInstance().loginUserInfo.boundValue.isEmpty()) return
            // Checks the device clock against the server before opening the screen.
            // TIME_DIFFERENCE is 30 seconds, compared in milliseconds: with a local time of
            // 1,000,000 and a server time of 960,000 the difference is 40,000 ms, which exceeds
            // 30,000 and shows the warning instead of the screen.
            val url = "cgm/common/current-time"
            HttpManager.getHttp<String>(url, onSuccess = {
                val serverTime = it.data ?: ""
                LoggerLib.d("服务器时间:$serverTime, 本地时间:${System.currentTimeMillis()}")
                val timeDiff = abs(System.currentTimeMillis() - serverTime.toLong())
                if (timeDiff > TIME_DIFFERENCE * 1000) {
                    val tip = "时间差大于 ${timeDiff / 1000} 秒， 请检查本地时间"
                    LoggerLib.d(tip)
                    // A dialog needs an activity host, so other contexts get a toast with the same
                    // message.
                    if (context is BaseActivity<*, *>) {
                        DialogBuilder.default(
                            context, UiUtilLib.getString(R.string.string_notice),
                            UiUtilLib.getString(R.string.string_check_local_time_error_message, "30"), ""
                        )
                            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
                            .build().show()
                    } else {
                        toast(UiUtilLib.getString(R.string.string_check_local_time_error_message, "30"))
                    }
                } else {
                    // Only a clock within 30 seconds of the server opens the screen, passing the
                    // sensor model that the sensorModel property later reads back.
                    context.safeStartIntent(ConnectSensorActivity::class.java) {
                        putExtra(PARAM_SENSOR_MODEL, sensorModel)
                    }
                }
            })
        }
    }
}
