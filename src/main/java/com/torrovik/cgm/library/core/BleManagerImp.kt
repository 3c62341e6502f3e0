/*
 * Wraps the Nordic BleManager for the CGM device. When services are discovered, it caches a
 * notify/write characteristic and a history characteristic. initialize then sends notifications
 * from both into the command parser, with a flag marking history data, and tracks
 * connection-parameter updates for the lost-packet monitor. connectDevice checks state and
 * permission, connects with a 10 s timeout, resets the request and response sequence counters on
 * success, and maps failure reasons to StateErrorMessage values. Writes go to the notify/write
 * characteristic. disconnectDevice clears pending queued operations before disconnecting.
 */
package com.torrovik.cgm.library.core

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.widget.Toast

import com.torrovik.cgm.library.ApplicationGetter
import com.torrovik.cgm.library.CGMConst
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.R
import com.torrovik.cgm.library.cmd.CmdRequestNumber
import com.torrovik.cgm.library.cmd.CmdResponseNumber
import com.torrovik.cgm.library.cmd.timeout.LostPacketManager
import com.torrovik.cgm.library.extend.readHexString
import com.torrovik.cgm.library.imp.InnerBondingObserverImp
import com.torrovik.cgm.library.imp.InnerConnectObserverImp
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.ConnectionParams
import com.torrovik.cgm.library.model.StateErrorMessage
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.library.util.LoggerLib
import com.torrovik.cgm.library.util.PermissionUtil

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.FailCallback

/**
 * <p> Description  : ble操作
 */
internal class BleManagerImp(application: Application) : BleManager(application) {

    // 当前连接参数
    internal var connectionParams: ConnectionParams? = null
        /**
         * Only this class assigns it. The parameters listener sets it, and onServicesInvalidated
         * clears it to null.
         */
        private set

    private var historyDataCharacteristic: BluetoothGattCharacteristic? = null  // 历史数据获取特征uuid
    private var notifyAndWriteCharacteristic: BluetoothGattCharacteristic? = null  // 设备通知写入特征

    private val TAG = this::class.java.simpleName

    /**
     * Observers are attached at construction so they see bonding and connection events from the
     * first connect onward.
     */
    init {
        setBondingObserver(InnerBondingObserverImp())
        setConnectionObserver(InnerConnectObserverImp())
    }

    /**
     * The library calls this only after isRequiredServiceSupported returned true, so both cached
     * characteristics are set here.
     */
    override fun initialize() {
        // 开启 通知
        setNotificationCallback(notifyAndWriteCharacteristic).with { _, data ->
            CGMManager.INSTANCE.configParams.cmdParams.first.parseCmd(
                data,
                false
            )
        }
        // The true flag tells the parser this packet came from the history characteristic rather
        // than the main notify channel.
        setNotificationCallback(historyDataCharacteristic)
            .with { _, data ->
                CGMManager.INSTANCE.configParams.cmdParams.first.parseCmd(
                    data,
                    true
                )
            }

        // Enabling notifications is queued. A failure is only logged, and the connection is kept.
        enableNotifications(notifyAndWriteCharacteristic)
            .done {
            }.fail { _, _ ->
                LoggerLib.e("enableNotifications : 主通知监听启用， 失败")
            }.enqueue()
        // Same as above for the history characteristic. Without it, history packets would not
        // reach the parser.
        enableNotifications(historyDataCharacteristic)
            .done {
            }.fail { _, _ ->
                LoggerLib.e("enableNotifications : 历史数据监听启用， 失败")
            }.enqueue()

        // 设置连接参数监听
        setConnectionParametersListener { device, interval, latency, timeout ->
            connectionParams = ConnectionParams(interval, latency, timeout)
            // BLE expresses the connection interval in 1.25 ms units, so the monitor gets
            // milliseconds. For example, an interval of 24 becomes 30 ms.
            Log2FileUtil.getInstance().writeI("BLE 连接参数更新: $connectionParams")

            // 更新监控
            LostPacketManager.getInstance().refreshMonitorHistoryTimeoutInterval((interval * 1.25).toLong())
        }
    }

    /**
     * Reports the device as supported only when both characteristics were found in the CGM
     * service.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // 查找 CGM 服务
        val cgmService = gatt.getService(CGMConst.UUID_SERVICE)

        // 缓存查找到的特征
        if (cgmService != null) {
            notifyAndWriteCharacteristic =
                cgmService.getCharacteristic(CGMConst.UUID_NOTIFY_WRITE)

            historyDataCharacteristic =
                cgmService.getCharacteristic(CGMConst.UUID_HISTORY)
        }

        return notifyAndWriteCharacteristic != null && historyDataCharacteristic != null
    }

    /**
     * Clearing the handles and parameters stops a later connection from reusing stale objects from
     * the previous session.
     */
    override fun onServicesInvalidated() {
        notifyAndWriteCharacteristic = null
        historyDataCharacteristic = null

        connectionParams = null
    }

