/*
 * Writes blood glucose readings into Health Connect through a singleton with callback-style entry
 * points that report problems via onError instead of throwing. A lazily built client gates the
 * permission and write methods; it is created at most once and is null when the SDK status is not
 * available or creation throws. The permission flow has an order: createPermissionRequestLauncher
 * registers the result contract while the Activity is being created, requestPermissions later
 * launches it with PERMISSIONS, and checkPermissions reads the granted set in a coroutine. Writes
 * turn millisecond timestamps into BloodGlucoseRecords and run in the caller's lifecycleScope. The
 * settings methods open Health Connect settings, falling back to an app details page.
 */
package com.torrovik.cgm.sejoycgm.oauth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.launch

/**
 * Google Health Connect 集成管理器
 *
 * 支持单条/批量写入血糖数据到 Health Connect
 *
 * 前置要求：设备已安装 Google Health Connect 应用
 */
class GoogleHealthConnectManager private constructor() {

    /**
     * PERMISSIONS holds only the glucose write permission, and both permission checks below
     * require every entry of this set to be granted.
     */
    companion object {
        private const val TAG = "GoogleHealthConnect"

        /** 所需权限：只写血糖数据，不读取 */
        val PERMISSIONS = setOf(
            HealthPermission.getWritePermission(BloodGlucoseRecord::class)
        )

        /** 单例实例 */
        val instance: GoogleHealthConnectManager by lazy { GoogleHealthConnectManager() }
    }

    /** Health Connect 客户端（延迟初始化） */
    private val healthConnectClient by lazy {
        // Evaluated once on first access; if it yields null, for example because Health Connect
        // was not installed yet, the instance keeps returning null for its lifetime.
        try {
            val status = HealthConnectClient.getSdkStatus(AppUtilLib.app)
            if (status == HealthConnectClient.SDK_AVAILABLE) {
                HealthConnectClient.getOrCreate(AppUtilLib.app)
            } else {
                LoggerLib.e("$TAG: Health Connect 不可用")
                null
            }
        } catch (e: Exception) {
            LoggerLib.e("$TAG: 初始化失败: ${e.message}")
            null
        }
    }

    // ==================== 状态检查 ====================

    /**
     * 检查 Health Connect 是否可用
     *
     * @return true 表示可用，false 表示不可用（需安装/更新 Health Connect 应用）
     */
    fun isHealthConnectAvailable(): Boolean {
        // Queries the SDK status on every call without touching the cached client, so this can
        // return true while healthConnectClient stayed null from an earlier failed initialisation.
        val status = HealthConnectClient.getSdkStatus(AppUtilLib.app)
        return status == HealthConnectClient.SDK_AVAILABLE
    }

    /**
     * 获取 Health Connect 状态描述
     */
    fun getHealthConnectStatusMessage(): String {
        // Any status other than the three listed maps to the unknown-status message.
        return when (HealthConnectClient.getSdkStatus(AppUtilLib.app)) {
            HealthConnectClient.SDK_AVAILABLE -> "Health Connect 可用"
            HealthConnectClient.SDK_UNAVAILABLE -> "Health Connect 不可用，请安装 Google Health Connect 应用"
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> "Health Connect 需要更新"
            else -> "未知状态"
        }
    }

    // ==================== 权限管理 ====================

