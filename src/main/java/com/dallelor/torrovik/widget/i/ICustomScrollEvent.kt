/*
 * Callbacks a view implements to react when scrolling starts and stops.
 */
package com.dallelor.torrovik.widget.i

/**
 * ScrollView 滚动监听
 *
 */
interface ICustomScrollEvent {
    fun onScrollStart()

    fun onScrollStop()
}
