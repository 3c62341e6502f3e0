/*
 * Lets the user choose a usage mode (monitoring or follow) and a glucose unit, then saves both
 * through the view model. loadData preselects the views from the logged-in user info and the
 * stored unit. onClick keeps each pair of choices mutually exclusive, and nextEnable gates the
 * confirm button. Confirm fills newMode and unit and posts them. The ldSaveUserConfig observer
 * reads those same fields on success to update the runtime user, store the unit and navigate
 * onward, so it depends on confirm having run first.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityUsageModeBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.vvm.activity.AccountViewModel
import com.torrovik.cgm.sejoycgm.vvm.activity.PersonalInformationActivity

class UsageModeActivity :
    BaseActivity<ActivityUsageModeBinding, AccountViewModel>(),
    View.OnClickListener {
    /**
     * Filled only by the confirm handler and read back by the save observer, so these two fields
     * carry the user's choice across the asynchronous save.
     */
    private var newMode: String? = null
    private var unit: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The back icon gets a click handler with an empty action, in line with the empty
        // onBackPressed below.
        binding!!.ivBack.onAvoidFastClick {}
        binding!!.ivFollow.setOnClickListener(this)
        binding!!.ivMonitoring.setOnClickListener(this)
        binding!!.tvTitleFollow.setOnClickListener(this)
        binding!!.tvTitleMonitoring.setOnClickListener(this)

        binding!!.tvUnitMMOL.setText("mmol/L")
        binding!!.tvUnitMMOL.setOnClickListener(this)

        binding!!.tvUnitMGDL.setText("mg/dL")
        binding!!.tvUnitMGDL.setOnClickListener(this)

        binding!!.tvConfirm.onAvoidFastClick {
            // Any state other than monitoring being selected maps to "2". nextEnable only enables
            // confirm when one mode is selected.
            newMode = if (binding!!.ivMonitoring.isSelected()) {
                "1"
            } else {
                "2"
            }
            // Anything other than mg/dL being selected falls back to "mmol/L".
            unit = if (binding!!.tvUnitMGDL.isSelected()) {
                "mg/dL"
            } else {
                "mmol/L"
            }
            // With no view model nothing is posted, so the observer never reports and the screen
            // stays put.
            if (viewModel != null) {
                viewModel!!.postUserConfig(
                    newMode!!, UserConfigResponse(
                        UserConfigResponse.KEY.GLUCOSE_UNIT.key, unit!!
                    )
                )
            }
        }
    }


    override fun initObserver() {
        // The observer is attached only if the live data exists when initObserver runs. Otherwise
        // save results are never handled.
        if (viewModel != null && viewModel!!.ldSaveUserConfig != null) {
            viewModel!!.ldSaveUserConfig?.observe(
                this@UsageModeActivity
            ) { success: Boolean ->
                if (success) {
                    // The mode is written into the user info and stored back before isMonitorMode
                    // is checked, so the navigation choice reflects the new mode.
                    val userInfo = RuntimeManager.getInstance()
                        .loginUserInfo
                    userInfo.model = newMode
                    RuntimeManager.getInstance().loginUserInfo =
                        userInfo
                    // The non-null assertion relies on the confirm handler having set unit before
                    // a success value arrives.
                    SPManager.UserConfig.glucoseUnit = unit!!
                    if (RuntimeManager.getInstance()
                            .loginUserInfo.isMonitorMode
                    ) {
                        PersonalInformationActivity.start(this@UsageModeActivity, true)
                    } else {
                        BaseHomeActivity.startWithRebuild(this@UsageModeActivity)
                    }
                }
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // A user who still needs a mode configured gets monitoring preselected; the follow views
        // keep their layout state.
        if (RuntimeManager.getInstance().loginUserInfo.needConfigModel()) {
            binding!!.ivMonitoring.isSelected = true
            binding!!.tvTitleMonitoring.isSelected = true
        } else {
            if (RuntimeManager.getInstance().loginUserInfo.isMonitorMode) {
                binding!!.ivMonitoring.isSelected = true
                binding!!.ivFollow.isSelected = false
                binding!!.tvTitleMonitoring.isSelected = true
                binding!!.tvTitleFollow.isSelected = false
            } else {
                binding!!.ivMonitoring.isSelected = false
                binding!!.ivFollow.isSelected = true
                binding!!.tvTitleMonitoring.isSelected = false
                binding!!.tvTitleFollow.isSelected = true
            }
        }
        // A stored "mg/dL" or "mmol/L" selects the matching view. Any other non-empty value
        // changes neither unit view. An empty value selects mmol/L.
        if (!SPManager.UserConfig.getGlucoseUnit().isEmpty()) {
            if (SPManager.UserConfig.getGlucoseUnit() == "mg/dL") {
                binding!!.tvUnitMGDL.isSelected = true
                binding!!.tvUnitMMOL.isSelected = false
            } else if (SPManager.UserConfig.getGlucoseUnit() == "mmol/L") {
                binding!!.tvUnitMGDL.isSelected = false
                binding!!.tvUnitMMOL.isSelected = true
            }
        } else {
            binding!!.tvUnitMGDL.isSelected = false
            binding!!.tvUnitMMOL.isSelected = true
        }
        nextEnable()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Confirm needs both a mode and a unit. For example, with monitoring selected but neither unit
     * selected, the button stays disabled.
     */
    private fun nextEnable() {
        binding!!.tvConfirm.isEnabled =
            ((binding!!.ivMonitoring.isSelected || binding!!.ivFollow.isSelected)
                    && (binding!!.tvUnitMGDL.isSelected || binding!!.tvUnitMMOL.isSelected))
    }

    /**
     * A mode's icon and title act as one target. Each branch selects one side of its pair and
     * clears the other, then the button state is recomputed.
     */
    override fun onClick(v: View?) {
        val i = v?.getId()

        if (i == R.id.tvUnitMGDL) {
            binding!!.tvUnitMGDL.isSelected = true
            binding!!.tvUnitMMOL.isSelected = false
        } else if (i == R.id.tvUnitMMOL) {
            binding!!.tvUnitMMOL.isSelected = true
            binding!!.tvUnitMGDL.isSelected = false
        } else if (i == R.id.ivMonitoring || i == R.id.tvTitleMonitoring) {
            binding!!.ivMonitoring.isSelected = true
            binding!!.ivFollow.isSelected = false
            binding!!.tvTitleMonitoring.isSelected = true
            binding!!.tvTitleFollow.isSelected = false
        } else if (i == R.id.ivFollow || i == R.id.tvTitleFollow) {
            binding!!.ivMonitoring.isSelected = false
            binding!!.ivFollow.isSelected = true
            binding!!.tvTitleMonitoring.isSelected = false
            binding!!.tvTitleFollow.isSelected = true
        }

        nextEnable()
    }

    companion object {
        /**
         * Launches the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, UsageModeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
