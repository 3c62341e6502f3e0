/*
 * Single entry point of the library: a lazily created singleton that forwards calls to a BLE
 * manager, the shared scan manager, the shared configuration and the CGMCoreManager parameter
 * store. Listener registration methods write into CGMBConfigParams and return this so that calls
 * can be chained. firstConnect stores the product type and codes in the core parameters before the
 * connection starts. sendData pairs each write with a lost-packet timeout, while sendRetry only
 * writes. The instance is built through ApplicationGetter, which must be able to supply an
 * Application before INSTANCE is first read.
 */
package com.torrovik.cgm.library

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.torrovik.cgm.library.cmd.i.ICmdRequest
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.core.BleManagerImp
import com.torrovik.cgm.library.imp.OnDataListenerImp
import com.torrovik.cgm.library.imp.OnReconnectListenerImp
import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.imp.OnSensorListenerImp
import com.torrovik.cgm.library.imp.OnStateListenerImp
import com.torrovik.cgm.library.manager.CGMCoreManager
import com.torrovik.cgm.library.manager.SensorParams
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.ConnectionParams
import com.torrovik.cgm.library.model.RequestCmd
import com.torrovik.cgm.library.scan.CGMScanManager
import com.torrovik.cgm.library.util.Log2FileUtil

import kotlin.LazyThreadSafetyMode

/**
 * @Description CGM蓝牙管理器外观类
 */
class CGMManager private constructor(val application: Application) {

    /**
     * Built on first use with the application, so no BLE object exists until a connect,
     * disconnect, query or send call.
     */
    private val bleManager by lazy {
        BleManagerImp(application)
    }
    /**
     * Uses the CGMScanManager singleton rather than owning a scanner, so scan state is shared with
     * any other user of INSTANCE.
     */
    private val scanManager by lazy { CGMScanManager.INSTANCE }

    /**
     * Internal so that other library classes can read the same listeners and flags;
     * getConfigParams below only returns this value.
     */
    internal val configParams by lazy { CGMBConfigParams() }
    private fun getConfigParams(): CGMBConfigParams {
        return configParams
    }

    /**
     * Reads the lazy pair on each access, so the first read creates both the command manager and
     * the request object.
     */
    val cmdRequest: ICmdRequest
        get() = configParams.cmdParams.second

    /**
     * 设置是否输出调试日志
     * @param enable 是否输出调试日志，默认为true
     * 返回值用于链式调用
     */
    fun isLog(enable: Boolean): CGMManager {
        // Only stores the flag; any effect comes from code that reads isLog later.
        getConfigParams().isLog = enable
        return this
    }

    /**
     * 设置是否使用测试数据
     * @param useTestData true 使用测试数据模拟，false 使用真实设备数据
     * @return CGMManager 链式调用返回self
     */
    fun setUseTestData(useTestData: Boolean): CGMManager {
        // Writes the flag to both the core parameters and DataManager so that the two copies
        // agree; isUsingTestData reads only the core copy.
        CGMCoreManager.getInstance().coreParams.useTestData = useTestData
        // 同步设置到 DataManager
        DataManager.getInstance().setUseTestData(useTestData)
        Log2FileUtil.getInstance().writeI("CGMManager: 设置使用测试数据 = $useTestData")
        return this
    }

    /**
     * 获取当前是否使用测试数据
     * @return Boolean true 使用测试数据，false 使用真实设备数据
     */
    fun isUsingTestData(): Boolean {
        return CGMCoreManager.getInstance().coreParams.useTestData
    }

    /**
     * 注册扫描结果回调监听
     * @param onScanResultListener 扫描结果回调接口
     * 返回值用于链式调用
     */
    fun observeScanResultListener(
        owner: LifecycleOwner,
        onScanResultListener: OnScanResultListenerImp,
    ): CGMManager {
        // Registration is given the owner, and unObserveScanResultListener removes the listener
        // given only that owner.
        getConfigParams().scanCallBackImp.observer(owner, onScanResultListener)
        return this
    }

    /**
     * 取消扫描结果回调监听
     * 返回值用于链式调用
     */
    fun unObserveScanResultListener(
        owner: LifecycleOwner,
    ): CGMManager {
        getConfigParams().scanCallBackImp.unObserver(owner)
        return this
    }

    /**
     * 注册连接状态监听
     * @param onStateListener 连接状态监听接口
     * 返回值用于链式调用
     */
    fun observeStateListener(
        owner: LifecycleOwner,
        onStateListener: OnStateListenerImp
    ): CGMManager {
        // Goes through the companion INSTANCE rather than this; the private constructor is called
        // only by INSTANCE, so both are the same object.
        INSTANCE.getConfigParams().stateListener.observe(owner, onStateListener)
        return this
    }

    /**
     * 取消连接状态监听
     * @param owner 生命周期所有者通常是Activity或Fragment
     */
    fun unObserveStateListener(
        owner: LifecycleOwner,
    ): CGMManager {
        CGMManager.INSTANCE.getConfigParams().stateListener.unObserve(owner)
        return this
    }

    /**
     * 设置重连接口监听
     */
    fun setReconnectListener(
        owner: LifecycleOwner,
        listener: OnReconnectListenerImp
    ): CGMManager {
        INSTANCE.getConfigParams().reConnectListener.setImp(owner, listener)
        return this
    }

    /**
     * 注册总数据监听
     * @param onDataListener 数据监听接口
     * 返回值用于链式调用
     */
    fun setDataListener(
        onDataListener: OnDataListenerImp?
    ): CGMManager {
        // Accepts null and takes no owner, unlike observeDataListener below.
        getConfigParams().dataListener.setImp(onDataListener)
        return this
    }

