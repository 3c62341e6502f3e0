/*
 * A foreground Android service keeps a glucose sensor connected over Bluetooth and turns its
 * readings into a status notification, stored records and uploads. onCreate publishes the
 * instance, wires listeners for network, Bluetooth, the CGMManager sensor, data, state and
 * reconnect callbacks, dark mode and two database counts, then runs a forced abnormal-state check.
 * onStartCommand promotes the service to the foreground with the monitor notification under id
 * Int.MAX_VALUE. parseNotifyUI and showNotification keep that notification in step with the shared
 * notificationViewState. Most work runs on lifecycleScope, so it is cancelled when the service is
 * destroyed.
 */
package com.torrovik.cgm.sejoycgm.service

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope

import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.PostDealyRunnableUtilLib
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.imp.OnDataListenerImp
import com.torrovik.cgm.library.imp.OnReconnectListenerImp
import com.torrovik.cgm.library.imp.OnSensorListenerImp
import com.torrovik.cgm.library.imp.OnStateListenerImp
import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.receiver.BluetoothStatusManager
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.base.App
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.NoticeAlarmManager
import com.torrovik.cgm.sejoycgm.manager.NotifyParser
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.TempNotificationViewState
import com.torrovik.cgm.sejoycgm.model.TrendEnum
import com.torrovik.cgm.sejoycgm.oauth.HealthDataPlatformManager
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CGMService : LifecycleService() {

    companion object {

        /**
         * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the
         * service is not alive.
         */
        private var instance: CGMService? = null

        fun start(context: Context) {
            val starter = Intent(context, CGMService::class.java)
            // A service started this way must call startForeground soon after; onStartCommand does
            // that.
            context.startForegroundService(starter)
        }

        fun stop(context: Context) {
            val stopIntent = Intent(context, CGMService::class.java)
            // Failures to stop are only logged, so callers never see an exception from stop.
            try {
                context.stopService(stopIntent)
            } catch (e: Exception) {
                LoggerLib.e("停止服务异常")
            }
        }

        fun getInstance() = instance
    }

    /**
     * One mutable state shared by parseNotifyUI, loadMonitorData and showNotification; every
     * rebuilt notification reads whatever fields it holds at that moment.
     */
    private val notificationViewState: TempNotificationViewState = TempNotificationViewState()

    override fun onCreate() {
        super.onCreate()
        Log2FileUtil.getInstance().writeW("CGMService:onCreate")
        instance = this
        configListener()

        // 服务启动时主动执行异常状态检测
        lifecycleScope.launch {
            Log2FileUtil.getInstance().writeI("Service 启动，执行启动检查")
            // Runs once per service creation with the stored sensor MAC, which is empty when no
            // sensor is bound.
            sensorAbnormalDetector.checkSensorAbnormalState(SPManager.getCurrentSensorMac(), isForce = true)
        }
    }

    /**
     * 配置各种监听器
     */
    private fun configListener() {
        // Tied to this service's lifecycle; only a report of being connected starts an upload, and
        // losing the network does nothing here.
        NetWorkConnectStateManager.getInstance().registerStateListener(this) { isConnected ->
            if (isConnected) {
                lifecycleScope.launch {
                    uploadDataAndNotice()
                }
            }
        }

        BluetoothStatusManager.getInstance().register(this) { isOn ->
            if (!isOn) {
                Log2FileUtil.getInstance().writeI("蓝牙关闭")
                notifyParser.notifyBluetoothOff()
            } else {
                Log2FileUtil.getInstance().writeI("蓝牙开启， 进行重连")
                notifyParser.cancelBluetoothOffNotify()
                // With no bound sensor, connectByDefaultScan answers false with null values, so
                // firstConnect is skipped; otherwise it runs only when both device and product
                // type were found.
                connectByDefaultScan { nextStep, device, productType, bindingCode, systemCode ->
                    if (nextStep && device != null && productType != null) {
                        CGMManager.INSTANCE
                            .firstConnect(productType, device, bindingCode, systemCode)
                    }
                }
            }
        }

        CGMManager.INSTANCE.setSensorListener(this, object : OnSensorListenerImp() {

            override fun onSensorInfo(data: CGMSensorInfo, nextStep: (isContinue: Boolean) -> Unit) {
                Log2FileUtil.getInstance().writeLog("获取到传感器信息:$data")
                // Handled off the main thread; nextStep is passed through so that handler decides
                // whether CGMManager carries on.
                lifecycleScope.launch(Dispatchers.IO) {
                    handleSensorInfo(nextStep, data, this@CGMService)
                }
            }

            override fun onReserveInfo(data: MutableList<ReserveInfo>) {
                lifecycleScope.launch(Dispatchers.IO) {
                    handleReserveInfo(data)
                }
            }

        })

        CGMManager.INSTANCE.observeDataListener(this, object : OnDataListenerImp() {

            override fun onStackDataUpdate(stackDataForC: ByteArray, index: Int) {
                super.onStackDataUpdate(stackDataForC, index)
                // The MAC is read when the callback fires, before the coroutine starts, so the
                // data is stored under the sensor bound at arrival.
                val currentMac = SPManager.getCurrentSensorMac()
                if (currentMac.isEmpty()) {
                    Log2FileUtil.getInstance()
                        .writeW("onStackDataUpdate: 当前没有绑定的传感器，跳过保存")
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    handleStackData(currentMac, stackDataForC, index)
                }
            }

            override fun onNewMonitor(
                dataRange: Pair<Int, Int>,
                data: MutableList<CmdParamInfo>,
                isMonitorData: Boolean
            ) {
                super.onNewMonitor(dataRange, data, isMonitorData)
                Log2FileUtil.getInstance().writeLog("CGMService:observeDataListener:onNewMonitor：$dataRange")
                // lifecycleScope defaults to the main dispatcher, so this handler runs on the main
                // thread, unlike the IO launches above.
                lifecycleScope.launch {
                    handleNewMonitor(dataRange, data)
                }
                // Only the newest reading of a monitor batch is sent; measureTime is in seconds
                // and becomes milliseconds, e.g. 120 becomes 120000.
                if (isMonitorData && HealthDataPlatformManager.getInstance().isAnyPlatformAvailable()) {
                    data.lastOrNull()?.let {
                        HealthDataPlatformManager.getInstance().writeGlucoseData(
                            this@CGMService,
                            it.showArray.toDouble(),
                            it.measureTime * 1000
                        )
                    }
                }
            }

        })

        CGMManager.INSTANCE.observeStateListener(this, object : OnStateListenerImp() {

            override fun onNewError(errorMessage: StateErrorMessage) {
                // Errors that can be restored are ignored by this listener.
                if (errorMessage.canRestore.not()) {
                    Log2FileUtil.getInstance().writeE("接收到不可恢复错误 $errorMessage")
                    lifecycleScope.launch(Dispatchers.IO) {
                        handleUnrecoverableError()
                    }
                }
            }

            override fun onNewConnectState(connectState: ConnectState, initiative: Boolean?) {
                super.onNewConnectState(connectState, initiative)
                LoggerLib.e("onNewConnectState: $connectState, initiative: $initiative")

                if (connectState == ConnectState.WAIT_BINDING) {
                    lifecycleScope.launch {
                        handleWaitBinding()
                    }
                }

                if (connectState == ConnectState.DISCONNECTED) {
                    // Only a disconnect with initiative == false sets the reminder's alarm; a null
                    // initiative does not.
                    if (initiative == false) {
                        notifyParser.notifySensorDisconnect()
                    }
                } else if (connectState == ConnectState.CONNECTED) {
                    // The pending disconnect alarm is cancelled and its notice withdrawn. This id
                    // differs from the foreground notification's Int.MAX_VALUE, so the monitor
                    // notification stays.
                    NoticeAlarmManager.cancelBluetoothDisconnectAlarm()
                    NotifyManager.cancelNotification(Int.MAX_VALUE - 1)
                }
            }

        })

        CGMManager.INSTANCE.setReconnectListener(this, object : OnReconnectListenerImp() {

            override fun reConnect(nextStep: (isReconnect: Boolean, device: BluetoothDevice?, productType: CGMSensorProductType?, bindingCode: String, systemCode: String) -> Unit) {
                // Reconnect requests reuse the same scan path as the Bluetooth-on case and forward
                // its result unchanged.
                connectByDefaultScan { isReconnect, device, productType, bindingCode, systemCode ->
                    nextStep(isReconnect, device, productType, bindingCode, systemCode)
                }
            }
        })

        (AppUtilLib.getApp() as? App)?.registerIsDarkModelChange(this, false) {
            // Each reported theme change rebuilds the notification from the current view state.
            showNotification()
        }

        // distinctUntilChanged lets only a changed count through, and each one refreshes the
        // notification and runs the abnormal and expiry checks.
        DBManager.getDB().sensorCmdInfoDao()
            .getSensorCmdInfoCountLiveData()
            .distinctUntilChanged()
            .observe(this) {
                LoggerLib.e("CGMService: 指令数据库检测")
                parseNotifyUI()
                lifecycleScope.launch {
                    handleSensorCmdChange(this@CGMService)
                }
            }

        // No distinctUntilChanged here, so every emission of the count for records not tagged for
        // the cloud starts an upload, unless no sensor is bound.
        DBManager.getDB().sensorCmdInfoDao()
            .getCountLiveDataByCloudTagLiveData(false)
            .observe(this) {
                if (SPManager.getCurrentSensorMac().isEmpty()) return@observe
                lifecycleScope.launch {
                    uploadDataAndNotice()
                }
            }
    }

    private fun connectByDefaultScan(nextStep: (isReconnect: Boolean, device: BluetoothDevice?, productType: CGMSensorProductType?, bindingCode: String, systemCode: String) -> Unit) {
        Log2FileUtil.getInstance().writeI("自动扫描设备")
        // Without a bound sensor the callback is invoked at once, on the caller's thread;
        // otherwise the scan step runs on IO and answers later.
        if (SPManager.getCurrentSensorMac().isEmpty()) {
            nextStep.invoke(false, null, null, "", "")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            connectByDefaultScanStep(nextStep)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        LoggerLib.e("CGMService: onStartCommand")
        // The same id as showNotification, so later posts replace this foreground notification
        // instead of adding another.
        startForeground(
            Int.MAX_VALUE,
            notifyParser.createMonitorNotification(notificationViewState)
        )
        // The system will not recreate the service after killing it; start must be called again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The notification is removed, the instance cleared and the sensor disconnected before
        // super.onDestroy ends lifecycleScope.
        stopForeground(STOP_FOREGROUND_REMOVE)
        instance = null
        CGMManager.INSTANCE.disconnect()
        Log2FileUtil.getInstance().writeW("CGMService:onDestroy")
        super.onDestroy()
    }

    /**
     * needDelayTask decides whether the final callback schedules a refresh 30 minutes (1,800,000
     * ms) later; that refresh passes false, so it does not schedule another.
     */
    private fun parseNotifyUI(needDelayTask: Boolean = true) {
        GeneralShowValueHandle.convertMonitor(this, ::loadMonitorData, { hasData, countDownTime, initCompleteSecond ->
            notificationViewState.isInitState = true
            notificationViewState.initCompleteSecond = initCompleteSecond
        }, { sensorCmdInfoModels, lastCmdInfoModels, baseInfo ->

            var currentShowValue = lastCmdInfoModels.getOrNull(0)
            val beforeShowValue = lastCmdInfoModels.getOrNull(1)

            // The trend is computed first and reset below if the current reading is stale or
            // missing.
            var trendEnum = GeneralShowValueHandle.convertTrend(
                beforeShowValue?.nativeShowValue,
                currentShowValue?.nativeShowValue
            )
            //数据超过30分钟未刷新时不显示数值和趋势
            if (currentShowValue == null || (System.currentTimeMillis() / 1000 - currentShowValue.measureTime) > 30 * 60) {
                // measureTime is in seconds: with now at 10000 and measureTime 8000 the gap is
                // 2000, above 1800, so the value and trend are cleared.
                currentShowValue = null
                trendEnum = TrendEnum.NONE
            }

            // Parsing for the alert notifications needs both a fresh reading and baseInfo;
            // otherwise only the status notification is updated.
            if (currentShowValue != null && baseInfo != null) {
                notifyParser.parseNotifyWithCallBackParseTrend(
                    currentShowValue,
                    beforeShowValue,
                    trendEnum,
                    baseInfo
                )
            }

            notificationViewState.isInitState = false
            // Formatted as hours and minutes, or "--" when there is no fresh reading.
            notificationViewState.timeText =
                currentShowValue?.measureTime?.let { DateUtilLib.formatSecond(it, DateUtilLib.HM) }
                    ?: "--"
            notificationViewState.unitText = SPManager.UserConfig.getGlucoseUnit()
            notificationViewState.trendEnum = trendEnum
            // Only the first element of the returned pair is shown as the value.
            notificationViewState.valueText =
                GeneralShowValueHandle.convertGlucoseShowString(currentShowValue?.nativeShowValue).first

        }, { baseInfo ->
            notifyParser.notifySensorExpired()

        }, {
            // Posts the notification after the other callbacks have filled the view state.
            showNotification()
            if (needDelayTask) {
                postDealyRunnableUtilLib.post(
                    "TAG_POST_DEALY_REFRESH_DATA_UI",
                    30 * 60 * 1000L
                ) {
                    parseNotifyUI(false)
                }
            }
        })
    }

    /**
     * No sensor: the notification goes back to its placeholders.
     */
    private suspend fun loadMonitorData(hasData: Boolean) {
        // Only the view state changes here; the notification is posted later by showNotification.
        notificationViewState.isInitState = false
        notificationViewState.timeText = "--"
        notificationViewState.valueText = "-.-"
        notificationViewState.trendEnum = TrendEnum.NONE
    }

    /**
     * New sensor data: check it for abnormal values and the sensor for expiry.
     */
    private suspend fun handleSensorCmdChange(service: CGMService) {
        // The abnormal check runs before the expiry dialog check.
        service.checkSensorAbnormal()
        service.checkSensorExpiredDialog()
    }

    /**
     * Created on first use, which is the delayed refresh in parseNotifyUI.
     */
    private val postDealyRunnableUtilLib: PostDealyRunnableUtilLib by lazy {
        PostDealyRunnableUtilLib(this)
    }

    /**
     * Created on first use, which may come from onStartCommand or a Bluetooth or connection
     * callback.
     */
    private val notifyParser: NotifyParser by lazy {
        NotifyParser()
    }

    private fun showNotification() {
        NotifyManager.showNotification(
            notificationId = Int.MAX_VALUE,
            notification = notifyParser.createMonitorNotification(notificationViewState)
        )
    }

    /**
     * Internal so other code in the module can reach it; the startup check in onCreate creates it.
     */
    internal val sensorAbnormalDetector: SensorAbnormalDetector by lazy {
        SensorAbnormalDetector()
    }

}
