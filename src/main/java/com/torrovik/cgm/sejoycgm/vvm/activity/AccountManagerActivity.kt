/*
 * Shows the signed-in user's profile summary, family-member count and login devices, and links to
 * related settings screens. loadData asks AccountViewModel for personal info, and the
 * ldGetPersonalInfo observer fills the header and rebuilds the device rows through initDeviceItem.
 * Tapping a device row opens ManageDevicesActivity for a result, and its callback reloads the
 * whole profile. onResume separately refreshes the avatar and nickname from RuntimeManager's
 * cached login info.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AndroidIDUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityAccountManagerBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemDeviceBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.LoginDeviceModel
import com.torrovik.cgm.sejoycgm.vvm.homecare.FamilyHomeActivity
import com.torrovik.cgm.sejoycgm.vvm.setting.LoginAndSecurityActivity

class AccountManagerActivity : BaseActivity<ActivityAccountManagerBinding, AccountViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.itemPersonalInformation.onAvoidFastClick {
            PersonalInformationActivity.start(this)
        }

        binding.itemQRCode.onAvoidFastClick {
            QrCardActivity.start(this)
        }

        binding.itemHealthRecords.onAvoidFastClick {
            HealthRecordsActivity.start(this@AccountManagerActivity)
        }

        binding.itemLoginAndSecurity.onAvoidFastClick {
            LoginAndSecurityActivity.start(this)
        }
        binding.itemFamily.onAvoidFastClick {
            FamilyHomeActivity.starter(this)
        }
    }

    override fun initObserver() {
        viewModel?.ldGetPersonalInfo?.observe(this) {
            // A null result is ignored, leaving the views as they were last filled.
            it?.let { model ->
                binding.ivAvatar.loadSourceCircle(model.avatar, R.mipmap.ic_default_photo)
                binding.tvName.text = model.nick
                binding.tvAccount.text = model.account
                binding.itemFamily.setSubTitle(
                    UiUtilLib.getString(
                        R.string.string_family_member,
                        model.familyMember.toString()
                    )
                )
                // When devices is null the previous rows stay, because the container is only
                // cleared inside initDeviceItem.
                model.devices?.let {
                    initDeviceItem(it)
                }
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getPersonalInfo()
    }

    private fun initDeviceItem(devices: List<LoginDeviceModel>) {
        // Cleared first because this runs on every personal-info emission; without it each reload
        // would append a duplicate set of rows.
        binding.layoutDevice.removeAllViews()
        devices.forEach { model ->
            val deviceBinding = ItemDeviceBinding.inflate(layoutInflater)
            // Highlight the entry for the device currently in use
            if (model.uniqueNative == AndroidIDUtilLib.value) {
                // Weight 500 here versus 400 in the else branch sets the current device apart, and
                // the false argument keeps the text non-italic.
                deviceBinding.ivIcon.isSelected = true
                deviceBinding.tvDeviceName.isSelected = true
                deviceBinding.tvDeviceName.typeface = Typeface.create(
                    deviceBinding.tvDeviceName.typeface, 500, false
                )
                deviceBinding.tvTime.isSelected = true
                deviceBinding.tvTime.typeface = Typeface.create(
                    deviceBinding.tvTime.typeface, 500, false
                )
                // The current device shows a fixed label in place of its last login date.
                deviceBinding.tvTime.text = getString(R.string.string_now_device)
            } else {
                deviceBinding.ivIcon.isSelected = false
                deviceBinding.tvDeviceName.isSelected = false
                deviceBinding.tvDeviceName.typeface = Typeface.create(
                    deviceBinding.tvDeviceName.typeface, 400, false
                )
                deviceBinding.tvTime.isSelected = false
                deviceBinding.tvTime.typeface = Typeface.create(
                    deviceBinding.tvTime.typeface, 400, false
                )
                // A missing lastLogin falls back to 0 ms, so the row shows the epoch date in the
                // YMD pattern instead of failing.
                val lastLogin = model.lastLogin ?: 0L
                deviceBinding.tvTime.text =  DateUtilLib.formatMillis(lastLogin,DateUtilLib.YMD)
            }
            deviceBinding.tvDeviceName.text = model.name
            // Each row's listener captures its own model, so a click passes that exact device to
            // the manage screen.
            deviceBinding.root.onAvoidFastClick {
                deviceItemClick(model)
            }
            binding.layoutDevice.addView(deviceBinding.root)
        }
    }

    private fun deviceItemClick(deviceItem: LoginDeviceModel) {
        launchIntentForResult(ManageDevicesActivity.getStarter(this, deviceItem)) {
            // loadData does not read its bundle, so passing null simply refetches personal info
            // and rebuilds the rows after the manage screen returns.
            loadData(null)
        }
    }

    override fun onResume() {
        super.onResume()
        RuntimeManager.instance.loginUserInfo.apply {
            // Only non-null cached values overwrite the header, so a missing avatar or nick keeps
            // what the observer last set.
            avatar?.let { binding.ivAvatar.loadSourceCircle(it, R.mipmap.ic_default_photo) }
            nick?.let { binding.tvName.text = it }
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(AccountManagerActivity::class.java)
        }
    }
}
