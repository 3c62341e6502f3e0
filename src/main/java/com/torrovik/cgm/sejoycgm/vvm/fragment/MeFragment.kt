/*
 * Builds the profile screen, showing the logged-in user, the current sensor's status and the
 * glucose unit, and opening the other app screens when their items are tapped. initView wires
 * click handlers and sets the first visibility from the user's mode. initObserver reacts to
 * SensorViewModel LiveData and to a bind-sensor event. loadData and onResume both call
 * resumeToLoadData, which re-reads user fields from RuntimeManager and asks the view model for the
 * current sensor; the answer arrives through ldCurrentSensorInfo. Unit and usage-mode changes go
 * out through the view model, and the screen is only updated when the matching LiveData fires.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.view.View
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.sejoycgm.BuildConfig
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.databinding.FragmentMeBinding
import com.torrovik.cgm.sejoycgm.dialog.ChangeUsedModelDialog
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.service.CGMService
import com.torrovik.cgm.sejoycgm.vvm.GeneralSensorHandle
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountManagerActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.DataShareActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseRemindersActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.GlucoseReportActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.PhotoActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.SensorManagerActivity
import com.torrovik.cgm.sejoycgm.vvm.develop.DevelopActivity
import com.torrovik.cgm.sejoycgm.vvm.homecare.HomeCareActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.HelpActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.ReminderSettingsActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.SetGlucoseRangeActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.SettingActivity

class MeFragment : BaseFragment<FragmentMeBinding, SensorViewModel>() {

    companion object {
        fun newInstance(): MeFragment = MeFragment()
    }

    /**
     * Built lazily on first tap, so requireActivity runs only once the fragment is attached.
     * Picking an item only uploads the config; the label, tag and stored unit change later, in the
     * ldUpdateNotice observer.
     */
    private val changeUnitDialog by lazy {
        DefaultBottomWheelDialog<String>(requireActivity(), { item, _ ->
            //修改血糖单位
            viewModel?.uploadNoticeConfig(
                UserConfigResponse(UserConfigResponse.KEY.GLUCOSE_UNIT.key, item)
            )
        }).setData(listOf("mmol/L", "mg/dL"))
    }

    private val changeModelDialog by lazy {
        ChangeUsedModelDialog(requireActivity()) { model ->
            if (model == RuntimeManager.instance.loginUserInfo.model) {//未做切换
                return@ChangeUsedModelDialog
            }
            // When the chosen model is "2" and a sensor MAC is stored, the user must confirm in a
            // dialog before the request is sent; cancelling sends nothing.
            if (model == "2" && SPManager.currentSensorMac.isNotEmpty()) {
                //monitor提醒
                DialogBuilder.default(
                    requireActivity(),
                    UiUtilLib.getString(R.string.string_notice),
                    getString(R.string.string_change_model_tips),
                    confirmString = getString(R.string.string_switch)
                ).addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                    //提交新的使用模式
                    viewModel?.changeUsageMode(model)
                }).addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true)).build()
                    .show()
            } else {
                // Any other change is sent at once; on success ldChangeUsageMode fires and the app
                // restarts.
                viewModel?.changeUsageMode(model)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvUsageMode.let {
            // The label is read once, when the view is set up; a mode change rebuilds the home
            // activity rather than updating this text.
            it.text =
                if (RuntimeManager.instance.loginUserInfo.isMonitorMode) UiUtilLib.getString(R.string.string_monitoring_mode) else UiUtilLib.getString(
                    R.string.string_follow_mode
                )
            it.onAvoidFastClick {
                // With a null model the tap is ignored and no dialog opens.
                RuntimeManager.instance.loginUserInfo.model?.let { currentModel ->
                    changeModelDialog.show(currentModel)
                }
            }
        }
        binding.ivScan.onAvoidFastClick {
            if (activity != null) {
                toast("扫描二维码")
            }
        }
        binding.ivSetting.onAvoidFastClick {
            activity?.let {
                SettingActivity.start(it)
            }
        }
        binding.viewPersonalInformationClick.onAvoidFastClick {
            activity?.let {
                AccountManagerActivity.start(it)
            }
        }
        binding.ivAvatar.onAvoidFastClick {
            activity?.let {
                PhotoActivity.start(it)
            }
        }
        binding.layoutCurrentSensor.onAvoidFastClick {
            activity?.let {
                SensorManagerActivity.start(it)
            }
        }
        binding.tvRange.onAvoidFastClick {
            activity?.let {
                SetGlucoseRangeActivity.start(it)
            }
        }
        binding.tvReminder.onAvoidFastClick {
            activity?.let {
                ReminderSettingsActivity.start(it)
            }
        }
        binding.itemReminderList.onAvoidFastClick {
            activity?.let {
                GlucoseRemindersActivity.start(it)
            }
        }
        binding.itemGlucoseUnit.let {
            // The tag holds the unit now shown, so the wheel dialog can preselect it; a null tag
            // preselects "".
            it.setSubTitle(SPManager.UserConfig.glucoseUnit)
            it.tag = SPManager.UserConfig.glucoseUnit
            it.onAvoidFastClick {
                changeUnitDialog.setSelectedItem(it.tag?.toString() ?: "")
                    .show(it)
            }
        }
        binding.tvReport.onAvoidFastClick {
            activity?.let {
                GlucoseReportActivity.start(it)
            }
        }
        binding.tvHomeCare.onAvoidFastClick {
            activity?.let {
                HomeCareActivity.start(it)
            }
        }
        binding.itemDataShare.onAvoidFastClick {
            activity?.let {
                DataShareActivity.start(it)
            }
        }
        binding.itemHelp.onAvoidFastClick {
            activity?.let {
                HelpActivity.start(it)
            }
        }
        binding.itemCurveChange.setSwitchChecked(SPManager.useTestData, false)
        // Each toggle writes the flag to SPManager and passes it to CGMManager, keeping the stored
        // value and the library in step.
        binding.itemCurveChange.setSwitchCheckedChangeListener { isChecked ->
            SPManager.useTestData = isChecked
            CGMManager.INSTANCE.setUseTestData(isChecked)
        }
        // The developer screen is reachable only in debug builds, by long-pressing the logo;
        // returning true consumes the long press.
        if (BuildConfig.DEBUG) {
            binding.ivLogo.setOnLongClickListener {
                if (activity != null) {
                    DevelopActivity.start(activity!!)
                }
                true
            }
        }

        //更新视图状态
        //判断是否能显示底部部分功能
        val isMonitorModel = RuntimeManager.instance.loginUserInfo.isMonitorMode
        // These sections are shown only in monitoring mode, using the same flag as the usage-mode
        // label.
        binding.layoutCurrentSensor.setVisibilityByBoolean(isMonitorModel)
        binding.layoutFunction.setVisibilityByBoolean(isMonitorModel)
        binding.itemReminderList.setVisibilityByBoolean(isMonitorModel)
        binding.itemDataShare.setVisibilityByBoolean(isMonitorModel)
    }

    override fun initObserver() {
        //绑定传感器成功
        EventBusManager.instance
            .observe<EventBusModel.BindNewSensorSuccess>(this) {
                // After a new sensor is bound, the sensor list is requested again so that the
                // screen reflects it.
                viewModel?.getLastSensorList()
            }

        // Before the rebuild, the CGM link is dropped if connected and the service is stopped.
        // This keeps the old connection from running into the restarted home activity.
        viewModel?.ldChangeUsageMode?.observe(this) {
            if (CGMManager.INSTANCE.isConnect()) {
                CGMManager.INSTANCE.disconnect()
            }
            CGMService.stop(requireActivity())
            BaseHomeActivity.startWithRebuild(requireActivity())
        }

        viewModel?.ldCurrentSensorInfo?.observe(this) {
            // With no sensor, the info group is hidden, the empty text is shown and the tag is
            // cleared.
            if (it == null) {
                binding.groupSensorInfo.visibility = View.GONE
                binding.tvNoSensor.visibility = View.VISIBLE
                binding.layoutCurrentSensor.tag = null
            } else {
                // expirationTime is compared in seconds. For example, now = 1,700,000,100 s
                // against expirationTime = 1,700,000,000 gives true, so the sensor is treated as
                // expired and shown like no sensor.
                val isOver = System.currentTimeMillis() / 1000 >= it.expirationTime
                if (isOver) {
                    binding.groupSensorInfo.visibility = View.GONE
                    binding.tvNoSensor.visibility = View.VISIBLE
                } else {
                    binding.groupSensorInfo.visibility = View.VISIBLE
                    binding.tvNoSensor.visibility = View.GONE
                }
                // The tag keeps the sensor even when it has expired; only the visible group is
                // hidden.
                binding.layoutCurrentSensor.tag = it
            }
            // The name, remaining time and state below are set on every emission, including null.
            binding.tvCurrentSensorName.text = it?.name ?: "--"
            // The unit text in pair.second is compared with the localized hours string to pick the
            // template. Any other value is shown as days.
            val pair = GeneralSensorHandle.getRemainingDays(it)
            if (pair.second == UiUtilLib.getString(R.string.string_hours)) {
                binding.tvCurrentSensorLeftDays.text =
                    getString(R.string.string_hours_left, pair.first)
            } else {
                binding.tvCurrentSensorLeftDays.text =
                    getString(R.string.string_days_left, pair.first)
            }
            // If the background is not a LevelListDrawable, the state indicator is left unchanged.
            val levelListDrawable = if (binding.viewCurrentSensorState.background is LevelListDrawable) {
                binding.viewCurrentSensorState.background as LevelListDrawable
            } else {
                null
            }
            if (levelListDrawable != null) {
                // A state of -1 takes priority over the connection state. Otherwise the level
                // depends only on whether the core manager reports CONNECTED, even for a null
                // sensor.
                if (it?.state == -1) {
                    levelListDrawable.level = 3
                }else if (CGMCoreManager.instance.coreParams.innerConnectState == ConnectState.CONNECTED) {
                    levelListDrawable.level = 1
                } else {
                    levelListDrawable.level = 2
                }
            }
        }
        viewModel?.ldUpdateNotice?.observe(this) {
            // On a confirmed unit change, the label and tag are updated, the unit is saved to
            // SPManager and a UnitChangeEvent is posted so other screens can redraw.
            binding.itemGlucoseUnit.let { view ->
                view.setSubTitle(it.value)
                view.tag = it.value
                SPManager.UserConfig.glucoseUnit = it.value
                EventBusManager.instance.post(
                    EventBusModel.UnitChangeEvent(SPManager.UserConfig.glucoseUnit)
                )
            }
        }
        viewModel?.ldSensorTotalNumber?.observe(this){
            // Shows the count as a plain number.
            binding.tvUsedSensors.text = it.toString()
        }
    }

    override fun loadData() {
        // The user fields and current-sensor request run first; the sensor list is requested after
        // them.
        resumeToLoadData()
        viewModel?.getLastSensorList()
    }

    /**
     * 当返回此页时需要刷新的视图
     */
    private fun resumeToLoadData() {
        // Values are read from RuntimeManager on each call, so edits made on other screens show up
        // when this screen returns.
        binding.tvUserName.text = RuntimeManager.instance.loginUserInfo.nick
        // A null avatar is passed as "", leaving the placeholder image to the loader.
        binding.ivAvatar.loadSourceCircle(
            RuntimeManager.instance.loginUserInfo.avatar ?: "",
            placeholder = R.mipmap.ic_default_photo
        )

        binding.tvRegisterDay.text = RuntimeManager.instance.loginUserInfo.parseUsedDay()
        // The result arrives through the ldCurrentSensorInfo observer.
        viewModel?.getCurrentSensorInfo()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user fields and the current sensor each time the fragment resumes.
        resumeToLoadData()
    }


}
