/*
 * Keeps a single shared uploader that sends stored sensor readings, glucose notices, sensor
 * binding requests, phone-connection info and device stack data to the server through HttpManager.
 * Readings and notices are drained in batches on the IO scope: each run reads pending rows from
 * DBManager, posts them, then tags or deletes them and reads again until a read comes back empty
 * or a post fails. The nullable flags isUploadOK and isUploadNoticeOK are shared between calls and
 * keep each drain loop to one run at a time. bindCGMSensor loads the stored sensor state into
 * DataManager and CGMManager before it sends the verify command, and saveSensorHistoryData stores
 * new readings and then starts an upload run.
 */
package com.torrovik.cgm.sejoycgm.manager

import android.util.Base64
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.library.CGMManager
import com.torrovik.cgm.library.DataManager
import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.CmdParamInfo
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.Constants
import com.torrovik.cgm.sejoycgm.db.DBManager
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import com.torrovik.cgm.sejoycgm.model.DeviceStackRequest
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeModel
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeRecordInfo
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.UploadBindPhoneInfoRequest
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The private constructor together with the holder and companion means every caller works on the
 * same object, so both upload flags are shared by all callers.
 */
class UploadDataToService private constructor() {

    /**
     * Creates the instance once, when the holder object is first used; the lazy property in the
     * companion reads it from here.
     */
    private object Holder {
        val instance = UploadDataToService()
    }

    // 数据是否上传成功
    private var isUploadOK: Boolean? = null
    /**
     * Has three states, like isUploadOK: null means no notice run has started yet, false means a
     * run is in progress, and true means the last run has ended.
     */
    private var isUploadNoticeOK: Boolean? = null

    companion object {
        @get:JvmName("instance")
        val instance: UploadDataToService
                by lazy { Holder.instance }
        /**
         * Returns the same object as the instance property; the JvmName on that property's getter
         * makes it appear as instance() from Java.
         */
        fun getInstance(): UploadDataToService = instance
    }

    /**
     * Starts a background drain of pending readings for the current sensor, unless the network is
     * down or a run is already in progress.
     */
    fun uploadData() {
        if (!NetWorkConnectStateManager.getInstance().networkAvailable) {
            return
        }
        // Only false blocks a new run. Both null (never run) and true (finished) let a new run
        // start.
        if (isUploadOK == false) {
            Log2FileUtil.getInstance().writeLog("有上传流程，本次不执行 $isUploadOK")
            return
        }
        // The flag is set before the coroutine is launched, so a second call made in the meantime
        // is rejected by the check above.
        isUploadOK = false
        CoroutineScopes.ioScope.launch(Dispatchers.IO) {
            if (SPManager.currentSensorMac.isEmpty()) {
                Log2FileUtil.getInstance().writeLog("mac 为 空， 无使用中的传感器，不进行上传，忽略")
                isUploadOK = true
                return@launch
            } else {
                // The sensor's server-side device id is needed for every request, so a sensor that
                // has no stored base info or no server id ends the run.
                val sensorBaseInfo = DBManager.getDB().sensorBaseInfoDao().getSensorBaseInfo(SPManager.currentSensorMac)
                val serverDeviceId = sensorBaseInfo?.serverDeviceId
                if (serverDeviceId == null) {
                    Log2FileUtil.getInstance().writeLog("mac:${SPManager.currentSensorMac}, serverDeviceId 为 null 不处理本次上传流程")
                    isUploadOK = true
                    return@launch
                }
                // The loop keeps going while the flag is false. Only an empty read or a failed
                // post sets it to true, and that exits the loop.
                while (isUploadOK == null || isUploadOK == false) {
                    // 获取所有的待上传数据
                    val sensorCmdInfoModelList = DBManager.getDB().sensorCmdInfoDao().getWaitAsyncSensorCmdInfo(SPManager.currentSensorMac)
                    // With nothing left to send, the flag is set to true and continue goes back to
                    // the loop condition, which now ends the loop.
                    if (sensorCmdInfoModelList.isEmpty()) {
                        isUploadOK = true
                        LoggerLib.e("待上传数据为 null")
                        continue
                    }
                    // The batch is awaited right away, so batches go up one after another, never
                    // at the same time.
                    val deferred = async {
                        uploadToServer(serverDeviceId, sensorCmdInfoModelList)
                    }
                    val result = deferred.await()
                    // On failure the rows are left untagged and the run stops, so the same range
                    // is sent again on the next call to uploadData.
                    if (!result) {
                        val start = sensorCmdInfoModelList.getOrNull(0)?.number
                        val end = sensorCmdInfoModelList.getOrNull(sensorCmdInfoModelList.size - 1)?.number
                        LoggerLib.e("本次上传失败,范围： $start - $end")
                        isUploadOK = true
                    } else {
                        // The uploaded rows are tagged by id before the next pass runs the pending
                        // query again.
                        DBManager.getDB().sensorCmdInfoDao().updateSensorCmdInfoCloudTag(true,
                            sensorCmdInfoModelList.map { it.id }
                        )
                    }
                    println("本次上传结果： $result")
                }
            }
        }
    }

