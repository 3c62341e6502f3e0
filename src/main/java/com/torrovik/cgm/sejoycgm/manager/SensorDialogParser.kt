/*
 * Keeps three sensor dialogs (exception, data error, expired) in nullable fields: each is built
 * once through DialogBuilder the first time a show call needs it and is reused afterwards, while
 * dismiss calls only act on dialogs that already exist. Showing the data-error dialog is limited
 * to once per 30 minutes by a timestamp in SPManager.LocalConfig. release() dismisses all three
 * and clears the fields, so the next show call builds new instances. The companion's suspend check
 * decides on the IO dispatcher whether the current sensor's data is used up, then reports the
 * answer both through the callback and as the return value.
 */
package com.torrovik.cgm.sejoycgm.manager

import androidx.fragment.app.FragmentActivity

import com.dallelor.tools.base.dialog.CustomDialog
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 传感器弹窗管理器
 *
 * 负责管理传感器相关的提示弹窗，包括：
 * - 传感器异常弹窗
 * - 传感器数据异常弹窗
 * - 传感器过期弹窗
 */
class SensorDialogParser(
    private val activity: FragmentActivity,
    private val onSensorExceptionConfirm: () -> Unit,
    private val onSensorExpiredConfirm: () -> Unit
) {

    // 使用懒加载方式创建弹窗，避免重复创建
    private var mSensorExceptionDialog: CustomDialog? = null
    private var mSensorDataErrorDialog: CustomDialog? = null
    private var mSensorExpiredDialog: CustomDialog? = null

    /**
     * 获取传感器异常弹窗
     */
    fun getSensorExceptionDialog(mustNeed: Boolean): CustomDialog? {
        // A false mustNeed only looks up the cached dialog, so the dismiss methods never build
        // one. The confirm lambda is bound at first creation and reused for every later show.
        if (mustNeed && mSensorExceptionDialog == null) {
            mSensorExceptionDialog = DialogBuilder.getSensorExceptionDialog(activity) {
                onSensorExceptionConfirm.invoke()
            }
        }
        return mSensorExceptionDialog
    }

    /**
     * 获取传感器数据异常弹窗
     */
    fun getSensorDataErrorDialog(mustNeed: Boolean): CustomDialog? {
        if (mustNeed && mSensorDataErrorDialog == null) {
            // No confirm callback is wired here: only the activity is passed, unlike the other two
            // dialogs.
            mSensorDataErrorDialog = DialogBuilder.getSensorDataErrorDialog(activity)
        }
        return mSensorDataErrorDialog
    }

    /**
     * 获取传感器过期弹窗
     */
    fun getSensorExpiredDialog(mustNeed: Boolean): CustomDialog? {
        if (mustNeed && mSensorExpiredDialog == null) {
            mSensorExpiredDialog = DialogBuilder.getSensorExpiredDialog(activity) {
                onSensorExpiredConfirm.invoke()
            }
        }
        return mSensorExpiredDialog
    }

    /**
     * 显示传感器异常弹窗
     */
    fun showSensorExceptionDialog() {
        // Passing true builds the dialog on demand, and the isShowing check keeps repeated calls
        // from showing it twice.
        getSensorExceptionDialog(true)?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * 显示传感器数据异常弹窗（30分钟触发一次）
     */
    fun showSensorDataErrorDialog() {
        // 距离上次提醒小于半个小时
        if (System.currentTimeMillis() - SPManager.LocalConfig.lastSensorAbnormalWarningTime < 30*60*1000L) {
            // Example: if the last warning was 29 minutes ago, 1,740,000 ms is below 1,800,000, so
            // this returns without showing anything or updating the timestamp.
            return
        }
        // The time is stored before the show attempt, so the 30-minute window restarts even when
        // the dialog is already visible and show() is skipped.
        SPManager.LocalConfig.lastSensorAbnormalWarningTime = System.currentTimeMillis()

        getSensorDataErrorDialog(true)?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * 显示传感器过期弹窗
     */
    fun showSensorExpiredDialog() {
        getSensorExpiredDialog(true)?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * 关闭传感器异常弹窗
     */
    fun dismissSensorExceptionDialog() {
        // Passing false means a dialog that was never created stays null, and nothing is built
        // just to be closed.
        getSensorExceptionDialog(false)?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 关闭传感器数据异常弹窗
     */
    fun dismissSensorDataErrorDialog() {
        getSensorDataErrorDialog(false)?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 关闭传感器过期弹窗
     */
    fun dismissSensorExpiredDialog() {
        getSensorExpiredDialog(false)?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 关闭所有弹窗
     */
    fun dismissAllDialogs() {
        dismissSensorExceptionDialog()
        dismissSensorDataErrorDialog()
        dismissSensorExpiredDialog()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Nulling the fields after dismissing drops the cached dialogs, so later show calls create
        // fresh ones.
        dismissAllDialogs()
        mSensorExceptionDialog = null
        mSensorDataErrorDialog = null
        mSensorExpiredDialog = null
    }

    companion object {
        /**
         * 检测传感器是否过期（数据已使用完毕）
         *
         * 判断条件：
         * 1. 存在当前使用的传感器（currentSensorMac不为空）
         * 2. 本地无待上传云端的数据
         * 3. 传感器数据已达到最大数据量（maxDataPointID）
         *
         * @return true 显示弹窗，false 不显示弹窗
         */
        suspend fun checkAndShowSensorExpiredDialog(
            nextStep: (showDialog: Boolean) -> Unit
        ): Boolean {
            Log2FileUtil.instance.writeLog("sensor expired dialog：开始检查传感器过期弹窗")
            // Without a current sensor, the database is never queried, and false goes to both the
            // callback and the caller.
            if (SPManager.currentSensorMac.isEmpty()) {
                Log2FileUtil.instance.writeLog("sensor expired dialog：【不提醒】，原因：当前无传感器")
                nextStep(false)
                return false
            }
            // All database reads run inside this IO block, and each early return@withContext false
            // ends the check at the first failing condition.
            val needShowDialog = withContext(Dispatchers.IO) {
                // 检查本地未上传云端的数据（sensorCmdInfo表）
                val waitSaveDataList = DBManager.db.sensorCmdInfoDao().getWaitAsyncSensorCmdInfo(SPManager.currentSensorMac, 1)

                // Any row still waiting for upload for this sensor blocks the reminder, whatever
                // the total count is.
                if (waitSaveDataList.isNotEmpty()) {
                    Log2FileUtil.instance.writeLog("sensor expired dialog：【不提醒】，原因：本地还有未上传云端的数据")
                    return@withContext false
                }

                // 检查传感器总数据量
                val sensorInfo = DBManager.db.sensorBaseInfoDao().getSensorBaseInfo(SPManager.currentSensorMac)
                if (sensorInfo == null) {
                    Log2FileUtil.instance.writeLog("sensor expired dialog：【不提醒】，原因：传感器信息不存在")
                    return@withContext false
                }

                // A model string that maps to no known product type yields null, and the check
                // then stops because there is no maxDataPointID to compare against.
                val model = CGMSensorProductType.getSensorProductType(sensorInfo.model)
                if (model == null) {
                    Log2FileUtil.instance.writeLog("sensor expired dialog：【不提醒】，原因：未知的传感器型号 ${sensorInfo.model}")
                    return@withContext false
                }

                val totalDataCount = DBManager.db.sensorCmdInfoDao().getSensorCmdInfoCount(SPManager.currentSensorMac)
                val maxDataPointID = model.deviceInfo.maxDataPointID
                Log2FileUtil.instance.writeLog("sensor expired dialog：数据检查，当前数据量：${totalDataCount}，最大数据量：${maxDataPointID}，型号：${sensorInfo.model}")

                // Example: 999 records against a maximum of 1000 gives false, while 1000 or more
                // gives true.
                if (totalDataCount < maxDataPointID) {
                    Log2FileUtil.instance.writeW("sensor expired dialog：【不提醒】，原因：数据量未达到最大值（${totalDataCount}/${maxDataPointID}）")
                    return@withContext false
                }
                return@withContext true
            }
            // The callback runs after withContext returns, back on the caller's context, and
            // always receives the same value that is returned.
            if (needShowDialog) {
                Log2FileUtil.instance.writeLog("sensor expired dialog：【提醒】，显示传感器过期弹窗")
                nextStep.invoke(true)
            } else {
                nextStep.invoke(false)
            }
            return needShowDialog

        }
    }
}
