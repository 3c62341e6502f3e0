/*
 * Tracks every activity created after init on a stack, pushing in onActivityCreated and removing
 * in onActivityDestroyed, and offers finish and lookup helpers over it. init must run first, since
 * it registers the lifecycle callbacks that fill the stack. Creating the home activity class, or
 * any activity when that class name is empty, sets AppRestoreManager.isRuntimeEnvOk. Class matches
 * compare exact class names and use the last, topmost match.
 */
package com.dallelor.tools.base.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.dallelor.tools.base.util.LoggerLib
import java.util.Stack

class ActivityStackManager private constructor(){

    private object SingletonHolder {
        val INSTANCE = ActivityStackManager()
    }


    private val TAG = this::class.java.simpleName



    /**
     * Bottom is the oldest created activity and top the newest; the finish helpers only call
     * finish, so entries leave the stack when the activity is destroyed, except where a method
     * pops or clears.
     */
    private val mStack: Stack<Activity> = Stack()

    private var homeTagClassName = ""

    private val activityLifecycleCallBack: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks{
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Log.d(TAG, "onActivityCreated: ${activity::class.java.simpleName}")
            mStack.push(activity)
            // An empty home class name means any created activity marks the runtime environment as
            // ready.
            if (
                "" == homeTagClassName ||
                homeTagClassName == activity::class.java.name
            ){
                AppRestoreManager.INSTANCE.isRuntimeEnvOk = true
            }
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            Log.d(TAG, "onActivityDestroyed: ${activity::class.java.simpleName}")
            mStack.remove(activity)
        }

    }

    /**
     * Unregistering first keeps repeated init calls from registering the same callback twice; the
     * stack is cleared, so activities already alive are not tracked.
     */
    fun init(app: Application, homeTagClassName: String){
        mStack.clear()
        this.homeTagClassName = homeTagClassName
        app.unregisterActivityLifecycleCallbacks(activityLifecycleCallBack)
        app.registerActivityLifecycleCallbacks(activityLifecycleCallBack)
    }

    @get:JvmName("topActivity")
    val topActivity: Activity?
        get() = getTopActivity()

    fun getTopActivity(): Activity?{
        if(mStack.isEmpty()){
            return null
        }
        return mStack.peek()
    }

    /**
     * Finishes and pops the top count activities; e.g. with 5 on the stack and count 2, the range
     * 3 until 5 pops two, while a count at or above the size finishes all.
     */
    fun finishActivityByCount(count: Int){
        if(mStack.size <= count){
            finishAll()
        }else{
            for(i in mStack.size - count until mStack.size){
                mStack.pop().apply {
                    if(!isFinishing && !isDestroyed){
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The stack is cleared right away, so the later onActivityDestroyed removals find nothing.
     */
    fun finishAll(){
        mStack.forEach {
            if(!it.isFinishing && !it.isDestroyed){
                it.finish()
            }
        }
        mStack.clear()
    }

    /**
     * Finishes every activity above the topmost instance of mClass, leaving that instance on top
     * once they are destroyed; does nothing if none matches.
     */
    fun resumeActivity(mClass: Class<*>){
        if(mStack.isEmpty()){
            return
        }
        val targetActivity = mStack.findLast {
            it::class.java.name == mClass.name
        }
        targetActivity?.run {
            val targetActivityClassIndex = mStack.lastIndexOf(targetActivity)
            mStack.forEachIndexed{ index, activity ->
                if(index > targetActivityClassIndex){
                    if(!activity.isFinishing && !activity.isDestroyed){
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Same steps as resumeActivity: activities above the topmost match are finished.
     */
    fun finishActivityIgnore(mClass: Class<*>){
        if(mStack.isEmpty()){
            return
        }
        val targetActivity = mStack.findLast {
            it::class.java.name == mClass.name
        }
        targetActivity?.run {
            val targetActivityClassIndex = mStack.lastIndexOf(targetActivity)
            mStack.forEachIndexed{ index, activity ->
                if(index > targetActivityClassIndex){
                    if(!activity.isFinishing && !activity.isDestroyed){
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Finishes activities below the topmost instance of mClass; those above it are left running.
     */
    fun finishActivityExcept(mClass: Class<*>){
        if(mStack.isEmpty()){
            return
        }
        val targetActivity = mStack.findLast {
            it::class.java.name == mClass.name
        }
        targetActivity?.run {
            val targetActivityClassIndex = mStack.lastIndexOf(targetActivity)
            mStack.forEachIndexed{ index, activity ->
                if(index < targetActivityClassIndex){
                    if(!activity.isFinishing && !activity.isDestroyed){
                        LoggerLib.e("egan", "关闭页面 >>> ${activity::class.java.name}")
                        activity.finish()
                    }
                }
            }
        }
    }

    fun getTargetActivity(mClass: Class<*>): Activity?{
        if(mStack.isEmpty()){
            return null
        }
        return mStack.findLast{
            it::class.java.name == mClass.name
        }
    }

    /**
     * Lazy access to the holder's single instance.
     */
    companion object{
        val INSTANCE by lazy {
            SingletonHolder.INSTANCE
        }
    }

}
