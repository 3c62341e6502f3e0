/*
 * Sends glucose readings to a fixed list of health data platforms through one lazily created,
 * process-wide instance; the list holds a single GoogleHealthConnectPlatform. Both write methods
 * first require the given Context to also be a LifecycleOwner, then call each platform in turn.
 * Each platform's outcome is only written to the log file, so callers get no result back. The
 * availability queries ask each platform's isAvailable at the time of the call.
 */
package com.torrovik.cgm.sejoycgm.oauth

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.torrovik.cgm.library.util.Log2FileUtil

/**
 * 健康数据平台管理器（单例模式）
 *
 * 管理多个健康数据平台的数据写入
 *
 * 使用方式：
 * ```kotlin
 * HealthDataPlatformManager.instance.writeGlucoseData(context, value, time)
 * ```
 */
class HealthDataPlatformManager private constructor() {

    /**
     * The lazy delegate builds the instance on first access. JvmName renames the property getter
     * to instance() for Java, which avoids a JVM signature clash with the explicit getInstance()
     * below.
     */
    companion object {
        /**
         * 单例实例
         */
        @get:JvmName("instance")
        val instance: HealthDataPlatformManager by lazy { HealthDataPlatformManager() }
        fun getInstance(): HealthDataPlatformManager = instance
    }

    /**
     * 已启用的健康平台列表
     */
    private val enabledPlatforms: List<IHealthDataPlatform> by lazy {
        // Built on first use, so the platform object is not constructed until a write or query
        // needs it.
        listOf(GoogleHealthConnectPlatform())
    }

    /**
     * 将血糖数据写入所有已启用的健康平台
     *
     * @param context Android Context（需为 LifecycleOwner）
     * @param glucoseValueMgDl 血糖值（mg/dL）
     * @param measureTime 测量时间（毫秒时间戳）
     */
    fun writeGlucoseData(context: Context, glucoseValueMgDl: Double, measureTime: Long) {
        // 确保 Context 是 LifecycleOwner
        if (context !is LifecycleOwner) {
            // Platforms can only be called with a LifecycleOwner, so a plain Application context
            // logs this error and writes nothing.
            Log2FileUtil.getInstance().writeE("HealthDataPlatformManager: Context 必须是 LifecycleOwner")
            return
        }

        // 遍历所有已启用的平台，逐一写入
        enabledPlatforms.forEach { platform ->
            try {
                // The catch below only covers exceptions thrown during this call itself; a failing
                // platform is logged and the loop goes on to the next one.
                platform.writeGlucoseData(
                    lifecycleOwner = context,
                    glucoseValueMgDl = glucoseValueMgDl,
                    measureTime = measureTime,
                    onSuccess = { message ->
                        Log2FileUtil.getInstance().writeI("写入 ${platform.getPlatformName()} 成功")
                    },
                    onError = { errorMessage ->
                        Log2FileUtil.getInstance().writeI("写入 ${platform.getPlatformName()} 失败: $errorMessage")
                    }
                )
            } catch (e: Exception) {
                Log2FileUtil.getInstance().writeE("写入 ${platform.getPlatformName()} 异常: ${e.message}")
            }
        }
    }

    /**
     * 将批量血糖数据写入所有已启用的健康平台
     *
     * @param context Android Context（需为 LifecycleOwner）
     * @param glucoseDataList 血糖数据列表
     */
    fun writeBatchGlucoseData(context: Context, glucoseDataList: List<GlucoseData>) {
        // 确保 Context 是 LifecycleOwner
        if (context !is LifecycleOwner) {
            Log2FileUtil.getInstance().writeE("HealthDataPlatformManager: Context 必须是 LifecycleOwner")
            return
        }

        // Returns before any platform is touched, so platforms never receive an empty batch.
        if (glucoseDataList.isEmpty()) {
            Log2FileUtil.getInstance().writeI("HealthDataPlatformManager: 数据列表为空，跳过写入")
            return
        }

        // 遍历所有已启用的平台，逐一批量写入
        enabledPlatforms.forEach { platform ->
            try {
                // A partial result such as 3 of 5 is still logged as completed, as "3/5".
                platform.writeBatchGlucoseData(
                    lifecycleOwner = context,
                    glucoseDataList = glucoseDataList,
                    onSuccess = { successCount, totalCount ->
                        Log2FileUtil.getInstance().writeI("批量写入 ${platform.getPlatformName()} 完成: $successCount/$totalCount")
                    },
                    onError = { errorMessage ->
                        Log2FileUtil.getInstance().writeI("批量写入 ${platform.getPlatformName()} 失败: $errorMessage")
                    }
                )
            } catch (e: Exception) {
                Log2FileUtil.getInstance().writeE("批量写入 ${platform.getPlatformName()} 异常: ${e.message}")
            }
        }
    }

    /**
     * 检查是否有任何可用的健康平台
     *
     * @return true 如果至少有一个平台可用
     */
    fun isAnyPlatformAvailable(): Boolean {
        // Stops at the first platform that reports available.
        return enabledPlatforms.any { it.isAvailable() }
    }

    /**
     * 获取可用平台名称列表
     *
     * @return 平台名称列表
     */
    fun getAvailablePlatformNames(): List<String> {
        // Keeps list order and checks isAvailable again, so the names reflect the state at this
        // call.
        return enabledPlatforms
            .filter { it.isAvailable() }
            .map { it.getPlatformName() }
    }
}
