/*
 * Shows the app's permissions as grouped rows with their grant state, lets the user request any
 * missing one, and re-checks all of them on demand. ConstPermission.permissionList is split at its
 * null entries, and each group becomes a rounded vertical layout of ItemLayoutWidget rows tagged
 * with their PermissionEnum. setItemWidgetState chooses between a check mark and a warning with a
 * request action. The retest button reruns that for every permission through
 * refreshPermissionState, and each successful request triggers that button with performClick.
 * Battery optimization is checked and requested with calls separate from the runtime permissions.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.forEach

import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.splitByNull
import com.dallelor.tools.base.permission.SpecialPermissionRequest
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.const_.ConstPermission
import com.torrovik.cgm.sejoycgm.databinding.ActivityPermissionManagerBinding
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.permission.BeforeRequestImp
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog

class PermissionManagerActivity : BaseActivity<ActivityPermissionManagerBinding, BaseViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(PermissionManagerActivity::class.java)
        }
    }

    private val padding15 = UiUtilLib.dp2px(15f).toInt()
    private val size60 = UiUtilLib.dp2px(60f).toInt()
    private val size8 = UiUtilLib.dp2px(8f).toInt()

    /**
     * 权限列表，null 作为分组的分隔
     */
    private lateinit var permissionList: List<PermissionEnum?>

    override fun initView(savedInstanceState: Bundle?) {
        permissionList = ConstPermission.permissionList

        // filterNotNull drops any null still left in a group before its rows are built.
        permissionList.splitByNull().forEach { group ->
            binding.layoutPermission.addView(createGroup(group.filterNotNull()))
        }

        binding.tvRetest.onAvoidFastClick {
            showLoading(LoadingDialog.STATE.LOADING)

            // The dialog closes on a fixed 1.5 s timer, not when the checks end. The checks below
            // run straight away on the main thread after the dialog is shown.
            binding.root.postDelayed({
                dismissLoading()
            }, 1500)

            permissionList.filterNotNull().forEach {
                refreshPermissionState(it)
            }
        }
    }

    override fun initObserver() {

    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun edgeToEdge(): Pair<Boolean, Boolean> {
        return true to false
    }

    private fun createGroup(groupPermission: List<PermissionEnum>): LinearLayoutCompat {
        return LinearLayoutCompat(this).apply {
            dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_efefef_1_padding_15_0_15_0)
            showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
            background = ContextCompat.getDrawable(context, R.drawable.bg_ffffff_r_10)
            setPadding(padding15, 0, padding15, 0)
            orientation = LinearLayoutCompat.VERTICAL

            groupPermission.forEach { permissionItem ->
                addView(createItem(permissionItem), ViewGroup.LayoutParams.MATCH_PARENT, size60)
            }
        }
    }

    private fun createItem(permission: PermissionEnum): ItemLayoutWidget {
        return ItemLayoutWidget(this).apply {
            // The enum itself is the tag, and refreshPermissionState finds this row by comparing
            // tags with it.
            tag = permission

            setTitle(permission.permissionName)
            setRightMiddle(size8)
            setItemWidgetState(this, permission)
        }
    }

    /**
     * 刷新权限状态
     */
    private fun refreshPermissionState(permission: PermissionEnum) {
        // Casts every direct child to LinearLayoutCompat, which holds because initView adds only
        // layouts from createGroup. Each refresh scans all rows.
        binding.layoutPermission.forEach {
            (it as LinearLayoutCompat).forEach {
                if (it is ItemLayoutWidget && it.tag == permission) {
                    setItemWidgetState(it, permission)
                }
            }
        }
    }

    private fun setItemWidgetState(itemWidget: ItemLayoutWidget, permission: PermissionEnum) {
        // A permission with several strings counts as granted only if all of them are granted.
        // Battery optimization replaces this result with its own check.
        var hasGranted = checkPermission(permission.permission)
        // 电池优化权限需要特殊处理
        if (permission == PermissionEnum.BATTERY_OPTIMIZATION) {
            hasGranted = AppUtilLib.isIgnoringBatteryOptimizations()
        }

        itemWidget.apply {
            if (hasGranted) {
                setRightIcon(R.mipmap.ic_checked)
                setSubTitle("")
                // Gives the row an empty click action, so a granted row does nothing when tapped.
                onAvoidFastClick { }
            } else {
                setRightIcon(R.mipmap.ic_permission_warning)
                setSubTitle(getString(R.string.string_set))
                onAvoidFastClick { applyPermission(permission) }
            }
        }
    }

    private fun applyPermission(permission: PermissionEnum) {
        // 电池优化权限需要特殊处理
        if (permission == PermissionEnum.BATTERY_OPTIMIZATION) {
            // On success it clicks the retest button from code, which shows the loading dialog and
            // refreshes every row, not only this one. The failure callback is empty.
            SpecialPermissionRequest
                .with(this, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .onBeforeRequest(BeforeRequestImp(this))
                .onSuccess {
                    // 刷新权限状态
                    binding.tvRetest.performClick()
                }
                .onFail {
                }
                .request()
        } else {
            // The permission list is passed as an array. The trailing empty lambda leaves a
            // failed request with no reaction.
            customRequestPermissions(permission.permission.toTypedArray(), onGranted = {
                // 刷新权限状态
                binding.tvRetest.performClick()
            }) {
            }
        }
    }

    /**
     * 检查权限是否已被赋予，permissions 中只要有一个未被赋予即返回 false
     */
    private fun checkPermission(permissions: List<String>): Boolean {
        // Returns false at the first denied permission, so later ones are not checked or logged.
        // An empty list returns true.
        permissions.forEach { permission ->
            val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            Log.e("cgmapp", "检查权限 >>>> $permission ,结果： $granted")
            if (!granted) {
                return false
            }
        }
        return true
    }
}