    /**
     * 检查权限（协程回调方式）
     *
     * @param activity 当前 Activity（必须实现 LifecycleOwner）
     * @param onResult 结果回调：true=已授权, false=未授权
     * @param onError 错误回调
     */
    fun checkPermissions(
        activity: Activity,
        onResult: (Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Copied to a local because a delegated lazy property cannot be smart-cast to non-null;
        // the local is then captured by the coroutine.
        val client = healthConnectClient
        if (client == null) {
            onError("Health Connect 不可用：${getHealthConnectStatusMessage()}")
            return
        }

        // 尝试转换为 LifecycleOwner
        val lifecycleOwner = activity as? LifecycleOwner
        // Safe cast, so an Activity that is not a LifecycleOwner gets onError rather than a
        // ClassCastException.
        if (lifecycleOwner == null) {
            onError("Activity 必须实现 LifecycleOwner 接口")
            return
        }

        // A coroutine is needed because getGrantedPermissions is a suspend call; lifecycleScope
        // runs it on the main thread, so both callbacks are invoked there.
        lifecycleOwner.lifecycleScope.launch {
            try {
                val controller = client.permissionController
                val granted = controller.getGrantedPermissions()
                // Extra granted permissions are ignored; an empty granted set gives false.
                val hasAllPermissions = PERMISSIONS.all { it in granted }

                LoggerLib.d("$TAG: 权限检查结果: $hasAllPermissions")
                onResult(hasAllPermissions)
            } catch (e: Exception) {
                LoggerLib.e("$TAG: 检查权限失败: ${e.message}")
                onError("检查权限失败: ${e.message}")
            }
        }
    }

    /**
     * 创建权限请求启动器
     *
     * 必须在 Activity.onCreate 中调用
     *
     * @param activity 当前 Activity
     * @param onPermissionResult 权限请求结果回调
     * @return 权限请求启动器
     */
    fun createPermissionRequestLauncher(
        activity: Activity,
        onPermissionResult: (Boolean) -> Unit
    ): ActivityResultLauncher<Set<String>> {
        // 使用组件库提供的权限合同
        val requestPermissionContract =
            PermissionController.createRequestPermissionResultContract()

        // Unchecked cast, unlike the safe casts elsewhere: a non-ComponentActivity throws
        // ClassCastException here. registerForActivityResult must run before the Activity reaches
        // STARTED, which is why this belongs in onCreate.
        return (activity as ComponentActivity).registerForActivityResult(
            requestPermissionContract
        ) { grantedPermissions ->
            val hasAllPermissions = PERMISSIONS.all { it in grantedPermissions }
            // A denied or dismissed request returns a set without the write permission, giving
            // false.
            LoggerLib.d("$TAG: 权限请求结果: $hasAllPermissions")
            onPermissionResult(hasAllPermissions)
        }
    }

    /**
     * 请求权限（使用启动器）
     *
     * @param launcher 权限请求启动器
     * @param onError 错误回调
     */
    fun requestPermissions(
        launcher: ActivityResultLauncher<Set<String>>,
        onError: (String) -> Unit
    ) {
        // Only the two unavailable statuses are rejected here; SDK_AVAILABLE and any other value
        // fall through to the client check.
        when (HealthConnectClient.getSdkStatus(AppUtilLib.app)) {
            HealthConnectClient.SDK_UNAVAILABLE -> {
                onError("Health Connect 不可用，请先安装")
                return
            }
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                onError("Health Connect 需要更新")
                return
            }
        }

        // Reading the property triggers the lazy initialisation if nothing has used it yet.
        if (healthConnectClient == null) {
            onError("Health Connect 客户端初始化失败")
            return
        }

        try {
            // The grant result is not returned here; it arrives in the callback given to
            // createPermissionRequestLauncher when this launcher was registered.
            launcher.launch(PERMISSIONS)
        } catch (e: Exception) {
            LoggerLib.e("$TAG: 请求权限失败: ${e.message}")
            onError("请求权限失败: ${e.message}")
        }
    }

    // ==================== 数据写入 ====================

    /**
     * 插入单条血糖记录
     *
     * @param lifecycleOwner 生命周期所有者（用于协程作用域）
     * @param glucoseValueMgDl 血糖值（mg/dL）
     * @param measureTime 测量时间戳（毫秒）
     * @param onSuccess 成功回调（返回记录ID）
     * @param onError 错误回调
     */
    fun insertSingleGlucose(
        lifecycleOwner: LifecycleOwner,
        glucoseValueMgDl: Double,
        measureTime: Long,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val client = healthConnectClient
        if (client == null) {
            onError("Health Connect 不可用")
            return
        }

        lifecycleOwner.lifecycleScope.launch {
            try {
                // 创建 BloodGlucoseRecord 记录
                val time = Instant.ofEpochMilli(measureTime)
                // The offset is taken for the measurement instant rather than the current time, so
                // a reading from before a daylight-saving change keeps the offset that applied
                // then.
                val record = BloodGlucoseRecord(
                    time = time,
                    zoneOffset = ZoneId.systemDefault().rules.getOffset(time),
                    metadata = Metadata.manualEntry(),
                    level = BloodGlucose.milligramsPerDeciliter(glucoseValueMgDl)
                )

                // 调用 insertRecords 并获取返回值
                val response = client.insertRecords(listOf(record))

                // response 是 InsertRecordsResponse 类型，获取第一个记录ID
                val recordId = response.recordIdsList.firstOrNull() ?: ""

                // recordId is an empty string when the response lists no IDs, and onSuccess is
                // still called with it.
                LoggerLib.d("$TAG: 写入成功，ID: $recordId, 值: $glucoseValueMgDl mg/dL")
                onSuccess(recordId)

            } catch (e: Exception) {
                onError("写入失败: ${e.message}")
            }
        }
    }