    // 处理连接
    internal fun connectDevice(device: BluetoothDevice) {
        // 是否已经连接
        if (!isConnected() && (getConnectionState() != BluetoothGatt.STATE_CONNECTING)) {
            // Without connect permission, a toast names the missing BLUETOOTH permission and the
            // method returns. No connection is attempted and no state callback fires.
            if (!PermissionUtil.checkConnectPermission()) {
                device.run {
                    val context = ApplicationGetter.getContext()
                    Toast.makeText(
                        context,
                        context.getString(
                            R.string.cgm_lib_miss_permission,
                            "BLUETOOTH"
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            // autoConnect false makes a direct connection attempt. After 10,000 ms without
            // success, the fail branch receives REASON_TIMEOUT.
            super.connect(device)
                .useAutoConnect(false)
                .timeout(10_000)
                .done {
                    // 外部通过状态回调
                    // Android 可以有四种 GATT 协议类型的连接状态:
                    // STATE_DISCONNECTED   0
                    // STATE_CONNECTING = 1
                    // STATE_CONNECTED  2
                    // STATE_DISCONNECTING   3
                    CmdResponseNumber.reset()
                    // Both sequence counters restart on each successful connect, so numbering
                    // begins fresh for the new session.
                    CmdRequestNumber.reset()
                    Log2FileUtil.getInstance().writeLog("主动连接设备成功")
                }.fail { _, status ->
                    LoggerLib.e("主动连接设备失败 connect fail status = $status")

                    // 刷新连接状态
                    CGMManager.INSTANCE.configParams.stateListener.onNewConnectState(
                        ConnectState.DISCONNECTED
                    )
                    // 失败原因映射为错误信息
                    val newError = when (status) {
                        // Each known Nordic failure reason maps to one StateErrorMessage. Any
                        // other status becomes UNKNOWN.
                        FailCallback.REASON_TIMEOUT -> {
                            StateErrorMessage.CONNECT_TIME_OUT
                        }

                        FailCallback.REASON_DEVICE_DISCONNECTED -> {
                            StateErrorMessage.CONNECT_ERROR_DEVICE_DISCONNECTED
                        }

                        FailCallback.REASON_DEVICE_NOT_SUPPORTED -> {
                            StateErrorMessage.CONNECT_ERROR_DEVICE_NOT_SUPPORTED
                        }

                        FailCallback.REASON_REQUEST_FAILED -> {
                            StateErrorMessage.CONNECT_ERROR_REQUEST_FAILED
                        }

                        FailCallback.REASON_CANCELLED -> {
                            StateErrorMessage.CONNECT_ERROR_CANCELLED
                        }

                        FailCallback.REASON_BLUETOOTH_DISABLED -> {
                            StateErrorMessage.CONNECT_ERROR_BLUETOOTH_DISABLED
                        }

                        else -> {
                            StateErrorMessage.UNKNOWN
                        }
                    }

                    Log2FileUtil.getInstance().writeE("主动连接错误：$status , $newError")

                    if (newError != StateErrorMessage.CONNECT_TIME_OUT) {
                    }
                }.enqueue()
        } else {
            // A connect call made while already connected or connecting only logs the new and
            // current device and the state.
            device.run {
                Log2FileUtil.getInstance()
                    .writeLog("BleManagerImp: 重复 ConnectDevice ：newDevice:${device}, currentDevice:${getBluetoothDevice()}, currentState: ${getConnectionState()}")
            }
        }
    }

    internal fun disconnectDevice(device: BluetoothDevice?) {
        // 断开连接需要清空之前连接的命令队列
        cancelQueue()
        // cancelQueue runs first so queued writes and requests are dropped and the disconnect is
        // not left waiting behind them.
        super.disconnect().enqueue()
    }

    internal fun writeToDevice(data: ByteArray?) {
        // Logs the payload as hex starting from offset 0.
        LoggerLib.d("写入数据: ${data?.readHexString(0)}")
        // The characteristic's own write type is used when it exists, otherwise
        // WRITE_TYPE_DEFAULT. A failed write is only logged here.
        writeCharacteristic(
            notifyAndWriteCharacteristic, data,
            notifyAndWriteCharacteristic?.writeType
                ?: BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        )
            .done {
            }.fail { _, _ ->
                LoggerLib.e("writeToDevice: writeCharacteristic 写入数据失败")
            }.enqueue()
    }

}
