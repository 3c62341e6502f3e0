package com.dallelor.torrovik.widget.picker

import android.graphics.Typeface

/**
 * Contract for a wheel picker. Every setting is a mutable property except atmospheric, which is a
 * has/set function pair.
 */
interface IWheelPicker {

    var itemAlign: Int

    var isCurved: Boolean

    fun hasAtmospheric(): Boolean

    fun setAtmospheric(hasAtmospheric: Boolean)

    var isCyclic: Boolean

    var visibleItemCount: Int

    var itemSpace: Int

    var itemTextSize: Int

    var itemTextColor: Int

    var selectedItemTextColor: Int

    var indicatorColor: Int

    var typeface: Typeface

    var selectedItemPosition: Int

    /**
     * Star-projected so items of any type can be supplied. Elements read back are Any? and must be
     * cast by the caller.
     */
    var data: MutableList<*>

    /**
     * Read-only, unlike selectedItemPosition, so it can only be observed through this interface.
     */
    val currentItemPosition: Int

    /**
     *  Set selected item background with indicator [#setIndicator] or rect fill attributes
     *  @param color color of the selected item
     *  @param paddingStart start padding of the selected item
     *  @param paddingEnd end padding of the selected item
     */
    fun setSelectedItemBackground(
        color: Int,
        radius: Float,
        itemHeight: Float,
        paddingStart: Float,
        paddingEnd: Float
    )

    /**
     *  Set selected item background with indicator [#setIndicator] or rect fill attributes
     *  @param color color of the selected item
     *  @param radius radius of the selected item, which is arrays of [topLeft, topRight, bottomRight, bottomLeft]
     *  @param paddingStart start padding of the selected item
     *  @param paddingEnd end padding of the selected item
     */
    fun setSelectedItemBackground(
        color: Int,
        radius: FloatArray,
        itemHeight: Float,
        paddingStart: Float,
        paddingEnd: Float
    )

    /**
     *  Set the selected item data unit
     *  @param color color of unit data
     *  @param textSize size of unit data
     *  @param text data of unit
     *  @param padding left padding of unit data
     */
    fun setSelectedItemUnit(color: Int, textSize: Int, text: String, padding: Float = 0f)

    /**
     * set listener to monitor the selected item
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener?)

    /**
     * set listener to monitor the item change
     */
    fun setOnWheelChangeListener(listener: OnWheelChangeListener?)

    /**
     * format the selected item for more detail design or animation
     */
    fun setOnItemDataFormater(dataFormat: OnItemDataFormater)
}
