/*
 * Drives the monitor card of a FragmentMonitor2Binding. parseUi asks
 * GeneralShowValueHandle.convertMonitor for the sensor state, then shows one of three things: the
 * no-sensor stub, the sensor-init stub, or one of several layouts swapped into layoutMonitor.
 * monitorBinding records which layout fills layoutMonitor, so each config method inflates a new
 * layout only when the type changes and otherwise updates views in place. Warnings are tagged
 * TextViews in layoutTips, which configTip adds or removes by tag before adjusting the header once
 * layout settles. A history sync hides layoutMonitor's children behind a progress view until it
 * completes.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dallelor.tools.base.extend.checkInflated
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.PostDealyRunnableUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.util.BluetoothUtl
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.http.ApiService
import com.torrovik.cgm.sejoycgm.base.http.BaseHttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpClient
import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.FragmentMonitor2Binding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMonitorNoSensorBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMonitorSensorExpiredBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMonitorSensorInitBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMonitorSensorInitWithDataBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMonitorSensorNormalBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMonitorSyncHistoryDataBinding
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.manager.NoticeAlarmManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorListResponse
import com.torrovik.cgm.sejoycgm.model.TrendEnum
import com.torrovik.cgm.sejoycgm.vvm.GeneralSensorHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

//数据解析完的延时回调
private const val TAG_POST_DEALY_PARSE_UI = "tag_post_dealy_parse_ui"

/**
 * The two callbacks are how user actions leave this class: bindSensorCallBack fires from the
 * change-sensor and new-sensor buttons, and reConnectCallBack fires from pull-to-refresh once
 * configCanRefresh has armed it.
 */