    /**
     * @param sensorDeviceId 业务ID
     * @param sensorCmdInfoModelList 上传数据的集合，这些数据都没有上传成功
     * @return 是否上传成功
     * */
    private suspend fun uploadToServer(
        sensorDeviceId : Long,
        sensorCmdInfoModelList: List<SensorCmdInfoModel>
    ): Boolean {
        // Turns HttpManager's callbacks into a suspend result: onSuccess resumes with true and
        // onFail resumes with false.
        return suspendCoroutine { continuation ->
            val requestList = sensorCmdInfoModelList.map {
                // Each stored reading becomes one request item. The batch is posted as one list.
                UploadGlucoseRequest(
                    sensorDeviceId,
                    it.measureTime * 1000,
                    it.number,
                    it.nativeShowValue,
                    (it.nativeShowValue < SPManager.UserConfig.lowTarget),
                    (it.nativeShowValue < Constants.VALID_LOW_TARGET || it.nativeShowValue > Constants.VALID_HIGH_TARGET),
                    false,
                    it.isInitData,
                    it.toTransition()
                )
            }
            HttpManager.postBody<Int>(
                "cgm/glucose/sync/batch-upload",
                requestList,
                onSuccess = {
                    LoggerLib.d("上传 ${requestList.size} 条: ${requestList.firstOrNull()?.sn} ~ ${requestList.lastOrNull()?.sn}，成功: $it")
                    Log2FileUtil.getInstance().writeLog("上传 ${requestList.size} 条: ${requestList.firstOrNull()?.sn} ~ ${requestList.lastOrNull()?.sn}，成功: $it")
                    continuation.resume(true)
                },
                onFail = {
                    continuation.resume(false)
                }
            )
        }
    }

    /**
     * Works the same way as uploadData, but for pending glucose notices. It does no sensor or
     * server-id checks.
     */
    fun uploadNoticeData() {
        if (!NetWorkConnectStateManager.getInstance().networkAvailable) {
            return
        }
        if (isUploadNoticeOK == false) {
            Log2FileUtil.getInstance().writeLog("有上传流程，本次不执行")
            return
        }
        isUploadNoticeOK = false
        CoroutineScopes.ioScope.launch(Dispatchers.IO) {
            // Ends after an empty read or a failed post. After a successful post it reads the
            // table again.
            while (isUploadNoticeOK == null || isUploadNoticeOK == false) {
                // 获取所有的待上传数据
                val waitList = DBManager.getDB().glucoseNoticeModelDao().getWaitAsyncInfoList()
                if (waitList.isEmpty()) {
                    isUploadNoticeOK = true
                    continue
                }
                val deferred = async {
                    uploadNoticeToServer(waitList)
                }
                val result = deferred.await()
                if (!result) {
                    isUploadNoticeOK = true
                } else {
                    // Uploaded notices are deleted, not tagged, so the next read returns only
                    // notices that are still unsent.
                    DBManager.getDB().glucoseNoticeModelDao().deleteList(waitList)
                }
                println("同步通知结果： $result")
            }
        }
    }

    /**
     * Converts each notice with assembleRecordInfo and resumes with true or false, depending on
     * which HttpManager callback fires.
     */
    private suspend fun uploadNoticeToServer(waitNoticeList: List<GlucoseNoticeModel>): Boolean {
        return suspendCoroutine { continuation ->
            val requestList = waitNoticeList.map { GlucoseNoticeRecordInfo.assembleRecordInfo(it) }
            HttpManager.postBody<Any?>(
                "cgm/glucose/warning",
                requestList,
                onSuccess = {
                    continuation.resume(true)
                },
                onFail = {
                    continuation.resume(false)
                }
            )
        }
    }

