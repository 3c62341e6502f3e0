/*
 * Holds one bound sensor's identity, codes, lifecycle timestamps and versions as a Serializable
 * value, built either from a library CGMSensorInfo or from a BindSensorRequest. Both factories set
 * state to 0 and leave stackDataForC null, so a freshly built model reports canConnect as true.
 * The request path also reads the bound value from RuntimeManager's current login info.
 */
package com.torrovik.cgm.sejoycgm.model

import com.torrovik.cgm.library.model.CGMSensorInfo
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import java.io.Serializable

/**
 * Generated equals and hashCode compare stackDataForC by array reference, not by content.
 */
data class SensorBaseInfoModel(
    /**
     * 蓝牙 MAC 地址
     * */
    val mac: String,

    /**
     * 蓝牙名字
     * */
    val name: String,

    /**
     * 硬件型号名
     * */
    val model: String,

    /**
     * 远端设备 id
     * */
    val serverDeviceId: Long?,

    /**
     * 绑定码
     * */
    val boundCode: String,

    /**
     * 密钥
     * */
    val connectCode: String,

    /**
     * 激活时间
     * */
    val activationTime: Long,

    /***
     * 生产时间
     */
    val productionTime: Long,

    /***
     * 保质期时间
     */
    val productExpireTime: Long,

    /**
     * 失效（使用）时间
     * */
    val expirationTime: Long,

    /**
     * 固件版本
     * */
    val firmwareVersion: String,

    /**
     * 硬件版本
     * */
    val hardwareVersion: String,

    /**
     * 传感器状态
     * 0 正常
     * -1 错误
     * */
    val state: Int,

    /**
     * 勿删（因为底层C 要用到）
     * 绑定成功后的传感器 数据包
     */
    val stackDataForC: ByteArray? = null
) : Serializable {

    /**
     * Only state 0 allows connection; a state that is neither 0 nor -1 is neither connectable nor
     * an error.
     */
    fun canConnect(): Boolean {
        return state == 0
    }

    fun isError(): Boolean {
        return state == -1
    }

    companion object {
        /**
         * Copies fields one to one, but takes serverDeviceId from deviceId rather than from
         * sensorInfo, and passes the timestamps through unscaled.
         */
        fun toSensorInfoModelFromCGM(sensorInfo: CGMSensorInfo, deviceId: Long): SensorBaseInfoModel {
            with(sensorInfo) {
                return SensorBaseInfoModel(
                    mac = mac,
                    name = name,
                    model = model,
                    serverDeviceId = deviceId,
                    boundCode = bindCode,
                    connectCode = connectCode,
                    activationTime = activeTime,
                    productionTime = productionTime,
                    productExpireTime = productExpireTime,
                    expirationTime = expireTime,
                    firmwareVersion = firmwareVersion,
                    hardwareVersion = hardwareVersion,
                    state = 0,
                    stackDataForC = null
                )
            }
        }

        /**
         * Name comes from ssid and hardwareVersion from softVersion; each timestamp is converted
         * with toLong and then integer-divided by 1000, so 5999 becomes 5.
         */
        fun toSensorInfoModel(waitSaveSensorInfo: BindSensorRequest): SensorBaseInfoModel {
            return SensorBaseInfoModel(
                mac = waitSaveSensorInfo.mac,
                name = waitSaveSensorInfo.ssid,
                model = waitSaveSensorInfo.model,
                serverDeviceId = waitSaveSensorInfo.id,
                boundCode = RuntimeManager.getInstance().loginUserInfo.boundValue,
                connectCode = waitSaveSensorInfo.linkKey,
                activationTime = waitSaveSensorInfo.beginTime.toLong()/1000,
                productionTime = waitSaveSensorInfo.mfg.toLong()/1000,
                productExpireTime = waitSaveSensorInfo.exp.toLong()/1000,
                expirationTime = waitSaveSensorInfo.endTime.toLong()/1000,
                firmwareVersion = waitSaveSensorInfo.firmwareVersion,
                hardwareVersion = waitSaveSensorInfo.softVersion,
                state = 0,
                stackDataForC = null
            )
        }
    }

}