    /**
     * 注册总数据监听
     * @param onDataListener 数据监听接口
     * 返回值用于链式调用
     */
    fun observeDataListener(
        owner: LifecycleOwner,
        onDataListener: OnDataListenerImp
    ): CGMManager {
        getConfigParams().dataListener.observe(owner, onDataListener)
        return this
    }

    /**
     * 取消总数据监听
     * @param owner 生命周期所有者通常是Activity或Fragment
     * 返回值用于链式调用
     */
    fun unObserveDataListener(owner: LifecycleOwner): CGMManager {
        getConfigParams().dataListener.unObserve(owner)
        return this
    }

    /**
     * 注册传感器相关信息回调
     */
    fun setSensorListener(
        owner: LifecycleOwner,
        onSensorListener: OnSensorListenerImp
    ): CGMManager {
        getConfigParams().sensorListener.setImp(owner, onSensorListener)
        return this
    }

    /**
     * 配置传感器信息
     * @param startTime 传感器启动时间（毫秒时间戳）
     * @param endTime 传感器结束时间（毫秒时间戳）
     * @param producedTime 生产时间
     * @param productValidityTime 有效期
     * @param hardwareVersion 硬件版本号
     * @param firmwareVersion 固件版本号
     */
    fun configSensorInfo(
        startTime: Long,
        endTime: Long,
        producedTime: Long,
        productValidityTime: Long,
        hardwareVersion: String,
        firmwareVersion: String,
    ) {
        val coreParams = CGMCoreManager.getInstance().coreParams
        // Each call replaces the whole SensorParams object rather than updating the existing one,
        // so values from an earlier call are not kept.
        coreParams.innerSensorParams = SensorParams().apply {
            this.startTime = startTime
            this.endTime = endTime
            this.producedTime = producedTime
            this.productValidityTime = productValidityTime
            this.hardwareVersion = hardwareVersion
            this.firmwareVersion = firmwareVersion
        }
    }

    /**
     * 连接设备
     * @param productType 传感器产品类型
     * @param device 传入的设备
     * @param bindCode 绑定码
     * @param connectCode 连接码
     */
    fun firstConnect(
        productType: CGMSensorProductType,
        device: BluetoothDevice,
        bindCode: String,
        connectCode: String
    ) {
        Log2FileUtil.getInstance().writeLog(" CGMManager firstConnect 连接设备：${device.address}")
        // Written before connectDevice; moving these after it would let the connection start while
        // the previous product type and codes are still stored.
        CGMCoreManager.getInstance().coreParams.innerProductType = productType
        CGMCoreManager.getInstance().coreParams.innerBindCode = bindCode
        CGMCoreManager.getInstance().coreParams.innerConnectCode = connectCode
        bleManager.connectDevice(device)
    }

    /**
     * 断开与设备的连接
     */
    fun disconnect() {
        bleManager.disconnectDevice(null)
    }

    /**
     * 获取当前连接的设备
     */
    fun currentDevice(): BluetoothDevice? {
        return bleManager.getBluetoothDevice()
    }

    /**
     * 判断当前蓝牙是否连接
     */
    fun isConnect(): Boolean {
        return bleManager.isConnected()
    }

    /**
     * 获取连接的参数
     */
    fun getConnectionParams(): ConnectionParams? {
        return bleManager.connectionParams
    }

    /**
     * 发送数据
     */
    fun sendData(requestCmd: RequestCmd) {
        bleManager.writeToDevice(requestCmd.cmd)
        // The timeout starts after the write and receives the whole RequestCmd; sendRetry below
        // only writes, so a retry starts no further timeout.
        LostPacketManager.getInstance().startTimeoutRunnable(requestCmd)
    }

    /**
     * 发送数据-重试功能
     */
    fun sendRetry(requestCmd: RequestCmd) {
        bleManager.writeToDevice(requestCmd.cmd)
    }

    /**
     * 开始扫描设备
     */
    fun startScanDevice(
        fragmentActivity: FragmentActivity,
        timeout: Long? = null
    ) {
        scanManager.startScan(fragmentActivity, false, timeout)
    }

    /**
     * 通过设备名称扫描指定设备
     * @param fragmentActivity Fragment活动
     * @param name 设备名称
     * @param timeout 超时时间（毫秒），默认为null
     * @param callback 扫描回调实现类，默认为null
     */
    fun startScanDeviceByName(
        fragmentActivity: FragmentActivity,
        name: String,
        timeout: Long? = null,
        callback: OnScanResultListenerImp? = null
    ) {
        // Unlike startScanDevice, this passes an optional per-call callback straight to the scan
        // manager.
        scanManager.startScanByName(fragmentActivity, name, timeout, callback)
    }

    /**
     * 通过设备地址扫描指定设备
     * @param context 上下文
     * @param address 设备地址
     * @param timeout 超时时间（毫秒），默认为null
     * @param callback 扫描回调实现类，默认为null
     */
    fun startScanDeviceByAddress(
        context: Context,
        address: String,
        timeout: Long? = null,
        callback: OnScanResultListenerImp? = null
    ) {
        scanManager.startScanByAddress(context, address, timeout, callback)
    }

    /**
     * 停止扫描设备
     * 释放扫描资源
     */
    fun stopScanDevice() {
        scanManager.stopScan()
    }

    companion object {

        /**
         * The SYNCHRONIZED lazy builds one instance across threads. Its initializer calls
         * ApplicationGetter.getApplication, which throws when no Application can be found; a
         * throwing initializer leaves the value unset, so the next access tries again.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CGMManager(ApplicationGetter.getApplication())
        }
    }
}