    /**
     * 上传设备连接手机的信息
     * */
    fun uploadSensorConnectPhoneInfo(serverDeviceId: Long?) {
        if (!NetWorkConnectStateManager.getInstance().networkAvailable) {
            return
        }
        // A null id means the sensor has no server record, so no request is made.
        if (serverDeviceId == null) {
            // 服务器没绑定，不处理
            return
        }
        // No onFail handler is passed, so nothing is reported back to the caller when the request
        // fails.
        HttpManager.putBody<Any>(
            "/cgm/device/on-connect",
            UploadBindPhoneInfoRequest(
                serverDeviceId
            ),
            onSuccess = {
                LoggerLib.d("更新手机信息完成")
            }
        )
    }

    /**
     * 绑定新的传感器
     * */
    suspend fun bindSensor(sensorInfo: CGMSensorInfo): Long? {
        // Resumes with the server-assigned id when the response carries data, and with null when
        // the data is missing or the request fails.
        return suspendCoroutine { continuation ->
            val bindSensorRequest = BindSensorRequest(
                ssid = sensorInfo.name,
                mac = sensorInfo.mac,
                model = CGMSensorProductType.getSensorProductType(sensorInfo.model)!!.deviceType.toString(),
                beginTime = (sensorInfo.activeTime * 1000).toString(),
                endTime = (sensorInfo.expireTime * 1000).toString(),
                linkKey = sensorInfo.connectCode,
                code = sensorInfo.connectCode,
                mfg = (sensorInfo.productionTime * 1000).toString(),
                exp = (sensorInfo.productExpireTime * 1000).toString(),
                expectedRecordNum = CGMSensorProductType.getSensorProductType(sensorInfo.model)!!.deviceInfo.maxDataPointID.toLong(),
                softVersion = sensorInfo.hardwareVersion,
                firmwareVersion = sensorInfo.firmwareVersion,
                state = BindSensorRequest.BindSensorState.InUse
            )
            HttpManager.postBody<Long>(
                "/cgm/device/bind",
                bindSensorRequest,
                onSuccess = {
                    if (it.data != null) {
                        continuation.resume(it.data)
                    } else {
                        continuation.resume(null)
                    }
                },
                onFail = {
                    continuation.resume(null)
                },
                isShowErrorTip = false
            )
        }
    }

    /**
     * 开始获取传感器信息
     * */
    suspend fun bindCGMSensor() {
        // Restores the stored sensor into memory first. It sends the verify command only after
        // that restore.
        Log2FileUtil.getInstance().writeI("开始绑定 CGM 流程")
        val currentSensor = withContext(Dispatchers.IO) {
            DBManager.getDB().sensorBaseInfoDao().getSensorBaseInfo(SPManager.currentSensorMac)
        }
        // With no stored sensor, the restore is skipped, but the verify command is still built and
        // sent below.
        if (currentSensor != null) {
            // 初始化
            val sensorProductType = CGMSensorProductType.getSensorProductType(currentSensor.model)
            // 注入内存
            val dataManager = DataManager.getInstance()
            // The !! throws if the stored model has no product type, and that stops the whole bind
            // flow.
            dataManager.initSensorBaseInfo(
                sensorProductType!!,
                currentSensor.activationTime,
                currentSensor.productionTime,
                currentSensor.expirationTime
            )
            CGMManager.INSTANCE.configSensorInfo(
                currentSensor.activationTime,
                currentSensor.expirationTime,
                currentSensor.productionTime,
                currentSensor.productExpireTime,
                currentSensor.hardwareVersion,
                currentSensor.firmwareVersion
            )
            Log2FileUtil.getInstance().writeI("内存:CGM 参数信息配置完成")
            // Database reads run on IO. The history and reserve data are pushed into DataManager
            // before the verify command goes out.
            withContext(Dispatchers.IO) {
                val reserveList = DBManager.getDB().sensorReserveInfoDao()
                    .getSensorReserveInfos(currentSensor.mac)
                val cmdList = DBManager.getDB().sensorCmdInfoDao()
                    .getSensorCmdInfoByDesc(SPManager.currentSensorMac)
                // Passes the full command history, mapped to CmdParamInfo, together with the
                // sensor's stored stackDataForC.
                DataManager.getInstance().configHistoryData(cmdList.map { it.toCmdParamInfo() }, currentSensor.stackDataForC)
                // The reserve data is configured and initialised only when stored reserve rows
                // exist.
                if (reserveList.isNotEmpty()) {
                    DataManager.getInstance().configReservedDataAndInit(reserveList.map { it.thisToReserveInfo() })
                }

                Log2FileUtil.getInstance().writeI("内存:CGM 内存数据反写完成：数据量 ${cmdList.size}")
                cmdList.size
            }
        }

        Log2FileUtil.getInstance().writeI("内存:配置完成：数据量，开始执行指令绑定流程")
        // A null command means nothing is sent, but the phone-connection upload below still runs.
        val requestCmd = CGMManager.INSTANCE.cmdRequest.assembleVerifyRequestCmd()
        // The test-data setting is applied before the command is sent.
        CGMManager.INSTANCE.setUseTestData(SPManager.useTestData)
        if (requestCmd != null) {
            CGMManager.INSTANCE.sendData(requestCmd)
        }

        // 上传传感器连接的手机信息
        UploadDataToService.instance.uploadSensorConnectPhoneInfo(currentSensor?.serverDeviceId)
    }

