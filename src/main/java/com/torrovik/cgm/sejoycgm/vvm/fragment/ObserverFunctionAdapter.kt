/*
 * Wraps a Kotlin lambda as a LiveData Observer that hands each value to the lambda, taking
 * equality and hash from the wrapped function.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * around the same lambda count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
