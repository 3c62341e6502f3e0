/*
 * Routes raw sensor points through one shared instance that owns the inner, cloud and user
 * algorithm models. Sensor setup replaces the inner model for the given product type and reapplies
 * the cached test-data flag. Reserved data then calls sensorInit with the already-synced count,
 * and history loading sets the sync counters from the history size. Each calculation request is
 * bounds-checked on the caller's thread and then runs on calculationScope's single thread. There
 * it updates the shared sync counters and reports results to the listeners held by CGMManager.
 * initSensorBaseInfo discards the previous inner model, so its state must be set up again after
 * it.
 */
package com.torrovik.cgm.library

import com.torrovik.cgm.library.data.AlgorithmCloudModel
import com.torrovik.cgm.library.data.AlgorithmInnerModel
import com.torrovik.cgm.library.data.AlgorithmUserModel
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.library.model.ReserveInfo
import com.torrovik.cgm.library.model.SensorState
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import kotlinx.coroutines.launch

internal class DataManager private constructor() {

    /**
     * A var because initSensorBaseInfo swaps in a model built for the sensor's product type;
     * TYPE_102 is only the starting value.
     */
    private var algorithmInnerModel = AlgorithmInnerModel(CGMSensorProductType.TYPE_102)

    private val algorithmCloudModel = AlgorithmCloudModel()
    private val algorithmUserModel = AlgorithmUserModel()

    companion object {
        val instance: DataManager = SingletonHolder.instance

        // The companion property already generates a getInstance() getter for Java, so this
        // function is renamed to instanceOf to avoid a clashing JVM signature.
        @JvmName("instanceOf") fun getInstance() = instance
    }

    private object SingletonHolder {
        val instance = DataManager()
    }

    //重置所有数据
    internal fun reset() {
        // Command params are cleared first, then each model; the inner model is reset in place, so
        // its product type is kept.
        CGMManager.INSTANCE.configParams.cmdParams.first.resetCmdParams()
        algorithmInnerModel.reset()
        algorithmUserModel.reset()
        algorithmCloudModel.reset()
    }

    //设置使用测试数据
    internal fun setUseTestData(useTestData: Boolean) {
        algorithmInnerModel.useTestData = useTestData
        Log2FileUtil.instance.writeI("DataManager: 设置使用测试数据 = $useTestData")
    }

    //应用缓存的测试数据配置
    internal fun applyTestDataConfig() {
        // Reading the flag from core params lets it survive initSensorBaseInfo replacing the inner
        // model.
        val useTestData = CGMCoreManager.instance.coreParams.useTestData
        setUseTestData(useTestData)
        Log2FileUtil.instance.writeI("DataManager: 应用缓存的测试数据配置 = $useTestData")
    }

    //数据解析
    private fun processSetUserData() {
        algorithmUserModel.processSetUserData()
    }

    /*--------------------------------变更最新数据的方法-------------------------*/

    //初始化传感器信息
    internal fun initSensorBaseInfo(
        productType: CGMSensorProductType,
        sensorInitTime: Long,
        producedTime: Long,
        periodValidityTime: Long
    ) {
        // The new model does not carry over the old model's test-data flag, which is why
        // applyTestDataConfig runs right after.
        algorithmInnerModel = AlgorithmInnerModel(productType)
        algorithmInnerModel.initSensorBaseInfo(sensorInitTime, producedTime, periodValidityTime)
        
        // 传感器初始化完成后，应用测试数据配置
        applyTestDataConfig()
    }

    //配置预留数据，并用已同步的数据数量进行传感器初始化
    internal fun configReservedDataAndInit(reserveInfoList: List<ReserveInfo>) {
        // An empty list leaves the model uninitialised rather than calling sensorInit with no
        // reserved data.
        if (reserveInfoList.isEmpty()) {
            return
        }
        algorithmInnerModel.initReservedData(reserveInfoList)
        // sensorInit resumes from the number of points already synced, e.g. 30 after
        // configHistoryData received 30 records.
        val currentIndex = CGMCoreManager.instance.coreParams.innerSyncParams.alreadyAsyncDataCount
        algorithmInnerModel.sensorInit(currentIndex, algorithmCloudModel, algorithmUserModel)
    }

