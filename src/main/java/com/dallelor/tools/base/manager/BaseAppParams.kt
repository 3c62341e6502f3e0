/*
 * Holds the current dark-mode flag and pushes each change to callbacks keyed by lifecycle owner;
 * each owner's entry is dropped on ON_DESTROY.
 */
package com.dallelor.tools.base.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

class BaseAppParams(private var tempIsDarkModel: Boolean){
    /**
     * Weak keys let an owner be collected; one callback per owner, so registering the same owner
     * again replaces its callback.
     */
    private val registerMap = WeakHashMap<LifecycleOwner, (isDarkModel: Boolean) -> Unit>()

    val isDarkModel: Boolean
        get() = tempIsDarkModel

    fun register(owner: LifecycleOwner, needDefaultCallBack: Boolean = false, callBack: (isDarkModel: Boolean) -> Unit){
        registerMap[owner] = callBack
        owner.lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if(event == Lifecycle.Event.ON_DESTROY){
                    registerMap.remove(owner)
                    owner.lifecycle.removeObserver(this)
                }
            }
        })
        if(needDefaultCallBack){
            callBack.invoke(this.tempIsDarkModel)
        }
    }

    /**
     * Stores the new value before notifying, so isDarkModel read inside a callback already returns
     * it; callbacks run even when the value is unchanged.
     */
    fun dispatch(isDarkModel: Boolean){
        this.tempIsDarkModel = isDarkModel
        registerMap.forEach { (_, callBack) ->
            callBack(this.tempIsDarkModel)
        }
    }
}
