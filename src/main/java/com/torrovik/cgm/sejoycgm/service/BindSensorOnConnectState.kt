package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.sejoycgm.manager.UploadDataToService

/**
 * CGMService 连接状态变化时的处理
 */
internal  suspend fun handleWaitBinding() {
    // 绑定传感器到服务
    UploadDataToService.instance.bindCGMSensor()
}
