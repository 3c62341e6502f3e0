/*
 * Shows one login device's name, system and last-login entry, taken from a serialized
 * LoginDeviceModel in the intent, and lets the user rename or remove that device. Renaming goes
 * through a lazily built EditInfoDialog whose callback first updates the tapped row and then asks
 * the view model to rename. Removing asks the view model to delete. Observers on the view model's
 * live data set RESULT_OK so the caller knows to refresh, and a finished delete also closes the
 * screen.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.getSafeIntent
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.AndroidIDUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityManageDevicesBinding
import com.torrovik.cgm.sejoycgm.dialog.EditInfoDialog
import com.torrovik.cgm.sejoycgm.model.LoginDeviceModel

class ManageDevicesActivity : BaseActivity<ActivityManageDevicesBinding, DeviceViewModel>() {

    companion object {
        private const val PARAMS_DEVICE = "params_device"
        @JvmStatic
        fun getStarter(context: Context, device: LoginDeviceModel): Intent {
            return context.getSafeIntent(ManageDevicesActivity::class.java) {
                putExtra(PARAMS_DEVICE, device)
            }
        }
    }

    /**
     * Null when the extra is missing or not a LoginDeviceModel. Every row then shows empty text,
     * and rename and delete return without calling the view model.
     */
    private val device: LoginDeviceModel? by lazy { intent.getSerializableExtra(PARAMS_DEVICE) as? LoginDeviceModel }

    override fun initView(savedInstanceState: Bundle?) {
        with(binding) {

            itemDeviceName.setSubTitle(device?.name ?: "")
            // The dialog is opened with the row's current subtitle as its text and with the row
            // itself as the tag, so the callback knows which row to update.
            itemDeviceName.onAvoidFastClick { view ->
                editInfoDialog.show(itemDeviceName, (view as ItemLayoutWidget).subTitle_2)
            }

            itemDeviceType.setSubTitle(device?.system ?: "")

            // When the stored uniqueNative equals this phone's Android ID, the row shows the
            // now-device label in the accent color instead of a date.
            if (device?.uniqueNative == AndroidIDUtilLib.value) {
                itemLastLogin.setSubTitle(getString(R.string.string_now_device), getColor(R.color.color_14cdc9))
            } else {
                // A missing lastLogin falls back to 0 millis, so it formats as the epoch date.
                itemLastLogin.setSubTitle(DateUtilLib.formatMillis(device?.lastLogin?:0, DateUtilLib.YMD), getColor(R.color.color_666666))
            }

            tvRemove.onAvoidFastClick { deleteDevice() }

        }

    }

    override fun initObserver() {
        // A rename only reports RESULT_OK and keeps the screen open, because the row already shows
        // the new name.
        viewModel?.ldRenameDevice?.observe(this) {
            setResult(RESULT_OK)
        }
        // After a delete the device is gone, so the screen reports RESULT_OK and closes.
        viewModel?.ldDeleteDevice?.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    private fun renameDevice(newName: String) {
        val deviceId = device?.deviceId ?: return
        viewModel?.renameDevice(deviceId, newName)
    }

    private fun deleteDevice() {
        val deviceId = device?.deviceId ?: return
        viewModel?.deleteDevice(deviceId)
    }

    private val editInfoDialog by lazy {
        EditInfoDialog(this, EditInfoDialog.Config(20)) { editInfo, tagView ->
            (tagView as? ItemLayoutWidget)?.let {
                it.setSubTitle(editInfo)
                renameDevice(editInfo)
            }
        }
    }
}