    //配置历史数据
    internal fun configHistoryData(historyData: List<CmdParamInfo>, savedStackDataForC: ByteArray?) {
        algorithmInnerModel.initHistoryData(historyData)
        algorithmInnerModel.restoreStackDataForC(savedStackDataForC)
        // The count and the last index stay one apart: 30 records give count 30 and currentIndex
        // 29, and an empty list gives 0 and -1.
        CGMCoreManager.instance.coreParams.innerSyncParams.alreadyAsyncDataCount = historyData.size
        CGMCoreManager.instance.coreParams.innerSyncParams.currentIndex = historyData.size - 1
    }

    //使用队列多线程调用算法，防止阻塞线程
    internal fun calculateGlucoseData(
        start: Int,
        end: Int,
        sensorState: SensorState,
        isMonitorData: Boolean
    ) {

        Log2FileUtil.instance.writeLog("[dataManager]调用算法包， 测量数据：$start - $end - $sensorState")

        // Valid ends run from 0 to maxDataPointID - 1; start is not checked.
        if (end >= algorithmInnerModel.productType.deviceInfo.maxDataPointID) {
            Log2FileUtil.instance.writeE("当前计算下标越界了： index $end, 应该符合最大值： ${algorithmInnerModel.productType.deviceInfo.maxDataPointID}")
            return
        }

        //算法多线程调用
        calculationScope.launch {
            try {

                // On failure the error is reported and the connection dropped, and the sync
                // counters are left untouched.
                val isDesignProcessSuccess = algorithmInnerModel.processDesign(start, end)

                if (!isDesignProcessSuccess) {
                    Log2FileUtil.instance.writeLog("算法计算异常，外抛异常, 计算数据外抛：$start - $end")
                    //当前计算出现了异常，返回一个异常，并且直接断开连接
                    CGMManager.INSTANCE.configParams.stateListener.onNewError(StateErrorMessage.CALCULATION_EXCEPTION_STATE)
                    CGMManager.INSTANCE.disconnect()
                    return@launch
                }

                //计算结束后，保存缓存数据
                CGMCoreManager.instance.coreParams.innerSyncParams.currentIndex = end
                // The counters advance only after a successful calculation, e.g. end 41 gives
                // currentIndex 41 and count 42.
                CGMCoreManager.instance.coreParams.innerSyncParams.alreadyAsyncDataCount = end + 1

                //计算结束后，得到结果数据
                val resultDataList = algorithmInnerModel.getData(start, end)

                //主动回调监听，计算结束后，自动将结果回调给外部使用
                val defaultDataListener = CGMManager.INSTANCE.configParams.dataListener
                // The result's second value holds the computed points for start..end and is copied
                // into a mutable list for the listener.
                defaultDataListener.onNewMonitor(start to end, resultDataList.second.toMutableList(), isMonitorData)
                defaultDataListener.onStackDataUpdate(algorithmInnerModel.stackDataForC, end)


                // A true first value raises CALCULATION_ERROR_STATE only after the results were
                // already delivered.
                if (resultDataList.first) {
                    CGMManager.INSTANCE.configParams.stateListener.onNewError(StateErrorMessage.CALCULATION_ERROR_STATE)
                }
            } catch (e: Exception) {
                // Exceptions are only logged, so one thrown after the counters were set leaves
                // them advanced with no listener callback.
                Log2FileUtil.instance.writeI("计算调用异常了： $e")
            }
        }
    }

    //开启计算，因为是异步计算， 所以并不会阻塞当前线程
    internal fun calculateGlucoseData(number: Int, sensorState: SensorState) {
        // Shorthand for a single-point range flagged as monitor data.
        calculateGlucoseData(number, number, sensorState, true)
    }

    /*-------------------------接收-------------------------------*/

    //配置单独一个数据
    @Synchronized
    internal fun configItemData(
        cmdNumber: Int,
        dc: Long,
        voltage: Int,
        temperature: Int,
        reserved: Long,
        vce: Long
    ): Boolean {
        // @Synchronized locks on this instance, which serialises item writes from different
        // threads but not the calculation coroutine.
        return algorithmInnerModel.configItemData(cmdNumber, dc, voltage, temperature, reserved, vce)
    }

}
