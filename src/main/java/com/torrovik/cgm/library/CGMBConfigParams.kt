/*
 * Bundles the library's shared configuration: the debug-log flag, one default implementation for
 * each listener kind (state, data, sensor, permission interception, reconnection, scanning) and
 * the command manager/request pair. CGMManager creates one instance lazily and routes all listener
 * registration through these fields.
 */
package com.torrovik.cgm.library

import com.torrovik.cgm.library.cmd.i.AbstractCmdResponseManager
import com.torrovik.cgm.library.cmd.i.ICmdRequest
import com.torrovik.cgm.library.cmd.product2.CGMCmdManager
import com.torrovik.cgm.library.cmd.product2.request.CGMCmdRequest
import com.torrovik.cgm.library.imp.OnDefaultDataListenerImp
import com.torrovik.cgm.library.imp.OnDefaultReConnectListenerImp
import com.torrovik.cgm.library.imp.OnDefaultScanCallBackImp
import com.torrovik.cgm.library.imp.OnDefaultSensorListenerImp
import com.torrovik.cgm.library.imp.OnDefaultStateListenerImp
import com.torrovik.cgm.library.permission.OnDefaultPermissionInterceptImp

/**
 * @Description 配置参数
 */
internal class CGMBConfigParams {
    /** 是否输出调试日志，默认为true*/
    var isLog = true

    /** 连接状态监听*/
    val stateListener = OnDefaultStateListenerImp()

    /**数据监听*/
    val dataListener = OnDefaultDataListenerImp()

    /**传感器信息监听*/
    val sensorListener = OnDefaultSensorListenerImp()

    /** 权限拦截器*/
    val permissionInterceptor = OnDefaultPermissionInterceptImp()

    /** 重新连接监听*/
    val reConnectListener = OnDefaultReConnectListenerImp()

    /**设备扫描回调*/
    val scanCallBackImp = OnDefaultScanCallBackImp()

    /**
     * Created on first access under lazy's default synchronized mode, so both objects are built
     * together once; CGMManager.cmdRequest exposes the second element.
     */
    val cmdParams: Pair<AbstractCmdResponseManager, ICmdRequest> by lazy {
        CGMCmdManager() to CGMCmdRequest()
    }
}
