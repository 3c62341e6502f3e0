/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the lambda, so a new
 * wrapper around the same lambda instance matches an already registered one.
 */
package com.torrovik.cgm.sejoycgm.service

import androidx.lifecycle.Observer

internal class CGMServiceObserver(private val function: (t: Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    // 以包装的函数判断相等,便于移除观察者
    override fun equals(other: Any?): Boolean =
        other is CGMServiceObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