    /**
     * 批量插入血糖记录
     *
     * @param activity 当前 Activity（用于协程作用域）
     * @param glucoseDataList 血糖数据列表
     * @param onSuccess 成功回调（返回成功数量和总数量）
     * @param onError 错误回调
     */
    fun insertMultipleGlucose(
        activity: Activity,
        glucoseDataList: List<GlucoseData>,
        onSuccess: (insertedCount: Int, totalCount: Int) -> Unit,
        onError: (String) -> Unit
    ) {
        val client = healthConnectClient
        if (client == null) {
            onError("Health Connect 不可用")
            return
        }

        val lifecycleOwner = activity as? LifecycleOwner
        // Same safe-cast rule as checkPermissions; the validation order decides which error is
        // reported first when several apply.
        if (lifecycleOwner == null) {
            onError("Activity 必须实现 LifecycleOwner 接口")
            return
        }

        // An empty list is rejected before any coroutine starts, so onSuccess never reports 0 of
        // 0.
        if (glucoseDataList.isEmpty()) {
            onError("数据列表为空")
            return
        }

        lifecycleOwner.lifecycleScope.launch {
            try {
                // 将 GlucoseData 转换为 Health Connect 记录
                val records = glucoseDataList.map { data ->
                    val time = Instant.ofEpochMilli(data.measureTime)
                    // Each item is built the same way as in insertSingleGlucose, with its own
                    // offset for its own timestamp.
                    BloodGlucoseRecord(
                        time = time,
                        zoneOffset = ZoneId.systemDefault().rules.getOffset(time),
                        metadata = Metadata.manualEntry(),
                        level = BloodGlucose.milligramsPerDeciliter(data.glucoseValueMgDl)
                    )
                }

                // 批量写入
                val response = client.insertRecords(records)

                // response 是 InsertRecordsResponse，获取插入的记录数
                val insertedCount = response.recordIdsList.size

                // insertedCount is the number of IDs returned for the single insertRecords call,
                // for example 5 readings normally give onSuccess(5, 5); if the call throws, only
                // onError runs and no partial count is reported.
                LoggerLib.d("$TAG: 批量写入完成，成功: $insertedCount/${glucoseDataList.size}")
                onSuccess(insertedCount, glucoseDataList.size)

            } catch (e: Exception) {
                LoggerLib.e("$TAG: 批量写入失败: ${e.message}")
                onError("批量写入失败: ${e.message}")
            }
        }
    }

    // ==================== 设置管理 ====================

    /**
     * 撤销权限（跳转到系统设置）
     *
     * 由用户在系统设置中手动撤销。
     *
     * @param activity 当前 Activity
     * @param onComplete 完成回调
     */
    fun revokePermissions(activity: Activity, onComplete: () -> Unit) {
        // onComplete runs as soon as the settings screen has been started, not after the user
        // actually revokes anything.
        openHealthConnectSettings(activity)
        onComplete()
    }

    /**
     * 打开 Health Connect 设置页面
     *
     * @param activity 当前 Activity
     */
    fun openHealthConnectSettings(activity: Activity) {
        try {
            // startActivity throws, for example ActivityNotFoundException, when nothing handles
            // this action, which leads into the fallback below.
            val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
            activity.startActivity(intent)
        } catch (e: Exception) {
            LoggerLib.e("$TAG: 无法打开设置: ${e.message}")
            // 尝试直接跳转到 Health Connect 应用信息页
            try {
                // Opens the system app details page for a fixed package name; if that also fails,
                // the error is only logged and the caller gets no signal.
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:com.google.android.apps.healthdata")
                }
                activity.startActivity(intent)
            } catch (e2: Exception) {
                LoggerLib.e("$TAG: 无法打开应用详情: ${e2.message}")
            }
        }
    }
}
