/*
 * Holds one process-wide Context and hands the Context or the Application to the rest of the
 * library. init stores a context in a volatile field, and getContext and getApplication read it.
 * When the field is empty, or holds no Application, they fall back to reading ActivityThread's
 * mInitialApplication through reflection. Reflection results are returned but never written back
 * to the field, so each fallback call repeats the lookup.
 */
package com.torrovik.cgm.library

import android.app.Application
import android.content.Context

/**
 * @Description 获取Application实例
 */
object ApplicationGetter {
    /**
     * Volatile so that a value written by init on one thread is visible to getContext on any
     * other; it stays null until init runs.
     */
    @Volatile
    private var applicationContext: Context? = null

    /**
     * 初始化方法，必须在应用启动时调用
     * @param context 上下文，可以是Application或Context，内部会自动获取ApplicationContext
     */
    fun init(context: Context) {
        // Stores the application context when the passed context provides one, otherwise the
        // passed context itself, so passing an Activity keeps its application context rather than
        // the Activity.
        applicationContext = context.applicationContext ?: context
    }

    /**
     * 获取Context（优先返回applicationContext，如果为空则通过反射获取）
     */
    fun getContext(): Context {
        // Order is the stored context, then reflection, then IllegalStateException; a successful
        // reflective lookup does not set the field, so isInitialized still returns false
        // afterwards.
        return applicationContext ?: getApplicationByReflection()
        ?: throw IllegalStateException("ApplicationContext 未初始化，请先调用 ApplicationGetter.init(context)")
    }

    /**
     * 通过反射获取Application实例（备用方案）
     */
    private fun getApplicationByReflection(): Context? {
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
            val activityThread = currentActivityThreadMethod.invoke(null)

            val mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication")
            mInitialApplicationField.isAccessible = true
            // The safe cast yields null when the field holds no Application, and the method then
            // returns null instead of throwing.
            val application = mInitialApplicationField.get(activityThread) as? Application
            application?.applicationContext
        } catch (e: Exception) {
            // 反射失败时仅查找 getProcessName 方法，结果始终为 null
            try {
                val applicationClass = Application::class.java
                val getProcessNameMethod = applicationClass.getDeclaredMethod("getProcessName")
                getProcessNameMethod.isAccessible = true
                null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 获取 Application 实例
     * 注意：需要确保在调用前已通过 init() 方法传入了 Application 或 Context
     * 如果传入的是 ApplicationContext，内部会尝试获取真正的 Application 实例
     */
    fun getApplication(): Application {
        val context = getContext()
        // 如果context本身就是Application类型，直接返回
        if (context is Application) {
            return context
        }
        // 否则通过反射获取 Application
        return getApplicationByReflectionDirect()
            ?: throw IllegalStateException("无法获取 Application 实例，请确保 ApplicationGetter.init() 传入的是 Application 实例")
    }

    /**
     * 通过反射直接获取 Application 实例（备用方案）
     */
    private fun getApplicationByReflectionDirect(): Application? {
        // Same lookup as getApplicationByReflection, but it returns the Application object itself
        // rather than its application context; any reflection exception becomes null.
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
            val activityThread = currentActivityThreadMethod.invoke(null)

            val mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication")
            mInitialApplicationField.isAccessible = true
            mInitialApplicationField.get(activityThread) as? Application
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 判断是否已初始化
     */
    fun isInitialized(): Boolean {
        // Reflects only init: a context obtained through the reflective fallback leaves this
        // false.
        return applicationContext != null
    }
}
