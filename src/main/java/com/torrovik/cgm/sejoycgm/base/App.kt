/*
 * Application entry point that sets up process-wide services. onCreate installs a crash handler
 * that logs stack traces to the local log file and chains to the handler installed before it.
 * initMainProcess then wires the glucose dialog manager, the Bluetooth switch listener and push
 * messaging, and restores a pending warm-up completion alarm stored in SPManager. It also
 * registers a network listener that shows or cancels the no-network notification. defaultLanguage
 * derives a code from the first entry of a resource array.
 */
package com.torrovik.cgm.sejoycgm.base

import android.content.Context
import android.util.Log
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.dallelor.tools.base.manager.NetWorkConnectStateManager
import com.dallelor.tools.base.notification.NotifyManager
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.vm.AbstractBaseApp
import com.torrovik.cgm.library.receiver.BluetoothStatusManager
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.BuildConfig
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.manager.GlucoseDialogManager
import com.torrovik.cgm.sejoycgm.manager.NoticeAlarmManager
import com.torrovik.cgm.sejoycgm.manager.NotifyParser
import com.torrovik.cgm.sejoycgm.manager.SPManager

/**
 * 应用程序入口及配置
 */
class App : AbstractBaseApp() {

    override fun onCreate() {
        super.onCreate()
        // Uncaught exceptions from any thread come here, their stack traces are appended to the
        // local log file, and they are then passed on to the previous handler.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            e.printStackTrace()//捕获异常并打印出来
            val exceptionString = Log.getStackTraceString(e)//将异常变成字符串
            Log2FileUtil.getInstance().writeLog("APP: 捕获到异常：$exceptionString")//写到本地
            // With no earlier handler installed, the exception ends here after being logged.
            previousHandler?.uncaughtException(t, e)
        }

    }

    override fun initMainProcess() {
        super.initMainProcess()
        val isDebug = BuildConfig.DEBUG
        GlucoseDialogManager.init(this)
        //监听蓝牙开关状态
        BluetoothStatusManager.getInstance().init(this) { on ->
            LoggerLib.e("default 默认注册蓝牙开关状态回调: $on")
        }

        //极光推送
        JPushInterface.setDebugMode(BuildConfig.DEBUG)
        JCollectionAuth.setAuth(this, true)
        JPushInterface.init(this)

        // 在App启动时检查并恢复极化完成定时任务
        restoreInitCompletedAlarmIfNeeded()

        //恢复网络监听，如无网络则提示
        NetWorkConnectStateManager.getInstance().registerGlobalListener(true) { netWorkConnectState ->
            if (netWorkConnectState) {
                // 取消无网络通知
                NotifyManager.cancelNotification(2147483643)
            } else {
                NotifyParser.notifyNetworkUnavailable()
            }
        }
    }

    override fun onForeground() {
        super.onForeground()
        Log2FileUtil.getInstance().writeLog("APP - onForeground")
    }

    override fun onBackground() {
        super.onBackground()
        Log2FileUtil.getInstance().writeLog("APP - onBackground")
    }

    override fun resetFontScale(): Boolean {
        return true
    }

    /**
     * 获取指定上下文的语言代码
     */
    override fun defaultLanguage(base: Context?): String? {
        // Splits the first entry of language_list_array on underscores and returns the second
        // part: "zh_CN" yields "CN". An entry without an underscore, an empty array or a null
        // context yields an empty string, which is logged before return.
        return (base?.resources?.run {
            this.getStringArray(R.array.language_list_array).getOrNull(0)?.split("_")?.getOrNull(1)
        } ?: "").apply { Log.e("egan", "defaultLanguage: ${this}") }
    }

    
    /**
     * 在App启动时检查并恢复极化完成定时任务
     * 检查是否存在定时任务，如果存在则重新设置闹钟
     */
    private fun restoreInitCompletedAlarmIfNeeded() {
        // Example: a stored 10000 at current time 4000 with no registered alarm passes both checks
        // and calls createInitCompletedAlarm(10000); at current time 12000 the value is cleared
        // instead.
        val currentTime = System.currentTimeMillis()
        val alarmTime = SPManager.LocalConfig.initCompletedAlarmTime
        
        // 如果没有存储的定时任务时间，则不进行恢复
        if (alarmTime <= 0) {
            return
        }
        
        // 检查时间是否已过，如果已过则清理存储
        if (alarmTime <= currentTime) {
            // 时间已过，清理存储的定时任务时间
            Log2FileUtil.getInstance().writeLog("极化完成定时任务已过期，清理存储。过期时间: $alarmTime, 当前时间: $currentTime")
            // Clearing to 0 makes the next launch stop at the first check instead of logging the
            // expiry again.
            SPManager.LocalConfig.initCompletedAlarmTime = 0
            return
        }
        
        // 检查是否已有极化完成定时任务
        val hasWarming = NoticeAlarmManager.hasInitCompletedAlarm()
        if (!hasWarming) {
            // 没有设置定时任务但有存储的时间，重新设置闹钟
            Log2FileUtil.getInstance().writeLog("恢复极化完成定时任务。触发时间: $alarmTime, 当前时间: $currentTime")
            NoticeAlarmManager.createInitCompletedAlarm(alarmTime)
        } else {
            Log2FileUtil.getInstance().writeLog("极化完成定时任务已存在，无需恢复。触发时间: $alarmTime")
        }
    }
}