    /**
     * Converts incoming readings to rows for the current sensor, inserts them on IO, and then
     * starts an upload run.
     */
    suspend fun saveSensorHistoryData(startId: Int, endId: Int, data: List<CmdParamInfo>) {
        withContext(Dispatchers.IO) {
            val sensorBaseInfo = DBManager.getDB().sensorBaseInfoDao()
                .getSensorBaseInfo(SPManager.currentSensorMac)
            // Without base info for the current sensor, nothing is stored, but uploadData is still
            // called after the block.
            if (sensorBaseInfo == null) {
                return@withContext
            }
            val collect = data.map {
                // Each row carries the sensor's serverDeviceId, which may be null at this point.
                SensorCmdInfoModel.toSensorCmdInfoModel(it, sensorBaseInfo.serverDeviceId)
            }
            val insert = DBManager.getDB().sensorCmdInfoDao().insert(collect)
            Log2FileUtil.getInstance().writeI("保存数据结果： $insert，范围： ${collect.first().number} - ${collect.last().number}, size: ${collect.size}")
        }
        // Called after every save. The guard in uploadData drops the call if a run is already in
        // progress.
        instance.uploadData()
    }

    /**
     * 上传设备栈数据到服务器
     * @param deviceId 设备ID
     * @param stackDataForC C语言层返回的栈数据
     * @return 是否上传成功
     */
    suspend fun uploadDeviceStack(deviceId: Long, stackDataForC: ByteArray?): Boolean {
        // 检查网络状态
        if (!NetWorkConnectStateManager.getInstance().networkAvailable) {
            // Returns false without a request when there is no network, just as for empty stack
            // data.
            Log2FileUtil.getInstance().writeW("网络不可用，无法上传设备栈数据")
            return false
        }

        // 检查栈数据
        if (stackDataForC == null || stackDataForC.isEmpty()) {
            Log2FileUtil.getInstance().writeW("栈数据为空，跳过上传")
            return false
        }

        // The full array is sent as Base64 with NO_WRAP, so no line breaks are added. The trimmed
        // copy below is only logged.
        return suspendCoroutine { continuation ->
            // 1. 将 ByteArray 转换为 Base64 字符串
            val stackBase64 = Base64.encodeToString(stackDataForC, Base64.NO_WRAP)

            LoggerLib.e("【上传】上传服务数据大小 stackBase64： ${stackBase64.length}")
            // 去掉后面的 0，仅用于日志
            val stackList = stackDataForC.reversed()
            // Finds the first non-zero byte from the end. For example, [1,2,0,0] reversed is
            // [0,0,2,1], count is 2, and the kept part reversed back gives [1,2].
            val count = stackList.indexOfFirst { it != 0.toByte() }
            // If every byte is zero, indexOfFirst returns -1 and the log shows an empty list.
            val latestStackList = if (count == -1) {
                emptyList()
            } else {
                stackList.subList(count, stackList.size).reversed()
            }
            LoggerLib.e("【上传】解析的上传的有效数据： $latestStackList")
            // 2. 构建请求对象
            val request = DeviceStackRequest(
                id = deviceId,
                stack = stackBase64
            )

            // 3. 调用HttpManager上传数据
            HttpManager.postBody<Boolean>(
                "/cgm/device/stack",
                request,
                onSuccess = { result ->
                    val success = result.data ?: false
                    Log2FileUtil.getInstance().writeI("上传设备栈数据成功: deviceId=$deviceId, success=$success")
                    continuation.resume(success)
                },
                onFail = {
                    Log2FileUtil.getInstance().writeE("上传设备栈数据失败: deviceId=$deviceId")
                    continuation.resume(false)
                },
                isShowErrorTip = false
            )
        }
    }



}
