/*
 * Splits a list at each null into the runs between them, keeping empty runs, so [1, null, null, 2]
 * gives [[1], [], [2]].
 */
package com.dallelor.tools.base.extend

fun <T> List<T?>.splitByNull(): MutableList<List<T>>{
    val mutableList = mutableListOf<List<T>>()
    var mutableTmp = mutableListOf<T>()
    for(item in this){
        if(null == item){
            mutableList.add(mutableTmp)
            mutableTmp = mutableListOf()
        }else{
            mutableTmp.add(item)
        }
    }
    mutableList.add(mutableTmp)
    return mutableList
}
