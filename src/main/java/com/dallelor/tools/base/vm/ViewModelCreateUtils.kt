/*
 * Creates view models and view bindings by reflection from the generic type arguments that a
 * class's ancestors are declared with. Both creators walk the same sequence of type arguments and
 * take the first class assignable to the wanted base type. Every exception, including finding no
 * match, is printed and turned into null. For example, a class extending
 * BaseViewBindingFragment<FooBinding, FooViewModel> yields FooBinding, then FooViewModel.
 */
package com.dallelor.tools.base.vm

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

object ViewModelCreateUtils {

    @Suppress("UNCHECKED_CAST")
    fun <RealViewModel : ViewModel?> createViewModel(root: Any?): RealViewModel? {
        if (root == null) return null
        return try {
            root.sequenceFilterMap()
                .filterIsInstance<Class<*>>()
                .first { ViewModel::class.java.isAssignableFrom(it) }
                .let {
                    when (root) {
                        is FragmentActivity -> ViewModelProvider(root).get(it as Class<ViewModel>)
                        is Fragment -> ViewModelProvider(root).get(it as Class<ViewModel>)
                        else -> null
                    }
                } as RealViewModel
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <RealViewBinding : ViewBinding?> createActivityBinding(
        root: Any,
        layoutInflater: LayoutInflater
    ): RealViewBinding? {
        // Calls the binding class's static inflate(LayoutInflater). Any failure is logged and
        // returns null.
        return try {
            root.sequenceFilterMap()
                .filterIsInstance<Class<*>>()
                .first { ViewBinding::class.java.isAssignableFrom(it) }
                .let {
                    it.getDeclaredMethod("inflate", LayoutInflater::class.java)
                        .invoke(null, layoutInflater)
                } as RealViewBinding
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Arguments of the nearest superclass come first, so a type argument declared closer to the
     * runtime class wins. Only arguments that are plain classes survive the callers'
     * filterIsInstance; type variables and parameterized arguments are dropped.
     */
    private fun Any.sequenceFilterMap(): Sequence<Any> {
        return sequence<Type> {
            var thisClass: Class<*>? = this@sequenceFilterMap.javaClass
            while (true) {
                // Object's genericSuperclass is null; the yielded null is dropped by
                // filterIsInstance, and the null superclass then ends the walk.
                yield(thisClass!!.genericSuperclass)
                thisClass = thisClass.superclass
                if (thisClass == null) break
            }
        }
            .filterIsInstance<ParameterizedType>()
            .flatMap {
                it.actualTypeArguments.asSequence()
            }
    }
}
