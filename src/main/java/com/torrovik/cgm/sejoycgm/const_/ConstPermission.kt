/*
 * Picks the permission list for the logged-in user's mode. permissionList re-reads RuntimeManager
 * on every access, so a mode switch shows up on the next read.
 */
package com.torrovik.cgm.sejoycgm.const_

import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PermissionEnum

object ConstPermission {
    /**
     * Ten entries, two of them null. The nulls are returned as list items, so whoever reads
     * permissionList must handle them.
     */
    private var monitorModePermissions: List<PermissionEnum?> = listOf(
            PermissionEnum.BLUETOOTH,
            PermissionEnum.NETWORK,
            PermissionEnum.LOCATION,
            PermissionEnum.BATTERY_OPTIMIZATION,
            PermissionEnum.SELF_ACTIVATION,
            null,
            PermissionEnum.Notification,
            null,
            PermissionEnum.STORAGE,
            PermissionEnum.CAMERA)
    /**
     * Five entries, one of them null. It leaves out the monitor list's BLUETOOTH, LOCATION,
     * BATTERY_OPTIMIZATION and SELF_ACTIVATION.
     */
    private val followModePermissions: List<PermissionEnum?> = listOf(
            PermissionEnum.NETWORK,
            PermissionEnum.Notification,
            null,
            PermissionEnum.STORAGE,
            PermissionEnum.CAMERA)
    val permissionList: List<PermissionEnum?>
        get() = if ((RuntimeManager.getInstance().loginUserInfo.isMonitorMode)) monitorModePermissions else followModePermissions
}
