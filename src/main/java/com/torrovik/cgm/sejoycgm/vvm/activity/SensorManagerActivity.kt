/*
 * Shows the current sensor's details and offers one of three actions: remove, change or add a new
 * sensor. loadData asks the view model for the current sensor, and the ldCurrentSensorInfo
 * observer sends the result to configNoSensor or configSensorUI. configSensorUI then picks the
 * error, expired or active layout, and each layout decides which action button is visible. Remove
 * goes through a bottom dialog whose confirm button stays locked during a ten-second countdown,
 * while change unbinds at once. The glucose data row's tag holds the current model, and the click
 * handlers read it to tell whether a sensor exists.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.databinding.ActivitySensorManagerBinding
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorListResponse
import com.torrovik.cgm.sejoycgm.vvm.GeneralSensorHandle
import com.torrovik.cgm.sejoycgm.vvm.fragment.SensorViewModel

class SensorManagerActivity : BaseActivity<ActivitySensorManagerBinding, SensorViewModel>() {

    private val countDownTimer by lazy {
        // Runs ten seconds in total and ticks every second. The countdown and the dialog are both
        // lazy and refer to each other, so both are created on the first tap of tvRemove.
        object : CountDownTimer(10 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The label rounds the remaining seconds up. For example, 9400 ms left gives
                // ceil(9.4) = 10 and shows "Confirm 10S", so the label never reads 0S before
                // onFinish runs.
                removeDialog.findViewById<TextView>(R.id.tvConfirm).text =
                    "${getString(R.string.string_confirm)} ${Math.ceil(millisUntilFinished / 1000.0).toInt()}S"
            }

            /**
             * Restores the plain label and unlocks the confirm button, which is the only way it
             * becomes enabled.
             */
            override fun onFinish() {
                removeDialog.findViewById<TextView>(R.id.tvConfirm).apply {
                    text = getString(R.string.string_confirm)
                    isEnabled = true
                }
            }

        }
    }

    /**
     * The confirm button is disabled from inflation onward. Pressing it calls unbindSensor with
     * isAdvance = true, and the result arrives through the ldUnbindSensor observer. Touching
     * outside the dialog does not cancel it, so the user must press Cancel or Confirm.
     */
    private val removeDialog: CustomDialog by lazy {
        CustomDialog.Builder(this).setParams(-1, -2)
            .setView(LayoutInflater.from(this).inflate(R.layout.dialog_remove_sensor, null).also {
                it.findViewById<TextView>(R.id.tvConfirm).apply {
                    setBackgroundResource(R.drawable.bg_enable_14cdc9_6614cdc9_r_25)
                    text = getString(R.string.string_confirm)
                    isEnabled = false
                }
            })
            .setBorder(
                BorderInterface.obtain(
                    0,
                    0,
                    ConstDPValue.DP_16,
                    ConstDPValue.DP_16,
                    0f,
                    0f
                )
            )
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { dialog, _ ->
                viewModel?.unbindSensor(false, isAdvance = true)
            })
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(false)
            .build().apply {
                // Runs on every show, not just the first. Reopening the dialog after an earlier
                // countdown locks confirm again and restarts the ten seconds.
                setOnShowListener {
                    // confirm stays disabled until the countdown finishes
                    removeDialog.findViewById<TextView>(R.id.tvConfirm).isEnabled = false
                    countDownTimer.start()
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // The tap only acts when the tag holds a SensorBaseInfoModel. configSensorUI sets that
            // tag and configNoSensor clears it, so with no sensor the tap does nothing.
            itemGlucoseData.onAvoidFastClick {
                (it.tag as? SensorBaseInfoModel)?.let { model ->
                    GlucoseDataActivity.start(
                        this@SensorManagerActivity,
                        SensorListResponse.DeviceDTO.toIns(model)
                    )
                }
            }
            itemLastSensors.onAvoidFastClick {
                LastSensorsActivity.start(this@SensorManagerActivity)
            }
            tvRemove.onAvoidFastClick {
                removeDialog.show()
            }
            tvNewSensor.onAvoidFastClick {
                WebActivity.start(this@SensorManagerActivity, ConstPrivacy.PRODUCT_TYPE_SELECT())
            }
            tvChange.onAvoidFastClick {
                // The tag is the marker for a current sensor. Without one there is nothing to
                // unbind, so the tap is ignored.
                if ((itemGlucoseData.tag is SensorBaseInfoModel).not()) {
                    return@onAvoidFastClick
                }
                // Unbinds straight away, with no countdown dialog, unlike tvRemove.
                viewModel?.unbindSensor(false, true)
            }
        }
    }

    override fun initObserver() {
        viewModel?.apply {
            ldUnbindSensor?.observe(this@SensorManagerActivity) {
                // A failed unbind leaves the screen unchanged. On success, isNeedConnect decides
                // between the product selection page (the same page tvNewSensor opens) and
                // returning home.
                if (it.result) {
                    if (it.isNeedConnect) {
                        WebActivity.start(this@SensorManagerActivity, ConstPrivacy.PRODUCT_TYPE_SELECT())
                    } else {
                        HomeActivity.backToHome(this@SensorManagerActivity)
                    }
                }
            }
            ldCurrentSensorInfo?.observe(this@SensorManagerActivity) { sensor ->
                if (sensor == null) {
                    configNoSensor()
                } else {
                    configSensorUI(sensor)
                }
            }
        }


    }

    override fun loadData(savedInstanceState: Bundle?) {
        // The result is not returned here. It reaches the screen only through the
        // ldCurrentSensorInfo observer registered in initObserver.
        viewModel?.getCurrentSensorInfo()
    }

    private fun configSensorUI(currentSensorInfo: SensorBaseInfoModel) {
        binding.apply {

            //glucose data
            itemGlucoseData.tag = currentSensorInfo

            // days
            val pair = GeneralSensorHandle.getRemainingDays(currentSensorInfo)
            // getRemainingDays returns the number text as first and its unit text as second.
            tvRemainingDays.text = pair.first
            tvDaysUnit.text = pair.second

            tvSensorName.apply {
                text = currentSensorInfo.name
                isSelected = true
            }

            //start and expire time
            tvSensorStartTime.text =
                DateUtilLib.formatSecond(currentSensorInfo.activationTime, DateUtilLib.YMD_HM)
            // activationTime and expirationTime are in seconds, the same unit used in the expiry
            // check below.
            tvSensorExpireTime.text =
                DateUtilLib.formatSecond(currentSensorInfo.expirationTime, DateUtilLib.YMD_HM)
            //model
            itemModel.setSubTitle("CG-${currentSensorInfo.model}")
            itemSensorNumber.setSubTitle(currentSensorInfo.name)
            itemTransmitterNumber.setSubTitle(currentSensorInfo.name)
            itemPairCode.setSubTitle(currentSensorInfo.connectCode)
            itemFirmwareVersion.setSubTitle(currentSensorInfo.firmwareVersion)

            // The error state is checked before expiry. A sensor that is both in error and past
            // its expiration time therefore shows the error state.
            when {

                currentSensorInfo.isError() -> {//sensor error
                    configSensorError(currentSensorInfo)
                }

                // Current milliseconds are converted to whole seconds. For example,
                // 1_700_000_000_500 ms becomes 1_700_000_000. With expirationTime 1_699_999_999
                // the sensor counts as expired, but when the two are equal it does not, because
                // the comparison is strict.
                System.currentTimeMillis() / 1000 > currentSensorInfo.expirationTime -> {//sensor expire

                    configSensorExpire(currentSensorInfo)
                }

                else -> {
                    // In the active state the remaining days are shown and Remove is the only
                    // visible action.
                    groupRemainingDays.visibility = View.VISIBLE
                    tvNoRemainingDays.visibility = View.GONE
                    tvRemove.visibility = View.VISIBLE
                    tvNewSensor.visibility = View.GONE
                    tvChange.visibility = View.GONE
                }
            }
        }
    }

    private fun configSensorExpire(currentSensorInfo: SensorBaseInfoModel) {
        binding.apply {
            // In the expired state the days are hidden and an orange label appears instead. Change
            // is the only visible action.
            groupRemainingDays.visibility = View.GONE
            tvNoRemainingDays.apply {
                visibility = View.VISIBLE
                text = UiUtilLib.getString(R.string.string_expire)
                setTextColor(UiUtilLib.getColor(R.color.color_ff9c01))
            }
            tvNewSensor.visibility = View.GONE
            tvChange.visibility = View.VISIBLE
            tvRemove.visibility = View.GONE
        }
    }

    private fun configSensorError(currentSensorInfo: SensorBaseInfoModel) {
        binding.apply {
            // In the error state a red label replaces the days. Change is the only visible action,
            // as in the expired state.
            groupRemainingDays.visibility = View.GONE
            tvNoRemainingDays.apply {
                visibility = View.VISIBLE
                text = UiUtilLib.getString(R.string.string_error)
                setTextColor(UiUtilLib.getColor(R.color.color_fd5542))
            }
            tvChange.visibility = View.VISIBLE
            tvNewSensor.visibility = View.GONE
            tvRemove.visibility = View.GONE
        }
    }

    private fun configNoSensor() {
        binding.apply {
            // Clearing the tag turns the glucose row and tvChange taps into no-ops, even after an
            // earlier sensor had been shown.
            itemGlucoseData.tag = null
            groupRemainingDays.visibility = View.GONE
            tvNoRemainingDays.visibility = View.GONE
            tvSensorName.apply {
                text = getString(R.string.string_no_sensors_currently_available)
                isSelected = false
            }

            //start and expire time
            tvSensorStartTime.text = "-"
            tvSensorExpireTime.text = "-"
            //model
            itemModel.setSubTitle("")
            itemSensorNumber.setSubTitle("")
            itemTransmitterNumber.setSubTitle("")
            itemPairCode.setSubTitle("")
            itemFirmwareVersion.setSubTitle("")

            // With no sensor, New Sensor is the only visible action.
            tvNewSensor.visibility = View.VISIBLE
            tvRemove.visibility = View.GONE
            tvChange.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Callers open this screen through this method. It only needs a Context, because the
            // screen loads its own data in loadData.
            context.safeStartIntent(SensorManagerActivity::class.java)
        }
    }
}
