package com.torrovik.cgm.sejoycgm.oauth

import androidx.lifecycle.LifecycleOwner

/**
 * 健康数据平台接口（策略模式）
 *
 * 用于支持多个健康平台的数据写入，如 Google Health Connect
 *
 * 实现类需要：
 * 1. 实现血糖数据写入
 * 2. 提供平台名称
 * 3. 检查平台是否可用
 */
interface IHealthDataPlatform {
    /**
     * 写入血糖数据到健康平台
     *
     * @param lifecycleOwner 生命周期所有者
     * @param glucoseValueMgDl 血糖值（mg/dL）
     * @param measureTime 测量时间（毫秒时间戳）
     * @param onSuccess 成功回调
     * @param onError 错误回调，参数为错误信息
     */
    fun writeGlucoseData(
        lifecycleOwner: LifecycleOwner,
        glucoseValueMgDl: Double,
        measureTime: Long,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    )

    /**
     * 批量写入血糖数据到健康平台
     *
     * @param lifecycleOwner 生命周期所有者
     * @param glucoseDataList 血糖数据列表
     * @param onSuccess 成功回调，参数为成功写入数量和总数量
     * @param onError 错误回调，参数为错误信息
     */
    fun writeBatchGlucoseData(
        lifecycleOwner: LifecycleOwner,
        glucoseDataList: List<GlucoseData>,
        onSuccess: (successCount: Int, totalCount: Int) -> Unit,
        onError: (String) -> Unit
    )

    /**
     * 获取平台名称
     */
    fun getPlatformName(): String

    /**
     * 检查平台是否可用
     */
    fun isAvailable(): Boolean
}
