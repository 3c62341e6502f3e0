/*
 * Drives the home monitoring screen: a connection-state label, today's glucose chart with an
 * optional yesterday overlay, today's time-in-range figures and today's logged events. initView
 * builds the views and queues permission tasks, initObserver wires event-bus messages, CGM
 * listeners and database and view-model LiveData to the UI, and loadData runs a one-time cloud
 * sync before startLoad connects and starts the queued tasks. Chart data flows from refreshChart
 * through the view model back into the ldShowChartData2 observer. A connection goes connect,
 * permission request, stored sensor lookup, reSearchDevice scan, then firstConnect, and state
 * changes come back through the state listener into configConnectStateUI.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.manager.AppProcessLifecycleManager
import com.dallelor.tools.base.manager.ChainTaskManager
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.permission.SpecialPermissionRequest
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.CustomToast
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.imp.OnDataListenerImp
import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.imp.OnStateListenerImp
import com.torrovik.cgm.library.model.CGMScanResult
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.receiver.BluetoothStatusManager
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.chart.LineChartConfigManager
import com.torrovik.cgm.sejoycgm.chart.RangeConfig
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.databinding.FragmentMonitor2Binding
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.NotifyParser
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.manager.SensorDialogParser
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.model.TodayTirModel
import com.torrovik.cgm.sejoycgm.permission.BeforeRequestImp
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.ChartPreviewActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.HomeActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity
import com.torrovik.cgm.sejoycgm.vvm.adapter.TodayEventAdapter
import com.torrovik.cgm.sejoycgm.vvm.event.AddActivityEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddBGEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddCarbsEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddInsulinEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddMedEventActivity
import com.torrovik.cgm.sejoycgm.vvm.message.MessageCenterActivity
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MonitorFragment2 : BaseFragment<FragmentMonitor2Binding, Monitor2ViewModel>() {
    companion object {
        fun newInstance(): MonitorFragment2 = MonitorFragment2()
    }

    /**
     * Tasks are only queued in initView; nothing runs until startLoad calls start, and each task
     * shown here invokes completeCallBack on both success and failure.
     */
    private val chainTaskManger: ChainTaskManager by lazy { ChainTaskManager(this) }
    /**
     * Lazy because it reads binding, which exists only once the view is inflated; its first use is
     * initChart inside initView.
     */
    private val lineChartConfigManager: LineChartConfigManager by lazy {
        LineChartConfigManager(
            binding.layoutIncludeChart.chart,
            UiUtilLib.dp2px(25f),
            10f,
            rightDP = 30f,
            bottomDP = 35f
        )
    }
    /**
     * Both confirm callbacks unbind the sensor; they differ only in the first flag, true after a
     * sensor exception and false after expiry.
     */
    internal val sensorDialogParser: SensorDialogParser by lazy {
        SensorDialogParser(requireActivity(),
            onSensorExceptionConfirm = { viewModel?.unbindSensor(true, false) },
            onSensorExpiredConfirm = { viewModel?.unbindSensor(false, false) }
        )
    }
    /**
     * Reconnect from a tip goes through connect, so it keeps connect's early return when no sensor
     * is stored or one is already connected.
     */
    internal val configTip: ConfigTip by lazy {
        ConfigTip(this, binding, bindSensorCallBack = {
            viewModel?.unbindSensor(false, true)
        }, reConnectCallBack = { connect() })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Below DP_100 of scroll the background alpha is scrollY divided by DP_100; at or past it
        // the alpha is held at 1.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY < ConstDPValue.DP_100) {
                binding.ivScrollBackground.alpha = scrollY / ConstDPValue.DP_100
            } else {
                binding.ivScrollBackground.alpha = 1f
            }
        })
        (activity as? HomeActivity)?.menuView?.let {
            binding.scrollView.bindView(it)
        }
        // The sensor state tip starts hidden until a connect state or error arrives.
        configTip.configSensorStateTip(false)
        binding.refreshLayoutDataLayout.isEnabled = false
        binding.rvTodayEvent.setTag(0L)
        binding.rvTodayEvent.layoutManager = LinearLayoutManager(binding.rvTodayEvent.context)
        // The first callback opens the events page over the bus; the second shows the long-press
        // dialog for an event, whose first action edits and second deletes.
        val todayEventAdapter = TodayEventAdapter({
            EventBusManager.getInstance().post(EventBusModel.OpenEventFragment())
        }, {
            DialogBuilder.getLongClickEventDialog(requireActivity(), {
                // Each event type opens its own editor with the tapped event; the when has no
                // else, so a new EventType value must get a branch here and in the icon mapping of
                // the ldTodayEvent observer.
                when (it.eventType) {
                    CheckEventModel.EventType.BG -> {
                        AddBGEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Activity -> {
                        AddActivityEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Med -> {
                        AddMedEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Carbs -> {
                        AddCarbsEventActivity.start(requireActivity(), it)
                    }

                    CheckEventModel.EventType.Insulin -> {
                        AddInsulinEventActivity.start(requireActivity(), it)
                    }
                }
            }) {
                // Events with a null id cannot be deleted; a successful delete posts
                // EventRefreshEvent, which the observer in initObserver turns into a getTodayEvent
                // reload.
                it.id?.let { eventId ->
                    viewModel?.deleteEvent(eventId.toString()) {
                        if (it) {
                            EventBusManager.getInstance().post(EventBusModel.EventRefreshEvent())
                        }
                    }
                }
            }.show()
        })
        // The list starts empty until ldTodayEvent delivers.
        todayEventAdapter.setData(emptyList(), emptyList())
        binding.rvTodayEvent.adapter = todayEventAdapter

        binding.ivMessage.onAvoidFastClick {
            MessageCenterActivity.start(requireActivity())
        }

        binding.layoutIncludeChart.ivFullScreen.onAvoidFastClick {
            val selectView =
                binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView
            // The selected option's tag holds the range value as text; when nothing is selected or
            // the tag is missing, 3 is passed instead.
            val currentValue = if (selectView == null || selectView.tag == null
                || selectView.tag.toString() == null
            ) 3 else selectView.tag.toString().toInt()
            val showYesterdayData = binding.layoutIncludeChart.switchPrevious.isChecked
            ChartPreviewActivity.start(requireActivity(), currentValue, showYesterdayData)
        }
        // The stored switch state is applied before the listener is attached, so restoring it
        // neither writes the setting back nor triggers refreshChart.
        binding.layoutIncludeChart.switchPrevious.isChecked = SPManager.compareYesterdaySwitch
        binding.layoutIncludeChart.switchPrevious.setOnCheckedChangeListener { _, isChecked ->
            SPManager.compareYesterdaySwitch = isChecked
            refreshChart()
        }
        initChart()

        binding.layoutIncludeChart.layoutSingleChoose.setChildSelectListener { v, position ->
            refreshChart()
        }

        // Runs after initChart and after the select listener is attached, so choosing the first
        // option happens with the chart already configured.
        binding.layoutIncludeChart.layoutSingleChoose.selectChildPosition(0)
        // First queued task asks for notification permission through HomeActivity and moves on
        // whether it is granted or refused.
        chainTaskManger.addTask(object : ChainTaskManager.ITaskerRunner {
            override fun runTask(owner: LifecycleOwner, completeCallBack: () -> Unit) {
                (activity as? HomeActivity)?.let {
                    it.customRequestPermissions(*PermissionEnum.Notification.permission.toTypedArray(),
                        requestSuccess = {
                            LoggerLib.i("首页通知权限 权限申请成功")
                            completeCallBack.invoke()
                        },
                        requestFail = {
                            LoggerLib.i("首页通知权限 权限申请被拒绝")
                            completeCallBack.invoke()
                        }
                    )
                }
            }
        })

        // This task is queued only while the flag is false, and the flag is set as soon as the
        // task runs, whatever the result.
        if (!SPManager.hasRequestBatteryPermission) {
            chainTaskManger.addTask(object : ChainTaskManager.ITaskerRunner {
                override fun runTask(owner: LifecycleOwner, completeCallBack: () -> Unit) {
                    SPManager.hasRequestBatteryPermission = true
                    // When battery optimisation is already ignored the task completes without
                    // showing any request.
                    if (AppUtilLib.isIgnoringBatteryOptimizations()) {
                        LoggerLib.i("首页 忽略电池优化权限")
                        completeCallBack.invoke()
                    } else {
                        SpecialPermissionRequest.with(
                            this@MonitorFragment2,
                            permissions = Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        )
                            .onBeforeRequest(BeforeRequestImp(requireActivity()))
                            .onSuccess { completeCallBack.invoke() }
                            .onFail { completeCallBack.invoke() }
                            .request()
                    }
                }
            })
        }
    }

    override fun initObserver() {
        // A lost network connection cancels any toast on screen; the work is launched on Main
        // because the listener callback's thread is not controlled here.
        NetWorkConnectStateManager.getInstance()
            .registerStateListener(this) { connect ->
                lifecycleScope.launch(Dispatchers.Main) {
                    if (!connect) {
                        CustomToast.cancel()
                    }
                }
            }

        BluetoothStatusManager.getInstance()
            .register(this) { isOpen ->
                if (isOpen) {
                    configTip.configBluetoothCloseTip(false)
                } else {
                    configTip.configBluetoothCloseTip(true)
                }
            }

        // A unit change re-renders everything that shows glucose values: tips, chart axes, TIR
        // figures and the event rows.
        EventBusManager.getInstance().observe<EventBusModel.UnitChangeEvent>(this) {
            configTip.refreshUnit()
            lineChartConfigManager.refreshUI()
            viewModel?.getTodayTirData()
            binding.rvTodayEvent.adapter?.notifyDataSetChanged()
        }

        // initChart runs first so the target band uses the new low and high targets before the
        // chart data and TIR are reloaded.
        EventBusManager.getInstance().observe<EventBusModel.RangeChangeEvent>(this) {
            initChart()
            refreshChart()
            viewModel?.getTodayTirData()
        }

        EventBusManager.getInstance().observe<EventBusModel.UnBindSensorEvent>(this) {
            // Unbinding stops the background service and resets the tips before any in-advance
            // notice is shown.
            CGMService.stop(requireActivity())
            configTip.parseUi()
            configTip.configSensorStateTip(false)
            if (it.isAdvance) {
                // Posted to the scroll view so the in-advance tip is set after the parseUi and
                // state-tip updates above have been applied.
                binding.scrollView.post {
                    configTip.configSensorUnbindInAdvanceTip(true)
                }
                NotifyManager.showNotification(
                    "CHANNEL_ID_SENSOR_EXPIRED",
                    title = UiUtilLib.getString(R.string.string_notice_sensor_advance_unbind),
                    content = UiUtilLib.getString(R.string.string_notice_sensor_advance_unbind_content),
                    notifyId = 2147483645,
                    pendingIntent = NotifyParser.defaultPendIntent()
                )
            }
            // With no sensor bound the connection label is hidden, and any open sensor dialogs are
            // closed.
            binding.tvConnectState.visibility = View.GONE
            sensorDialogParser.dismissAllDialogs()
            EventBusManager.getInstance().clear(EventBusModel.UnBindSensorEvent::class.java)
        }

        EventBusManager.getInstance().observe<EventBusModel.DataCheckErrorEvent>(this) {
            // RESTORE clears both the data-error tip and dialog; DATA_ERROR shows both;
            // SENSOR_EXCEPTION swaps the data-error dialog for the exception dialog, whose confirm
            // unbinds the sensor.
            when (it.state) {
                EventBusModel.DataCheckErrorEvent.State.RESTORE -> {
                    sensorDialogParser.dismissSensorDataErrorDialog()
                    configTip.configSensorDataErrorTip(false)
                }

                EventBusModel.DataCheckErrorEvent.State.DATA_ERROR -> {
                    configTip.configSensorDataErrorTip(true)
                    sensorDialogParser.showSensorDataErrorDialog()
                }

                EventBusModel.DataCheckErrorEvent.State.SENSOR_EXCEPTION -> {
                    sensorDialogParser.dismissSensorDataErrorDialog()
                    sensorDialogParser.showSensorExceptionDialog()
                }
            }
        }

        EventBusManager.getInstance().observe<EventBusModel.EventRefreshEvent>(this) {
            viewModel?.getTodayEvent()
        }

        // Connection states feed configConnectStateUI and errors feed configErrorUI;
        // onNewSensorState only logs.
        CGMManager.INSTANCE.observeStateListener(this, object : OnStateListenerImp() {
            override fun onNewConnectState(connectState: ConnectState, initiative: Boolean?) {
                LoggerLib.e("onNewConnectState: ${connectState}")
                configConnectStateUI(connectState)
            }

            override fun onNewSensorState(sensorState: SensorState) {
                LoggerLib.e("sensorState: ${sensorState}")
            }

            override fun onNewError(errorMessage: StateErrorMessage) {
                configErrorUI(errorMessage)
            }

            // Only BLE_CLOSE shows the Bluetooth tip; every other permission error is left to the
            // base implementation.
            override fun onNewPermissionError(errorMessage: StateErrorMessage) {
                super.onNewPermissionError(errorMessage)
                if (errorMessage == StateErrorMessage.BLE_CLOSE) {
                    configTip.configBluetoothCloseTip(true)
                }
            }
        })
        // Sync progress and completion are passed straight to the tip so it can show how far the
        // history download has got.
        CGMManager.INSTANCE.observeDataListener(this, object : OnDataListenerImp() {
            override fun onNewHistoryData(process: Int, isComplete: Boolean) {
                LoggerLib.e("onNewHistoryData: ${process} , isComplete: ${isComplete}")
                configTip.refreshHistoryData(process, isComplete)
            }
        })

        // The pair holds yesterday's lines first and today's second, each a list of line segments,
        // so both are flattened to find the highest y.
        viewModel?.ldShowChartData2?.observe(
            this
        ) {
            val yesterdayData = it.first.flatten()
            val yesterdayMax = yesterdayData.maxOfOrNull { it.y }
            val todayData = it.second.flatten()
            val toadayMax = todayData.maxOfOrNull { it.y }
            val yMaxValue = Math.max(yesterdayMax ?: 0f, toadayMax ?: 0f)
            // One y-axis step per 90 units of the highest value
            val yCount = Math.ceil((yMaxValue / 90).toDouble()).toInt()

            // With a highest value of 200 across both days, yCount is ceil(200 / 90) = ceil(2.22)
            // = 3; when both days are empty the max falls back to 0 and yCount is 0.
            lineChartConfigManager.configYValue(yCount)
            // Yesterday is drawn grey and not highlighted; today gets the user's low and high
            // targets and highlighting, and a single refreshUI follows both calls.
            lineChartConfigManager.setLineDataList(
                LineChartConfigManager.ChartTag.YESTERDAY,
                it.first,
                isHighlight = false,
                color = UiUtilLib.getColor(R.color.color_d7d7d7)
            ).setLineDataList(
                LineChartConfigManager.ChartTag.TODAY,
                it.second,
                SPManager.UserConfig.lowTarget.toFloat(),
                SPManager.UserConfig.highTarget.toFloat(),
                true
            )
                .refreshUI()
        }

        viewModel?.ldTirData?.observe(this) {
            configTirUi(it)
        }
        // distinctUntilChanged keeps the tips, chart and TIR from reloading unless the row count
        // itself changes.
        DBManager.getDB().sensorCmdInfoDao().getSensorCmdInfoCountLiveData()
            .distinctUntilChanged().observe(
            this
        ) {
            configTip.parseUi()
            refreshChart()
            viewModel?.getTodayTirData()
        }
        DBManager.getDB().sensorCmdInfoDao().getCountLiveDataByCloudTagLiveData(false).observe(
            this
        ) {
            if (SPManager.currentSensorMac.isEmpty()) {
                return@observe
            }

            lifecycleScope.launch {
            }
        }

        // A change in the number of stored sensors re-evaluates which tips apply.
        DBManager.getDB().sensorBaseInfoDao().getSensorBaseCountLiveData().observe(
            this
        ) {
            configTip.parseUi()
        }

        viewModel?.ldTodayEvent?.observe(this) {
            (binding.rvTodayEvent.adapter as? TodayEventAdapter)?.setData(
                it.first, it.second
            )
            // Events whose label drawable resolves to null are dropped by mapNotNull, so the icon
            // list can be shorter than the event list.
            val iconList = it.first.mapNotNull { tempEventModel ->
                UiUtilLib.getDrawable(
                    when (tempEventModel.eventType) {
                        CheckEventModel.EventType.BG -> {
                            R.mipmap.ic_bg_event_label
                        }

                        CheckEventModel.EventType.Activity -> {
                            R.mipmap.ic_activity_event_label
                        }

                        CheckEventModel.EventType.Med -> {
                            R.mipmap.ic_med_event_label
                        }

                        CheckEventModel.EventType.Carbs -> {
                            R.mipmap.ic_carbs_event_label
                        }

                        CheckEventModel.EventType.Insulin -> {
                            R.mipmap.ic_insulin_event_label
                        }
                    }
                )?.let { drawable ->
                    ((tempEventModel.checkAt.toLong() / 1000) - LineChartConfigManager.timeDifference).toFloat() to drawable
                }
            }
            lineChartConfigManager.setXIcon(iconList).refreshUI()
        }

        viewModel?.ldUnbindSensor?.observe(this) {
            // Product selection opens only when the unbind succeeded and the result asks for a new
            // connection.
            if (it.result && it.isNeedConnect) {
                WebActivity.start(requireActivity(), ConstPrivacy.PRODUCT_TYPE_SELECT())
            }
        }

        viewModel?.ldMessageCenterUnRead?.observe(this) {
            // A null unread value counts as no unread messages.
            binding.ivMessage.isSelected = it == true
        }

        AppProcessLifecycleManager.INSTANCE.registerCallback(this,
            callback = object : AppProcessLifecycleManager.DefaultCallback() {
                override fun onForeground() {
                    // Coming back to the foreground retries the connection only when none is
                    // active; connect also returns early when no sensor is stored.
                    if (!CGMManager.INSTANCE.isConnect()) {
                        connect()
                    }
                }
            })
    }

    override fun loadData() {
        // The first load shows a loading dialog and waits for the cloud sync; the flag is set only
        // in the sync's completion callback, so a sync that never completes is tried again on a
        // later load.
        if (!SPManager.isSynchronizedCloudData) {
            showLoading(
                LoadingDialog.STATE.LOADING,
                getString(R.string.string_sync_cloud_loading)
            )
            (activity as? HomeActivity)?.syncDataFromCloud {
                SPManager.isSynchronizedCloudData = true
                dismissLoading()
                startLoad()
            }
        } else {
            startLoad()
        }

    }

    /**
     * Order here: tips reflect stored state, the connection attempt starts, today's events load,
     * and only then do the queued permission tasks run.
     */
    private fun startLoad() {
        configTip.parseUi()
        connect()
        viewModel?.getTodayEvent()
        chainTaskManger.start()
    }

    private fun initChart() {
        // Shades the band between the user's low and high targets with two colours; it reads the
        // targets at call time, which is why the range-change observer calls it again.
        lineChartConfigManager.configYRangeBackgroundColor(
            RangeConfig(
                SPManager.UserConfig.lowTarget.toFloat() to SPManager.UserConfig.highTarget.toFloat(),
                Color.parseColor("#089F9F9F"), Color.parseColor("#1A9F9F9F")
            )
        )
    }

    /**
     * Does nothing until an option with a tag is selected; otherwise the tag's integer value sets
     * the x axis and the data request, whose result arrives through ldShowChartData2.
     */
    private fun refreshChart() {
        val selectView =
            binding.layoutIncludeChart.layoutSingleChoose.currentSelectChildView
        if (selectView?.tag == null) {
            return
        }
        val currentValue = selectView.tag!!.toString().toInt()
        lineChartConfigManager.configXValue(currentValue)
        viewModel?.getCurrentShowChartData2(
            currentValue,
            isShowPrevious = binding.layoutIncludeChart.switchPrevious.isChecked
        )
    }

    private fun connect() {
        // No stored sensor or an active connection means there is nothing to do.
        if (SPManager.currentSensorMac.isEmpty() || CGMManager.INSTANCE.isConnect()) {
            return
        }
        val baseActivity = (activity as? BaseActivity<*, *>)
        val bluetoothPermission = PermissionEnum.BLUETOOTH
        // Needs a BaseActivity host; with any other host no permission is requested and no scan
        // starts.
        baseActivity?.customRequestPermissions(
            *bluetoothPermission.permission.toTypedArray(),
            requestSuccess = {
                configTip.configMissionPermissionTip(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    // The bound sensor's type and codes are those stored when it was bound.
                    val sensor = DBManager.getDB().sensorBaseInfoDao()
                        .getSensorBaseInfo(SPManager.currentSensorMac) ?: return@launch
                    // Leaves the coroutine without scanning when no record exists for the stored
                    // mac or its model maps to no product type; configConnectStateUI switches to
                    // Main itself, so its UI updates from reSearchDevice are applied on Main even
                    // though this runs on IO.
                    reSearchDevice(
                        productType = CGMSensorProductType.getSensorProductType(sensor.model) ?: return@launch,
                        mac = sensor.mac,
                        bindCode = sensor.boundCode,
                        connectCode = sensor.connectCode
                    )
                }
            },
            requestFail = {
                configTip.configMissionPermissionTip(true)
                configConnectStateUI(ConnectState.DISCONNECTED)
            }
        )
    }

    /**
     * Starts the service, shows the connecting state and scans for the given address; only a found
     * device with enough signal reaches firstConnect with the stored bind and connect codes.
     */
    internal fun reSearchDevice(
        productType: CGMSensorProductType,
        mac: String,
        bindCode: String,
        connectCode: String,
    ) {
        LoggerLib.e("开始搜索设备 >>> mac: ${mac}")
        CGMService.start(requireContext())
        configConnectStateUI(ConnectState.CONNECTING)
        CGMManager.INSTANCE.startScanDeviceByAddress(
            requireActivity(),
            address = mac,
            10000, object : OnScanResultListenerImp() {
                override fun onScanResult(result: CGMScanResult) {
                    val deviceName = result.scanRecord?.deviceName.toString()
                    LoggerLib.e("deviceName: $deviceName")
                    // Scanning stops on the first result, before the signal check, so a weak
                    // result ends the search instead of waiting for a better one.
                    CGMManager.INSTANCE.stopScanDevice()

                    // Signal too weak: give up and tell the user
                    if (result.rssi < Constants.RSSI_ONE) {
                        configConnectStateUI(ConnectState.DISCONNECTED)
                        dismissLoading()
                        DialogBuilder.cgmRssiZeroNoticeDialog(requireActivity()).build().show()
                        return
                    }
                    CGMManager.INSTANCE.firstConnect(
                        productType,
                        result.device, bindCode, connectCode
                    )
                }

                // A timeout shows both the disconnected label and the timeout error tip; a cancel
                // only shows disconnected.
                override fun onScanTimeout() {
                    configConnectStateUI(ConnectState.DISCONNECTED)
                    configErrorUI(StateErrorMessage.CONNECT_TIME_OUT)
                }

                override fun onScanCancel() {
                    configConnectStateUI(ConnectState.DISCONNECTED)
                }
            })
    }

    /**
     * Can be called from any thread because all UI work is launched on Main; the label becomes
     * visible for every state, and states other than the three below leave its text and icon
     * unchanged.
     */
    internal fun configConnectStateUI(connectState: ConnectState) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.tvConnectState.visibility = View.VISIBLE
            when (connectState) {
                // Connecting and connected both hide the sensor error tip, so a new attempt clears
                // an earlier timeout message.
                ConnectState.CONNECTING -> {
                    binding.tvConnectState.text = UiUtilLib.getString(R.string.string_connecting)
                    binding.tvConnectState.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_sensor_state_connecting,
                        0, 0, 0
                    )
                    configTip.configSensorStateTip(false)
                }

                ConnectState.CONNECTED -> {
                    binding.tvConnectState.text = UiUtilLib.getString(R.string.string_connected)
                    binding.tvConnectState.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_sensor_state_connected,
                        0, 0, 0
                    )
                    configTip.configSensorStateTip(false)
                }

                ConnectState.DISCONNECTED -> {
                    binding.tvConnectState.text = UiUtilLib.getString(R.string.string_disconnected)
                    binding.tvConnectState.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_sensor_state_disconnect,
                        0, 0, 0
                    )
                    // With no sensor stored the label is hidden again; otherwise the tip is set up
                    // for a manual retry.
                    if (SPManager.currentSensorMac.isEmpty()) {
                        binding.tvConnectState.visibility = View.GONE
                    } else {
                        configTip.configCanRefresh()
                    }
                    // Marks history progress as complete at 100 so a download interrupted by the
                    // disconnect does not stay shown as running.
                    configTip.refreshHistoryData(100, true)
                    configTip.parseUi()
                }

                else -> {}
            }
        }
    }

    /**
     * A null model shows "-" in every text field, and null is handed to the proportion view.
     */
    private fun configTirUi(todayTirModel: TodayTirModel?) {
        binding.layoutIncludeChart.tvAvg.text =
            GeneralShowValueHandle.convertGlucoseValue(todayTirModel?.avg?.toString()) ?: "-"
        binding.layoutIncludeChart.tvMax.text =
            GeneralShowValueHandle.convertGlucoseValue(todayTirModel?.max?.toString()) ?: "-"
        binding.layoutIncludeChart.tvMin.text =
            GeneralShowValueHandle.convertGlucoseValue(todayTirModel?.min?.toString()) ?: "-"
        binding.layoutIncludeChart.tvTir.text = todayTirModel?.inRange.formatTirShow()
        binding.layoutIncludeTodayTir.tvTodayTirVeryLowProportion.text =
            todayTirModel?.veryLow.formatTirShow()
        binding.layoutIncludeTodayTir.tvTodayTirLowProportion.text =
            todayTirModel?.low.formatTirShow()
        binding.layoutIncludeTodayTir.tvTodayTirValue.text =
            todayTirModel?.inRange.formatTirShow()
        binding.layoutIncludeTodayTir.tvTodayTirHighProportion.text =
            todayTirModel?.high.formatTirShow()
        binding.layoutIncludeTodayTir.tvTodayTirVeryHighProportion.text =
            todayTirModel?.veryHigh.formatTirShow()
        binding.layoutIncludeTodayTir.tvTodayTirTip.text = UiUtilLib.getString(R.string.string_today_s_tir_tip)
        // The list holds running totals ending at 100; with veryLow 2, low 5, high 10 and veryHigh
        // 3 the values are 2, 7, 87, 97 and 100.
        binding.layoutIncludeTodayTir.proportionViewTodayTir.setProportion(
            todayTirModel?.let {
                listOf(
                    it.veryLow to UiUtilLib.getColor(R.color.color_bf342f),
                    (it.veryLow + it.low) to UiUtilLib.getColor(R.color.color_fd5542),
                    (100 - it.high - it.veryHigh) to UiUtilLib.getColor(R.color.color_14cdc9),
                    (100 - it.veryHigh) to UiUtilLib.getColor(R.color.color_ffc903),
                    (100f) to UiUtilLib.getColor(R.color.color_ff9c00),
                )
            }
        )
    }

    /**
     * Only the timeout gets a dedicated string; every other error shows its own message text.
     */
    private fun configErrorUI(errorMessage: StateErrorMessage) {
        when (errorMessage) {
            StateErrorMessage.CONNECT_TIME_OUT -> {
                configTip.configSensorStateTip(true, UiUtilLib.getString(R.string.string_connect_time_out_tip))
            }
            else -> {
                configTip.configSensorStateTip(true, errorMessage.message)
            }

        }
    }

    /**
     * Shows one decimal place, so 12.345 becomes "12.3", and null becomes "-".
     */
    private fun Float?.formatTirShow(): String =
        this?.let {
            String.format("%.1f", it)
        } ?: "-"

    override fun onResume() {
        super.onResume()
        // Refreshes the tips and the unread-message marker each time the screen returns to the
        // foreground.
        configTip.onResume()
        viewModel?.getMessageCenterUnRead()
    }
}