class ConfigTip(
    private val owner: LifecycleOwner,
    private val binding: FragmentMonitor2Binding,
    private val bindSensorCallBack: () -> Unit,
    private val reConnectCallBack: () -> Unit
) {

    private val layoutInflater by lazy { LayoutInflater.from(binding.root.context) }
    /**
     * Runs delayed blocks under string tags, bound to owner; it schedules the 30-minute parseUi
     * rerun and the 2-minute removal of the trend tip.
     */
    private val postDealyRunnableUtilLib by lazy { PostDealyRunnableUtilLib(owner) }
    /**
     * Binding of the layout currently inside layoutMonitor, or null before the first one. Its
     * runtime type is how the config methods tell which state is on screen.
     */
    private var monitorBinding: ViewBinding? = null

    /**
     * Does nothing while the data layout is hidden. Before completion, it hides every child of
     * layoutMonitor and adds one progress layout tagged history_layout; later calls reuse that
     * layout. On completion, it removes the progress layout and shows the children again.
     */
    fun refreshHistoryData(progress: Int, isComplete: Boolean) {
        if (binding.refreshLayoutDataLayout.visibility != View.VISIBLE) {
            return
        }
        val hisTag = "history_layout"
        val oldLayout = binding.layoutMonitor.findViewWithTag<ViewGroup>(hisTag)
        if (isComplete) {
            oldLayout?.let {
                binding.layoutMonitor.removeView(it)
            }
            binding.layoutMonitor.apply {
                // No children left after the removal means no state layout was added during the
                // sync. configNormalUI with an empty list then fills the card with showData null
                // and trend NONE, so the time reads --:--.
                if (childCount != 0) {
                    for (index in 0 until childCount) {
                        getChildAt(index).visibility = View.VISIBLE
                    }
                } else {
                    configNormalUI(emptyList(), null)
                }
            }
        } else {
            val layoutBinding: LayoutMonitorSyncHistoryDataBinding
            if (oldLayout == null) {
                binding.layoutMonitor.apply {
                    for (index in 0 until childCount) {
                        getChildAt(index).visibility = View.GONE
                    }
                    layoutBinding = LayoutMonitorSyncHistoryDataBinding.inflate(
                        layoutInflater, binding.layoutMonitor, false
                    ).apply {
                        root.tag = hisTag
                    }
                    binding.layoutMonitor.addView(layoutBinding.root)
                }
            } else {
                // Rebinding the tagged view from an earlier call means only the progress value
                // changes.
                layoutBinding = LayoutMonitorSyncHistoryDataBinding.bind(oldLayout)
            }
            layoutBinding.progressView.setProgress(progress)
        }
    }

    /**
     * Wraps the callback-based device page request as a suspending Boolean. The result is false
     * with no network, false when the third callback fires, and false when total is missing or 0.
     * It is true when the server reports at least one device. Only total is read from the page of
     * up to 3 devices.
     */
    private suspend fun hasUsedSensor(): Boolean = suspendCoroutine { callBack ->
        if (!NetWorkConnectStateManager.getInstance().networkAvailable) {
            callBack.resume(false)
        } else {
            val params = mapOf("pageNum" to "0", "pageSize" to "3")
            val client: ApiService? = HttpClient.getInstance().client
            val call: Call<BaseHttpResult>? =
                client?.getHttp(HttpClient.getInstance().configFullUrl("/cgm/device/page", params))
            call?.enqueue(
                object : HttpResultCallBack<SensorListResponse>(
                    { resultModel: HttpResult<SensorListResponse> ->
                        val tempResul = resultModel.data?.total ?: -1
                        callBack.resume(tempResul > 0)
                    },
                    null,
                    { _: HttpResult<SensorListResponse> ->
                        callBack.resume(false)
                    },
                    null,
                    true
                ) {}
            )
        }
    }

    /**
     * Maps the state from convertMonitor onto the screen: no sensor, warming up with or without
     * local data, normal readings, or expired. The trailing block receives whether any sensors
     * remain and restarts the init-stub animation through onResume.
     */
    fun parseUi(needDelayTask: Boolean = true) {
        GeneralShowValueHandle.convertMonitor(owner,
            noSensor = {
                configSensorExpiredTip(false)
                if (it) {
                    // A true flag from convertMonitor skips the network check and goes straight to
                    // the replace-sensor layout.
                    configExpiredOrNoSensorWithData()
                } else {// 使用过传感器就展示更换传感器界面，没有就展示无传感器界面
                    // This is the only place parseUi queries the network. An account with any
                    // device on record gets the replace-sensor layout; otherwise only the
                    // no-sensor stub is shown and the reading area is hidden.
                    if (hasUsedSensor()) {
                        configExpiredOrNoSensorWithData()
                    } else {
                        binding.refreshLayoutDataLayout.visibility = View.GONE
                        // Passing false never inflates a stub. An uninflated ViewStub is already
                        // not drawn, so a null binding just skips the change.
                        getSensorInitBinding(false)?.root?.visibility = View.GONE
                        getNoSensorBinding(true)?.root?.visibility = View.VISIBLE
                    }
                }
            },
            initState = { hasData, countDownTime, initCompleteSecond ->
                if (hasData) {
                    // With local data, the reading area stays and the init-with-data layout goes
                    // into layoutMonitor; the branch below instead hides the reading area behind
                    // the full init stub.
                    binding.refreshLayoutDataLayout.visibility = View.VISIBLE
                    getSensorInitBinding(false)?.root?.visibility = View.GONE
                    getNoSensorBinding(false)?.root?.visibility = View.GONE
                    configInitWithDataUI(countDownTime, initCompleteSecond)
                } else {
                    binding.refreshLayoutDataLayout.visibility = View.GONE
                    getSensorInitBinding(true)?.root?.visibility = View.VISIBLE
                    getNoSensorBinding(false)?.root?.visibility = View.GONE
                    configInitNoDataUI(countDownTime, initCompleteSecond)
                }
            },
            normalState = { isExpired, lastDataList, sensor ->
                binding.refreshLayoutDataLayout.visibility = View.VISIBLE
                getSensorInitBinding(false)?.root?.visibility = View.GONE
                getNoSensorBinding(false)?.root?.visibility = View.GONE
                configNormalUI(lastDataList, sensor)
            },
            expiredState = {
                configExpiredOrNoSensorWithData()
                configSensorExpiredTip(true)
            }
        ) { hasSensor ->

            if (hasSensor) {// 还有剩余的传感器
                // Only hides the unbind tip when sensors remain; a false value leaves the tip as
                // it was.
                configSensorUnbindInAdvanceTip(false)
            }
            this@ConfigTip.onResume()
            // The delayed rerun passes false, so each parseUi(true) schedules at most one rerun,
            // 1000 * 60 * 30 = 1800000 ms (30 min) later.
            if (needDelayTask) {// 延迟的任务
                postDealyRunnableUtilLib.post(
                    "tag_post_dealy_parse_ui", 1000L * 60 * 30
                ) {
                    parseUi(false)
                }
            }
        }
    }

    /**
     * Redraws the shown value in the current unit, and only when the normal layout is in place.
     * The raw value comes back from the tag that configNormalUI stores on tvValue; a missing tag
     * or a non-integer string reaches convertGlucoseShowString as null. The local binding shadows
     * the class binding inside this method.
     */
    fun refreshUnit() {
        val binding = monitorBinding
        if (binding is LayoutMonitorSensorNormalBinding) {
            binding.apply {
                binding.tvValue.apply {
                    val showValue = tag?.toString()?.toIntOrNull()
                    text = GeneralShowValueHandle.convertGlucoseShowString(showValue).first
                }
                tvUnit.text = SPManager.UserConfig.glucoseUnit
            }
        }
    }

    /**
     * Shows the reading area and hides both stubs. The expired layout is inflated only when it
     * isn't already the current one, so repeated calls keep the same views and click handler.
     */
    private suspend fun configExpiredOrNoSensorWithData() {
        binding.refreshLayoutDataLayout.visibility = View.VISIBLE
        getSensorInitBinding(false)?.root?.visibility = View.GONE
        getNoSensorBinding(false)?.root?.visibility = View.GONE
        if (monitorBinding !is LayoutMonitorSensorExpiredBinding) {// 显示已过期
            binding.layoutMonitor.run {
                removeAllViews()
                monitorBinding =
                    LayoutMonitorSensorExpiredBinding.inflate(layoutInflater, this, false).apply {
                        tvChangeSensor.onAvoidFastClick {
                            bindSensorCallBack()
                        }
                        addView(root)
                    }
            }
        }
    }

    /**
     * Element 0 of lastDataList is taken as the latest reading and element 1 as the one before;
     * the trend comes from comparing them. A null or empty list leaves both null.
     */
    private fun configNormalUI(
        lastDataList: List<SensorCmdInfoModel>?,
        sensor: SensorBaseInfoModel?
    ) {
        val sensorData = lastDataList?.getOrNull(0)
        val preData = lastDataList?.getOrNull(1)
        var trend: TrendEnum =
            GeneralShowValueHandle.convertTrend(preData?.nativeShowValue, sensorData?.nativeShowValue)

        LoggerLib.d("getLastMonitorData: $sensorData")

        var showData = sensorData
        // measureTime is compared in seconds. A reading taken 1000 s ago is shown; one taken 2000
        // s ago exceeds 1800, so the card shows placeholders and trend NONE.
        if (sensorData == null || (System.currentTimeMillis() / 1000 - sensorData.measureTime) > 1800) {
            showData = null
            trend = TrendEnum.NONE
        }
        // The layout is swapped only when the current binding is of another type; after that, the
        // values are updated in place.
        if (monitorBinding !is LayoutMonitorSensorNormalBinding) {
            LoggerLib.e("显示正常状态： ${sensorData}")
            binding.layoutMonitor.run {
                removeAllViews()
                monitorBinding = LayoutMonitorSensorNormalBinding.inflate(
                    layoutInflater, binding.layoutMonitor, false
                )
                addView(monitorBinding!!.root)
            }
        }
        (monitorBinding as? LayoutMonitorSensorNormalBinding)?.apply {
            tvValue.apply {
                tvUnit.text = SPManager.UserConfig.glucoseUnit
                val targetShowInfo =
                    GeneralShowValueHandle.convertGlucoseShowString(showData?.nativeShowValue)
                text = targetShowInfo.first
                setTextColor(targetShowInfo.second)
                tvUnit.setVisibilityByBoolean(!targetShowInfo.third)
                ivTrend.setVisibilityByBoolean(!targetShowInfo.third)
                // Stored here so that refreshUnit can redraw the value without the data list.
                tag = showData?.nativeShowValue
            }
            // getRemainingDays gives the day text as first and its unit label as second.
            GeneralSensorHandle.getRemainingDays(sensor).let {
                tvDays.text = it.first
                tvDaysUnit.text = it.second
            }
            tvValueTime.text = if (showData == null) {
                "--:--"
            } else {
                DateUtilLib.formatSecond(showData.measureTime, DateUtilLib.MD_HM)
            }
            ivTrend.setImageResource(trend.imageResId)
        }

        // Runs on every call, so a reading that is no longer rising or falling fast removes the
        // trend tip at once. A stale reading does the same through trend NONE.
        configGlucoseTreedTip(trend)
    }

    /**
     * An initCompleteSecond of null shows "--" as the expected time; countDownTime 5 is formatted
     * as 00:05.
     */
    private suspend fun configInitWithDataUI(
        countDownTime: Int, initCompleteSecond: Long? = null
    ) {
        val initCompleteTimeString = if (initCompleteSecond == null) {
            "--"
        } else {
            DateUtilLib.formatSecond(initCompleteSecond, DateUtilLib.HM)
        }
        val showCountDownTime = String.format(Locale.getDefault(), "00:%02d", countDownTime)
        if (monitorBinding !is LayoutMonitorSensorInitWithDataBinding) {
            binding.layoutMonitor.run {
                removeAllViews()
                monitorBinding = LayoutMonitorSensorInitWithDataBinding.inflate(
                    layoutInflater, binding.layoutMonitor, false
                )
                addView(monitorBinding!!.root)
            }
        }
        (monitorBinding as? LayoutMonitorSensorInitWithDataBinding)?.run {
            // At zero, the label switches to the available wording and the expected time is hidden
            // with INVISIBLE, so it keeps its space.
            if (countDownTime == 0) {
                tvSensorInitLabel1.text =
                    UiUtilLib.getString(R.string.string_the_sensor_is_warming_up_be_available)
                tvSensorAvailableTime.visibility = View.INVISIBLE
            } else {
                tvSensorInitLabel1.text = UiUtilLib.getString(R.string.string_the_sensor_is_warming_up)
                tvSensorAvailableTime.visibility = View.VISIBLE
            }
            tvRemainingCountdownTime.text = showCountDownTime
            tvSensorAvailableTime.text = UiUtilLib.getString(
                R.string.string_expected_to_be_available_time, initCompleteTimeString
            )

            configInitSwitchView(switchInitCompletedNotify, initCompleteSecond)
        }
    }

    /**
     * Applies the same text logic as configInitWithDataUI to the full-screen init stub, but only
     * while the stub is visible. The check uses getSensorInitBinding(true), so the stub is
     * inflated here if parseUi has not already done so.
     */
    private suspend fun configInitNoDataUI(
        countDownTime: Int, initCompleteSecond: Long? = null
    ) {
        val initCompleteTimeString = if (initCompleteSecond == null) {
            "--"
        } else {
            DateUtilLib.formatSecond(initCompleteSecond, DateUtilLib.HM)
        }
        val showCountDownTime = String.format(Locale.getDefault(), "00:%02d", countDownTime)
        if (getSensorInitBinding(true)?.root?.visibility == View.VISIBLE) {
            getSensorInitBinding(false)?.run {
                if (countDownTime == 0) {
                    tvSensorInitLabel1.text =
                        UiUtilLib.getString(R.string.string_the_sensor_is_warming_up_be_available)
                    tvSensorAvailableTime.visibility = View.INVISIBLE
                } else {
                    tvSensorInitLabel1.text =
                        UiUtilLib.getString(R.string.string_the_sensor_is_warming_up)
                    tvSensorAvailableTime.visibility = View.VISIBLE
                }
                tvRemainingCountdownTime.text = showCountDownTime
                tvSensorAvailableTime.text = UiUtilLib.getString(
                    R.string.string_expected_to_be_available_time, initCompleteTimeString
                )

                configInitSwitchView(switchInitCompletedNotify, initCompleteSecond)
            }
        }
    }

    /**
     * Returns the binding when the stub is already inflated, inflates the stub only when need is
     * true, and returns null otherwise. The click handler is attached only at first inflation;
     * later calls bind the same view by id, so that handler stays.
     */
    private fun getNoSensorBinding(need: Boolean): LayoutMonitorNoSensorBinding? {
        return if (binding.viewStubNoSensor.checkInflated()) {
            LayoutMonitorNoSensorBinding.bind(
                binding.root.findViewById<View>(R.id.layoutMonitorNoSensor)
            )
        } else if (need) {
            LayoutMonitorNoSensorBinding.bind(binding.viewStubNoSensor.inflate()).apply {
                tvNewSensor.onAvoidFastClick {
                    bindSensorCallBack()
                }
            }
        } else {
            null
        }
    }

    /**
     * On first inflation, pull-to-refresh is disabled until configCanRefresh turns it on.
     */
    private fun getSensorInitBinding(need: Boolean): LayoutMonitorSensorInitBinding? {
        return if (binding.viewStubSensorInit.checkInflated()) {
            LayoutMonitorSensorInitBinding.bind(
                binding.root.findViewById<View>(R.id.refreshLayoutSensorInit)
            )
        } else if (need) {
            LayoutMonitorSensorInitBinding.bind(binding.viewStubSensorInit.inflate()).apply {
                refreshLayoutSensorInit.isEnabled = false
            }
        } else {
            null
        }
    }

    /**
     * Caches only a positive result: once rows are found the value stays true, while a false
     * result is checked again on the next call.
     */
    private var _hasData = false // 缓存本地是否有数据的检查结果
    private suspend fun hasData(): Boolean {
        return if (_hasData) {
            true
        } else {
            // The count query runs on IO, and the cache is written on Main.
            withContext(Dispatchers.IO) {
                val cmdListSize = DBManager.getDB().sensorCmdInfoDao().getAllCmdCountFilterInitData()
                withContext(Dispatchers.Main) {
                    _hasData = cmdListSize > 0
                    _hasData
                }
            }
        }
    }

    /**
     * QuickUP and QuickDown show the tip and schedule its removal under the same tag 120000 ms (2
     * minutes) later. Any other trend, including null, removes the tip at once.
     */
    fun configGlucoseTreedTip(trend: TrendEnum?) {// 快速升降时展示趋势提示
        val treedTipTag = "trendTipTag"
        when (trend) {
            TrendEnum.QuickUP -> {
                configTip(
                    treedTipTag, true,
                    UiUtilLib.getString(R.string.string_trend_up_tip),
                    R.color.color_ff9c00,
                    R.mipmap.ic_notice_yellow
                )
                postDealyRunnableUtilLib.post(
                    treedTipTag,
                    1000L * 60 * 2
                ) {
                    configTip(treedTipTag, false)
                }
            }

            TrendEnum.QuickDown -> {
                configTip(
                    treedTipTag, true,
                    UiUtilLib.getString(R.string.string_trend_down_tip),
                    R.color.color_fd5542,
                    R.mipmap.ic_notice_red
                )
                postDealyRunnableUtilLib.post(
                    treedTipTag,
                    1000L * 60 * 2
                ) {
                    configTip(treedTipTag, false)
                }
            }

            else -> {
                configTip(treedTipTag, false)
            }
        }
    }

    /**
     * The tip shows while the network is down and is removed when it returns.
     */
    fun configNetworkStateTip(networkAvailable: Boolean) {
        val networkTipTag = "networkTipTag"
        configTip(networkTipTag, !networkAvailable,
            UiUtilLib.getString(R.string.string_network_unavailable),
            R.color.color_ff9c00,
            R.mipmap.ic_notice_yellow
        )
    }

    /**
     * When isBluetoothEnabled reports false, the Bluetooth-off text is shown instead of the
     * permission text. Both texts use the missBluetoothPermissionTag view, so at most one of them
     * is on screen.
     */
    fun configMissionPermissionTip(isShow: Boolean) {
        if (!BluetoothUtl.isBluetoothEnabled(AppUtilLib.app)) {// 优先检查是否有蓝牙
            configBluetoothCloseTip(isShow)
        } else {
            val missBluetoothPermissionTag = "missBluetoothPermissionTag"
            configTip(
                missBluetoothPermissionTag,
                isShow, UiUtilLib.getString(R.string.string_miss_bluetooth_permission_tip),
                R.color.color_ff9c00,
                R.mipmap.ic_notice_yellow
            )
        }
    }

    fun configBluetoothCloseTip(isShow: Boolean) {
        val missBluetoothPermissionTag = "missBluetoothPermissionTag"
        configTip(
            missBluetoothPermissionTag,
            isShow, UiUtilLib.getString(R.string.string_ble_closed),
            R.color.color_ff9c00,
            R.mipmap.ic_notice_yellow
        )
    }

    /**
     * @param isShow 是否展示
     * @param tipString 提示的文本内容
     */
    fun configSensorStateTip(isShow: Boolean, tipString: String? = null) {
        // A null or empty tipString removes the tip even when isShow is true, because configTip
        // shows only non-empty text.
        val sensorWorkStateTag = "sensorWorkStateTag"
        configTip(
            sensorWorkStateTag,
            isShow,
            tipString,
            R.color.color_ff9c00,
            R.mipmap.ic_notice_yellow
        )
    }

    private fun configSensorExpiredTip(isShow: Boolean) {
        val sensorExpiredTag = "sensorExpiredTag"
        configTip(
            sensorExpiredTag, isShow,
            UiUtilLib.getString(R.string.string_sensor_expired_tip),
            R.color.color_ff9c00,
            R.mipmap.ic_notice_yellow
        )
    }

    fun configSensorUnbindInAdvanceTip(isShow: Boolean) {
        val sensorUnbindInAdvanceTag = "sensorUnbindInAdvanceTag"
        configTip(
            sensorUnbindInAdvanceTag, isShow,
            UiUtilLib.getString(R.string.string_sensor_unbind_in_advance_tip),
            R.color.color_ff9c00,
            R.mipmap.ic_notice_yellow
        )
    }

    fun configSensorDataErrorTip(isShow: Boolean) {
        // Uses the same sensorExpiredTag view as configSensorExpiredTip. A later call's text
        // replaces the other's, and hiding either one removes that single view.
        val sensorExpiredTag = "sensorExpiredTag"
        configTip(
            sensorExpiredTag, isShow,
            UiUtilLib.getString(R.string.string_sensor_error_tip),
            R.color.color_ff9c00,
            R.mipmap.ic_notice_yellow
        )
    }

    /**
     * Looks up a tip by tag in layoutTips. The tip is shown or updated only when isShow is true
     * and the text is non-empty; otherwise it is removed. New tips are full-width TextViews
     * appended at the end, so tips keep the order in which they were first shown. Color and icon
     * are applied only when passed, so an update without them keeps the earlier ones.
     */
    private fun configTip(
        viewTag: String,
        isShow: Boolean,
        tipString: String? = null,
        @ColorRes stringColorId: Int? = null,
        @DrawableRes icon: Int? = null
    ) {
        var tipView = binding.layoutTips.findViewWithTag<View>(viewTag) as? TextView
        if (isShow && !tipString.isNullOrEmpty()) {
            if (tipView == null) {
                tipView = TextView(binding.layoutTips.context).apply {
                    tag = viewTag
                    background = UiUtilLib.getDrawable(R.drawable.bg_ffffff_r_10)
                    textSize = 13F
                    compoundDrawablePadding = ConstDPValue.DP_5_INT
                    setPadding(
                        ConstDPValue.DP_12_INT,
                        ConstDPValue.DP_8_INT,
                        ConstDPValue.DP_12_INT,
                        ConstDPValue.DP_8_INT
                    )
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    minHeight = ConstDPValue.DP_36_INT
                }
                binding.layoutTips.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            tipView!!.text = tipString
            if (stringColorId != null) {
                tipView.setTextColor(UiUtilLib.getColor(stringColorId))
            }
            icon?.let {
                tipView.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            }
        } else {
            tipView?.let {
                binding.layoutTips.removeView(it)
            }
        }
        // 获取绘制好之后获取高度
        binding.layoutTips.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so each configTip call adjusts the header
                // only once, on the next layout pass of layoutTips.
                binding.layoutTips.removeOnLayoutChangeListener(this)
                binding.layoutParent.apply {
                    // The plain header is used only when no tips remain. The top padding equals
                    // the bottom edge of layoutTips, so the parent's content starts below the
                    // tips.
                    this.background = if (binding.layoutTips.childCount == 0) {
                        UiUtilLib.getDrawable(R.drawable.bg_monitor_top)
                    } else {
                        UiUtilLib.getDrawable(R.drawable.bg_monitor_top_with_tips)
                    }
                    setPadding(
                        0, binding.layoutTips.bottom, 0, 0
                    )
                }
            }
        })
    }

    /**
     * Arms pull-to-refresh on the init stub, if it is inflated, and on the data layout. Each pull
     * stops the spinner, calls reConnectCallBack and disables refreshing again, so one pull
     * triggers one reconnect until this method is called again.
     */
    fun configCanRefresh() {
        getSensorInitBinding(false)?.run {
            refreshLayoutSensorInit.isEnabled = true
            refreshLayoutSensorInit.setOnRefreshListener {
                refreshLayoutSensorInit.isRefreshing = false
                reConnectCallBack()
                refreshLayoutSensorInit.isEnabled = false
            }
        }
        binding.refreshLayoutDataLayout.apply {
            isEnabled = true
            setOnRefreshListener {
                this.isRefreshing = false
                reConnectCallBack()
                this.isEnabled = false
            }
        }
    }

    /**
     * Starts the rotation on the init-stub clock icon only if the stub is visible and no started
     * animation is attached. Repeated calls from parseUi therefore don't restart a running spin.
     */
    fun onResume() {
        getSensorInitBinding(false)?.run {
            if (root.visibility == View.VISIBLE) {
                if (ivSensorInitTime.animation != null) {
                    if (ivSensorInitTime.animation?.hasStarted() != false) {
                        return@run
                    }
                }
                val animation = AnimationUtils.loadAnimation(
                    root.context, R.anim.anim_rotation
                )
                ivSensorInitTime.startAnimation(animation)
            }
        }
    }

    /**
     * The switch stays disabled while its listener is set and its checked state is restored, so
     * setting isChecked from hasInitCompletedAlarm neither creates nor cancels an alarm. Once the
     * switch is enabled, the user's toggles schedule the alarm at notifyTimeSecond * 1000 ms (90
     * gives 90000) or cancel it. With notifyTimeSecond null, switching on does nothing.
     */
    private fun configInitSwitchView(switchCompat: SwitchCompat, notifyTimeSecond: Long?) {
        switchCompat.isEnabled = false
        switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isEnabled) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                notifyTimeSecond ?: return@setOnCheckedChangeListener
                NoticeAlarmManager.createInitCompletedAlarm(notifyTimeSecond * 1000)
            } else {
                NoticeAlarmManager.cancelInitCompletedAlarm()
            }
        }

        switchCompat.isChecked = NoticeAlarmManager.hasInitCompletedAlarm()

        switchCompat.isEnabled = true
    }
}
